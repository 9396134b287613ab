import javax.microedition.lcdui.Graphics;

/**
 * Menu entry carrying a command id. Its width is the label width, which CommandMenu uses to size
 * itself.
 */
public final class CommandItem extends LabelItem {
	public int commandId;

	public CommandItem(ScreenManager owner, String label, int cmd) {
		super(owner, label, null);

		this.commandId = cmd;
		this.width = owner.font.stringWidth(label);
	}

	public final void paint(Graphics g, int xOff, int yOff) {
		int yClip = g.getClipY();

		// The passed offsets are ignored; the position comes from the list origin and the scroll
		// shift.
		xOff = list.x + x + list.scrollX;
		yOff = list.y + y + list.scrollY;

		if (yOff + height < yClip) {
			return;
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

		g.drawString(label, xOff, yOff, Graphics.TOP | Graphics.LEFT);
	}
}
