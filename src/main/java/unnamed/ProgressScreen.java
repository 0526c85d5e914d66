package unnamed;

import control.TuyenSinhController;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Progress screen of a request: the wait text, "connecting" until data arrives and then
 * "loading" with a bar of the percentage read, and the command on the right soft key.
 */
public final class ProgressScreen extends Canvas {
    private final Image background;
    private final String[] labels;
    private final TuyenSinhController controller;
    private CommandItem command;
    private CommandListener listener;
    private int progress;

    /**
     * labels holds the wait, connecting and loading texts, in that order.
     */
    public ProgressScreen(Image background, String[] labels, TuyenSinhController controller) {
        this.setFullScreenMode(true);
        this.background = background;
        this.labels = labels;
        this.controller = controller;
    }

    /** Percent read; a value below 0 or above 100 is drawn as 0 or 100. */
    public final void setProgress(int progress) {
        this.progress = progress < 0 ? 0 : progress > 100 ? 100 : progress;
        repaint();
    }

    public final void setCommand(CommandItem command) {
        this.command = command;
    }

    public final void setListener(CommandListener listener) {
        this.listener = listener;
    }

    protected final void paint(Graphics g) {
        StyleSettings bar = controller.getStyle().getTextStyle();
        TextFont font = controller.getBoldFont();
        int w = getWidth();
        int h = getHeight();
        g.setColor(controller.getStyle().getFocusStyle().getBgColor());
        g.fillRect(0, 0, w, h);
        if (background != null) {
            g.drawRegion(background, 0, 0, w, h, 0, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        int y = h / 2 - 2 * font.getHeight();
        font.drawText(labels[0], w / 2, y, 2, g);
        font.drawText(progress > 1 ? labels[2] : labels[1], w / 2, y + font.getHeight(), 2, g);
        int barY = y + 2 * font.getHeight() + 4;
        g.setColor(bar.getBgColor());
        g.drawRect(10, barY, w - 21, 8);
        g.fillRect(10, barY, (w - 20) * progress / 100, 8);
        if (command != null) {
            int barHeight = font.getHeight() + bar.getInsets().getVertical();
            g.setColor(bar.getBgColor());
            g.fillRect(0, h - barHeight, w, barHeight);
            font.drawText(command.getLabel(), w - bar.getInsets().getRight(), h - barHeight + bar.getInsets().getTop(), 1, g);
        }
    }

    protected final void keyPressed(int keyCode) {
        if (keyCode == SoftKeyDetector.findRightSoftKey(this) && listener != null && command != null) {
            listener.onCommand(command);
        }
    }
}
