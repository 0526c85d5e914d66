/*
 * Full-screen multi-tap text entry for a phone keypad, drawn as three bars stacked at the bottom
 * of the screen: a header with the title, the length counter and the mode label, then the input
 * field, then the soft-key labels. Key events go through mapKeyCode into handleKey and typeDigit,
 * which edit text, cursor and cursorX; scrollToCursor then fixes the visible slice. A background
 * thread ticks every 300 ms to blink the caret and to commit a character that is still cycling.
 * The left soft key hands the text to the listener. The right soft key deletes, or hands back an
 * empty string when there is nothing to delete, and both exits stop that thread.
 */
package unnamed;

import control.TuyenSinhController;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public final class KeywordInputScreen extends Canvas implements Runnable {
    private StringBuffer text = new StringBuffer();
    /**
     * currentKey is the row index of the last key typed, or -1 after a commit or a cursor move.
     * When it equals previousKey, the next press replaces the last character instead of appending.
     */
    private int previousKey = 0;
    private int currentKey = 0;
    /**
     * Picks the charTable half: 0 lower case, 1 upper case.
     */
    private int modeIndex = 0;
    /**
     * Counts repeated presses of one key; it is taken modulo the row length to pick the character.
     */
    private int cycleIndex = -1;
    /**
     * Reset to 1 by each typed key; the timer commits when it reaches a multiple of 5.
     */
    private int tickCount = 0;
    private int cursor = 0;
    /**
     * Text position at which Abc mode falls back to abc, one past the cursor when Abc was chosen.
     */
    private int pendingCursor = 1;
    /**
     * letterRow is the index into vowelBases/toneVariants of the vowel being toned, or -1;
     * letterCycle counts key-1 presses on it.
     */
    private int letterCycle = -1;
    private int letterRow = -1;
    /**
     * Parallel to toneVariants: the entry at index i is replaced by the characters in
     * toneVariants[i].
     */
    private static char[] vowelBases = new char[]{'a', 'â', 'ă', 'd', 'e', 'ê', 'i', 'o', 'ô', 'ơ', 'u', 'ư', 'y', 'A', 'Â', 'Ă', 'D', 'E', 'Ê', 'I', 'O', 'Ô', 'Ơ', 'U', 'Ư', 'Y'};
    private static char[][] toneVariants = new char[][]{{'á', 'à', 'ả', 'ã', 'ạ'}, {'ấ', 'ầ', 'ẩ', 'ẫ', 'ậ'}, {'ắ', 'ằ', 'ẳ', 'ẵ', 'ặ'}, {'đ'}, {'é', 'è', 'ẻ', 'ẽ', 'ẹ'}, {'ế', 'ề', 'ể', 'ễ', 'ệ'}, {'í', 'ì', 'ỉ', 'ĩ', 'ị'}, {'ó', 'ò', 'ỏ', 'õ', 'ọ'}, {'ố', 'ồ', 'ổ', 'ỗ', 'ộ'}, {'ớ', 'ờ', 'ở', 'ỡ', 'ợ'}, {'ú', 'ù', 'ủ', 'ũ', 'ụ'}, {'ứ', 'ừ', 'ử', 'ữ', 'ự'}, {'ý', 'ỳ', 'ỷ', 'ỹ', 'ỵ'}, {'Á', 'À', 'Ả', 'Ã', 'Ạ'}, {'Ấ', 'Ầ', 'Ẩ', 'Ẫ', 'Ậ'}, {'Ắ', 'Ằ', 'Ẳ', 'Ẵ', 'Ặ'}, {'Đ'}, {'É', 'È', 'Ẻ', 'Ẽ', 'Ẹ'}, {'Ế', 'Ề', 'Ể', 'Ễ', 'Ệ'}, {'Í', 'Ì', 'Ỉ', 'Ĩ', 'Ị'}, {'Ó', 'Ò', 'Ỏ', 'Õ', 'Ọ'}, {'Ố', 'Ồ', 'Ổ', 'Ỗ', 'Ộ'}, {'Ớ', 'Ờ', 'Ở', 'Ỡ', 'Ợ'}, {'Ú', 'Ù', 'Ủ', 'Ũ', 'Ụ'}, {'Ứ', 'Ừ', 'Ử', 'Ữ', 'Ự'}, {'Ý', 'Ỳ', 'Ỷ', 'Ỹ', 'Ỵ'}};
    private static char[] punctuation = new char[]{'.', ',', '1', '*', '@', '?', '!', '_', '-', '(', ')', '\\', '~', '"', '\'', '/', '&', '#', ':', ';', '%', '=', '+', '<', '>', '[', ']', '^', '`', '{', '|', '}'};
    /**
     * Index 0 is key 0, 1 is key 1, 2-9 the letter keys and the last row (a space) is used for
     * '*'. The two halves differ only in case.
     */
    private static char[][][] charTable = new char[][][]{{{'0'}, punctuation, {'a', 'â', 'ă', 'b', 'c', '2'}, {'d', 'e', 'ê', 'f', '3'}, {'g', 'h', 'i', '4'}, {'j', 'k', 'l', '5'}, {'m', 'n', 'o', 'ô', 'ơ', '6'}, {'p', 'q', 'r', 's', '7'}, {'t', 'u', 'ư', 'v', '8'}, {'w', 'x', 'y', 'z', '9'}, {' '}}, {{'0'}, punctuation, {'A', 'Â', 'Ă', 'B', 'C', '2'}, {'D', 'E', 'Ê', 'F', '3'}, {'G', 'H', 'I', '4'}, {'J', 'K', 'L', '5'}, {'M', 'N', 'O', 'Ô', 'Ơ', '6'}, {'P', 'Q', 'R', 'S', '7'}, {'T', 'U', 'Ư', 'V', '8'}, {'W', 'X', 'Y', 'Z', '9'}, {' '}}};
    /**
     * Used in 123 mode instead of charTable; index 10 gives the space for '*'.
     */
    private static char[] digitChars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', ' '};
    private boolean tonePending = false;
    private boolean newKeyPress = false;
    private boolean cursorVisible = true;
    /**
     * Gap between the field edge and the caret line; counted on both sides in visibleWidth.
     */
    private int padding = 2;
    /**
     * True while the last character may still be replaced; paint highlights it then.
     */
    private boolean typing = false;
    private char lastChar;
    private int[] modeIds = new int[]{0, 1, 2, 3};
    private String[] modeLabels = new String[]{"123", "abc", "Abc", "ABC"};
    /**
     * Index into modeLabels: 0 "123", 1 "abc", 2 "Abc", 3 "ABC".
     */
    private int inputModeIndex = 1;
    /**
     * Set when Abc is chosen, so that after one capital the mode drops back to abc.
     */
    private boolean autoAdvance = false;
    private TextFont normalFont;
    private TextFont boldFont;
    private int maxLength;
    private String title;
    private StyleSettings titleBarStyle;
    private StyleSettings footerStyle;
    private StyleSettings inputStyle;
    private Display display;
    private CompletionListener resultListener;
    private CommandItem leftSoftKey;
    private CommandItem rightSoftKey;
    private Thread thread;
    /**
     * scrollOffset and visibleEnd bound the slice of text drawn; cursorX is the caret's pixel
     * offset from scrollOffset.
     */
    private int scrollOffset = 0;
    private int cursorX = 0;
    private int visibleWidth;
    private int visibleEnd;

    public KeywordInputScreen(Display display, TuyenSinhController controller, String title, String result, int inputMode) {
        this.setFullScreenMode(true);
        this.display = display;
        this.normalFont = controller.getNormalFont();
        this.boldFont = controller.getBoldFont();
        this.footerStyle = controller.getStyle().getTextStyle();
        this.titleBarStyle = controller.getStyle().getTitleStyle();
        this.inputStyle = controller.getStyle().getDisabledStyle();
        this.rightSoftKey = new CommandItem("Xóa", 2);
        this.leftSoftKey = new CommandItem("Đồng ý", 1);
        this.maxLength = 50;
        this.title = title;
        // Width available for text inside the field, e.g. a 176-pixel screen with padding 2 and 10
        // pixels of horizontal insets leaves 162.
        this.visibleWidth = this.getWidth() - 2 * this.padding - this.inputStyle.getInsets().getHorizontal();
        // Initial text puts the caret at its end; scrollToCursor then clips the slice if the text
        // is wider than the field.
        if (result != null) {
            this.text = new StringBuffer(result);
            this.cursor = result.length();
            this.cursorX = this.normalFont.stringWidth(result.toString());
            this.visibleEnd = result.length();
            this.scrollToCursor();
        }

        // The blink and commit thread starts here and runs until a soft-key exit interrupts it.
        this.thread = new Thread(this);
        this.thread.start();
        this.layoutBars();
    }

    public final void show() {
        this.display.setCurrent(this);
    }

    public final void setResultListener(CompletionListener listener) {
        this.resultListener = listener;
    }

    protected final synchronized void keyReleased(int keyCode) {
        int mapped = this.mapKeyCode(keyCode);
        // '#' switches between the 123 / abc / Abc / ABC input modes
        if (mapped == Canvas.KEY_POUND) {
            this.inputModeIndex = (this.inputModeIndex + 1) % this.modeIds.length;
            if (this.inputModeIndex == 3) {
                this.modeIndex = 1;
            } else if (this.inputModeIndex == 1) {
                this.modeIndex = 0;
            } else if (this.inputModeIndex == 2) {
                // Abc trace: with the cursor at 0, pendingCursor becomes 1. Pressing 2 gives 'A';
                // pressing 2 again deletes it (cursor 0 again) and gives 'Â'. Then a pause, or a
                // different key, finds the cursor at 1 and switches back to abc.
                this.modeIndex = 1;
                this.autoAdvance = true;
                this.tickCount = 1;
                this.pendingCursor = this.cursor + 1;
            }

            this.repaint();
        }

    }

    /**
     * Held keys repeat through handleKey without an explicit repaint; the timer thread repaints.
     */
    protected final void keyRepeated(int keyCode) {
        this.handleKey(this.mapKeyCode(keyCode));
    }

    protected final void keyPressed(int keyCode) {
        int mapped;
        // Without a listener the left soft key does nothing and the thread keeps running.
        if ((mapped = this.mapKeyCode(keyCode)) == -6) {
            if (this.resultListener != null) {
                this.resultListener.completedAction(this, this.text.toString());

                try {
                    this.thread.interrupt();
                } catch (Exception ignored) {
                }

                this.thread = null;
            }
        } else if (mapped == -7) {
            // Right soft key deletes while there is text, which is why paint labels it differently
            // when the text is empty.
            if (this.text.length() != 0) {
                this.resetKeyState();
                this.deleteBeforeCursor();
                this.currentKey = -1;
                this.cycleIndex = -1;
                this.newKeyPress = true;
                this.typing = false;
                this.repaint();
            } else if (this.resultListener != null) {
                this.resultListener.completedAction(this, "");

                try {
                    this.thread.interrupt();
                } catch (Exception ignored) {
                }

                this.thread = null;
            }
        } else {
            this.handleKey(mapped);
            this.repaint();
        }
    }

    protected final void paint(Graphics g) {
        this.setFullScreenMode(true);
        this.layoutBars();
        // Each style's paddingTop holds its bar height, as set by layoutBars. The three bars are
        // drawn downward from the screen height minus their sum.
        int headerHeight = this.titleBarStyle.getPaddingTop() + this.inputStyle.getPaddingTop() + this.footerStyle.getPaddingTop();
        int headerTop = this.getHeight() - headerHeight;
        int spacing = 0;
        g.setColor(this.titleBarStyle.getBgColor());
        g.fillRect(0, headerTop, this.getWidth(), this.titleBarStyle.getPaddingTop());
        if (this.title != null && this.title.length() > 0) {
            spacing = this.boldFont.getHeight() + this.titleBarStyle.getSpacing();
            this.boldFont.drawText(this.title, this.getWidth() >> 1, headerTop + this.titleBarStyle.getInsets().getTop(), 2, g);
        }

        // Counter shows the current length against maxLength, e.g. "12/50".
        this.normalFont.drawText((new StringBuffer()).append(this.text.length()).append("/").append(this.maxLength).toString(), 0 + this.titleBarStyle.getInsets().getLeft(), headerTop + this.titleBarStyle.getInsets().getTop() + spacing, 0, g);
        this.normalFont.drawText(this.modeLabels[this.inputModeIndex], this.getWidth() - this.titleBarStyle.getInsets().getRight(), headerTop + this.titleBarStyle.getInsets().getTop() + spacing, 1, g);
        headerTop += this.titleBarStyle.getPaddingTop();
        g.setColor(this.inputStyle.getFgColor());
        g.fillRect(0, headerTop, this.getWidth(), this.inputStyle.getPaddingTop());
        g.setColor(this.inputStyle.getShadowColor());
        g.drawRect(0, headerTop, this.getWidth() - 1, this.inputStyle.getPaddingTop() - 1);
        if (this.typing && this.text.length() != 0) {
            // highlight the character that is still being cycled
            g.setColor(14540253);
            // x of the highlighted character: width from scrollOffset up to the character before
            // the cursor, plus 1 and the left inset.
            int caretStart = this.normalFont.substringWidth(this.text.toString(), this.scrollOffset, this.cursor - this.scrollOffset - 1) + 1 + this.inputStyle.getInsets().getLeft();
            int charWidth = this.normalFont.charWidth(this.text.charAt(this.cursor - 1));
            g.fillRect(caretStart, headerTop + this.inputStyle.getInsets().getTop(), charWidth, this.normalFont.getHeight());
            g.setColor(this.inputStyle.getShadowColor());
        }

        // Only the slice starting at scrollOffset is drawn, so characters scrolled off to the left
        // are not shown.
        this.normalFont.drawSubstring(this.text.toString(), this.scrollOffset, this.visibleEnd, 0 + this.inputStyle.getInsets().getLeft(), headerTop + this.inputStyle.getInsets().getTop(), 0, g);
        if (this.cursorVisible) {
            // The caret is drawn only on alternate timer ticks, because run flips cursorVisible
            // every 300 ms.
            g.drawLine(this.cursorX + this.padding, headerTop + this.inputStyle.getInsets().getTop(), this.cursorX + this.padding, headerTop + this.inputStyle.getInsets().getTop() + this.normalFont.getHeight());
        }

        headerTop += this.inputStyle.getPaddingTop();
        g.setColor(this.footerStyle.getBgColor());
        g.fillRect(0, headerTop, this.getWidth(), this.footerStyle.getPaddingTop());
        if (this.leftSoftKey != null) {
            this.boldFont.drawText(this.leftSoftKey.getLabel(), 0 + this.footerStyle.getInsets().getLeft(), headerTop + this.footerStyle.getInsets().getTop(), 0, g);
        }

        if (this.rightSoftKey != null) {
            // Label matches keyPressed: "Xóa" deletes a character; with no text the right key
            // returns an empty result.
            if (this.text.length() != 0) {
                this.boldFont.drawText(this.rightSoftKey.getLabel(), this.getWidth() - this.footerStyle.getInsets().getRight(), headerTop + this.footerStyle.getInsets().getTop(), 1, g);
            } else {
                this.boldFont.drawText("Trở về", this.getWidth() - this.footerStyle.getInsets().getRight(), headerTop + this.footerStyle.getInsets().getTop(), 1, g);
            }
        }

        System.gc();
    }

    /**
     * Stores each bar's height in its style's paddingTop: the title bar holds the optional bold
     * title plus one normal line for the counter and mode, the field holds one line plus 2 pixels,
     * and the footer is 0 when no soft keys exist.
     */
    private void layoutBars() {
        int headerHeight = 0;
        if (this.title != null && this.title.length() > 0) {
            headerHeight = this.boldFont.getHeight();
        }

        headerHeight += this.normalFont.getHeight() + this.titleBarStyle.getSpacing();
        this.titleBarStyle.setPaddingTop(headerHeight + this.titleBarStyle.getInsets().getVertical());
        this.inputStyle.setPaddingTop(this.normalFont.getHeight() + this.inputStyle.getInsets().getVertical() + 2);
        if (this.leftSoftKey != null || this.rightSoftKey != null) {
            this.footerStyle.setPaddingTop(this.boldFont.getHeight() + this.footerStyle.getInsets().getVertical());
        } else {
            this.footerStyle.setPaddingTop(0);
        }

    }

    /**
     * Soft keys become -6/-7 and the number keys and '#', '*' and 8 pass through unchanged. Other
     * keys become -1 up, -2 down, -3 left or -4 right by game action, or stay as they are.
     */
    private int mapKeyCode(int keyCode) {
        int mapped = keyCode;
        if (keyCode == SoftKeyDetector.findLeftSoftKey(this)) {
            mapped = -6;
        } else if (keyCode == SoftKeyDetector.findRightSoftKey(this)) {
            mapped = -7;
        } else {
            mapping:
            switch (keyCode) {
                case 8:
                case Canvas.KEY_POUND:
                case Canvas.KEY_STAR:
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
                    break;
                default:
                    int action;
                    switch (action = this.getGameAction(keyCode)) {
                        case Canvas.UP:
                            mapped = -1;
                            break;
                        case Canvas.LEFT:
                            mapped = -3;
                            break;
                        case Canvas.RIGHT:
                            mapped = -4;
                            break;
                        case Canvas.DOWN:
                            mapped = -2;
                        default:
                            break mapping;
                    }
            }
        }

        return mapped;
    }

    /**
     * The removed character's width is read before the delete, so cursorX moves back by exactly
     * that width; at cursor 0 nothing changes.
     */
    private void deleteBeforeCursor() {
        if (this.cursor != 0) {
            this.cursorX -= this.normalFont.charWidth(this.text.charAt(this.cursor - 1));
            this.text.delete(this.cursor - 1, this.cursor);
            --this.cursor;
            this.scrollToCursor();
        }
    }

    /**
     * Runs under the instance lock, so it cannot interleave with the timer's commit. '#' presses
     * and up/down reach here but change nothing; '#' is handled on release.
     */
    private synchronized void handleKey(int key) {
        this.previousKey = this.currentKey;
        if (key == Canvas.KEY_NUM0) {
            this.currentKey = key - Canvas.KEY_NUM0;
            this.typeDigit();
        } else if (key == Canvas.KEY_NUM1) {
            // key 1 cycles the tone marks of the last typed vowel, otherwise types punctuation
            this.typing = true;
            this.tickCount = 1;
            // A new tone sequence starts only when lastChar is in vowelBases. lastChar is cleared
            // by each commit, so key 1 must follow the vowel within about 1.2 s or it types
            // punctuation.
            if (!this.tonePending) {
                int i = 0;

                while (true) {
                    if (i >= KeywordInputScreen.vowelBases.length) {
                        this.letterRow = -1;
                        break;
                    }

                    if (this.lastChar == KeywordInputScreen.vowelBases[i]) {
                        this.letterRow = i;
                        break;
                    }

                    ++i;
                }

                if (this.letterRow != -1) {
                    this.tonePending = true;
                } else {
                    this.tonePending = false;
                }
            }

            if (this.tonePending) {
                // letterCycle starts at -1, so after 'a' the presses give á, à, ả, ã, ạ and then á
                // again. After 'd' every press gives đ. The replacement keeps the length, so
                // maxLength is not checked. The vowel's key then starts a new letter.
                this.currentKey = -1;
                ++this.letterCycle;
                this.deleteBeforeCursor();
                this.text.insert(this.cursor, KeywordInputScreen.toneVariants[this.letterRow][this.letterCycle % KeywordInputScreen.toneVariants[this.letterRow].length]);
                this.cursorX += this.normalFont.charWidth(this.text.charAt(this.cursor));
                ++this.cursor;
                this.scrollToCursor();
            } else {
                this.previousKey = this.currentKey;
                this.currentKey = key - Canvas.KEY_NUM0;
                this.typeDigit();
            }
        } else if (key > Canvas.KEY_NUM1 && key <= Canvas.KEY_NUM9) {
            this.currentKey = key - Canvas.KEY_NUM0;
            this.typeDigit();
        } else if (key == Canvas.KEY_STAR) {
            // '*' always uses the last row, a space, in both letter cases and in 123 mode.
            this.currentKey = KeywordInputScreen.charTable[this.modeIndex].length - 1;
            this.typeDigit();
        } else if (key != -1 && key != -2) {
            if (key == -3) {
                this.resetKeyState();
                if (this.cursor <= 0) {
                    return;
                }

                --this.cursor;
                this.cursorX -= this.normalFont.charWidth(this.text.charAt(this.cursor));
            } else {
                if (key != -4) {
                    return;
                }

                this.resetKeyState();
                if (this.cursor < this.text.length()) {
                    this.cursorX += this.normalFont.charWidth(this.text.charAt(this.cursor));
                    ++this.cursor;
                }
            }

            this.currentKey = -1;
            this.typing = false;
            this.scrollToCursor();
        }
    }

    /**
     * Types the character for currentKey, replacing the previous one when the same key is pressed
     * again. Example in abc mode: key 2 pressed three times quickly gives a, then â, then ă; a
     * seventh press wraps to a, since the row has six entries.
     */
    private void typeDigit() {
        this.resetKeyState();
        this.typing = true;
        this.tickCount = 1;
        // In 123 mode repeats never cycle, so each press appends another digit.
        if (this.previousKey == this.currentKey && this.inputModeIndex != 0) {
            this.newKeyPress = false;
            ++this.cycleIndex;
        } else {
            this.cycleIndex = 0;
            this.newKeyPress = true;
        }

        // repeated press of the same key replaces the previous character
        if (!this.newKeyPress) {
            this.deleteBeforeCursor();
        }

        // Fires when a different key is pressed after the capital, so this new character comes
        // from lower case.
        if (this.autoAdvance && this.cursor == this.pendingCursor) {
            this.resetPredictive();
        }

        // Checked after the replaced character is removed, so cycling still works at the limit
        // while a new character is refused.
        if (this.text.length() >= this.maxLength) {
            return;
        }

        // Computed from charTable even in 123 mode, where it is unused.
        int variant = this.cycleIndex % KeywordInputScreen.charTable[this.modeIndex][this.currentKey].length;
        if (this.inputModeIndex == 0) {
            this.lastChar = digitChars[this.currentKey];
        } else {
            this.lastChar = charTable[this.modeIndex][this.currentKey][variant];
        }

        this.text.insert(this.cursor, this.lastChar);
        this.cursorX += this.normalFont.charWidth(this.text.charAt(this.cursor));
        ++this.cursor;
        this.scrollToCursor();
    }

    /**
     * Checks after each 300 ms sleep. The caret toggles each tick, giving a 600 ms blink cycle,
     * and an interrupt during sleep ends the loop.
     */
    public final void run() {
        while (true) {
            try {
                Thread.sleep(300L);
                // Each typed key resets tickCount to 1, so a commit comes after 4 quiet ticks of
                // 300 ms, about 1.2 s. The commit waits for a key being handled.
                synchronized (this) {
                    ++this.tickCount;
                    // after a pause the pending character is committed
                    if (this.tickCount % 5 == 0) {
                        this.currentKey = -1;
                        this.typing = false;
                        this.resetKeyState();
                        if (this.autoAdvance && this.cursor == this.pendingCursor) {
                            this.resetPredictive();
                        }
                    }
                }

                this.repaint();
                // Toggled after repaint is requested, so the state drawn depends on when paint
                // runs.
                this.cursorVisible = !this.cursorVisible;
            } catch (InterruptedException e) {
                // interrupted when the dialog closes
                return;
            }
        }
    }

    /**
     * Ends tone cycling; lastChar is set to a character not in vowelBases, so key 1 types
     * punctuation until a vowel is typed again.
     */
    private void resetKeyState() {
        this.letterRow = -1;
        this.tonePending = false;
        this.lastChar = 122;
        this.letterCycle = -1;
    }

    /**
     * Acts only in Abc mode; in other modes reaching pendingCursor leaves the mode alone.
     */
    private void resetPredictive() {
        if (this.inputModeIndex == 2) {
            this.inputModeIndex = 1;
            this.modeIndex = 0;
            this.autoAdvance = false;
            this.pendingCursor = 1;
        }

    }

    /**
     * Recomputes scrollOffset, visibleEnd and cursorX after the text or cursor changed. Text that
     * fits is shown whole. Otherwise the window moves about two characters toward a caret that
     * left it or reached its start, or only visibleEnd is recomputed.
     */
    private void scrollToCursor() {
        int i;
        // Whole text fits, so it is shown from its start once the caret reaches the left edge.
        if (this.normalFont.stringWidth(this.text.toString()) <= this.visibleWidth) {
            this.visibleEnd = this.text.length();
            if (this.cursorX <= 0) {
                this.scrollOffset = 0;
                this.cursorX = this.normalFont.substringWidth(this.text.toString(), this.scrollOffset, this.cursor - this.scrollOffset);
            }
        } else if (this.cursorX > this.visibleWidth) {
            // Caret past the right edge: the end grows by up to 2 characters, and the start is
            // found by walking left until the slice fills the width.
            this.visibleEnd = Math.min(this.visibleEnd + 2, this.text.length());

            // Example: 12 characters of 10 pixels, visibleWidth 100, caret at the end. visibleEnd
            // becomes 12 and the loop stops at i = 2, where the width reaches 100.
            for (i = this.visibleEnd - 1; this.normalFont.substringWidth(this.text.toString(), i, this.visibleEnd - i) < this.visibleWidth; --i) {
            }

            if (this.visibleEnd == this.text.length()) {
                // At the end of the text the start moves 2 further right: in the example
                // scrollOffset becomes 4, so characters 4-11 (80 pixels) are visible and cursorX
                // is 80.
                this.scrollOffset = i + 2;
            } else {
                this.scrollOffset = i;
            }

            this.cursorX = this.normalFont.substringWidth(this.text.toString(), this.scrollOffset, this.cursor - this.scrollOffset);
        } else {
            // Caret at or left of the field's start: step the start back by 2 (not below 0) and
            // extend the end until the slice fills the width or reaches the end of the text.
            if (this.cursorX <= 0) {
                this.scrollOffset = Math.max(this.scrollOffset - 2, 0);
                i = this.scrollOffset + 1;

                for (; i < this.text.length() && this.normalFont.substringWidth(this.text.toString(), this.scrollOffset, i - this.scrollOffset) < this.visibleWidth; ++i) {
                }

                this.visibleEnd = i;
                this.cursorX = this.normalFont.substringWidth(this.text.toString(), this.scrollOffset, this.cursor - this.scrollOffset);
            } else {
                // Caret inside the field: the start stays and only the end is extended until the
                // slice fills the width or the text ends.
                for (i = this.scrollOffset + 1; this.normalFont.substringWidth(this.text.toString(), this.scrollOffset, i - this.scrollOffset) < this.visibleWidth && i < this.text.length(); ++i) {
                }

                this.visibleEnd = i;
            }

        }
    }
}
