/*
 * Full-screen keypad text entry with multi-tap letters, a blinking cursor and horizontal
 * scrolling, which hands its text to a CompletionListener. Each key goes through translateKey,
 * which maps the soft keys to -6 and -7 and the arrows to -1 to -4. keyPressed then confirms,
 * deletes or cancels, or passes the key to handleKey. handleKey and deleteChar edit text,
 * cursorPos and cursorX, and both end in updateScroll, which keeps scrollOffset, visibleEnd and
 * cursorX consistent for paint. A worker thread started in the constructor flips the cursor every
 * 300 ms and closes a multi-tap cycle after a pause.
 */
package unnamed;

import control.TuyenSinhController;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public final class NumberInputScreen extends Canvas implements Runnable {
	private StringBuffer text = new StringBuffer();
	/**
	 * Keypad digit (0 to 9) of the previous and the latest digit press; currentKey becomes -1
	 * after a cursor move or an idle timeout, so the next press starts a new character.
	 */
	private int previousKey = 0;
	private int currentKey = 0, spareCounter = 0;

	/**
	 * Position within the current key's character list; it grows on each repeated press of the
	 * same key and is taken modulo the list length.
	 */
	private int cycleIndex = -1;
	/**
	 * Counts 300 ms worker ticks since the last digit press; a press resets it to 1, so the tick
	 * that reaches 5, about 1.2 s later, closes the multi-tap cycle.
	 */
	private int blinkTicks = 0;

	/**
	 * Character index of the cursor in text, from 0 to text.length(); inserts and deletes happen
	 * just before it.
	 */
	private int cursorPos = 0;
	private int spareLevel = 1;

	/**
	 * Characters behind key 1, shared by both case rows of the table, including the digit '1'
	 * itself.
	 */
	private static char[] punctuationChars = { 
			'.', ',', '1', '*', '@', '?', '!', '_', '-', '(', ')', '\\', '~',
			'"', '\'', '/', '&', '#', ':', ';', '%', '=', '+', '<', '>', '[',
			']', '^', '`', '{', '|', '}' };

	/**
	 * Indexed by case row, then key digit, then cycle position; row 0 is lower case and row 1
	 * upper case, and index 10 holds a space. handleKey reads row 0 for both the character and the
	 * cycle length.
	 */
	private static char[][][] multiTapTable = {
			{
				{ '0' },
				punctuationChars, 
				{ 'a', 'â', 'ă', 'b', 'c', '2' },
				{ 'd', 'e', 'ê', 'f', '3' }, 
				{ 'g', 'h', 'i', '4' },
				{ 'j', 'k', 'l', '5' }, 
				{ 'm', 'n', 'o', 'ô', 'ơ', '6' },
				{ 'p', 'q', 'r', 's', '7' }, 
				{ 't', 'u', 'ư', 'v', '8' },
				{ 'w', 'x', 'y', 'z', '9' }, 
				{ ' ' }
			},
			{
				{ '0' }, 
				punctuationChars,
				{ 'A', 'Â', 'Ă', 'B', 'C', '2' },
				{ 'D', 'E', 'Ê', 'F', '3' }, 
				{ 'G', 'H', 'I', '4' },
				{ 'J', 'K', 'L', '5' }, 
				{ 'M', 'N', 'O', 'Ô', 'Ơ', '6' },
				{ 'P', 'Q', 'R', 'S', '7' }, 
				{ 'T', 'U', 'Ư', 'V', '8' },
				{ 'W', 'X', 'Y', 'Z', '9' }, 
				{ ' ' }
			}
	};

	/**
	 * Used in number mode in place of the table: one character per key, indexed by the key digit.
	 */
	private static char[] digitChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', ' ' };
	/**
	 * startNewChar is true when the next digit inserts a new character rather than replacing the
	 * one before the cursor; the worker flips cursorVisible on every tick.
	 */
	private boolean startNewChar = false, cursorVisible = true;
	/**
	 * Pixels taken twice from the canvas width for the text area and added to cursorX when the
	 * cursor line is drawn.
	 */
	private int margin = 2;
	/**
	 * True while a multi-tap character can still be cycled, so paint highlights the character just
	 * before the cursor.
	 */
	private boolean showSelection = false;
	private char lastChar;

	/**
	 * Status-bar labels, indexed by inputMode.
	 */
	private String[] modeLabels = { "123", "abc", "Abc", "ABC" };
	private int inputMode = 1;	// 0: number, 1: lower, 2: first char upper, 3: upper
	private boolean unusedFlag = false; // unused field

	private TextFont normalFont, boldFont;
	private int maxLength;
	private String title;
	private StyleSettings statusBarStyle, softKeyBarStyle, inputBarStyle;
	private Display display;
	private CompletionListener listener;
	private CommandItem okKey, deleteKey;
	private Thread worker;
	/**
	 * Index of the first character drawn in the input bar.
	 */
	private int scrollOffset = 0;
	/**
	 * cursorX is the cursor's pixel offset from the first drawn character; visibleWidth is the
	 * text area, e.g. a 240-pixel canvas with 4 pixels of horizontal insets gives 240 - 4 - 4 =
	 * 232.
	 */
	private int cursorX = 0, visibleWidth;
	/**
	 * Passed with scrollOffset to drawSubstring to bound the drawn text; updateScroll recomputes
	 * it after each edit or cursor move.
	 */
	private int visibleEnd;

	/**
	 * A non-null initialText becomes the starting text, with the cursor placed after its last
	 * character.
	 */
	public NumberInputScreen(Display display, TuyenSinhController controller, String title, String initialText, int mode) {
		setFullScreenMode(true);
		this.display = display;

		this.normalFont = controller.getNormalFont();
		this.boldFont = controller.getBoldFont();
		this.softKeyBarStyle = controller.getStyle().getTextStyle();
		this.statusBarStyle = controller.getStyle().getTitleStyle();
		this.inputBarStyle = controller.getStyle().getDisabledStyle();

		// paint replaces the delete label with a back label while the text is empty.
		this.deleteKey = new CommandItem("Xóa", 2);
		this.okKey = new CommandItem("Đồng ý", 1);

		// handleKey refuses new characters at this length, and the status bar shows count and
		// limit.
		maxLength = 15;
		this.title = title;
		this.visibleWidth = getWidth() - 2 * margin - inputBarStyle.getInsets().getHorizontal();
		// Starts in number mode, so each digit press inserts its digit and never cycles.
		this.inputMode = 0;

		if (initialText != null) {
			this.text = new StringBuffer(initialText);
			this.cursorPos = initialText.length();
			// cursorX starts at the full text width, so updateScroll scrolls right when the text
			// is wider than visibleWidth.
			this.cursorX = this.normalFont.stringWidth(initialText.toString());
			this.visibleEnd = initialText.length();
			updateScroll();
		}

		worker = new Thread(this);
		worker.start();
		layout();
	}

	public final void show() {
		display.setCurrent(this);
	}

	public final void setListener(CompletionListener listener) {
		this.listener = listener;
	}

	/**
	 * Releases are translated but otherwise ignored; only presses and repeats edit the text.
	 */
	protected final void keyReleased(int key) {
		translateKey(key);
	}

	protected final void keyRepeated(int key) {
		// Repeats go through handleKey without a repaint; the worker's next tick repaints.
		int translatedKey = translateKey(key);
		handleKey(translatedKey);
	}

	protected final void keyPressed(int rawKey) {
		int key;
		// -6 is the left soft key: the current text goes to the listener and the worker is
		// stopped; with no listener the press does nothing.
		if ((key = translateKey(rawKey)) == -6) {
			if (listener != null) {
				listener.completedAction(this, this.text.toString());
				try {
					worker.interrupt();
				} catch (Exception ex) {}
				worker = null;
				return;
			}
		}
		else if (key == -7) {
			// -7 is the right soft key: with text present it deletes the character before the
			// cursor (nothing at position 0) and ends any cycle; with empty text it cancels by
			// reporting an empty string.
			if (this.text.length() != 0) {

				lastChar = 'z';

				deleteChar();
				this.cycleIndex = -1;
				this.startNewChar = true;
				this.showSelection = false;
				repaint();
				return;
			}
			if (listener != null) {
				listener.completedAction(this, "");
				try {
					worker.interrupt();
				} catch (Exception ex) {}
				worker = null;
				return;
			}
		}
		else {
			handleKey(key);
			repaint();
		}
	}

	protected final void paint(Graphics g) {
		setFullScreenMode(true);  
		// layout runs on every paint, so bar heights follow the current fonts and title.
		layout();

		// The paddingTop values hold bar heights set by layout; the three bars are stacked up from
		// the bottom edge, status bar on top, then input bar, then soft-key bar.
		int yStart = statusBarStyle.getPaddingTop() + inputBarStyle.getPaddingTop() + softKeyBarStyle.getPaddingTop();
		int yPos = getHeight() - yStart;

		int offsetY = 0;

		// Draw status bar
		g.setColor(statusBarStyle.getBgColor());
		g.fillRect(0, yPos, getWidth(), statusBarStyle.getPaddingTop());
		// A title pushes the counter and mode line down by the bold font height plus spacing.
		if (this.title != null && this.title.length() > 0) {
			offsetY = this.boldFont.getHeight() + statusBarStyle.getSpacing();
			this.boldFont.drawText(this.title, getWidth() / 2, yPos + statusBarStyle.getInsets().getTop(), 2, g);
		}

		// Counter such as "3/15" at the left and the mode label at the right.
		this.normalFont.drawText(new StringBuffer().append(this.text.length()).append("/").append(maxLength).toString(), 0 + statusBarStyle.getInsets().getLeft(), yPos + statusBarStyle.getInsets().getTop() + offsetY, 0, g);
		this.normalFont.drawText(modeLabels[this.inputMode], getWidth() - statusBarStyle.getInsets().getRight(), yPos + statusBarStyle.getInsets().getTop() + offsetY, 1, g);

		int vOffset = yPos + statusBarStyle.getPaddingTop();
		g.setColor(inputBarStyle.getFgColor());
		g.fillRect(0, vOffset, getWidth(), inputBarStyle.getPaddingTop());
		g.setColor(inputBarStyle.getShadowColor());
		g.drawRect(0, vOffset, getWidth() - 1, inputBarStyle.getPaddingTop() - 1);

		// Draw selected character area
		if (this.showSelection && this.text.length() != 0) {
			g.setColor(0xdddddd);
			// x of the highlight is the width of the drawn text from scrollOffset up to the
			// character before the cursor, plus one pixel and the left inset.
			int selStart = this.normalFont.substringWidth(this.text.toString(), this.scrollOffset, this.cursorPos - this.scrollOffset - 1) + 1 + inputBarStyle.getInsets().getLeft();
			int selWidth = this.normalFont.charWidth(this.text.charAt(this.cursorPos - 1));
			g.fillRect(selStart, vOffset + inputBarStyle.getInsets().getTop(), selWidth, this.normalFont.getHeight());
			g.setColor(inputBarStyle.getShadowColor());
		}

		this.normalFont.drawSubstring(this.text.toString(), this.scrollOffset, this.visibleEnd, 0 + inputBarStyle.getInsets().getLeft(), vOffset + inputBarStyle.getInsets().getTop(), 0, g);

		if (this.cursorVisible) {
			g.drawLine(this.cursorX + margin, vOffset + inputBarStyle.getInsets().getTop(), this.cursorX + margin, vOffset + inputBarStyle.getInsets().getTop() + this.normalFont.getHeight());
		}

		int keyboardBarYPos = vOffset + inputBarStyle.getPaddingTop();
		g.setColor(softKeyBarStyle.getBgColor());
		g.fillRect(0, keyboardBarYPos, getWidth(), softKeyBarStyle.getPaddingTop());

		if (this.okKey != null) {
			this.boldFont.drawText(this.okKey.getLabel(), 0 + softKeyBarStyle.getInsets().getLeft(), keyboardBarYPos + softKeyBarStyle.getInsets().getTop(), 0, g);
		}

		if (this.deleteKey != null) {
			// Shows delete while text exists and back when empty, matching how keyPressed handles
			// -7.
			if (this.text.length() != 0) {
				this.boldFont.drawText(this.deleteKey.getLabel(), getWidth() - softKeyBarStyle.getInsets().getRight(), keyboardBarYPos + softKeyBarStyle.getInsets().getTop(), 1, g);
			}
			else {
				this.boldFont.drawText("Trở về", getWidth() - softKeyBarStyle.getInsets().getRight(), keyboardBarYPos + softKeyBarStyle.getInsets().getTop(), 1, g);
			}
		}
		System.gc();
	}

	/**
	 * Stores each bar's pixel height in its style's paddingTop: status bar is optional title
	 * height plus one line, spacing and insets; input bar is one line, insets and 2; soft-key bar
	 * is one bold line and insets, or 0 with no soft keys.
	 */
	private void layout() {
		int navBarHeight = 0;
		if (this.title != null && this.title.length() > 0) {
			navBarHeight = this.boldFont.getHeight();
		}

		int statusPadding = navBarHeight + (normalFont.getHeight() + statusBarStyle.getSpacing());
		statusBarStyle.setPaddingTop(statusPadding + statusBarStyle.getInsets().getVertical());

		inputBarStyle.setPaddingTop(normalFont.getHeight() + inputBarStyle.getInsets().getVertical() + 2);

		if (this.okKey == null && this.deleteKey == null) {
			softKeyBarStyle.setPaddingTop(0);
		}
		else {
			softKeyBarStyle.setPaddingTop(boldFont.getHeight() + softKeyBarStyle.getInsets().getVertical());
		}
	}

	/**
	 * Soft keys are checked first; digit, star, pound and code 8 stay unchanged, and any key whose
	 * game action is not an arrow is returned as is.
	 */
	private int translateKey(int rawKey) {
		int translatedKey = rawKey;
		if (rawKey == SoftKeyDetector.findLeftSoftKey(this)) {
			translatedKey = -6;
		}
		else if (rawKey == SoftKeyDetector.findRightSoftKey(this)) {
			translatedKey = -7;
		}
		else {
			int gameAction;
			switch (rawKey) {
				case Canvas.KEY_NUM0:
				case Canvas.KEY_NUM1:
				case Canvas.KEY_NUM2:
				case Canvas.KEY_NUM3:
				case Canvas.KEY_NUM4:
				case Canvas.KEY_NUM5:
				case Canvas.KEY_NUM6:
				case Canvas.KEY_NUM7:
				case Canvas.KEY_NUM8:
				case Canvas.KEY_NUM9:
				case Canvas.KEY_POUND:
				case Canvas.KEY_STAR:
				case 8: // '\b'
					translatedKey = rawKey;
					break;
				default:
					switch (gameAction = getGameAction(rawKey)) {
						case Canvas.UP:
							translatedKey = -1;
							break;
						case Canvas.DOWN:
							translatedKey = -2;
							break;
						case Canvas.LEFT:
							translatedKey = -3;
							break;
						case Canvas.RIGHT:
							translatedKey = -4;
							break;
					}
					break;
		  }
		}
		return translatedKey;
	 }

	private void deleteChar() {
		if (this.cursorPos != 0) {
			// cursorX moves back by the removed character's width before updateScroll realigns the
			// view.
			this.cursorX -= this.normalFont.charWidth(this.text.charAt(this.cursorPos - 1));
			this.text.delete(this.cursorPos - 1, this.cursorPos);
			this.cursorPos--;
			updateScroll();
		}
	}

	private void handleKey(int key) {
		this.previousKey = this.currentKey;
		if (key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9) {
		  this.currentKey = key - Canvas.KEY_NUM0;
			this.lastChar = 'z';
		  this.showSelection = true;
		  this.blinkTicks = 1;
		  // A different key, or number mode, starts a new character; the same key again in a
		  // letter mode advances the cycle and replaces the previous character.
		  if (this.previousKey != this.currentKey || this.inputMode == 0) {
			 this.cycleIndex = 0;
			 this.startNewChar = true;
		  }
		  else {
			 this.cycleIndex++;
			 this.startNewChar = false;
		  }
		  // Replacing deletes first, so cycling still works when the text is at maxLength.
		  if (!this.startNewChar) {
			 this.deleteChar();
		  }
		  if (this.text.length() < this.maxLength) {
			 // Example: key 2 has six entries, so presses one to six give a, â, ă, b, c, 2 and a
			 // seventh wraps back to a.
			 int index = this.cycleIndex % multiTapTable[0][this.currentKey].length;
			 if (this.inputMode == 0) {
				this.lastChar = digitChars[this.currentKey];
			 }
			 else {
				this.lastChar = multiTapTable[0][this.currentKey][index];
			 }
			 this.text.insert(this.cursorPos, this.lastChar);
			 this.cursorX = this.cursorX + this.normalFont.charWidth(this.text.charAt(this.cursorPos));
			 this.cursorPos++;
			 this.updateScroll();
		  }
		}
		else if (key != Canvas.KEY_STAR && key != -1 && key != -2) {
		  if (key == -3) {
			 this.lastChar = 'z';
			 if (this.cursorPos <= 0) {
				return;
			 }
			 this.cursorPos--;
			 this.cursorX = this.cursorX - this.normalFont.charWidth(this.text.charAt(this.cursorPos));
		  }
		  else {
			 if (key != -4) {
				return;
			 }
			 this.lastChar = 'z';
			 if (this.cursorPos < this.text.length()) {
				this.cursorX = this.cursorX + this.normalFont.charWidth(this.text.charAt(this.cursorPos));
				this.cursorPos++;
			}
		  }
		  // Clearing currentKey makes the next digit start a new character even when it repeats
		  // the previous key.
		  this.currentKey = -1;
		  this.showSelection = false;
		  updateScroll();
		}
	 }

	public final void run() {
		while (true) {
			try {
			  Thread.sleep(300);
			  this.blinkTicks++;
			  // Every fifth tick ends the multi-tap cycle; cursor visibility flips on every tick,
			  // a 300 ms blink.
			  if (this.blinkTicks % 5 == 0) {
				 this.currentKey = -1;
				 this.showSelection = false;
				 this.lastChar = 'z';
			  }

			  repaint();
			  this.cursorVisible = !this.cursorVisible;
			}
			catch (InterruptedException e) {
				break;
			}
		}
	}

	private void updateScroll() {
	  // Whole text fits: the view returns to the start only if the cursor ran off the left edge.
	  if (this.normalFont.stringWidth(this.text.toString()) <= this.visibleWidth) { // fits entirely
		 this.visibleEnd = this.text.length();
		 if (this.cursorX <= 0) {
			this.scrollOffset = 0;
			this.cursorX = this.normalFont.substringWidth(this.text.toString(), this.scrollOffset, this.cursorPos - this.scrollOffset);
		 }
	  }
	  else if (this.cursorX > this.visibleWidth) {
		this.visibleEnd = Math.min(this.visibleEnd + 2, this.text.length());
		 int i = this.visibleEnd - 1;
		 while (this.normalFont.substringWidth(this.text.toString(), i, this.visibleEnd - i) < this.visibleWidth) {
			i--;
		 }
		 if (this.visibleEnd == this.text.length()) {
			this.scrollOffset = i + 2;
		 }
		 else {
			this.scrollOffset = i;
		 }
		 this.cursorX = this.normalFont.substringWidth(this.text.toString(), this.scrollOffset, this.cursorPos - this.scrollOffset);
	  }
	  else if (this.cursorX < 0) {
		 this.scrollOffset = Math.max(this.scrollOffset - 2, 0);
		 int i = this.scrollOffset + 1;
		 while (this.normalFont.substringWidth(this.text.toString(), this.scrollOffset, i - this.scrollOffset) < this.visibleWidth) {
			i++;
		 }
		this.visibleEnd = i;
		 this.cursorX = this.normalFont.substringWidth(this.text.toString(), this.scrollOffset, this.cursorPos - this.scrollOffset);
	  }
	  else {
		 int i = this.scrollOffset + 1;
		 while (this.normalFont.substringWidth(this.text.toString(), this.scrollOffset, i - this.scrollOffset) < this.visibleWidth && i < this.text.length()) {
			i++;
		 }
		this.visibleEnd = i;
	 }
  }
}
