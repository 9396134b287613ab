import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/** The form list of the running MIDlet and its text fields. */
public class FormTest {
	/**
	 * Row 1 of the main menu is Form.
	 */
	private static final int FORM = 1, FRAME = 84, THUMB = 0xFFFF00;
	private StartScreen s;

	@Before
	public void openEmptyForm() throws Exception {
		// The MIDlet is shared across tests, so the fields keep their text unless cleared here.
		s = Phone.open(FORM);
		s.number.setText("");
		s.number.mode = TextField.MODE_NUMERIC;
		s.entry.setText("");
		// lets the last test's key cycle time run out
		Thread.sleep(600);
	}

	@Test
	public void formShowsHintsAndScrollBarAndOpensOptionsBesideTheRow() throws Exception {
		ItemList form = s.form;
		assertSame(form, s.screen.activePanel);
		Image image = Phone.paint();
		// The "[#] C" hint is right-aligned 10 px inside the form, in the row just above its
		// frame.
		int hashHint = form.x + form.width - (10 + s.screen.font.stringWidth("[#] C"));
		assertEquals(FRAME, Phone.pixel(image, hashHint, form.y - 2));
		assertEquals(FRAME, Phone.pixel(image, form.x, form.y - 2));
		// The scroll thumb lies 7 px in from the right edge.
		assertEquals(THUMB, Phone.pixel(image, form.x + form.width - 7, form.y + 30));

		Phone.action(Canvas.DOWN);
		assertSame(s.entry, form.selected);
		image = Phone.paint();
		assertEquals(FRAME, Phone.pixel(image, hashHint, form.y - 2));
		// "[*] +/-" only for a numeric field
		assertFalse(FRAME == Phone.pixel(image, form.x, form.y - 2));

		Phone.press(Phone.RIGHT_SOFT);
		assertSame(form.popup, s.screen.activePanel);
		// The options popup aligns its top with the selected row and its right edge with the
		// form's outer edge.
		assertEquals(form.y + s.entry.y, form.popup.y);
		assertEquals(form.x + form.width + form.padding - form.popup.width, form.popup.x);
		// The first LEFT_SOFT closes the popup and the second closes the form.
		Phone.press(Phone.LEFT_SOFT);
		Phone.press(Phone.LEFT_SOFT);
		assertSame(s.mainMenu, s.screen.activePanel);
	}

	@Test
	public void scrollShiftMovesJustEnoughToKeepTheSelectionInside() throws Exception {
		ItemList form = s.form;
		Phone.action(Canvas.DOWN);
		Phone.paint();
		// After DOWN, the entry's bottom touches the inner bottom edge, with no extra shift.
		assertEquals(form.height - form.padding, s.entry.y + form.scrollY + s.entry.height);
		Phone.action(Canvas.UP);
		Phone.paint();
		assertEquals(form.padding, s.number.y + form.scrollY);
	}

	@Test
	public void lettersTypeByMultiTapAndTheCursorMovesAndHashDeletes() throws Exception {
		Phone.action(Canvas.DOWN);
		// A second '4' within the timeout cycles G to H.
		Phone.press('4');
		Thread.sleep(100);
		Phone.press('4');
		assertEquals("H", s.entry.text.toString());
		// Waiting past the timeout commits the letter; a different key needs no wait.
		Thread.sleep(600);
		Phone.press('4');
		Phone.press('6');
		assertEquals("HGM", s.entry.text.toString());
		// '#' deletes the character before the cursor, here the G.
		Phone.action(Canvas.LEFT);
		Phone.press('#');
		assertEquals("HM", s.entry.text.toString());
		Phone.action(Canvas.LEFT);
		Phone.action(Canvas.LEFT);
		// nothing before the cursor: '#' deletes nothing
		Phone.press('#');
		assertEquals("HM", s.entry.text.toString());
		// a key pressed at once after the cursor moves types a new letter
		Phone.press('2');
		Phone.action(Canvas.LEFT);
		Phone.press('2');
		assertEquals("AAHM", s.entry.text.toString());
	}

	@Test
	public void multiTapCyclesThroughTheKeysLettersAndWraps() throws Exception {
		Phone.action(Canvas.DOWN);
		for (int i = 0; i < 5; i++) {
			Phone.press('2');
		}
		// A, B, C, 2, then back to A
		assertEquals("A", s.entry.text.toString());
	}

	@Test
	public void numericFieldTypesDigitsUpToMaxLengthAndStarTogglesMinus() throws Exception {
		TextField number = s.number;
		// Each '*' flips a leading minus on and off.
		Phone.press('1');
		Phone.press('1');
		Phone.press('2');
		Phone.press('*');
		// the same digit again at once types a second digit
		assertEquals("-112", number.text.toString());
		Phone.press('3');
		Phone.press('*');
		assertEquals("1123", number.text.toString());

		number.setText("123456789");
		number.mode = TextField.MODE_NUMERIC;
		Phone.press('*');
		Phone.press('0');
		// the minus does not count toward maxLength; at the cap a key overwrites the last digit
		assertEquals("-1234567890", number.text.toString());
		Phone.press('5');
		assertEquals("-1234567895", number.text.toString());
	}
}
