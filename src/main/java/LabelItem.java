/*
 * Paints one list row: the label at the left, the value right-aligned, and for kind KIND_CHECKBOX
 * a square box that shows a cross when checked. Fire on a checkbox flips checked and calls
 * screen.owner.contains(this); every other key is left to the list. Colours follow focus, with a
 * dimmer one when the list is disabled.
 */
import javax.microedition.lcdui.Graphics;

public class LabelItem extends Panel {
	public String label;
	public String value;
	public boolean checked;
	public final static int KIND_CHECKBOX = 1;
	public int kind;
	public int order;
	public int indent;
	public int rowHeight;

	public LabelItem(ScreenManager owner, String label, String val) {
		super(owner);

		this.label = label;
		this.value = val;

		this.height = (owner.font.getHeight()) + 1;
	}

	public final boolean handleKey(int key) {
		if (ScreenManager.firePressed && kind == KIND_CHECKBOX) {
			checked = !checked;
			screen.owner.contains(this);
			return true;
		}

		return false;
	}

	public void paint(Graphics g, int xOff, int yOff) {
		int yClip = g.getClipY();

		// Position combines the item offset with the list's scroll shifts and scrollOffset.
		xOff += x + list.scrollX;
		// Requires list to be set, as ItemList.addItem does.
		yOff += y + list.scrollY + list.scrollOffset;

		if (list != null) {
			xOff += list.x;
			yOff += list.y;
		}

		int rowX = xOff;

		// Rows that end above the clip top are not drawn.
		if (yOff + height < yClip) {
			return;
		}

		if (kind == KIND_CHECKBOX) {
			// The box is 2 px shorter than the row; the inner fill leaves a 2 px border and the
			// cross runs corner to corner.
			int boxSize = height - 2;            
            if (focused) {
                g.setColor(0xFFFFFF);
            } else {
                g.setColor(0xDBA23A);
            }

            g.fillRect(xOff, yOff, boxSize, boxSize);
            if (focused) {
                g.setColor(0x0F3F5E);
            } else {
                g.setColor(0x0F3F5E);
            }
            g.fillRect(xOff + 2, yOff + 2, boxSize - 4, boxSize - 4);
            if (checked) {
           
                if (focused) {
                    g.setColor(0xFFFFFF);
                } else {
                    g.setColor(0xDBA23A);
                }
                g.drawLine(xOff, yOff, xOff + (boxSize - 1), yOff + (boxSize - 1));
                g.drawLine(xOff, yOff + (boxSize - 1), xOff + (boxSize - 1), yOff);
            }
           
            
			xOff += boxSize + 2;
		}

		if (list.enabled) {
			if (focused) {
				g.setColor(0xFFFFFF);
			} else {
				g.setColor(0xDBA23A);
			}
		} else {
            g.setColor(0xA77851);
		}

		screen.buffer.setLength(0);
		screen.buffer.append(this.label);
        
		if (screen.buffer.length() > 0) {
            // A label starting with '#' loses its first two characters and is drawn yellow when
            // unfocused; charAt(1) requires such a label to have at least two characters.
            if (screen.buffer.charAt(0) == '#') {
                screen.buffer.charAt(1);
                screen.buffer.delete(0, 2);
                
				if (focused) {
                    g.setColor(0xFFFFFF);                        
				} else {
                    g.setColor(0xFFE957);
				}
			}

			g.drawString(screen.buffer.toString(), xOff, yOff, Graphics.TOP | Graphics.LEFT);

			// The value is drawn only for a non-empty label.
			int strWidth = screen.font.stringWidth(this.value);
			// rowX still holds the row's left edge from before the checkbox shift. The value ends at
			// the row's right edge, 5 px further left when a scroll bar is shown.
			xOff = rowX + width - strWidth;
			if (list.scrollable) {
				xOff -= 5;
			}

			g.drawString(this.value, xOff, yOff, Graphics.TOP | Graphics.LEFT);
		}
	}
}
