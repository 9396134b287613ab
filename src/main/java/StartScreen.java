/*
 * Builds every panel of the program once, in the constructor, and starts with the main menu on the
 * ScreenManager's stack. After each key press the Canvas repaints: it clears to black, draws the
 * shared image if there is one, then paints the panel stack. Menu choices come back through
 * onCommand, which pushes a prebuilt panel, quits, saves the entry history, or runs a timer that
 * fills the gauge. The entry history is kept in record 1 of the "history" store; it is read in the
 * constructor and written on Save. When the stack has no active panel left, onPanelRemoved pushes
 * the main menu again.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * The program's full-screen Canvas and the owner of its panels: keys go to the ScreenManager, and
 * the commands of the menus are carried out in onCommand.
 */
public final class StartScreen extends Canvas implements PanelHost {
	/**
	 * Ids that menus hand to onCommand; the switch there needs them distinct.
	 */
	public static final int CMD_MESSAGE = 1;
	public static final int CMD_EXIT = 2;
	public static final int CMD_FORM = 3;
	public static final int CMD_SETTINGS = 4;
	public static final int CMD_PROGRESS = 5;
	public static final int CMD_SAVE = 6;
	public static final String HISTORY_STORE = "history";
	/**
	 * Drawn at the top-left under every panel when not null.
	 */
	public static Image image;
	public ScreenManager screen;
	public CommandMenu mainMenu;
	public TextPanel message;
	public ItemList form;
	public TextField number;
	public ExpandableList entry;
	public ItemList settings;
	public LabelItem check;
	public LabelItem entries;
	public GaugeItem gauge;

	public StartScreen() {
		setFullScreenMode(true);
		screen = new ScreenManager(this);
		screen.canvas = this;
		screen.font = Font.getDefaultFont();

		mainMenu = new CommandMenu(screen, 20, 20);
		mainMenu.addCommand("Message", CMD_MESSAGE);
		mainMenu.addCommand("Form", CMD_FORM);
		mainMenu.addCommand("Settings", CMD_SETTINGS);
		mainMenu.addCommand("Progress", CMD_PROGRESS);
		mainMenu.addCommand("Exit", CMD_EXIT);

		CommandMenu popup = new CommandMenu(screen, 0, 0);
		popup.addCommand("Exit", CMD_EXIT);
		message = new TextPanel(screen, 200);
		message.setText("This is a message box. Its text is wrapped to fit inside the frame. "
				+ "Fire or the left soft key closes it. The right soft key opens its menu.");
		message.popup = popup;

		// The entry field goes last: it paints its open drop-down over the rows before it.
		form = new ItemList(screen, 20, 130, 200, 70);
		form.scrollable = true;
		number = new TextField(screen, "Number", null);
		number.mode = TextField.MODE_NUMERIC;
		form.addItem(number);
		entry = new ExpandableList(screen, "Entry", null);
		form.addItem(entry);
		CommandMenu options = new CommandMenu(screen, 0, 0);
		options.addCommand("Save", CMD_SAVE);
		form.popup = options;
		try {
			RecordStore store = RecordStore.openRecordStore(HISTORY_STORE, true);
			if (store.getNumRecords() > 0) {
				entry.load(new DataInputStream(new ByteArrayInputStream(store.getRecord(1))));
			}
			store.closeRecordStore();
		} catch (Exception e) {
		}

		// Built with height 0; the real height is set once both rows are added and contentHeight
		// is known.
		settings = new ItemList(screen, 20, 130, 200, 0);
		settings.title = "Settings";
		check = new LabelItem(screen, "Sound", "");
		check.kind = LabelItem.KIND_CHECKBOX;
		settings.addItem(check);
		entries = new LabelItem(screen, "# History entries", "");
		settings.addItem(entries);
		// items, bottom padding and the title band
		settings.height = settings.contentHeight + settings.padding + screen.font.getHeight() + 2;

		// Placed at the same corner as the form and the settings list.
		gauge = new GaugeItem(screen, 200, 40);
		gauge.x = 20;
		gauge.y = 130;

		// The main menu is the first panel on the stack.
		screen.push(mainMenu);
	}

	protected void keyPressed(int keyCode) {
		screen.handleKey(keyCode);
		// Repaints after every key so a pushed, removed or edited panel shows at once.
		repaint();
	}

	protected void paint(Graphics g) {
		// The black fill clears what the last frame drew where no panel lies now.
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
			case CMD_FORM:
				screen.push(form);
				break;
			case CMD_SAVE:
				// Adds the typed text to the list before the whole list is serialised. The first
				// save in an empty store adds the record, which gets id 1 because record ids start
				// at 1; later saves overwrite record 1.
				entry.insertSorted(entry.text.toString());
				try {
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					entry.save(new DataOutputStream(bytes));
					RecordStore store = RecordStore.openRecordStore(HISTORY_STORE, true);
					if (store.getNumRecords() == 0) {
						store.addRecord(bytes.toByteArray(), 0, bytes.size());
					} else {
						store.setRecord(1, bytes.toByteArray(), 0, bytes.size());
					}
					store.closeRecordStore();
				} catch (Exception e) {
				}
				break;
			case CMD_SETTINGS:
				// The count is refreshed each time the settings open, so it matches the current
				// history.
				entries.value = String.valueOf(entry.items.size());
				screen.push(settings);
				break;
			case CMD_PROGRESS:
				// Starting at 0 and adding 5 every 100 ms after a 100 ms delay, a maximum of 100
				// takes 20 ticks, about two seconds. On the last tick the timer cancels itself and
				// removes the gauge, and the host is told of the removal.
				gauge.value = 0;
				screen.push(gauge);
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					public void run() {
						gauge.value += 5;
						if (gauge.value >= gauge.maximum) {
							timer.cancel();
							screen.remove(gauge);
						}
						repaint();
					}
				}, 100, 100);
				break;
		}
	}

	public void onPanelRemoved(Panel panel) {
		// Pushes the main menu only when nothing remains active, so closing a popup leaves its
		// owner on top.
		if (screen.activePanel == null) {
			screen.push(mainMenu);
		}
		repaint();
	}

	public boolean contains(Panel panel) {
		return screen.contains(panel);
	}
}
