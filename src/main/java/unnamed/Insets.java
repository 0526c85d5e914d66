package unnamed;

/**
 * The insets of a style: the gaps in pixels on each side of what the style frames.
 */
public final class Insets {
    private final int top;
    private final int right;
    private final int bottom;
    private final int left;

    public Insets() {
        this(0);
    }

    public Insets(int all) {
        this(all, all, all, all);
    }

    /** Clockwise from the top. */
    public Insets(int top, int right, int bottom, int left) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public int getBottom() {
        return bottom;
    }

    public int getRight() {
        return right;
    }

    /** Top and bottom together. */
    public int getVertical() {
        return top + bottom;
    }

    /** Left and right together. */
    public int getHorizontal() {
        return left + right;
    }
}
