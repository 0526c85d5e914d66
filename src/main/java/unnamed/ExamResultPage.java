/*
 * Shows one candidate's exam result as a list of label and value rows, with a back key that
 * returns through the controller. load builds the list and starts a request through
 * RequestBuilder.loadMajorDetail with the stored school code and a CallbackAdapter for this page.
 * setResult stores the FormData. buildResultItems then turns it into rows and shows the list, and
 * showError shows a single message row instead. result must be set before buildResultItems runs.
 */
package unnamed;

import control.TuyenSinhController;

import java.util.Vector;

import javax.microedition.lcdui.Display;

public final class ExamResultPage extends BaseScreen implements CommandListener
{
	private ItemListScreen2 itemList;
	private FormData result;

	public ExamResultPage()
	{
	}

	public ExamResultPage(TuyenSinhController controller, Display display, int fromIndex, int toIndex)
	{
		super(controller, display);
	}

	/**
	 * Candidate number and name always get a row; the other personal fields get one only when
	 * non-empty. Each row has its own negative key.
	 */
	protected final void buildResultItems()
	{
		if (result.getExamYear().length() > 0)
		{
			itemList.addItem(new AlignedTextRow("-1", "Năm thi: ", result.getExamYear()));
		}

		itemList.addItem(new AlignedTextRow("-2", "SBD: ", result.getCandidateNumber()));

		itemList.addItem(new AlignedTextRow("-3", "Họ tên: ", result.getName3()));

		if (result.getCity().length() > 0)
		{
			itemList.addItem(new AlignedTextRow("-4", "Tỉnh/TP: ", result.getCity()));
		}

		if (result.getSchoolName().length() > 0)
		{
			itemList.addItem(new AlignedTextRow("-5", "Trường: ", result.getSchoolName()));
		}

		if (result.getBirthDate().length() > 0)
		{
			itemList.addItem(new AlignedTextRow("-6", "Ngày sinh: ", result.getBirthDate()));
		}

		if (result.getBirthPlace().length() > 0)
		{
			itemList.addItem(new AlignedTextRow("-7", "Nơi sinh: ", result.getBirthPlace()));
		}

		if (result.getGender().length() > 0)
		{
			itemList.addItem(new AlignedTextRow("-8", "Giới tính: ", result.getGender()));
		}

		// Marks appear only when getCount() is 1; any other count shows a single row saying the
		// scores are still being updated.
		if (result.getCount() == 1)
		{
			double d = 0.0;
			Vector v = result.getMarks();

			for (int i = 0; i < v.size(); i++)
			{
				// Blank marks are skipped; a non-numeric mark makes Double.parseDouble throw
				// NumberFormatException.
				String s = v.elementAt(i).toString().trim();

				if (s.length() > 0)
				{
					// -2 shows an empty score, values of -1 or below are hidden
					if ((d = Double.parseDouble(s)) == -2.0)
					{
						// Keys follow the mark's position and labels count from 1: marks "7.5",
						// "-2", "-1" give "Điểm môn 1: 7.5" as "-9", an empty "Điểm môn 2: " as
						// "-10", and no third row.
						itemList.addItem(new AlignedTextRow("-" + (9 + i), "Điểm môn " + (i + 1) + ": ", ""));
					}
					else if (d > -1.0)
					{
						itemList.addItem(new AlignedTextRow("-" + (9 + i), "Điểm môn " + (i + 1) + ": ", s));
					}
				}
			}

			// Bonus and total follow the same -2 and above -1 rules as the marks.
			if (result.getBonusMark().length() > 0)
			{
				if ((d = Double.parseDouble(result.getBonusMark())) == -2.0)
				{
					itemList.addItem(new AlignedTextRow("-19", "Điểm thưởng: ", ""));
				}
				else if (d > -1.0)
				{
					itemList.addItem(new AlignedTextRow("-19", "Điểm thưởng: ", result.getBonusMark()));
				}
			}

			if (result.getTotalMark().length() > 0)
			{
				if ((d = Double.parseDouble(result.getTotalMark())) == -2.0)
				{
					itemList.addItem(new AlignedTextRow("-20", "Tổng điểm: ", ""));
				}
				else if (d > -1.0)
				{
					itemList.addItem(new AlignedTextRow("-20", "Tổng điểm: ", result.getTotalMark()));
				}
			}

			if (result.getClassification().length() > 0)
			{
				itemList.addItem(new AlignedTextRow("-21", "Xếp loại: ", result.getClassification()));
			}
		}
		else
		{
			itemList.addItem(new AlignedTextRow("-10", "", "Điểm thi đang được cập nhật"));
		}

		itemList.show();
	}

	/**
	 * Removes the left key so only back remains, then adds the message as the only new row.
	 */
	protected final void showError(ErrorMessage errorMessage)
	{
		itemList.setLeftKey(null);
		itemList.addItem(new AlignedTextRow("-1", "", errorMessage.getMessage()));

		itemList.show();
	}

	public final void load()
	{
		this.menuLabels = new String[]{"Thông tin điểm thi"};

		this.recycleStore = controller.getRecycle();

		iconImage = this.controller.getIcons()[2];

		itemList = new ItemListScreen2(display, controller, menuLabels[0], backgroundImage, iconImage);

		backCommand = new CommandItem("Trở về", 2);
		itemList.setRightKey(backCommand);

		itemList.setCommandListener(this);

		// load never shows the list itself; only buildResultItems and showError call show.
		RequestBuilder.loadMajorDetail(this.controller, 1, recycleStore.getSchoolCode(), AppConfig.PROVIDER, controller.getIdValue(), AppConfig.FLAG_ON, new CallbackAdapter(this));
	}

	public final void onCommand(CommandItem cmd)
	{
		if (cmd == backCommand)
		{
			controller.back(0);
		}
	}

	public final void setIds(int fromIndex, int count)
	{
	}

	/**
	 * Stores the value on the given page and returns it, so a caller can assign and use it in one
	 * expression.
	 */
	static FormData setResult(ExamResultPage page, FormData value)
	{
		page.result = value;

		return value;
	}
}
