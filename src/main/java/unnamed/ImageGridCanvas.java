/*
 * Full-screen canvas that lays out the controller's images in a three-column grid between a header
 * bar, showing the selected entry's title, and a footer bar with the soft-key labels. The
 * constructor fixes the grid geometry once from the screen size and the first non-null image's
 * size; paint walks the cells row by row with those gaps. keyPressed sends soft keys to the
 * command handler, digit, star, pound and FIRE keys to the key handler, and arrow keys move the
 * selection, update the title and repaint. setCommandHandler and setKeyHandler are expected before
 * key input, as keyPressed calls them without null checks.
 */
package unnamed;

import control.TuyenSinhController;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageGridCanvas extends Canvas {
	private Image[] images = null;
	private Image background = null;
	private TextFont font;
	private int rowY = 0;
	private int columnX = 0;
	private int gap = 0;
	private int rowGap = 0;
	private int width;
	private int height;
	private int imageWidth;
	private int imageHeight;
	private int headerHeight;
	private int footerHeight;
	private int columns;
	private int rows;
	private int selected = 0;
	private StyleSettings colors;
	private StyleSettings headerStyle;
	private StyleSettings footerStyle;
	private String[] labels;
	private String title;
	private int count;
	private Display display;
	private CommandItem leftCommand;
	private CommandItem rightCommand;
	private CommandListener commandHandler;
	private KeyHandler keyHandler;

	public ImageGridCanvas(Display d, TuyenSinhController controller,
			int step, String[] titles) {
		setFullScreenMode(true);
		display = d;
		labels = titles;
		title = titles[0];
		images = controller.getImages();
		background = controller.getBackground();
		width = getWidth();
		height = getHeight();
		font = controller.getBoldFont();
		colors = controller.getStyle().getFocusStyle();
		headerStyle = controller.getStyle().getTitleStyle();
		footerStyle = controller.getStyle().getTextStyle();
		headerHeight = font.getHeight() + headerStyle.getInsets().getVertical();
		footerHeight = font.getHeight() + footerStyle.getInsets().getVertical();
		if (images != null) {
			count = images.length;
		}
		// Every cell is laid out with this one image size.
		Image firstImage = ImageUtils.firstNonNull(images);
		if (firstImage != null) {
			imageWidth = firstImage.getWidth();
			imageHeight = firstImage.getHeight();
		}
		columns = 3;
		// Rows round up: 7 images give 2 full rows plus one partial, so 3.
		rows = count / 3;
		if (count % 3 != 0) {
			rows++;
		}
		// Horizontal space is split into four gaps around three columns: width 240 with 48-pixel
		// images gives (240 - 144) / 4 = 24.
		gap = (width - (3 * imageWidth)) / (3 + 1);
		// Height left between header and footer is split into rows + 1 gaps: height 320, header
		// and footer 20 each, 3 rows of 48 give (320 - 40 - 144) / 4 = 34.
		rowGap = (height - headerHeight - footerHeight - (rows * imageHeight))
				/ (rows + 1);
	}

	public final int getSelectedIndex() {
		return selected;
	}

	/**
	 * Wraps at both ends: with count 7, moving -1 from 0 gives 6, and moving +1 from 6 gives 7 % 7
	 * = 0.
	 */
	public final void moveSelection(int dir) {
		selected += dir;
		if (selected < 0) {
			selected += count;
		} else {
			selected %= count;
		}
	}

	public final void updateTitle() {
		title = labels[selected];
	}

	public final void paint(Graphics g) {
		g.setColor(colors.getBgColor());
		g.fillRect(0, 0, width, height);
		if (background != null) {
			g.drawRegion(background, 0, 0, width, height, 0, 0, 0,
					Graphics.TOP | Graphics.LEFT);
		}

		// currentCount is the 1-based cell position in the current row; past the third cell the
		// next row starts at the left.
		int currentCount = 1;
		rowY = headerHeight;
		columnX = 0;
		for (int i = 0; i < count; i++) {
			if (currentCount > columns) {
				rowY += imageHeight + rowGap;
				columnX = 0;
				currentCount = 1;
			}

			// Tô mầu cho từng icon multichoice ở menu
			g.setColor(i == selected ? colors.getFgColor() : colors
					.getBgColor());
			// The highlight extends 2 pixels beyond the image on each side; only the selected cell
			// gets the foreground color.
			g.fillRoundRect(columnX + gap - 2, rowY + rowGap - 2,
					imageWidth + 4, imageHeight + 4, 10, 10);
			if (images[i] != null) {
				g.drawImage(images[i], columnX + gap, rowY + rowGap - 1,
						Graphics.TOP | Graphics.LEFT);
			}

			columnX += imageWidth + gap;
			currentCount++;
		}
		// Vẽ tiêu đề của menu ở đây
		g.setColor(headerStyle.getBgColor());
		g.fillRect(0, 0, width, headerHeight);
		font.drawText(title, width / 2, headerStyle.getInsets().getLeft(),
				2, g);
		// Vẽ footer

		if (leftCommand != null || rightCommand != null) {
			g.setColor(footerStyle.getBgColor());
			g.fillRect(0, height - footerHeight, getWidth(), footerHeight);
			if (leftCommand != null) {
				font.drawText(leftCommand.getLabel(),
						footerStyle.getInsets().getTop(),
						height - footerHeight
								+ footerStyle.getInsets().getLeft(), 0, g);
			}
			if (rightCommand != null) {
				font.drawText(rightCommand.getLabel(), width
						- footerStyle.getInsets().getRight(), height
						- footerHeight + footerStyle.getInsets().getLeft(),
						1, g);
			}
		}
	}

	public final void keyPressed(int keyCode) {
		// Soft keys are checked first, so they win over any other meaning of the same key code.
		if (keyCode == SoftKeyDetector.findLeftSoftKey(this)) {
			commandHandler.onCommand(leftCommand);
		} else if (keyCode == SoftKeyDetector.findRightSoftKey(this)) {
			commandHandler.onCommand(rightCommand);
		} else {
			switch (keyCode) {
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
			case Canvas.KEY_STAR:
			case Canvas.KEY_POUND:
			// FIRE is also forwarded as code 8, so the key handler sees both the same way.
			case 8:
				keyHandler.handleKey(keyCode);
				return;
			}
			int gameAction = getGameAction(keyCode);
			switch (gameAction) {
			case Canvas.UP:
			case Canvas.LEFT:
			case Canvas.RIGHT:
			case Canvas.DOWN:
				if (gameAction == Canvas.RIGHT) {
					moveSelection(1);
				} else if (gameAction == Canvas.LEFT) {
					moveSelection(-1);
				} else if (gameAction == Canvas.UP) {
					// UP keeps the column and moves one row up, wrapping to the last row; if that
					// cell is past the end, the row above it is used. Example: count 7, selected 1
					// gives row 2, cell 7 is missing, so 4.
					int row = selected / columns;
					row--;
					if (row < 0) {
						row += rows;
					}
					int selection = row * columns + (selected % columns);
					if (selection >= count) {
						selection = (row - 1) * columns + (selected % columns);
					}
					selected = selection;
				} else {
					// DOWN wraps to the same column in the first row when the cell below is
					// missing: count 7, selected 5 gives 8, so 2.
					int selection = selected + columns;
					if (selection >= count) {
						selected = (selection % columns);
					} else {
						moveSelection(columns);
					}
				}

				// The title follows the selection after every arrow move.
				updateTitle();
				repaint();
				break;
			case Canvas.FIRE:
				keyHandler.handleKey(8);
				break;
			}
		}
	}

	public final void setCommandHandler(CommandListener handler) {
		commandHandler = handler;
	}

	public final void setKeyHandler(KeyHandler handler) {
		keyHandler = handler;
	}

	public final void setLeftCommand(CommandItem c) {
		leftCommand = c;
	}

	public final void setRightCommand(CommandItem c) {
		rightCommand = c;
	}

	public final void show() {
		display.setCurrent(this);
	}
}
