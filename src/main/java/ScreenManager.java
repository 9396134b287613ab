/*
 * Keeps an ordered stack of panels, sends each key press to the top (active) panel and paints
 * every panel from bottom to top. handleKey first decodes the key into static flags, which panels
 * then read in their own handleKey. push clamps each panel into a 240x300 area after its layout,
 * and remove picks the new top panel and tells the owner. The font field must be set before
 * wrapText or measureCharWidth run.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScreenManager {
	/**
	 * 9999 means no game action was decoded for the last key.
	 */
	public static int gameAction;
	public static boolean keyPressed;
	public static boolean leftSoftKeyPressed;
	public static boolean rightSoftKeyPressed;
	public static boolean firePressed;
	public static boolean leftPressed;
	public static boolean rightPressed;
	public static boolean upPressed;
	public static boolean downPressed;
	public static boolean key2Pressed;
	public static boolean key8Pressed;
	public Canvas canvas;
	public Font font;
	public StringBuffer buffer;
	private final Vector panels;
	/**
	 * Mirrors panels.size(); it is refreshed on push and remove and bounds paintPanels.
	 */
	private int panelCount;
	public Panel activePanel;
	public PanelHost owner = null;

	public ScreenManager(PanelHost owner) {
		panels = new Vector();
		gameAction = 9999;
		activePanel = null;
		this.owner = owner;
		buffer = new StringBuffer();
	}

	public static void collectGarbage() {
		System.gc();
	}

	public final boolean contains(Panel panel) {
		return panels.indexOf(panel) != -1;
	}

	public final void push(Panel panel) {
		// A duplicate push is ignored, so the panel keeps its place and does not become active.
		if (panels.indexOf(panel) != -1) {
			return;
		}
		panels.addElement(panel);
		panelCount = panels.size();
		activePanel = panel;
		activePanel.dirty = true;
		// Layout runs before clamping so the clamp sees the final size. Right and bottom are
		// clamped last, so a panel 260 wide ends at x=-20.
		panel.layout();
		if (panel.x < 0) {
			panel.x = 0;
		}
		if (panel.y < 0) {
			panel.y = 0;
		}
		if (panel.x + panel.width > 240) {
			panel.x = 240 - panel.width;
		}
		if (panel.y + panel.height > 300) {
			panel.y = 300 - panel.height;
		}
	}

	public final void remove(Panel panel) {
		if (panels.indexOf(panel) == -1) {
			return;
		}
		panels.removeElement(panel);
		panelCount = panels.size();
		if (activePanel == panel) {
			// The panel now on top becomes active and is marked for repaint.
			if (panelCount > 0) {
				activePanel = (Panel) panels.elementAt(panelCount - 1);
				activePanel.dirty = true;
			} else {
				activePanel = null;
			}
		}

		// The owner is told even when the removed panel was not the active one.
		owner.onPanelRemoved(panel);
	}

	public final void removeActive() {
		if (activePanel != null) {
			remove(activePanel);
		}
	}

	private void updateKeyState(int key) {
		gameAction = 9999;
		// Soft keys (-21 and -22, compared by absolute value) and digit keys skip getGameAction,
		// so they never also set a direction or fire flag.
		if (Math.abs(key) != Math.abs(-21) && Math.abs(key) != Math.abs(-22)
				&& key != Canvas.KEY_NUM0 && key != Canvas.KEY_NUM1 && key != Canvas.KEY_NUM2
				&& key != Canvas.KEY_NUM3 && key != Canvas.KEY_NUM4 && key != Canvas.KEY_NUM5
				&& key != Canvas.KEY_NUM6 && key != Canvas.KEY_NUM7 && key != Canvas.KEY_NUM8
				&& key != Canvas.KEY_NUM9) {
			gameAction = canvas.getGameAction(key);
		}
		// Every flag is recomputed on each call, so flags from the previous key are cleared.
		leftSoftKeyPressed = keyPressed && Math.abs(key) == Math.abs(-21);
		rightSoftKeyPressed = keyPressed && Math.abs(key) == Math.abs(-22);
		firePressed = keyPressed && gameAction == Canvas.FIRE;
		leftPressed = keyPressed && gameAction == Canvas.LEFT;
		rightPressed = keyPressed && gameAction == Canvas.RIGHT;
		upPressed = keyPressed && gameAction == Canvas.UP;
		downPressed = keyPressed && gameAction == Canvas.DOWN;
		key2Pressed = keyPressed && key == Canvas.KEY_NUM2;
		key8Pressed = keyPressed && key == Canvas.KEY_NUM8;
	}

	public final boolean handleKey(int key) {
		// Set first because every flag in updateKeyState requires it.
		keyPressed = true;
		updateKeyState(key);
		// A disabled active panel gets no keys and the press reports as unhandled.
		if (activePanel != null && activePanel.enabled) {
			return activePanel.handleKey(key);
		}
		return false;
	}

	public static void drawFrame(Graphics g, int x, int y, int w, int h,
			boolean active) {
		if (active) {
			g.setColor(0x0F3F5E);
		} else {
			g.setColor(0x256);
		}
		// The body is inset 4 pixels; the dark band and light line drawn after it form a border
		// with cut corners.
		g.fillRect(x + 4, y + 4, w - 8, h - 8);
		g.setColor(0x54);
		g.fillRect(x + 3, y, w - 6, 1);
		g.fillRect(x + 3, y + h - 1, w - 6, 1);
		g.fillRect(x, y + 3, 1, h - 6);
		g.fillRect(x + w - 1, y + 3, 1, h - 6);
		g.fillRect(x + 1, y + 2, 3, h - 4);
		g.fillRect(x + w - 4, y + 2, 3, h - 4);
		g.fillRect(x + 2, y + 1, w - 4, 3);
		g.fillRect(x + 2, y + h - 4, w - 4, 3);
		g.setColor(0xDFAF3E);
		g.fillRect(x + 1, y + 3, 1, h - 6);
		g.fillRect(x + w - 2, y + 3, 1, h - 6);
		g.fillRect(x + 3, y + 1, w - 6, 1);
		g.fillRect(x + 3, y + h - 2, w - 6, 1);
		g.fillRect(x + 2, y + 2, 1, 1);
		g.fillRect(x + 2, y + h - 3, 1, 1);
		g.fillRect(x + w - 3, y + 2, 1, 1);
		g.fillRect(x + w - 3, y + h - 3, 1, 1);
	}

	public static void drawScrollBar(Graphics g, int x, int y, int w, int h,
			int count, int index) {
		g.setColor(TextField.COLOR_BG);
		g.fillRect(x, y, w, h);
		// Shifting by 4 keeps four fraction bits while dividing: h=100, count=7 gives 1600/7=228,
		// shifted back to 14.
		int thumbHeight = (h << 4) / count >> 4;
		int thumbY = index * thumbHeight;
		g.setColor(0xFFFF00);
		// The thumb is 5 pixels wide whatever w is; index selects which thumb-sized slot it starts
		// in.
		g.fillRect(x, y + thumbY, 5, thumbHeight + 1);
		g.setColor(0x356);
		// The outline is drawn last so it sits over the thumb; drawRect covers w+1 by h+1 pixels.
		g.drawRect(x, y, w, h);
	}

	/**
	 * Scans for spaces and newlines and measures the text from lineStart to each one. If that text
	 * is narrower than maxW, a space becomes the break candidate and a newline ends the line.
	 * Otherwise the line is cut at the last candidate. The check is strict, so text exactly maxW
	 * wide is broken.
	 */
	public final Vector wrapText(String str, int maxW) {
		char[] text = str.toCharArray();
		Vector lines = new Vector();
		int textLen = text.length;
		int lineStart = 0;
		int prevSpacePos = 0;
		int i = 0;
		while (i < textLen) {
			if (text[i] == ' ' || text[i] == '\n') {
				if (font.charsWidth(text, lineStart, i - lineStart) < maxW) {
					if (text[i] == '\n') {
						lines.addElement(new String(text, lineStart,
								i - lineStart));
						// The newline is dropped and the next line starts just after it.
						prevSpacePos = lineStart = i + 1;
					} else {
						prevSpacePos = i;
					}
				} else {
					// a word wider than maxW by itself stays whole on its own line
					if (prevSpacePos <= lineStart) {
						prevSpacePos = i;
					}
					lines.addElement(new String(text, lineStart, prevSpacePos
							- lineStart));
					// The space at the break is dropped.
					lineStart = prevSpacePos + 1;
					// The separator just met becomes the break candidate for the new line.
					prevSpacePos = i;
					// re-examine the newline against the new line start, unless it ended this line
					if (text[i] == '\n' && lineStart <= i) {
						i--;
					}
				}
			}
			i++;
		}
		// The tail after the last separator is added whole if it fits or has no candidate.
		// Otherwise it is split once at the candidate, and the second piece is added without being
		// measured.
		if (lineStart < textLen) {
			if (prevSpacePos <= lineStart
					|| font.charsWidth(text, lineStart, text.length - lineStart) < maxW) {
				lines.addElement(new String(text, lineStart, textLen - lineStart));
			} else {
				lines.addElement(new String(text, lineStart, prevSpacePos
						- lineStart));
				lines.addElement(new String(text, prevSpacePos + 1,
						text.length - prevSpacePos - 1));
			}
		}
		collectGarbage();
		return lines;
	}

	public final int measureCharWidth() {
		return font.stringWidth("A");
	}

	public final void paintPanels(Graphics g) {
		// Drawn in stack order, so the active panel, pushed last, lands on top; each gets the
		// offset 0,0.
		for (int i = 0; i < panelCount; i++) {
			((Panel) panels.elementAt(i)).paint(g, 0, 0);
		}
	}
}
