/*
 * A full-screen canvas for entering a day-month-year date with the keypad and reporting it to a
 * CompletionListener. Key codes first pass through translateKey. keyPressed then either confirms
 * or cancels, or hands the key to enterKey, which edits the focused entry in dateValues or moves
 * the focus. paint draws three bands stacked at the bottom of the screen: a header, the date line
 * with the focused field highlighted, and a footer with the OK and back labels. isValidDate
 * decides both whether OK is accepted and which text the header shows.
 */
package unnamed;

import control.TuyenSinhController;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public final class DateInputForm extends Canvas
{

	private int selectedField = 0;
	/**
	 * Field that had focus before the last arrow move. Because it starts at -1 and so differs from
	 * selectedField, the first digit typed into the day field clears it.
	 */
	private int lastField = -1;
	private int digitIndex = 0;
	private char currentDigit;
	private char[] digits =
	{ '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
	private CompletionListener listener;
	private CommandItem okItem;
	private CommandItem backItem;
	private Display display;
	private String invalidDateText = "Ngày không đúng";
	private StyleSettings headerStyle;
	private StyleSettings dateStyle;
	private StyleSettings footerStyle;

	private TextFont normalFont;
	private TextFont boldFont;

	private int dateWidth;
	private int dateX;
	private int lineHeight;

	private int[] dateValues = new int[3];
	private int[] fieldWidth = new int[3];
	private int[] fieldX = new int[3];

	private String title;
	private Date initialDate;
	/**
	 * True once a digit has been typed since the focus last moved. While it is false, the next
	 * digit replaces the field instead of appending to it.
	 */
	private boolean digitTyped = false;

	// [day/month/year]
	private int[] maxValues = {31, 12, 9999};

	/**
	 * Each field's x position is the width of the part of the template "00 - 00 - 0000" that comes
	 * before it, added to dateX, which centres the template. This lets the highlight in paint
	 * start where that field's digits are drawn.
	 */
	public DateInputForm(final Display display,
			final TuyenSinhController controller, final String title,
			final Date initialDate)
	{
		setFullScreenMode(true);
		this.display = display;
		this.normalFont = controller.getNormalFont();
		this.boldFont = controller.getBoldFont();

		this.footerStyle = controller.getStyle().getTextStyle();
		this.headerStyle = controller.getStyle().getTitleStyle();
		this.dateStyle = controller.getStyle().getDisabledStyle();
		backItem = new CommandItem("Trở về", 2);
		okItem = new CommandItem("Đồng ý", 1);
		lineHeight = normalFont.getHeight();

		dateWidth = normalFont.stringWidth("00 - 00 - 0000");
		dateX = (getWidth() - dateWidth) / 2;

		fieldX[0] = dateX;
		fieldX[1] = dateX + normalFont.stringWidth("00 - ");
		fieldX[2] = dateX + normalFont.stringWidth("00 - 00 - ");

		fieldWidth[0] = fieldWidth[1] = normalFont.stringWidth("00");
		fieldWidth[2] = normalFont.stringWidth("0000");

		this.title = title;
		this.setInitialDate(initialDate);
	}

	public final void show()
	{
		display.setCurrent(this);
	}

	/**
	 * A null date falls back to today. Calendar months start at 0, so the month is stored plus
	 * one: January is kept as 1.
	 */
	private void setInitialDate(final Date initialDate)
	{
		final Calendar cal = Calendar.getInstance();

		if (initialDate != null)
			cal.setTime(initialDate);

		dateValues[0] = cal.get(Calendar.DAY_OF_MONTH);
		dateValues[1] = cal.get(Calendar.MONTH) + 1;
		dateValues[2] = cal.get(Calendar.YEAR);
	}

	public final void setListener(final CompletionListener listener)
	{
		this.listener = listener;
	}

	/**
	 * OK is ignored while the date is invalid, for example 31-04-2024. When a listener is set, it
	 * receives a Date with the entered day, month and year and the current time of day, and that
	 * Date is also kept in initialDate. The back key reports null.
	 */
	protected final void keyPressed(int keyCode)
	{
		keyCode = translateKey(keyCode);
		if (keyCode == -6) // OK
		{
			if (isValidDate(dateValues[0], dateValues[1], dateValues[2]))
			{
				if (listener != null)
				{
					final Calendar cal = Calendar.getInstance();
					cal.set(Calendar.DAY_OF_MONTH, dateValues[0]);
					cal.set(Calendar.MONTH, dateValues[1] - 1);
					cal.set(Calendar.YEAR, dateValues[2]);
					initialDate = cal.getTime();
					listener.completedAction(this, initialDate);
				}
			}
		}
		else if (keyCode == -7)
		{
			if (listener != null)
			{
				listener.completedAction(this, null);
			}
		}
		else
		{
			enterKey(keyCode);
			repaint();
		}
	}

	/**
	 * Holding a key repeats the same digit entry or focus move, so a held digit appends just as
	 * separate presses would.
	 */
	protected final void keyRepeated(int key)
	{
		key = translateKey(key);
		enterKey(key);
	}

	protected final void paint(final Graphics g)
	{
		setFullScreenMode(true);
		int titleHeight = 0;
		if (title != null && title.length() > 0)
		{
			titleHeight = boldFont.getHeight();
		}
		// Each style's top padding is reused to hold its band's full height: the text height plus
		// the vertical insets, with 2 extra pixels for the date band.
		headerStyle.setPaddingTop(titleHeight
				+ headerStyle.getInsets().getVertical());
		dateStyle.setPaddingTop(normalFont.getHeight()
				+ dateStyle.getInsets().getVertical() + 2);

		if (okItem == null && backItem == null)
			footerStyle.setPaddingTop(0);
		else
			footerStyle.setPaddingTop(boldFont.getHeight()
					+ footerStyle.getInsets().getVertical());

		final int dateLineY;
		final int boxHeight = headerStyle.getPaddingTop()
				+ dateStyle.getPaddingTop() + footerStyle.getPaddingTop();
		// The bands stack upward from the bottom edge. For example, bands of 20, 22 and 20 pixels
		// on a 320-pixel screen start at y 258.
		final int startY = this.getHeight() - boxHeight;
		int y = startY;

		// Header
		g.setColor(headerStyle.getBgColor());
		g.fillRect(0, y, getWidth(), headerStyle.getPaddingTop());
		y += headerStyle.getInsets().getTop();
		// While the entered date fails validation, the header shows invalidDateText in place of
		// the title.
		if (isValidDate(dateValues[0], dateValues[1], dateValues[2]))
		{
			boldFont.drawText(title, getWidth() / 2, y, 2, g);
		}
		else
		{
			boldFont.drawText(invalidDateText, getWidth() / 2, y, 2, g);
		}
		y = startY + headerStyle.getPaddingTop();
		dateLineY = y;

		// Draw date box
		g.setColor(dateStyle.getFgColor());
		g.fillRect(0, y, getWidth(), dateStyle.getPaddingTop());
		g.setColor(dateStyle.getShadowColor());
		g.drawRect(0, y, getWidth() - 1, dateStyle.getPaddingTop() - 1);

		// Focus field highlight
		g.setColor(dateStyle.getShadowColor());
		y += dateStyle.getInsets().getTop();
		g.fillRect(this.fieldX[this.selectedField], y, fieldWidth[selectedField],
				lineHeight);

		// Date value
		final String dateStr = padNumber(dateValues[0], 2) + " - "
				+ padNumber(dateValues[1], 2) + " - "
				+ padNumber(dateValues[2], 4);
		normalFont.drawText(dateStr, dateX, y, 0, g);

		y = dateLineY + dateStyle.getPaddingTop();
		// Draw Footer
		g.setColor(footerStyle.getBgColor());
		g.fillRect(0, y, getWidth(), footerStyle.getPaddingTop());
		if (okItem != null)
			boldFont.drawText(okItem.getLabel(), 0 + footerStyle.getInsets().getLeft(),
					y + footerStyle.getInsets().getTop(), 0,
					g);
		if (backItem != null)
			boldFont.drawText(backItem.getLabel(), getWidth()
					- footerStyle.getInsets().getRight(),
					y + footerStyle.getInsets().getTop(), 1,
					g);
		System.gc();
	}

	/**
	 * Adds leading zeros until the string reaches len characters: 5 with len 2 gives "05", while
	 * 123 with len 2 stays "123".
	 */
	private static String padNumber(final int num, final int len)
	{
		String str = num + "";
		while (str.length() < len)
			str = "0" + str;
		return str;
	}

	/**
	 * A digit is appended to the focused field. If the result exceeds that field's maximum, the
	 * field restarts with only the new digit. For example, day 1 then 5 gives 15, and a following
	 * 7 makes 157, which is over 31, so the day becomes 7. Year 2024 followed by 5 becomes 5.
	 * Month and day are not cross-checked here, so 31-02 can be typed; isValidDate catches it
	 * later.
	 */
	private void enterKey(int keyCode)
	{
		final int gameAction = this.getGameAction(keyCode);
		if ((keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9))
		{
			digitIndex = keyCode - KEY_NUM0;
			if (selectedField != lastField)
			{
				if (!digitTyped)
				{
					dateValues[selectedField] = 0;
				}
			}
			currentDigit = digits[digitIndex];
			final int val = Integer.parseInt(currentDigit + "");
			final int nval = dateValues[selectedField] * 10 + val;

			if (nval <= maxValues[selectedField])
			{
				dateValues[selectedField] = nval;
				if (isValidDate(dateValues[0], dateValues[1], dateValues[2]))
				{
					dateValues[selectedField] = nval;
				}
			}
			else
			{
				dateValues[selectedField] = val;
				if (isValidDate(dateValues[0], dateValues[1], dateValues[2]))
				{
					dateValues[selectedField] = val;
				}
			}
			digitTyped = true;
		}
		else if (keyCode == KEY_STAR || gameAction == UP || gameAction == DOWN)
		{
			// no action
		}
		else if (gameAction == LEFT)
		{
			// >field
			lastField = selectedField;
			// Adding 2 modulo 3 steps one field back with wrap-around: day goes to year, and year
			// goes to month.
			selectedField = (selectedField + 2) % 3;
			digitTyped = false;
			repaint();
		}
		else if (gameAction == RIGHT)
		{
			// field>
			lastField = selectedField;
			selectedField = (selectedField + 1) % 3;
			digitTyped = false;
			repaint();
		}
	}

	/**
	 * SoftKeyDetector finds the soft keys for this canvas; the left one becomes -6 and the right
	 * one -7. Digit, star, pound and backspace keys keep their codes. Keys whose game action is
	 * UP, DOWN, LEFT or RIGHT become -1, -2, -3 or -4, and any other key is returned unchanged.
	 */
	private int translateKey(int keyCode)
	{
		int translated = keyCode;
		if (keyCode == SoftKeyDetector.findLeftSoftKey(this))
		{
			translated = -6;
		}
		else if (keyCode == SoftKeyDetector.findRightSoftKey(this))
		{
			translated = -7;
		}
		else
		{
			switch (keyCode)
			{
			case KEY_POUND:
			case KEY_STAR:
			case KEY_NUM0:
			case KEY_NUM1:
			case KEY_NUM2:
			case KEY_NUM3:
			case KEY_NUM4:
			case KEY_NUM5:
			case KEY_NUM6:
			case KEY_NUM7:
			case KEY_NUM8:
			case KEY_NUM9:
			case 8: // backspace
				translated = keyCode;
				break;
			default:
				int gameAction = this.getGameAction(keyCode);
				switch (gameAction)
				{
				case UP:
					translated = -1;
					break;
				case LEFT:
					translated = -3;
					break;
				case RIGHT:
					translated = -4;
					break;
				case DOWN:
					translated = -2;
				}
			}
		}
		return translated;
	}

	/**
	 * Applies the Gregorian leap-year rule: 2024 and 2000 are leap years, 1900 is not, so
	 * 29-02-1900 fails. A day or month of 0 also fails.
	 */
	private boolean isValidDate(final int ngay, final int thang, final int nam)
	{
		int[] daysInMonths =
		{ 0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

		// Leap year
		boolean nhuan = false;
		if (nam % 4 == 0 && nam % 100 != 0 || nam % 400 == 0)
			nhuan = true;
		if (nhuan == true)
			daysInMonths[2] = 29;

		if (thang == 0 || thang > daysInMonths.length)
			return false;
		if (ngay == 0 || ngay > daysInMonths[thang])
			return false;

		return true;
	}
}
