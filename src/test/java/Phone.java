import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * Test helper: starts MainMidlet once per test JVM in MicroEmulator's headless host, then presses
 * keys on its screen as a user does and paints it into a 240x300 image.
 */
public final class Phone {
	public static final int LEFT_SOFT = -21;
	public static final int RIGHT_SOFT = -22;

	public static synchronized StartScreen start() throws InterruptedException {
		// The host starts only once per JVM; later calls reuse its screen.
		if (MainMidlet.mainScreen == null) {
			Thread host = new Thread(new Runnable() {
				public void run() {
					org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "MainMidlet"});
				}
			});
			// As a daemon, the host thread does not keep the JVM alive after the tests.
			host.setDaemon(true);
			host.start();
			// This waits up to 400 x 50 ms = 20 s for the screen to show, and goes on without
			// failing if it never does.
			for (int i = 0; i < 400 && (MainMidlet.mainScreen == null || !MainMidlet.mainScreen.isShown()); i++) {
				Thread.sleep(50);
			}
		}
		StartScreen screen = MainMidlet.mainScreen;
		// every test begins at the main menu alone, its first command selected
		while (screen.screen.activePanel != screen.mainMenu) {
			screen.screen.removeActive();
		}
		screen.mainMenu.selectIndex(0);
		return screen;
	}

	/** Starts at the main menu and picks its command in the given row. */
	public static StartScreen open(int row) throws InterruptedException {
		StartScreen screen = start();
		for (int i = 0; i < row; i++) {
			action(Canvas.DOWN);
		}
		action(Canvas.FIRE);
		return screen;
	}

	public static void press(int keyCode) {
		// The key is sent on the test thread, so its effects are done when press returns.
		MainMidlet.mainScreen.keyPressed(keyCode);
	}

	/** Presses the key of a Canvas game action, such as Canvas.FIRE. */
	public static void action(int gameAction) {
		// getKeyCode maps a game action to this device's key code.
		press(MainMidlet.mainScreen.getKeyCode(gameAction));
	}

	public static Image paint() {
		Image image = Image.createImage(240, 300);
		MainMidlet.mainScreen.paint(image.getGraphics());
		return image;
	}

	public static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// The mask drops the alpha byte so colours compare as 0xRRGGBB.
		return rgb[0] & 0xFFFFFF;
	}
}
