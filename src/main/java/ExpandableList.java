/*
 * A text field with a drop-down list of stored strings. Fire opens the list when it has entries,
 * up and down move the highlight without wrapping, fire again copies the highlighted entry into
 * the text, and the left soft key closes it unchanged. While the list is closed, keys go to the
 * TextField editing code. insertSorted keeps entries ascending without duplicates.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ExpandableList extends TextField {
	private boolean expanded;
	private int scrollOffset;
	public int visibleRows;
	public int maxItems;
	public Vector items;
	public int selectedIndex;

	public ExpandableList(ScreenManager owner, String label, String val) {
		super(owner, label, val);

		this.expanded = false;
		this.visibleRows = 5;
		this.maxItems = 30;
		this.scrollOffset = 0;
		this.items = new Vector();
	}

	public final void layout() {
		// Read-only fields skip the base layout and show the first entry, so items must not be
		// empty here.
		if (readOnly) {
			select(0);
			return;
		}
		super.layout();
	}

	public final void addItem(String item) {
		items.addElement(item);
	}

	public final void insertSorted(String item) {
		int size = items.size();
		
		// The cap is checked before inserting, so the greatest entry is dropped only once more
		// than maxItems are held; with maxItems 30 the list settles at 31 entries.
		if (size > maxItems) {
			items.removeElementAt(size - 1);
			size--;
		}

		if (size > 0) {
			String temp;
			for (int i = 0; i < size; i++) {
				temp = (String) items.elementAt(i);
				
				if (temp.compareTo(item) == 0) {
					// don't add duplicates
					return;
				}

				// Inserts before the first greater entry, keeping ascending compareTo order; for
				// example, c goes between b and d in [b, d].
				if (temp.compareTo(item) > 0) {
					items.insertElementAt(item, i);
					return;
				}
				
				if (size == 1) {
					items.addElement(item);
					return;
				}
			}
			// greater than every existing entry
			items.addElement(item);
		} else {
			items.addElement(item);
		}
	}

	public final void save(DataOutputStream os) {
		try {
			int length = items.size();
			// The count is written as a single byte; load reads the same layout back, and any
			// exception ends the write quietly.
			os.writeByte(length);

			for (int i = 0; i < length; i++) {
				os.writeUTF((String) items.elementAt(i));
			}
		} catch (Exception ex) {
		}
	}

	public final void load(DataInputStream is) {
		try {
            // Cleared first, so a failed read leaves only the entries read before the failure.
            items.removeAllElements();
			int length = is.readByte();

			for (int i = 0; i < length; i++) {
				items.addElement(is.readUTF());
			}
		} catch (Exception ex) {
		}
	}

	public final void select(int idx) {
		selectedIndex = idx;
		// setText also resets the mode to multi-tap and puts the cursor at the end; idx must be a
		// valid index.
		setText((String) items.elementAt(selectedIndex));
	}

	public final boolean handleKey(int key) {
		if (ScreenManager.upPressed && expanded) {
			if (selectedIndex > 0) {
				selectedIndex--;
			}
			return true;
		} else if (ScreenManager.downPressed && expanded) {
			if (selectedIndex < items.size() - 1) {
				selectedIndex++;
			}
			return true;
		} else if (ScreenManager.leftSoftKeyPressed && expanded) {
			expanded = false;
			return true;
		} else if (ScreenManager.firePressed) {
			if (expanded) {
				select(selectedIndex);
				expanded = false;
			} else {
				if (items.size() > 0) {
     				expanded = true;
				}
			}
			return true;
		}

		return super.handleKey(key);
	}

	public final void paint(Graphics g, int xOff, int yOff) {
		super.paint(g, x, y);

		xOff = list.x + x + list.scrollX;
		yOff = list.y + y + list.scrollY;

		int fontHeight = screen.font.getHeight();
		int rowHeight = fontHeight + 1;
		int actualHeight;
		if (hasLabel()) {
			yOff += rowHeight;
		}

		if (!expanded) {
			actualHeight = rowHeight;

			g.setColor(COLOR_BG);
			g.fillRect(xOff + width - actualHeight - 1, yOff + 1, actualHeight,
					actualHeight);
			g.setColor(0xDFAF3E);
			g.drawRect(xOff + width - actualHeight - 1, yOff, actualHeight,
					actualHeight + 1);

			if (focused) {
				g.setColor(0xFFFFFF);
			} else {
				g.setColor(0xDBA23A);
			}

			g.drawString("...", xOff + width - actualHeight + 1, yOff,
					Graphics.TOP | Graphics.LEFT);
			return;
		}

		actualHeight = rowHeight * visibleRows;

		// Pulls the drop-down up so it ends by y = 300; with a 15 px row and 5 visible rows the
		// box is 75 px tall, so a yOff of 250 becomes 225.
		if (yOff + actualHeight > 300) {
			yOff = 300 - actualHeight;
		}

		int boxY = yOff;

		g.setClip(xOff, yOff, width, actualHeight + 1);

		g.setColor(COLOR_BG);
		g.fillRect(xOff, yOff, width, actualHeight);
		g.setColor(0xDFAF3E);
		g.drawRect(xOff, yOff, width - 1, actualHeight);
		xOff += 2;
		yOff += 2;

		int itemLength = items.size();

		int endY, startY;

		// scrollOffset moves just enough to keep the highlighted row inside the box, in the same
		// way as ItemList's scrollY.
		if ((startY = yOff
				+ (selectedIndex * rowHeight) + scrollOffset) < (endY = yOff)) {
			scrollOffset += endY - startY;
		}

		// For example, with 15 px rows, a 75 px box and row 6 highlighted at offset 0, the row
		// ends 105 px down, so scrollOffset becomes -30 and the row ends at the box's bottom.
		if (startY + rowHeight > (endY = yOff + actualHeight)) {
			scrollOffset += endY - (startY + rowHeight);
		}

		g.setColor(0xDBA23A);
		
		int i;
		
		for (i = 0; i < itemLength; i++) {
			if (i == selectedIndex) {
				g.setColor(0xFFFFFF);
			}

			g.drawString((String) items.elementAt(i), xOff, yOff + scrollOffset,
					Graphics.TOP | Graphics.LEFT);

			if (i == selectedIndex) {
				g.setColor(0xDBA23A);
			}

			yOff += rowHeight;
		}

		g.setClip(0, 0, 240, 300);
		ScreenManager.drawScrollBar(g, list.x + this.x + width
				- 5 - 2,
				boxY + 1, 5,
				actualHeight - 2, itemLength, selectedIndex);
		g.setClip(x, y, width, rowHeight);
	}
}
