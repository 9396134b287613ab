/*
 * An editable one-line text box with an optional label row above it. In multi-tap mode each keypad
 * key picks a letter group, and repeating it within 500 ms cycles the last character; numeric mode
 * types one digit per key and '*' toggles a leading minus. '#' deletes before the cursor, and left
 * and right move the cursor. keyChars and lastKeyTime are static, so every TextField shares the
 * current key group and timer.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class TextField extends Panel {
	public static final int COLOR_BG = 0x3B;
	public static final int MODE_MULTITAP = 0;
	public static final int MODE_NUMERIC = 1;
	public String label;
	public StringBuffer text;
	public int mode;
	public boolean readOnly;
	public int maxLength;
	private int cursor;
	private int charIndex;
	private static String keyChars = "";
	private static long lastKeyTime = 0L;

	public TextField(ScreenManager owner, String label, String val) {
		super(owner);
		this.text = new StringBuffer();
		this.label = label;

		int fontHeight = owner.font.getHeight();
		if (hasLabel()) {
			this.height = fontHeight + 1;
		}
		// The box row adds fontHeight + 5; with a 12 px font a labelled field is 13 + 17 = 30 px
		// tall.
		this.height += fontHeight + 5;

		this.readOnly = false;
		this.maxLength = 10;

		setText(val);
	}

	public TextField(ScreenManager owner, String label) {
		super(owner);
		this.text = new StringBuffer();
		this.label = label;

		int fontHeight = owner.font.getHeight();

		if (hasLabel()) {
			this.height = fontHeight + 1;
		}

		this.height += fontHeight + 5;
		this.readOnly = false;
		this.maxLength = 10;
	}

	/**
	 * A label row is shown only for a label that is neither null nor empty.
	 */
	final boolean hasLabel() {
		return label != null && !label.equals("");
	}

	/**
	 * A null text leaves the field empty and the cursor where it was.
	 */
	public final void setText(String text) {
		this.mode = MODE_MULTITAP;
		this.text.setLength(0);
		if (text != null) {
			this.text.append(text);
			cursor = text.length();
		}
	}

	public void layout() {
	}

	private static boolean mapTextKey(int key) {
		boolean ret = true;
		String prevChars = keyChars;

		switch (key) {
			case Canvas.KEY_NUM1:
				keyChars = "1";
				break;
			case Canvas.KEY_NUM2:
				keyChars = "ABC2";
				break;
			case Canvas.KEY_NUM3:
				keyChars = "DEF3";
				break;
			case Canvas.KEY_NUM4:
				keyChars = "GHI4";
				break;
			case Canvas.KEY_NUM5:
				keyChars = "JKL5";
				break;
			case Canvas.KEY_NUM6:
				keyChars = "MNO6";
				break;
			case Canvas.KEY_NUM7:
				keyChars = "PQRS7";
				break;
			case Canvas.KEY_NUM8:
				keyChars = "TUV8";
				break;
			case Canvas.KEY_NUM9:
				keyChars = "WXYZ9";
				break;
			case Canvas.KEY_NUM0:
				keyChars = "0 ";
				break;
			default:
				ret = false;
				lastKeyTime = 0;
				break;
		}

		// A key in a new group resets the timer so handleKey types a new character instead of
		// cycling.
		if (!prevChars.equals(keyChars)) {
			lastKeyTime = 0;
		}

		return ret;
	}

	/**
	 * One character per key; '*' gives '-', which typeChar treats as a sign toggle.
	 */
	private static boolean mapNumericKey(int key) {
		boolean ret = true;
		String prevChars = keyChars;
		switch (key) {
			case Canvas.KEY_NUM1:
				keyChars = "1";
				break;
			case Canvas.KEY_NUM2:
				keyChars = "2";
				break;
			case Canvas.KEY_NUM3:
				keyChars = "3";
				break;
			case Canvas.KEY_NUM4:
				keyChars = "4";
				break;
			case Canvas.KEY_NUM5:
				keyChars = "5";
				break;
			case Canvas.KEY_NUM6:
				keyChars = "6";
				break;
			case Canvas.KEY_NUM7:
				keyChars = "7";
				break;
			case Canvas.KEY_NUM8:
				keyChars = "8";
				break;
			case Canvas.KEY_NUM9:
				keyChars = "9";
				break;
			case Canvas.KEY_NUM0:
				keyChars = "0";
				break;
			case Canvas.KEY_STAR:
				keyChars = "-";
				break;
			default:
				ret = false;
				lastKeyTime = 0;
				break;
		}

		if (!prevChars.equals(keyChars)) {
			lastKeyTime = 0;
		}

		return ret;
	}

	// inserts a new character at the cursor, or replaces the previous one while cycling a multi-tap key
	private void typeChar(boolean newChar) {
		lastKeyTime = System.currentTimeMillis();
		// Empty text always takes an insert, as there is no character to replace.
		boolean insert = (newChar || text.length() == 0);

		// The '-' key toggles a leading minus wherever the cursor is, moving the cursor by one so
		// it stays after the same character.
		if (keyChars.charAt(0) == '-') {
			if (text.length() > 0) {
				if (text.charAt(0) == '-') {
					text.delete(0, 1);
					cursor--;
				} else {
					text.insert(0, "-");
					cursor++;
				}
			} else {
				text.append("-");
				cursor++;
			}
		} else {
			int maxLen = maxLength;

			// A leading minus does not count against maxLength: with maxLength 10, a negative
			// number may hold ten digits.
			if (mode == TextField.MODE_NUMERIC && text.length() > 0) {
				if (text.charAt(0) == '-') {
					maxLen++;
				}
			}

			// With the cursor at maxLen the key overwrites the character before the cursor instead
			// of inserting.
			if (insert && cursor < maxLen) {
				cursor++;
				charIndex = 0;
			} else {
				insert = false;
			}

			if (insert) {
				String newText = text.toString();
				text.setLength(0);
				// cursor was already advanced, so the new character goes at cursor - 1; for "AC"
				// with the cursor at 1, typing B gives "ABC".
				text.append(newText.substring(0, cursor - 1));
				text.append(keyChars.charAt(charIndex));
				text.append(newText.substring(cursor - 1, newText.length()));
			} else {
				text.setCharAt(cursor - 1, keyChars.charAt(charIndex));
			}
		}
	}

	private void deleteChar() {
		if (cursor > 0) {
			text.deleteCharAt(--cursor);
		}
	}

	/**
	 * Left and right move the cursor even in read-only fields. '#' deletes the character
	 * before the cursor.
	 */
	public boolean handleKey(int key) {
		if (ScreenManager.leftPressed && cursor > 0) {
			cursor--;
			lastKeyTime = 0;
			return true;
		} else if (ScreenManager.rightPressed && cursor < text.length()) {
			cursor++;
			lastKeyTime = 0;
			return true;
		} else if (readOnly) {
			return false;
		}

		boolean changed = false;

		if (mode == MODE_MULTITAP) {
			changed = mapTextKey(key);
		}

		if (mode == MODE_NUMERIC) {
			changed = mapNumericKey(key);
		}

		// In multi-tap mode, pressing the same key again within 500 ms cycles the last character
		// in place; otherwise the key types a new character.
		if (mode == MODE_NUMERIC || lastKeyTime + 500 < System.currentTimeMillis()) {
			// In multi-tap mode, unmapped keys and keys from a new group have already reset
			// lastKeyTime, so they always land here.
			if (changed) {
				typeChar(true);
				return true;
			} else if (key == Canvas.KEY_POUND) {
				deleteChar();
				return true;
			}

			// Returning false lets the enclosing list use the key, for example to move the
			// selection.
			return false;
		}

		// Cycling wraps: on "ABC2", repeated presses give A, B, C, 2, then A again.
		charIndex++;

		if (charIndex == keyChars.length()) {
			charIndex = 0;
		}

		typeChar(false);

		return true;
	}

	public void paint(Graphics g, int xOff, int yOff) {
		int yClip = g.getClipY();

		// Passed offsets are ignored; the position is the list origin plus the item position and
		// scroll shift.
		xOff = list.x + x + list.scrollX;
		yOff = list.y + y + list.scrollY;

		int fontHeight = screen.font.getHeight();

		if (yOff + height < yClip) {
			return;
		}

		if (focused) {
			g.setColor(0xFFFFFF);
		} else {
			g.setColor(0xDBA23A);
		}

		if (hasLabel()) {
			g.drawString(label, xOff, yOff, Graphics.TOP | Graphics.LEFT);
			yOff += screen.font.getHeight() + 1;
		}

		g.setColor(COLOR_BG);
		g.fillRect(xOff, yOff, width, fontHeight + 2);
		g.setColor(0xDFAF3E);
		g.drawRect(xOff, yOff, width - 1, fontHeight + 2);

		if (focused) {
			g.setColor(0xFFFFFF);
		} else {
			g.setColor(0xDBA23A);
		}

		g.drawString(text.toString(), xOff + 2, yOff + 2, Graphics.TOP
				| Graphics.LEFT);
		// The cursor bar is 2 px tall at the bottom of the text line, placed after the width of
		// the text before the cursor, and shown only in focused editable fields.
		yOff += 2 + fontHeight - 1;
		if (focused && !readOnly) {
			g.setColor(0xFFFF00);
			g.fillRect(xOff + 2 + screen.font.stringWidth(text.toString().substring(0, cursor)),
					yOff, screen.measureCharWidth(), 2);
		}
	}
}
