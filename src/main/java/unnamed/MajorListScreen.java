/*
 * Shows a school's admission summary, then one row per major, then two links to other screens.
 * load must run first: it picks the advertisement and icon, creates the list screen and commands,
 * and requests the score detail with a ListResultHandler for this screen. The static setSchoolInfo
 * and setMajors store the data that buildContent reads, so both must be set before buildContent
 * runs; showError adds an error row instead. Key handling keeps the left soft key present only
 * while a link row is selected, and that key is what lets FIRE open a link.
 */
package unnamed;

import control.TuyenSinhController;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

public final class MajorListScreen extends BaseScreen implements CommandListener, KeyHandler
{
   private ItemListScreen2 resultList;
   private ContactRecord schoolInfo;
   private Vector majors;
   private int level;
   private int group;

   public MajorListScreen()
   {
   }

   public MajorListScreen(TuyenSinhController controller, Display display, int level, int group)
   {
      super(controller, display);
      this.level = level;
      this.group = group;
   }

   protected final void buildContent()
   {
      // Row ids count down from -1 through the school rows and then the majors. If only quota and
      // ratio are non-empty, the school rows get -1, -2 and -3, and the first major gets -4.
      int startIndex = 1;

      AlignedTextRow textItem = null;
      textItem = new AlignedTextRow("-" + startIndex++, this.schoolInfo.getCode() + " - " + this.schoolInfo.getName() + " - " + this.schoolInfo.getCity(), "");
      this.resultList.addItem(textItem);

      // Each school value is shown only when non-empty; schoolInfo and each of these getters must
      // return non-null, or length() throws.
      if (this.schoolInfo.getQuota().length() > 0)
      {
         textItem = new AlignedTextRow("-" + startIndex++, "Tổng chỉ tiêu: " + this.schoolInfo.getQuota(), "");
         this.resultList.addItem(textItem);
      }

      if (this.schoolInfo.getRegisteredCount().length() > 0)
      {
         textItem = new AlignedTextRow("-" + startIndex++, "Số lượng đăng ký: " + this.schoolInfo.getRegisteredCount(), "");
         this.resultList.addItem(textItem);
      }

      if (this.schoolInfo.getRatio().length() > 0)
      {
         textItem = new AlignedTextRow("-" + startIndex++, "Tỉ lệ chọi: " + this.schoolInfo.getRatio(), "");
         this.resultList.addItem(textItem);
      }

      if (this.schoolInfo.getCutoffScore().length() > 0)
      {
         textItem = new AlignedTextRow("-" + startIndex++, "Điểm chuẩn: " + this.schoolInfo.getCutoffScore(), "");
         this.resultList.addItem(textItem);
      }

      MajorInfo major = null;
      Vector additionalInfo = null;
      String summary = null;

      for (int i = 0; i < this.majors.size(); i++)
      {
         major = (MajorInfo)this.majors.elementAt(i);
         additionalInfo = new Vector();
         summary = "";


         if (major.getMajorCode().length() > 0)
         {
            additionalInfo.addElement("Mã ngành: " + major.getMajorCode());
         }

         if (major.getQuota().length() > 0)
         {
            additionalInfo.addElement("Chỉ tiêu: " + major.getQuota());
         }

         if (major.getExamBlock().length() > 0)
         {
            additionalInfo.addElement("Khối thi: " + major.getExamBlock());
         }

         if (major.getRegisteredCount().length() > 0)
         {
            additionalInfo.addElement("Số lượng đăng ký: " + major.getRegisteredCount());
         }

         if (major.getRatio().length() > 0)
         {
            additionalInfo.addElement("Tỷ lệ chọi: " + major.getRatio());
         }

         if (major.getCutoffScore().length() > 0)
         {
            additionalInfo.addElement("Điểm chuẩn: " + major.getCutoffScore());
         }

         // Joins the collected lines with "; ". A major with code 7 and quota 50 gets "Mã ngành:
         // 7; Chỉ tiêu: 50", and a major with no values gets an empty summary.
         for (int j = 0; j < additionalInfo.size(); j++)
         {
            if (summary.length() > 0)
            {
               summary += "; ";
            }
            summary += additionalInfo.elementAt(j);
         }

         textItem = new AlignedTextRow("-" + startIndex++, major.getName(), summary);
         this.resultList.addItem(textItem);
      }

      LabelValueItem linkItem = null;

      // The link rows take the positive ids 1 to 3, apart from the negative data rows; onCommand
      // compares the selected item's trimmed text with "2" and "3".
      textItem = new AlignedTextRow("1", "Xem thêm:", "");
      this.resultList.addItem(textItem);

      linkItem = new LabelValueItem("2", "", "Thông tin trường");
      this.resultList.addItem(linkItem);

      linkItem = new LabelValueItem("3", "", "Ngành đào tạo");
      this.resultList.addItem(linkItem);

      this.resultList.show();

      // If the initially selected row is not a link, the left key is cleared, so FIRE does nothing
      // until navigation reaches a link row.
      TextItem selected = this.resultList.getSelectedItem();
      if (!(selected instanceof LabelValueItem))
      {
         this.resultList.setLeftKey(null);
         this.resultList.repaint();
      }
   }

   /**
    * Gives static access to the private field; buildContent needs this value set before it runs.
    */
   static void setSchoolInfo(MajorListScreen screen, ContactRecord schoolInfo)
   {
      screen.schoolInfo = schoolInfo;
   }

   static void setMajors(MajorListScreen screen, Vector majors)
   {
      screen.majors = majors;
   }

   protected final void showError(ErrorMessage message)
   {
      // Removing the left key stops FIRE from firing select on the error row.
      this.resultList.setLeftKey(null);

      // The error row uses id -1 and shows only the message text.
      AlignedTextRow errItem = new AlignedTextRow("-1", "", message.getMessage());
      this.resultList.addItem(errItem);
      this.resultList.show();
   }

   public final void load()
   {
      // Uses the advertisement from getAdvCom when there is one, otherwise the one from getAdvApp.
      if (this.controller.getAdvCom() != null)
      {
         this.controller.setAdvertise(this.controller.getAdvCom());
      }
      else
      {
         this.controller.setAdvertise(this.controller.getAdvApp());
      }

      this.menuLabels = new String[]
      {
         "Điểm chuẩn"
      };

      this.recycleStore = this.controller.getRecycle();

      // Levels 2 to 5 map to icons 0 to 3 (level minus 2); any other level keeps the inherited
      // iconImage.
      if (this.level == 3)
      {
         this.iconImage = this.controller.getIcons()[1];
      }
      else if (this.level == 5)
      {
         this.iconImage = this.controller.getIcons()[3];
      }
	  else if (this.level == 2)
      {
         this.iconImage = this.controller.getIcons()[0];
      }
  	  else if (this.level == 4)
      {
         this.iconImage = this.controller.getIcons()[2];
      }


      this.resultList = new ItemListScreen2(this.display, this.controller, this.menuLabels[0], this.backgroundImage, this.iconImage);

      this.resultList.setNeedsRepaint(false);

      // Only the right key is attached here; handleKey attaches selectCommand once navigation
      // lands on a link row.
      this.selectCommand = new CommandItem("Xem", 1);
      this.backCommand = new CommandItem("Trở về", 2);
      this.resultList.setRightKey(this.backCommand);

      this.resultList.setCommandListener(this);
      this.resultList.setSelectionListener(this);

      // Requests the score detail for the school code held in the recycle store, passing a handler
      // bound to this screen.
      RequestBuilder.loadScoreDetail(this.controller, 1, this.recycleStore.getSchoolCode(), AppConfig.PROVIDER, controller.getIdValue(), AppConfig.FLAG_OFF, new ListResultHandler(this));
   }

   public final void onCommand(CommandItem cmd)
   {
      // Commands are compared by instance, and any other command is ignored. A selected link opens
      // the new screen with this screen's level and group.
      if (cmd == this.selectCommand)
      {
         TextItem selItem = this.resultList.getSelectedItem();
         if (selItem != null)
         {
            String selId = selItem.getText().trim();
            if (selId.equals("2"))
            {
               (new SchoolDetailScreen(this.controller, this.display, this.level, this.group)).load();
            }
            else if (selId.equals("3"))
            {
               (new UniversityDetailScreen(this.controller, this.display, this.level, this.group)).load();
            }
         }
      }
      else if (cmd == this.backCommand)
      {
         this.controller.back(0);
      }
   }

   /**
    * Updates the values that load uses to pick the icon and that are passed on to the linked
    * screens.
    */
   public final void setIds(int level, int group)
   {
      this.level = level;
      this.group = group;
   }

   public final void handleKey(int key_code)
   {
      TextItem item = null;

      // Any key other than FIRE and the four directions is ignored.
      switch (key_code)
      {
         case Canvas.FIRE:
            if (this.resultList.getLeftKey() != null)
            {
               this.onCommand(this.selectCommand);
            }
            break;

         // navigation keys: the left soft key is shown only on link items
         case Canvas.UP:
         case Canvas.LEFT:
         case Canvas.RIGHT:
         case Canvas.DOWN:
            if ((item = this.resultList.getSelectedItem()) instanceof LabelValueItem)
            {
               this.resultList.setLeftKey(this.selectCommand);
            }
            else
            {
               this.resultList.setLeftKey(null);
            }
            this.resultList.repaint();
            break;
      }
   }
}
