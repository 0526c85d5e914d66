/*
 * Draws a TextItem's title lines in the bold font and then its text lines in the normal font, both
 * placed by one alignment code. paint calls layoutText before reading the line arrays, then hands
 * each non-empty block to drawLines, which picks the start x and the drawText anchor and steps
 * each line down.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A row of text that cannot be selected: the bold title lines, then the text lines, both aligned
 * left (1), right (2) or centred (3).
 */
public final class AlignedTextRow extends TextItem {
    private final int alignment;

    public AlignedTextRow(String key, String title, String text) {
        this(key, title, text, 1);
    }

    public AlignedTextRow(String key, String title, String text, int alignment) {
        super(key, title, text);
        this.alignment = alignment;
    }

    public final void paint(int x, int y, Graphics g) {
        layoutText();
        int top = getY() + container.getInsets().getTop();
        if (title.length() > 0) {
            drawLines(titleLines, boldFont, titleBlock, top, g);
        }
        if (text.length() > 0) {
            // The text block starts below the title's top by titleBlock's paddingTop.
            drawLines(textLines, font, textBlock, top + titleBlock.getPaddingTop(), g);
        }
    }

    private void drawLines(String[] lines, TextFont lineFont, StyleSettings block, int top, Graphics g) {
        int lineX = getX() + container.getInsets().getLeft() + block.getInsets().getLeft();
        if (alignment == 2) {
            lineX = width - container.getInsets().getRight() - block.getInsets().getRight();
        } else if (alignment == 3) {
            lineX = width / 2 + container.getInsets().getLeft();
        }
        int lineY = top + block.getInsets().getTop();
        for (int i = 0; i < lines.length; i++) {
            lineFont.drawText(lines[i], lineX, lineY + i * (lineFont.getHeight() + block.getSpacing()), alignment == 2 ? 1 : alignment == 3 ? 2 : 0, g);
        }
    }
}
