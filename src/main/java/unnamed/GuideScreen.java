/*
 * Shows the guide text of the stored help topic as a list of aligned rows. load builds the page
 * with only a back key and asks RequestBuilder for the detail of recycleStore's help topic,
 * passing this screen as the callback. onResult fills the page with one row per reply entry, or
 * with one error row, and only then shows it.
 */
package unnamed;

import control.TuyenSinhController;

import java.util.Vector;

import javax.microedition.lcdui.Display;

/**
 * Shows the guide text of the help topic chosen in HelpMenuScreen, asked for by its code.
 */
public final class GuideScreen extends BaseScreen implements CommandListener, ResultCallback {
   private ItemListScreen2 page;
   private int level;
   private int type;

   public GuideScreen() {
   }

   public GuideScreen(TuyenSinhController controller, Display display, int level, int type) {
      super(controller, display);
      this.level = level;
      this.type = type;
   }

   public final void load() {
      this.menuLabels = new String[]{"Hướng dẫn", "Trở về"};
      this.recycleStore = this.controller.getRecycle();
      this.iconImage = this.controller.getIcons()[6];
      this.page = new ItemListScreen2(this.display, this.controller, this.menuLabels[0], this.backgroundImage, this.iconImage);
      this.backCommand = new CommandItem(this.menuLabels[1], 2);
      this.page.setRightKey(this.backCommand);
      this.page.setCommandListener(this);
      // The page is not shown here; page.show() is called from onResult.
      RequestBuilder.loadNewsDetail(this.controller, 1, this.recycleStore.getHelpTopic(), this);
   }

   /**
    * Each entry of the reply is a row: its heading, then its text.
    */
   public final void onResult(Object result) {
      if (result == null || result instanceof ErrorMessage) {
         // A null reply is treated as ErrorMessage(1).
         ErrorMessage error = result == null ? new ErrorMessage(1) : (ErrorMessage)result;
         // An empty title makes the row draw only the message text.
         this.page.addItem(new AlignedTextRow("-1", "", error.getMessage()));
      } else {
         Vector entries = (Vector)result;
         for (int i = 0; i < entries.size(); ++i) {
            ChoiceItem entry = (ChoiceItem)entries.elementAt(i);
            // Keys start at "-2", so they never clash with the error row's "-1". Each entry's name
            // becomes the bold title and its subtitle becomes the text.
            this.page.addItem(new AlignedTextRow("-" + (i + 2), entry.getName(), entry.getSubtitle()));
         }
      }
      this.page.show();
   }

   public final void onCommand(CommandItem command) {
      if (command == this.backCommand) {
         this.controller.back(0);
      }
   }

   public final void setIds(int level, int type) {
      this.level = level;
      this.type = type;
   }
}
