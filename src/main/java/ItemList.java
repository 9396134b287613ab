import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Vertical list of Panel items stacked downward from padding; contentHeight is the running bottom
 * of that stack.
 */
public class ItemList extends Panel {
	public Vector items = null;
	public int itemCount = 0;
	public Panel selected;
	public int selectedIndex = -1;
	public boolean scrollable;
	public int scrollOffset;
	public String title;
	public ItemList popup;
	public int contentHeight;

	public ItemList(ScreenManager owner, int x, int y, int width, int height) {
		super(owner);

		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;

		contentHeight = padding;

		scrollOffset = 0;
		scrollable = false;

		popup = null;
	}

	/**
	 * Adding a panel already in the list does nothing. Each item stores its position in
	 * listIndex, which select reads back. The first item added becomes the selection.
	 */
	public final void addItem(Panel item) {
		if (items == null) {
			items = new Vector();
		}

		if (items.indexOf(item) != -1) {
			return;
		}

		item.listIndex = items.size();

		items.addElement(item);
		item.list = this;
		itemCount = items.size();

		if (selectedIndex == -1) {
			select((Panel) items.elementAt(0));
		}

		// Items stack top to bottom. With padding 4 and rows 12 high, they land at y 4, 16 and 28.
		item.x = padding;
		item.y = contentHeight;
		item.width = width - 2 * padding;
		contentHeight += item.height;
	}

	/**
	 * Resets the selection and the stacking so the next addItem starts at y = padding again.
	 */
	public final void clear() {
		if (itemCount > 0) {
			do {
				items.removeElementAt(0);
			} while (items.size() > 0);

			itemCount = 0;
		}

		selectedIndex = -1;
		selected = null;
		contentHeight = padding;
	}

	public final Panel itemAt(int idx) {
		return (Panel) items.elementAt(idx);
	}

	/**
	 * Panels not in this list are ignored. The item's stored listIndex must match its position
	 * in items.
	 */
	public final void select(Panel item) {
		if (items.indexOf(item) == -1) {
			return;
		}

		if (selectedIndex != -1) {
			((Panel) items.elementAt(selectedIndex)).focused = false;
		}

		this.selected = item;
		selectedIndex = item.listIndex;
		item.focused = true;
	}

	/**
	 * Unfocuses every item, then focuses the one at idx. An index at or past itemCount is ignored,
	 * so an empty list keeps no selection.
	 */
	public final void selectIndex(int idx) {
		if (idx >= itemCount) {
			return;
		}

		Panel item;
		for (int i = 0; i < itemCount; i++) {
			item = (Panel) items.elementAt(i);
			item.focused = false;
		}

		selected = (Panel) items.elementAt(idx);
		selectedIndex = idx;

		selected.focused = true;
	}

	/**
	 * The selected child sees the key first, and navigation only runs if it does not consume it.
	 * Every path returns true, so the list consumes all keys.
	 */
	public boolean handleKey(int key) {
		if (itemCount > 0) {
			for (int i = 0; i < itemCount; i++) {
				if (selected != null && selected.handleKey(key)) {
					return true;
				}
			}

			// Up from the first row wraps to the last row, and down from the last row wraps to the
			// first.
			if (ScreenManager.upPressed || ScreenManager.key2Pressed) {
				if (selectedIndex > 0) {
					select((Panel) items.elementAt(selectedIndex - 1));
				} else {
					select((Panel) items.elementAt(itemCount - 1));
				}

				return true;
			} else if (ScreenManager.downPressed || ScreenManager.key8Pressed) {
				if (selectedIndex < itemCount - 1) {
					select((Panel) items.elementAt(selectedIndex + 1));
				} else {
					select((Panel) items.elementAt(0));
				}

				return true;
			} else if (ScreenManager.firePressed) {
				screen.owner.contains(this);
			}
		}

		if (ScreenManager.leftSoftKeyPressed) {
			screen.remove(this);
			return true;
		} else if (ScreenManager.rightSoftKeyPressed) {
			if (popup != null) {
				// Puts the popup's right edge at this list's right edge plus padding.
				popup.x = x + width + padding - popup.width;
				if (selected != null) {
					// The popup's top lines up with the selected row. With no selection, the
					// popup's bottom lines up with this list's bottom.
					popup.y = y + selected.y;
				} else {
					popup.y = y + height - popup.height;
				}

				popup.selectIndex(0);
				screen.push(popup);
			}

			return true;
		}

		return true;
	}

	/**
	 * Selection always restarts at the first item before the children lay out.
	 */
	public final void layout() {
		selectIndex(0);
		for (int i = 0; i < itemCount; i++) {
			Panel item = (Panel) items.elementAt(i);
			item.layout();
		}
	}

	public final void paint(Graphics g, int xOff, int yOff) {
		if (!dirty) {
			return;
		}

		yOff += y;
		xOff += x;

		boolean active = (screen.activePanel == this && enabled);
		int actualHeight = height;
		ScreenManager.drawFrame(g, xOff, yOff, width, height, active);
		int headerHeight = (screen.font.getHeight() + 2);
		boolean titleDefined;

		// A non-empty title takes a band of font height + 2 and shrinks the item area by the same
		// amount.
		if (titleDefined = (title != null && title.compareTo("") != 0)) {
			g.setColor(0xDFAF3E);
			g.fillRect(xOff + 4, yOff + 4, width - 8, headerHeight);
			g.setColor(TextField.COLOR_BG);
			g.drawString(title, xOff + 8 + 3, yOff + 4 + 1, Graphics.TOP
					| Graphics.LEFT);

			// items are laid out below the title
			yOff += headerHeight;
			actualHeight -= headerHeight;
		}

		if (itemCount == 0) {
			return;
		}

		int startY, endY;
		int x2 = xOff + width - 5 - 4;

		if (scrollable) {
			ScreenManager.drawScrollBar(g, x2, yOff + 4, 5, actualHeight - 8,
					itemCount, selectedIndex);
		}

		// scrollY is the vertical scroll shift applied to items. It moves just far enough to keep
		// the selected row inside the padded area. For example, a row 10 px above the top gives
		// scrollY += 10.
		if (this.selected != null) {
			if ((startY = yOff + selected.y + scrollY) < (endY = yOff + padding)) {
				scrollY += endY - startY;
			}

			if (startY + selected.height > (endY = yOff + actualHeight
					- padding)) {
				scrollY += endY - (startY + selected.height);
			}
		}

		g.setClip(xOff + padding, yOff + padding, width - 2 * padding,
				actualHeight - 2 * padding);

		Panel item;
		int i = 0;
		boolean clipped = false;

		// Painting stops at the first item whose scrolled bottom passes the list bottom, so later
		// items are never painted.
		while (i < itemCount && !clipped) {
			item = (Panel) items.elementAt(i);
			if (!(clipped = (yOff + item.y + item.height + scrollY) > (yOff + actualHeight))) {
				item.paint(g, 0, titleDefined ? headerHeight : 0);
			}
			i++;
		}

		// Restores the clip to the 240x300 area used throughout.
		g.setClip(0, 0, 240, 300);

		// When the selection is a TextField, draws key hints: "[#] C", plus "[*] +/-" in numeric
		// mode. Any other selection fails the cast, and the hints are skipped.
		if (screen.activePanel == this) {
			if (selected != null) {
				try {
					TextField selectedItem;
					String s;
					int textLen;
					selectedItem = (TextField) selected;
					textLen = screen.font.stringWidth(s = "[#] C");
					ScreenManager.drawFrame(g, xOff + width - (10 + textLen), yOff - 5, 10 + textLen, screen.font.getHeight() + 10, true);
					g.drawString(s, xOff + width - (10 + textLen) + 5, yOff, Graphics.TOP | Graphics.LEFT);
					if (selectedItem.mode == TextField.MODE_NUMERIC) {
						ScreenManager.drawFrame(g, xOff, yOff - 5, 10 + screen.font.stringWidth(s = "[*] +/-"), screen.font.getHeight() + 10, true);
						g.drawString(s, xOff + 5, yOff, Graphics.TOP | Graphics.LEFT);
					}
				} catch (Exception e) {
				}
			}
		}
	}
}
