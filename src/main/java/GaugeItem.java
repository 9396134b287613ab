/*
 * Draws a framed bar filled in proportion to value over maximum; handleKey consumes every key
 * without acting on it.
 */
import javax.microedition.lcdui.Graphics;

public final class GaugeItem extends Panel {
	public int maximum;
	public int value;

	public GaugeItem(ScreenManager owner, int width, int height) {
		super(owner);

		this.width = width;
		this.height = height;
		this.maximum = 100;
		this.value = 0;
	}

	public final boolean handleKey(int key) {
		return true;
	}

	public final void paint(Graphics g, int xOff, int yOff) {
		g.setClip(0, 0, 240, 300);

		ScreenManager.drawFrame(g, x, y, width, height, screen.activePanel == this);
		g.setClip(x + padding, y + padding, width - 2 * padding, height - 2 * padding);

		// draw progress bar
		g.setColor(0xDFAF3E);
		// The fill width uses 8 fractional bits: value 50 of 100 gives 128/256, and on a 100 px
		// inner width 128 * 100 / 256 = 50 px; maximum must not be zero.
		g.fillRect(x + padding + 2, y + padding + 2,
				(((value << 8) << 8) / (maximum << 8)) * ((width - 2 * padding - 4) << 8)
						 >> 8 >> 8, height - 2 * padding - 4);

		g.drawRect(x + padding, y + padding, width - 2 * padding - 1, height - 2
				* padding - 1);

		g.setClip(0, 0, 240, 300);
	}
}
