import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The program's full-screen Canvas and the owner of its panels: keys go to the ScreenManager, and
 * the commands of the menus are carried out in onCommand.
 */
public final class StartScreen extends Canvas implements PanelHost {
	public static final int CMD_MESSAGE = 1;
	public static final int CMD_EXIT = 2;
	public static Image image;
	public ScreenManager screen;
	public CommandMenu mainMenu;
	public TextPanel message;

	public StartScreen() {
		setFullScreenMode(true);
		screen = new ScreenManager(this);
		screen.canvas = this;
		screen.font = Font.getDefaultFont();

		mainMenu = new CommandMenu(screen, 20, 20);
		mainMenu.addCommand("Message", CMD_MESSAGE);
		mainMenu.addCommand("Exit", CMD_EXIT);

		CommandMenu popup = new CommandMenu(screen, 0, 0);
		popup.addCommand("Exit", CMD_EXIT);
		message = new TextPanel(screen, 200);
		message.setText("This is a message box. Its text is wrapped to fit inside the frame. "
				+ "Fire or the left soft key closes it. The right soft key opens its menu.");
		message.popup = popup;

		screen.push(mainMenu);
	}

	protected void keyPressed(int keyCode) {
		screen.handleKey(keyCode);
		repaint();
	}

	protected void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (image != null) {
			g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		screen.paintPanels(g);
	}

	public void onCommand(int cmd) {
		switch (cmd) {
			case CMD_MESSAGE:
				screen.push(message);
				break;
			case CMD_EXIT:
				MainMidlet.quit();
				break;
		}
	}

	public void onPanelRemoved(Panel panel) {
		if (screen.activePanel == null) {
			screen.push(mainMenu);
		}
		repaint();
	}

	public boolean contains(Panel panel) {
		return screen.contains(panel);
	}
}
