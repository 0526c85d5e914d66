/*
 * Abstract full-screen canvas that paints a common frame around content that subclasses draw in
 * drawContent: a fill colour, an optional background image, a title bar holding an icon and the
 * wrapped title, and a soft-key bar. layout() works out the title-bar and soft-key-bar heights and
 * the content rectangle, and stores the bar sizes in the padding fields of the StyleSettings
 * objects taken from the controller's style set. paint() re-reads the screen size and re-runs
 * layout() on every call, so soft keys set after construction take effect on the next repaint. The
 * cursor and visible-range fields are initialized here but are left for subclasses to drive.
 */
package unnamed;

import control.TuyenSinhController;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class MenuCanvas extends Canvas
{
    private Display display;
    /**
     * Title wrapped to the title-bar text width; empty when the title is empty.
     */
    private String[] lines;
    private String title;
    private Image background;
    private Image icon;
    private StyleSettings topBar;
    private StyleSettings contentBar;
    private StyleSettings iconBar;
    private StyleSettings bottomBar;
    private StyleSettings frameStyle;
    private StyleSet style;
    private TextFont normalFont;
    private TextFont boldFont;
    private int contentLeft;
    private int contentTop;
    private int contentRight;
    private int contentHeight;
    private int screenWidth;
    private int screenHeight;
    /**
     * Vertical shift that centres the title lines beside a taller icon; set by layout().
     */
    private int lineOffset;
    private CommandItem leftKey;
    private CommandItem rightKey;
    private CommandListener commandListener;
    private KeyHandler selectionListener;
    protected int previousCursor;
    protected int cursor;
    /**
     * firstVisible and lastVisible start at -1 and are not changed elsewhere in this class.
     */
    protected int firstVisible;
    protected int lastVisible;
    protected int direction;
    /**
     * Only stored and returned here; paint() does not read it.
     */
    private boolean needsRepaint;

    /**
     * Leaves display, fonts and styles unset, so only the counter fields get values.
     */
    public MenuCanvas()
    {
        this.lineOffset = 0;
        this.previousCursor = 0;
        this.cursor = 0;
        this.firstVisible = -1;
        this.lastVisible = -1;
        this.direction = 0;
        this.needsRepaint = true;
    }

    public MenuCanvas(Display display, TuyenSinhController controller, String title, Image background, Image icon)
    {
        this.lineOffset = 0;
        this.previousCursor = 0;
        this.cursor = 0;
        this.firstVisible = -1;
        this.lastVisible = -1;
        this.direction = 0;
        this.needsRepaint = true;
        // Full-screen mode is switched on before getWidth() and getHeight() are read, so the sizes
        // cover the whole display.
        this.setFullScreenMode(true);
        this.display = display;
        this.background = background;
        this.screenWidth = this.getWidth();
        this.screenHeight = this.getHeight();
        this.normalFont = controller.getNormalFont();
        this.boldFont = controller.getBoldFont();
        this.topBar = controller.getStyle().getTitleStyle();
        this.iconBar = controller.getStyle().getNormalStyle();
        this.contentBar = controller.getStyle().getPlainStyle();
        this.bottomBar = controller.getStyle().getTextStyle();
        this.frameStyle = controller.getStyle().getFocusStyle();
        this.style = controller.getStyle();
        this.icon = icon;
        this.title = title;
        // Fonts, styles, icon and title must all be assigned first, because layout() reads each of
        // them; the soft keys are still null here, so the soft-key bar is sized 0 until paint()
        // lays out again.
        this.layout();
    }

    public final CommandListener getCommandListener()
    {
        return this.commandListener;
    }

    public final void setCommandListener(CommandListener commandListener)
    {
        this.commandListener = commandListener;
    }

    public final KeyHandler getSelectionListener()
    {
        return this.selectionListener;
    }

    public final void setSelectionListener(KeyHandler selectionListener)
    {
        this.selectionListener = selectionListener;
    }

    public final CommandItem getRightKey()
    {
        return this.rightKey;
    }

    public final void setRightKey(CommandItem rightKey)
    {
        this.rightKey = rightKey;
    }

    public final CommandItem getLeftKey()
    {
        return this.leftKey;
    }

    public final void setLeftKey(CommandItem leftKey)
    {
        this.leftKey = leftKey;
    }

    public final TextFont getBoldFont()
    {
        return this.boldFont;
    }

    public final TextFont getNormalFont()
    {
        return this.normalFont;
    }

    public final StyleSet getStyle()
    {
        return this.style;
    }

    public final int getContentHeight()
    {
        return this.contentHeight;
    }

    public final int getContentRight()
    {
        return this.contentRight;
    }

    public final int getContentLeft()
    {
        return this.contentLeft;
    }

    public final int getContentTop()
    {
        return this.contentTop;
    }

    public final boolean isNeedsRepaint()
    {
        return this.needsRepaint;
    }

    public final void setNeedsRepaint(boolean needsRepaint)
    {
        this.needsRepaint = needsRepaint;
    }
    // Đoạn mã dùng để hiển thị menu
    public final void show()
    {
        display.setCurrent(this);
    }

    protected void paint(Graphics g)
    {
        this.setFullScreenMode(true);
        g.setColor(this.frameStyle.getBgColor());
        g.fillRect(0, 0, this.screenWidth, this.screenHeight);

        if (background != null)
        {
            // Anchor 20 is TOP|LEFT; the image must be at least the screen's width and height,
            // because drawRegion rejects a source region outside the image.
            g.drawRegion(background, 0, 0, this.screenWidth, this.screenHeight, 0, 0, 0, 20);
        }

        // Sizes and layout are refreshed before drawing, so later soft-key changes and size
        // changes are reflected.
        this.screenWidth = this.getWidth();
        this.screenHeight = this.getHeight();
        this.layout();
        // Content is drawn before both bars, so the bars paint over any content that runs into
        // them.
        this.drawContent(g);

        // Title bar: icon followed by the wrapped title lines
        g.setColor(this.topBar.getBgColor());
        // The title bar's height is the value layout() stored in topBar's top padding.
        g.fillRect(0, 0, this.getWidth(), this.topBar.getPaddingTop());

        int iconX = this.topBar.getInsets().getLeft() + this.iconBar.getInsets().getLeft();
        int iconY = this.topBar.getInsets().getTop() + this.iconBar.getInsets().getTop();

        if (icon != null)
        {
            g.drawImage(this.icon, iconX, iconY, 20);
        }

        // Title text starts after iconBar's left padding, which layout() set to the icon width
        // plus its right inset, or to 0 without an icon.
        int x = this.topBar.getInsets().getLeft() + this.iconBar.getPaddingLeft() + this.contentBar.getInsets().getLeft();
        int y = this.topBar.getInsets().getTop() + this.contentBar.getInsets().getTop() + this.lineOffset;

        for (int j = 0; j < this.lines.length; ++j)
        {
            // Row pitch is the bold font height plus contentBar's top inset, the same figure
            // layout() uses: with height 16 and inset 2, rows sit at y and y+18.
            this.boldFont.drawText(this.lines[j], x, y + j * (this.boldFont.getHeight() + this.contentBar.getInsets().getTop()), 0, g);
        }

        g.setColor(this.bottomBar.getBgColor());
        // Soft-key bar height is bottomBar's top padding, which is 0 when neither key was set at
        // the last layout.
        g.fillRect(0, this.getHeight() - this.bottomBar.getPaddingTop(), this.getWidth(), this.bottomBar.getPaddingTop());

        if (leftKey != null)
        {
            this.boldFont.drawText(this.leftKey.getLabel(), this.bottomBar.getInsets().getLeft(), this.getHeight() - this.bottomBar.getPaddingTop() + this.bottomBar.getInsets().getTop(), 0, g);
        }

        if (rightKey != null)
        {
            this.boldFont.drawText(this.rightKey.getLabel(), this.getWidth() - this.bottomBar.getInsets().getRight(), this.getHeight() - this.bottomBar.getPaddingTop() + this.bottomBar.getInsets().getTop(), 1, g);
        }
    }

    public abstract void drawContent(Graphics g);

    public final int getBottomBarHeight()
    {
        return this.bottomBar.getPaddingTop();
    }

    /**
     * Computes header and content geometry and uses StyleSettings padding fields as storage:
     * iconBar holds the icon box, contentBar the title width and height, topBar the whole header
     * height and bottomBar the soft-key bar height. The title must not be null, since its length()
     * is read.
     */
    private void layout()
    {
        int y;

        if (this.icon != null)
        {
            // The icon box is the icon's size plus iconBar's bottom and right insets.
            this.iconBar.setPaddingTop(this.icon.getHeight() + this.iconBar.getInsets().getBottom());
            this.iconBar.setPaddingLeft(this.icon.getWidth() + this.iconBar.getInsets().getRight());
        }
        else
        {
            this.iconBar.setPaddingTop(0);
            this.iconBar.setPaddingLeft(0);
        }

        if (this.title.length() > 0)
        {
            // contentBar's left padding holds the width left for the title after the icon box and
            // topBar's right inset; wrapping uses that width minus contentBar's right inset.
            this.contentBar.setPaddingLeft(this.screenWidth - this.iconBar.getPaddingLeft() - this.topBar.getInsets().getRight());
            this.lines = this.boldFont.wrapText(this.title, this.contentBar.getPaddingLeft() - this.contentBar.getInsets().getRight());
            // Title height is one pitch per line plus the bottom inset: 2 lines at height 16 with
            // top inset 2 and bottom inset 4 give 2*18+4 = 40.
            this.contentBar.setPaddingTop(this.lines.length * (this.boldFont.getHeight() + this.contentBar.getInsets().getTop()) + this.contentBar.getInsets().getBottom());
        }
        else
        {
            this.lines = new String[0];
            this.contentBar.setPaddingTop(0);
            this.contentBar.setPaddingLeft(0);
        }

        // The header is as tall as the taller of icon box and title, and a taller icon centres the
        // title: an icon box of 40 and a title of 20 give lineOffset 10 and y 40.
        if (this.iconBar.getPaddingTop() > this.contentBar.getPaddingTop())
        {
            this.lineOffset = (this.iconBar.getPaddingTop() - this.contentBar.getPaddingTop()) / 2;
            y = this.iconBar.getPaddingTop();
        }
        else
        {
            this.lineOffset = 0;
            y = this.contentBar.getPaddingTop();
        }

        // topBar's bottom inset is added only when there is a header, so with no icon and an empty
        // title the title bar has zero height.
        if (y > 0)
        {
            y += this.topBar.getInsets().getBottom();
        }

        this.topBar.setPaddingTop(y);
        this.contentTop = y + this.frameStyle.getInsets().getTop();
        this.contentLeft = this.frameStyle.getInsets().getLeft();
        // contentRight is an x coordinate, not a width.
        this.contentRight = this.getWidth() - this.frameStyle.getInsets().getRight();

        if (this.leftKey == null && this.rightKey == null)
        {
            this.bottomBar.setPaddingTop(0);
        }
        else
        {
            this.bottomBar.setPaddingTop(this.boldFont.getHeight() + this.bottomBar.getInsets().getBottom());
        }

        // contentHeight runs from the header bottom to the soft-key bar top; the frame's top inset
        // is not subtracted, though contentTop includes it.
        this.contentHeight = this.getHeight() - this.topBar.getPaddingTop() - this.bottomBar.getPaddingTop();
    }
}
