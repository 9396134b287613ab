/*
 * Tests the ScreenManager through the running StartScreen: covered panels are painted in their
 * inactive fill, focus returns to the panel below when one is closed, menus size to their labels
 * and wrap, the message box is centred with its popup at its corner, pushed panels are clamped
 * into the 240x300 screen, and wrapText breaks lines.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The panel stack, the main menu and the message box of the running MIDlet. */
public class PanelTest {
	/**
	 * Expected 24-bit pixel values for a panel frame and for the fill of the active and of an
	 * inactive panel.
	 */
	private static final int FRAME = 84, ACTIVE_FILL = 999262, INACTIVE_FILL = 598;

	@Test
	public void panelsPaintBottomToTopAndFocusReturnsBelow() throws Exception {
		StartScreen s = Phone.start();
		CommandMenu menu = s.mainMenu;
		// FIRE on the first command, Message, pushes the message box over the menu, which stays
		// painted underneath.
		Phone.action(Canvas.FIRE);
		assertSame(s.message, s.screen.activePanel);
		Image image = Phone.paint();
		assertEquals(FRAME, Phone.pixel(image, menu.x, menu.y + 3));
		assertEquals(INACTIVE_FILL, Phone.pixel(image, menu.x + 5, menu.y + 5));
		assertEquals(ACTIVE_FILL, Phone.pixel(image, s.message.x + 5, s.message.y + 5));

		// Closing the message leaves the menu active, so onPanelRemoved pushes nothing.
		Phone.press(Phone.LEFT_SOFT);
		assertSame(menu, s.screen.activePanel);
		assertEquals(ACTIVE_FILL, Phone.pixel(Phone.paint(), menu.x + 5, menu.y + 5));
	}

	@Test
	public void commandMenuFitsWidestLabelFiresCommandsAndClosesOnLeftSoftKey() throws Exception {
		StartScreen s = Phone.start();
		int widest = 0;
		for (int i = 0; i < s.mainMenu.itemCount; i++) {
			widest = Math.max(widest, s.screen.font.stringWidth(((CommandItem) s.mainMenu.itemAt(i)).label));
		}
		// The menu's width is the widest label plus padding on both sides.
		assertEquals(widest + 2 * s.mainMenu.padding, s.mainMenu.width);
		Phone.action(Canvas.FIRE);
		assertSame(s.message, s.screen.activePanel);
		Phone.press(Phone.RIGHT_SOFT);
		assertSame(s.message.popup, s.screen.activePanel);
		Phone.press(Phone.LEFT_SOFT);
		assertSame(s.message, s.screen.activePanel);
	}

	@Test
	public void messageBoxIsCentredWrappedAndOpensItsPopupAtItsCorner() throws Exception {
		StartScreen s = Phone.start();
		Phone.action(Canvas.FIRE);
		TextPanel m = s.message;
		// 240 by 300 is the size of the image Phone.paint draws into; the box is centred by
		// halving the space left over.
		assertEquals((240 - m.width) / 2, m.x);
		assertEquals((300 - m.height) / 2, m.y);
		assertTrue(m.lineCount > 2);
		for (int i = 0; i < m.lineCount; i++) {
			// Every wrapped line must be narrower than the inner width, that is, the width less
			// padding on both sides.
			assertTrue(s.screen.font.stringWidth((String) m.lines.elementAt(i)) < m.width - 2 * m.padding);
		}

		Phone.press(Phone.RIGHT_SOFT);
		ItemList popup = m.popup;
		// The popup's right edge lies at the message's right edge plus padding, and its bottom
		// edge lines up with the message's bottom.
		assertEquals(m.x + m.width + m.padding - popup.width, popup.x);
		assertEquals(m.y + m.height - popup.height, popup.y);
		Phone.press(Phone.LEFT_SOFT);
		// After the popup closes, FIRE closes the message itself and the main menu is active
		// again.
		Phone.action(Canvas.FIRE);
		assertSame(s.mainMenu, s.screen.activePanel);
	}

	@Test
	public void menuWrapsAtBothEndsByArrowsAnd2And8() throws Exception {
		StartScreen s = Phone.start();
		int last = s.mainMenu.itemCount - 1;
		// UP on the first command wraps to the last; '8' moves down and '2' moves up, each
		// wrapping the same way.
		Phone.action(Canvas.UP);
		assertEquals(last, s.mainMenu.selectedIndex);
		Phone.press('8');
		assertEquals(0, s.mainMenu.selectedIndex);
		Phone.press('2');
		assertEquals(last, s.mainMenu.selectedIndex);
		Phone.action(Canvas.DOWN);
		assertEquals(0, s.mainMenu.selectedIndex);
	}

	@Test
	public void wrapTextBreaksAtLastFittingSpaceAndAtNewlines() throws Exception {
		ScreenManager screen = Phone.start().screen;
		// With width + 1 two words fit on a line; with width exactly the same text breaks after
		// every word.
		int width = screen.font.stringWidth("aa aa");
		assertLines(screen.wrapText("aa aa aa", width + 1), new String[] {"aa aa", "aa"});
		// the fit is strict: a line exactly as wide as the limit still breaks
		assertLines(screen.wrapText("aa aa aa", width), new String[] {"aa", "aa", "aa"});
		// A newline breaks the line even where the next word would still fit.
		assertLines(screen.wrapText("aa\naa aa", width + 1), new String[] {"aa", "aa aa"});
	}

	@Test
	public void wrapTextKeepsAWordWiderThanTheLineWholeOnItsOwnLine() throws Exception {
		ScreenManager screen = Phone.start().screen;
		int width = screen.font.stringWidth("aa aa") + 1;
		// A word wider than the limit is kept whole on a line of its own rather than being split.
		assertLines(screen.wrapText("aaaaaaaa", width), new String[] {"aaaaaaaa"});
		assertLines(screen.wrapText("aaaaaaaa aa", width), new String[] {"aaaaaaaa", "aa"});
		assertLines(screen.wrapText("aa aaaaaaaa\naa", width), new String[] {"aa", "aaaaaaaa", "aa"});
	}

	@Test
	public void pushClampsIntoScreenAndRemoveGivesFocusBack() throws Exception {
		StartScreen s = Phone.start();
		// Clamping traced: lower at x 230 with width 50 moves to 240 - 50 = 190, and y -4 moves to
		// 0; upper at x -9 moves to 0, and y 290 with height 20 moves to 300 - 20 = 280.
		Panel lower = panel(s.screen, 230, -4), upper = panel(s.screen, -9, 290);
		s.screen.push(lower);
		s.screen.push(upper);
		assertEquals(190, lower.x);
		assertEquals(0, lower.y);
		assertEquals(0, upper.x);
		assertEquals(280, upper.y);
		assertSame(upper, s.screen.activePanel);

		// Removing a panel that is not active keeps focus on the top panel.
		s.screen.remove(lower);
		assertSame(upper, s.screen.activePanel);
		// Removes upper and uncovers the main menu that start() left at the bottom of the stack.
		s.screen.removeActive();
		assertSame(s.mainMenu, s.screen.activePanel);
		// the owner pushes the main menu again when the stack is left empty
		s.screen.removeActive();
		assertSame(s.mainMenu, s.screen.activePanel);
	}

	/**
	 * Builds a bare 50 by 20 panel at the given corner, which push may clamp.
	 */
	private static Panel panel(ScreenManager screen, int x, int y) {
		Panel panel = new Panel(screen);
		panel.x = x;
		panel.y = y;
		panel.width = 50;
		panel.height = 20;
		return panel;
	}

	private static void assertLines(Vector lines, String[] expected) {
		assertEquals(expected.length, lines.size());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], lines.elementAt(i));
		}
	}
}
