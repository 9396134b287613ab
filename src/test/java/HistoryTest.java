/*
 * Tests the entry field's history: typing and saving two entries through the form's options menu,
 * rebuilding the screen so that the constructor reads them back from the record store, then
 * picking one from the drop-down. Two further tests drive insertSorted and the save/load round
 * trip on lists built directly.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The entry field's history drop-down, kept in a RecordStore. */
public class HistoryTest {
	private static final int FORM = 1;

	@Test
	public void savedEntriesSurviveARestartAndArePickedFromTheDropDown() throws Exception {
		StartScreen s = Phone.open(FORM);
		Phone.action(Canvas.DOWN);
		// A single '2' types "A", which is saved; '#' then deletes it and two quick '2' presses
		// type "B".
		Phone.press('2');
		save();
		Phone.press('#');
		Phone.press('2');
		Phone.press('2');
		save();
		assertItems(s.entry, new String[] {"A", "B"});

		// a restart builds the screen anew, which reads the history back
		MainMidlet.mainScreen = null;
		// Clearing mainScreen makes startApp build a new StartScreen, whose constructor loads the
		// saved list.
		MainMidlet.instance.startApp();
		s = Phone.open(FORM);
		assertItems(s.entry, new String[] {"A", "B"});
		Phone.action(Canvas.DOWN);
		// DOWN selects the entry row and FIRE opens the drop-down; DOWN then moves from "A" to "B"
		// and FIRE picks it.
		Phone.action(Canvas.FIRE);
		Phone.action(Canvas.DOWN);
		Phone.action(Canvas.FIRE);
		assertEquals("B", s.entry.text.toString());

		Phone.action(Canvas.FIRE);
		Phone.press(Phone.LEFT_SOFT);
		assertSame(s.form, s.screen.activePanel);
		Phone.action(Canvas.UP);
		assertSame(s.number, s.form.selected);
	}

	@Test
	public void insertSortedKeepsOrderSkipsDuplicatesAndDropsTheGreatestOverTheCap() throws Exception {
		ExpandableList list = new ExpandableList(Phone.start().screen, "", null);
		// As asserted, the list can hold one more than maxItems: three inserts give a, b, c, a
		// second "b" leaves a, b, and "0" then gives 0, a, b.
		list.maxItems = 2;
		list.insertSorted("b");
		list.insertSorted("c");
		list.insertSorted("a");
		assertItems(list, new String[] {"a", "b", "c"});
		list.insertSorted("b");
		assertItems(list, new String[] {"a", "b"});
		list.insertSorted("0");
		assertItems(list, new String[] {"0", "a", "b"});
	}

	@Test
	public void loadReadsBackWhatSaveWroteInPlaceOfTheEntries() throws Exception {
		ScreenManager screen = Phone.start().screen;
		// The target already holds "old", so equal lists show that load replaces entries rather
		// than appending; the non-ASCII first character checks that it survives the round trip.
		ExpandableList from = new ExpandableList(screen, "", null), to = new ExpandableList(screen, "", null);
		from.addItem("one");
		from.addItem("\u00c4two");
		to.addItem("old");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		from.save(new DataOutputStream(bytes));
		to.load(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		assertEquals(from.items, to.items);
	}

	/** Save, from the form's options menu. */
	private static void save() {
		// Opens the options menu, fires its single Save command, then presses the left soft key so
		// that later keys reach the form again.
		Phone.press(Phone.RIGHT_SOFT);
		Phone.action(Canvas.FIRE);
		Phone.press(Phone.LEFT_SOFT);
	}

	private static void assertItems(ExpandableList list, String[] expected) {
		// Checking the size first makes a missing or extra entry fail.
		assertEquals(expected.length, list.items.size());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], list.items.elementAt(i));
		}
	}
}
