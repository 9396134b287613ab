/*
 * Shows text in a centered box. setText wraps the text to the inner width, sets the height from
 * the line count and centers the box in 240x300. Fire or the left soft key closes it; the right
 * soft key opens the optional popup list at its bottom right.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class TextPanel extends Panel {
	public Vector lines;
	public int lineCount;

	public ItemList popup;

	public TextPanel(ScreenManager screenManager, int w) {
		super(screenManager);
		width = w;
	}

	public final void setText(String text) {
		// The old lines are released before the collection so they can be reclaimed before
		// wrapping.
		lines = null;
		ScreenManager.collectGarbage();
		lines = screen.wrapText(text, width - 2 * padding);
		lineCount = lines.size();
		int lineHeight = screen.font.getHeight();
		// For example, 3 lines at font height 16 with padding 8 give 64, so y=(300-64)/2=118.
		height = lineCount * lineHeight + 2 * padding;
		x = (240 - width) / 2;
		y = (300 - height) / 2;
	}

	public final boolean handleKey(int key) {
		if (ScreenManager.leftSoftKeyPressed || ScreenManager.firePressed) {
			screen.remove(this);
			return true;
		}
		if (ScreenManager.rightSoftKeyPressed) {
			if (popup != null) {

				// The popup's right edge sits padding pixels past this panel's right edge, and its
				// bottom is aligned with the panel's.
				popup.x = x + width + padding - popup.width;
				popup.y = y + height - popup.height;
				popup.selectIndex(0);
				screen.push(popup);
			}
			return true;
		}
		return false;
	}

	public final void paint(Graphics g, int absX, int absY) {
		g.setClip(0, 0, 240, 300);
		int lineHeight = screen.font.getHeight();

		ScreenManager.drawFrame(g, x, y, width, height, screen.activePanel == this);

		int textX = x + padding;
		int textY = y + padding;

		// Clips to the inner area so text wider than that is cut off.
		g.setClip(x + padding, y + padding, width - 2 * padding, height - 2
				* padding);
		if (enabled) {
			if (focused) {
				g.setColor(0xFFFFFF);
			} else
				g.setColor(0xDBA23A);
		} else {
			g.setColor(0xA77851);
		}
		for (int i = 0; i < lineCount; i++) {
			g.drawString((String) lines.elementAt(i), textX, textY, Graphics.TOP | Graphics.LEFT);
			textY += lineHeight;
		}
		// The full-screen clip is restored for panels painted after this one.
		g.setClip(0, 0, 240, 300);
	}
}
