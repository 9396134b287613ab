/*
 * Base for rectangular panels: it holds position, size, padding and state flags. Its key, layout
 * and paint hooks do nothing until a subclass overrides them.
 */
import javax.microedition.lcdui.Graphics;

public class Panel {
	public int x;
	public int y;
	public int width;
	public int height;
	public int padding;
	public ScreenManager screen;
	public ItemList list;
	public int listIndex;
	public boolean enabled;
	public boolean focused;
	public int scrollX;
	public int scrollY;
	public boolean dirty;

	public Panel(ScreenManager screenManager) {
		// -1 means the panel is in no list.
		listIndex = -1;
		padding = 8;
		enabled = true;
		screen = screenManager;
	}

	/**
	 * Returning false tells ScreenManager.handleKey that the key went unhandled.
	 */
	public boolean handleKey(int key) {
		return false;
	}

	public void layout() {
	}

	public void paint(Graphics g, int absX, int absY) {
	}
}
