/*
 * Opens the settings list and the progress gauge from the main menu. It checks the check box
 * toggle and the history count row by their pixels under the title band. It also checks that the
 * gauge ignores keys until the timer fills and removes it, and that the gauge's fill width is in
 * proportion to its value.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The settings rows and the progress bar of the running MIDlet. */
public class SettingsAndProgressTest {
	/**
	 * Main menu rows: Settings is the third command and Progress the fourth, counted from 0; the
	 * colours are those expected for the title band and a highlighted row.
	 */
	private static final int SETTINGS = 2, PROGRESS = 3, BAND = 0xDFAF3E, HIGHLIGHT = 0xFFE957;

	@Test
	public void checkBoxTogglesUnderTheTitleBandAndTheCountRowIsHighlighted() throws Exception {
		StartScreen s = Phone.open(SETTINGS);
		ItemList settings = s.settings;
		assertSame(settings, s.screen.activePanel);
		assertEquals(String.valueOf(s.entry.items.size()), s.entries.value);
		// FIRE toggles the focused first row, the Sound check box.
		Phone.action(Canvas.FIRE);
		assertTrue(s.check.checked);

		Image image = Phone.paint();
		// Rows are drawn below a title band that is one font line plus 2 pixels tall, so row
		// offsets are shifted by it.
		int band = s.screen.font.getHeight() + 2;
		assertEquals(BAND, Phone.pixel(image, settings.x + 5, settings.y + 5));
		// the focused box's corner, below the title band
		assertEquals(0xFFFFFF, Phone.pixel(image, settings.x + s.check.x, settings.y + band + s.check.y));
		boolean highlighted = false;
		// Scans the left part of the count row, up to x 120, for any pixel in the highlight
		// colour.
		for (int x = settings.x + s.entries.x; x < settings.x + 120; x++) {
			for (int y = 0; y < s.entries.height; y++) {
				highlighted |= Phone.pixel(image, x, settings.y + band + s.entries.y + y) == HIGHLIGHT;
			}
		}
		assertTrue(highlighted);

		Phone.action(Canvas.FIRE);
		assertFalse(s.check.checked);
	}

	@Test
	public void progressTakesEveryKeyFillsAndIsRemovedWhenFull() throws Exception {
		StartScreen s = Phone.open(PROGRESS);
		assertSame(s.gauge, s.screen.activePanel);
		// Neither the left soft key nor FIRE closes the gauge.
		Phone.press(Phone.LEFT_SOFT);
		Phone.action(Canvas.FIRE);
		assertSame(s.gauge, s.screen.activePanel);
		// Polls for up to five seconds while the timer adds 5 every 100 ms.
		for (int i = 0; i < 100 && s.screen.activePanel == s.gauge; i++) {
			Thread.sleep(50);
		}
		assertEquals(s.gauge.maximum, s.gauge.value);
		assertSame(s.mainMenu, s.screen.activePanel);
	}

	@Test
	public void gaugeFillsValueOverMaximumOfItsInnerWidth() throws Exception {
		// inner width 220 - 2 * 8 - 4 = 200, so the value 50 of 100 fills 100 pixels
		GaugeItem gauge = new GaugeItem(Phone.start().screen, 220, 40);
		gauge.value = 50;
		Image image = Image.createImage(240, 300);
		gauge.paint(image.getGraphics(), 0, 0);
		// The fill starts at x 10, so 100 filled pixels end at x 109 and x 110 is not filled.
		assertEquals(BAND, Phone.pixel(image, 10 + 99, 20));
		assertFalse(BAND == Phone.pixel(image, 10 + 100, 20));
	}
}
