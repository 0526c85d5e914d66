/*
 * Provides a full-screen, single-line text editor drawn with the app's fonts and styles and
 * limited to 50 characters. A background thread toggles the caret every 300 ms. The left soft key
 * finishes editing with the text. The right soft key or backspace deletes before the caret, or
 * finishes with an empty string when the text is already empty. caretPos, cursorX, scrollStart and
 * visibleEnd move together: each edit adjusts cursorX by one character's width, then updateScroll
 * recomputes the visible slice and the caret x. layoutBars sets the header, body and footer
 * heights that paint stacks at the bottom of the screen.
 */
package unnamed;

import control.TuyenSinhController;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public final class TextEditCanvas
extends Canvas
implements Runnable {
    private StringBuffer text = new StringBuffer();
    private TextFont normalFont;
    private TextFont boldFont;
    /**
     * Index in text where the next character is inserted, from 0 to the text length.
     */
    private int caretPos = 0;
    /**
     * Pixels between the screen edge and the text area; the caret line is drawn at cursorX plus
     * this.
     */
    private int margin = 2;
    private String title;
    private StyleSettings headerBar;
    private StyleSettings footerBar;
    private StyleSettings bodyBar;
    private Display display;
    private CompletionListener listener;
    private CommandItem okCommand;
    private CommandItem deleteCommand;
    private Thread blinkThread;
    /**
     * scrollStart and visibleEnd bound the part of the text that paint draws.
     */
    private int scrollStart = 0;
    /**
     * Caret x in pixels, measured from the start of the visible slice.
     */
    private int cursorX = 0;
    private int visibleWidth;
    private int visibleEnd;
    private boolean cursorVisible = true;
    private boolean closed = false;
    private char pendingChar;
    private int maxLength = 50;

    public TextEditCanvas(Display display, TuyenSinhController controller, String title, String initialText, int inputType) {
        this.setFullScreenMode(true);
        this.display = display;
        this.normalFont = controller.getNormalFont();
        this.boldFont = controller.getBoldFont();
        this.footerBar = controller.getStyle().getTextStyle();
        this.headerBar = controller.getStyle().getTitleStyle();
        this.bodyBar = controller.getStyle().getDisabledStyle();
        this.deleteCommand = new CommandItem("Xóa", 2);
        this.okCommand = new CommandItem("Đồng ý", 1);
        this.maxLength = 50;
        this.title = title;
        // Computed once at construction: the screen width less two margins and the body style's
        // bottom inset.
        this.visibleWidth = this.getWidth() - 2 * this.margin - this.bodyBar.getInsets().getBottom();
        if (initialText != null) {
            this.text = new StringBuffer(initialText);
            // Initial text puts the caret at its end, with cursorX equal to the full text width,
            // and then scrolls so the caret is visible.
            this.caretPos = initialText.length();
            this.cursorX = this.normalFont.stringWidth(this.text.toString());
            this.visibleEnd = initialText.length();
            this.updateScroll();
        }
        // The blink thread ends only when it is interrupted, which keyPressed does on completion.
        this.blinkThread = new Thread(this);
        this.blinkThread.start();
        this.layoutBars();
    }

    public final void show() {
        this.display.setCurrent(this);
    }

    public final void setListener(CompletionListener inputListener) {
        this.listener = inputListener;
    }

    @Override
    public final void run() {
        while (true) {
            try {
                Thread.sleep(300L);
            }
            catch (InterruptedException e) {
                // interrupted when editing is finished
                return;
            }
            this.repaint();
            this.cursorVisible = !this.cursorVisible;
        }
    }

    @Override
    protected final void keyReleased(int keyCode) {
        // Releasing a key only translates it; no editing happens on release.
        this.translateKey(keyCode);
    }

    @Override
    protected final void keyRepeated(int keyCode) {
        // Held keys repeat caret moves and typing; the soft-key codes -6 and -7 are negative, so
        // applyKey ignores them.
        keyCode = this.translateKey(keyCode);
        this.applyKey(keyCode);
    }

    @Override
    protected final void keyPressed(int keyCode) {
        if ((keyCode = this.translateKey(keyCode)) == -6) {
            // Completion happens only when a listener is set; the blink thread is then interrupted
            // and dropped so blinking stops.
            if (this.listener != null) {
                this.listener.completedAction(this, this.text.toString());
                try {
                    this.blinkThread.interrupt();
                }
                catch (Exception e) {
                }
                this.blinkThread = null;
            }
        } else if (keyCode == -7 || keyCode == 8) {
            // With text present, the character before the caret is removed and cursorX shrinks by
            // its width; at caret 0 nothing is deleted, but the screen still repaints.
            if (this.text.length() != 0) {
                if (this.caretPos != 0) {
                    this.cursorX -= this.normalFont.charWidth(this.text.charAt(this.caretPos - 1));
                    this.text.delete(this.caretPos - 1, this.caretPos);
                    --this.caretPos;
                    this.updateScroll();
                }
                this.repaint();
            } else if (this.listener != null) {
                this.listener.completedAction(this, "");
                try {
                    this.blinkThread.interrupt();
                }
                catch (Exception e) {
                }
                this.blinkThread = null;
            }
        } else {
            this.applyKey(keyCode);
            this.repaint();
        }
    }

    private int translateKey(int keyCode) {
        int translated = 0;
        // SoftKeyDetector finds the device's soft key codes, which are mapped to -6 and -7; all
        // other codes pass through unchanged.
        if (keyCode == SoftKeyDetector.findLeftSoftKey(this)) {
            translated = -6;
        } else if (keyCode == SoftKeyDetector.findRightSoftKey(this)) {
            translated = -7;
        } else {
            translated = keyCode;
        }
        return translated;
    }

    private void applyKey(int keyCode) {
        // Codes -1 and -2 are ignored; -3 and -4 move the caret one character left or right.
        if (keyCode == -1 || keyCode == -2) {
            return;
        }
        if (keyCode == -3) {
            if (this.caretPos > 0) {
                --this.caretPos;
                this.cursorX -= this.normalFont.charWidth(this.text.charAt(this.caretPos));
                this.updateScroll();
            }
            return;
        }
        if (keyCode == -4) {
            if (this.caretPos < this.text.length()) {
                // Moving right at the end of the text leaves the caret in place but still calls
                // updateScroll.
                this.cursorX += this.normalFont.charWidth(this.text.charAt(this.caretPos));
                ++this.caretPos;
            }
            this.updateScroll();
            return;
        }
        // Enter and the other negative codes, such as fire, type nothing.
        if (keyCode == 10 || keyCode < 0) {
            return;
        }
        // Any other non-negative code is inserted as a character; e.g. 65 inserts 'A'.
        this.pendingChar = (char)keyCode;
        // Once the text reaches maxLength, further characters are dropped.
        if (this.text.length() >= this.maxLength) {
            return;
        }
        this.text.insert(this.caretPos, this.pendingChar);
        this.cursorX += this.normalFont.charWidth(this.text.charAt(this.caretPos));
        ++this.caretPos;
        this.updateScroll();
    }

    @Override
    protected final void paint(Graphics graphics) {
        this.setFullScreenMode(true);
        this.layoutBars();
        int totalHeight = this.headerBar.getPaddingTop() + this.bodyBar.getPaddingTop() + this.footerBar.getPaddingTop();
        // The three bars are stacked upward from the bottom of the screen, so the header top is
        // the screen height less their total height.
        int y = this.getHeight() - totalHeight;
        int titleOffset = 0;
        graphics.setColor(this.headerBar.getBgColor());
        graphics.fillRect(0, y, this.getWidth(), this.headerBar.getPaddingTop());
        if (this.title != null && this.title.length() > 0) {
            // A title takes one bold line, which pushes the character counter down.
            titleOffset = this.boldFont.getHeight() + this.headerBar.getSpacing();
            this.boldFont.drawText(this.title, this.getWidth() / 2, y + this.headerBar.getInsets().getTop(), 2, graphics);
        }
        // The counter shows the length against the limit, e.g. "12/50".
        this.normalFont.drawText(new StringBuffer().append(this.text.length()).append("/").append(this.maxLength).toString(), 0 + this.headerBar.getInsets().getLeft(), y + this.headerBar.getInsets().getTop() + titleOffset, 0, graphics);
        y += this.headerBar.getPaddingTop();
        graphics.setColor(this.bodyBar.getFgColor());
        graphics.fillRect(0, y, this.getWidth(), this.bodyBar.getPaddingTop());
        graphics.setColor(this.bodyBar.getShadowColor());
        graphics.drawRect(0, y, this.getWidth() - 1, this.bodyBar.getPaddingTop() - 1);
        this.normalFont.drawSubstring(this.text.toString(), this.scrollStart, this.visibleEnd, 0 + this.bodyBar.getInsets().getLeft(), y + this.bodyBar.getInsets().getTop(), 0, graphics);
        if (this.cursorVisible) {
            graphics.drawLine(this.cursorX + this.margin, y + this.bodyBar.getInsets().getTop(), this.cursorX + this.margin, y + this.bodyBar.getInsets().getTop() + this.normalFont.getHeight());
        }
        y += this.bodyBar.getPaddingTop();
        graphics.setColor(this.footerBar.getBgColor());
        graphics.fillRect(0, y, this.getWidth(), this.footerBar.getPaddingTop());
        if (this.okCommand != null) {
            this.boldFont.drawText(this.okCommand.getLabel(), 0 + this.footerBar.getInsets().getLeft(), y + this.footerBar.getInsets().getTop(), 0, graphics);
        }
        if (this.deleteCommand != null) {
            if (this.text.length() != 0) {
                // The right label reads as delete while text exists and as back once the text is
                // empty, matching what keyPressed does for that key.
                this.boldFont.drawText(this.deleteCommand.getLabel(), this.getWidth() - this.footerBar.getInsets().getRight(), y + this.footerBar.getInsets().getTop(), 1, graphics);
            } else {
                this.boldFont.drawText("Trở về", this.getWidth() - this.footerBar.getInsets().getRight(), y + this.footerBar.getInsets().getTop(), 1, graphics);
            }
        }
        System.gc();
    }

    private void layoutBars() {
        int headerHeight = 0;
        if (this.title != null && this.title.length() > 0) {
            headerHeight = this.boldFont.getHeight();
        }
        // The header always has room for the counter line, plus the title line when there is a
        // title.
        headerHeight += this.normalFont.getHeight() + this.headerBar.getSpacing();
        this.headerBar.setPaddingTop(headerHeight += this.headerBar.getInsets().getVertical());
        // The body fits one normal-font line plus its vertical insets and 2 extra pixels.
        this.bodyBar.setPaddingTop(this.normalFont.getHeight() + this.bodyBar.getInsets().getVertical() + 2);
        if (this.okCommand == null && this.deleteCommand == null) {
            this.footerBar.setPaddingTop(0);
        } else {
            this.footerBar.setPaddingTop(this.boldFont.getHeight() + this.footerBar.getInsets().getVertical());
        }
    }

    private void updateScroll() {
        // When the whole text fits, it is all shown; a caret at or left of 0 is reset by measuring
        // from index 0.
        if (this.normalFont.stringWidth(this.text.toString()) <= this.visibleWidth) {
            this.visibleEnd = this.text.length();
            if (this.cursorX <= 0) {
                this.scrollStart = 0;
                this.cursorX = this.normalFont.substringWidth(this.text.toString(), this.scrollStart, this.caretPos - this.scrollStart);
            }
        } else if (this.cursorX > this.visibleWidth) {
            // When the caret is past the right edge, the end moves up to two characters further
            // and the start walks back from it until the slice is at least visibleWidth wide; at
            // the end of the text the start is then moved forward by 2.
            this.visibleEnd = Math.min(this.visibleEnd + 2, this.text.length());
            int start = this.visibleEnd - 1;
            while (this.normalFont.substringWidth(this.text.toString(), start, this.visibleEnd - start) < this.visibleWidth) {
                --start;
            }
            if (this.visibleEnd == this.text.length()) {
                this.scrollStart = start + 2;
            } else {
                this.scrollStart = start;
            }
            // cursorX is re-measured from the new scrollStart, so it stays relative to the visible
            // slice.
            this.cursorX = this.normalFont.substringWidth(this.text.toString(), this.scrollStart, this.caretPos - this.scrollStart);
        } else if (this.cursorX <= 0) {
            // The caret is at or past the left edge: the start moves back two characters, and the
            // end advances until the width is filled or the text ends.
            this.scrollStart = Math.max(this.scrollStart - 2, 0);
            int end = this.scrollStart + 1;
            while (end < this.text.length() && this.normalFont.substringWidth(this.text.toString(), this.scrollStart, end - this.scrollStart) < this.visibleWidth) {
                ++end;
            }
            this.visibleEnd = end;
            this.cursorX = this.normalFont.substringWidth(this.text.toString(), this.scrollStart, this.caretPos - this.scrollStart);
        } else {
            // Otherwise the start stays, and the end grows until the width is filled or the text
            // ends.
            int end = this.scrollStart + 1;
            while (this.normalFont.substringWidth(this.text.toString(), this.scrollStart, end - this.scrollStart) < this.visibleWidth && end < this.text.length()) {
                ++end;
            }
            this.visibleEnd = end;
        }
    }
}
