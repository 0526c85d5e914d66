package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A device font picked by a size code: odd codes are plain and even codes bold; 1-2 small, 3-4
 * medium, 5-6 large. Text is drawn in black, whatever colour the caller filled with before.
 */
public final class TextFont {
    private final int size;
    private final Font font;

    public TextFont(int size) {
        this.size = size;
        int fontSize = size <= 2 ? Font.SIZE_SMALL
                : size <= 4 ? Font.SIZE_MEDIUM : Font.SIZE_LARGE;
        int style = size % 2 == 0 ? Font.STYLE_BOLD : Font.STYLE_PLAIN;
        this.font = Font.getFont(Font.FACE_SYSTEM, style, fontSize);
    }

    /** The size code given to the constructor. */
    public int getSize() {
        return size;
    }

    public int getHeight() {
        return font.getHeight();
    }

    public int stringWidth(String s) {
        return font.stringWidth(s);
    }

    public int charWidth(char c) {
        return font.charWidth(c);
    }

    public int substringWidth(String s, int offset, int length) {
        return font.substringWidth(s, offset, length);
    }

    /**
     * Draws s with its top at y. Alignment 0 starts at x, 1 ends at x, 2 is centred on x.
     */
    public void drawText(String s, int x, int y, int align, Graphics g) {
        int anchor = align == 1 ? Graphics.RIGHT : align == 2 ? Graphics.HCENTER : Graphics.LEFT;
        g.setFont(font);
        g.setColor(0);
        g.drawString(s, x, y, Graphics.TOP | anchor);
    }

    /** Draws the characters of s from begin up to, not including, end. */
    public void drawSubstring(String s, int begin, int end, int x, int y, int align, Graphics g) {
        drawText(s.substring(begin, end), x, y, align, g);
    }

    /**
     * Breaks s into lines no wider than width, at spaces where it can and at line breaks always.
     */
    public String[] wrapText(String s, int width) {
        Vector lines = new Vector();
        int start = 0;
        while (start <= s.length()) {
            int newline = s.indexOf('\n', start);
            int stop = newline < 0 ? s.length() : newline;
            int end = start;
            while (end < stop && font.substringWidth(s, start, end - start + 1) <= width) {
                end++;
            }
            if (end < stop) {
                int space = s.lastIndexOf(' ', end);
                if (space > start) {
                    end = space;
                } else if (end == start) {
                    end++;
                }
            } else if (newline < 0) {
                lines.addElement(s.substring(start, end));
                break;
            }
            lines.addElement(s.substring(start, end));
            start = end < s.length() && (s.charAt(end) == ' ' || s.charAt(end) == '\n') ? end + 1 : end;
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
