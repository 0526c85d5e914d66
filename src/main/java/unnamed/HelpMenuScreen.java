/*
 * Shows a numbered menu of help topics and opens a GuideScreen for the chosen one. load builds the
 * list screen with select and back soft keys. It then takes its items from the first source that
 * has any: the subjects cached in the shared recycle store, then "id::name" lines in the
 * "vsv_ts_help" record store, then a network request answered through SubjectListHandler. Items
 * read from the record store are also put in the cache, and the static helpers at the end let
 * package classes set the items, reach the store and write the items back in the form load parses.
 */
package unnamed;

import control.TuyenSinhController;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

public final class HelpMenuScreen extends BaseScreen implements CommandListener, KeyHandler {
   private TuyenSinhListScreen menu;
   /**
    * level and type are only carried along, into the back-stack entry and into the GuideScreen
    * constructor.
    */
   private int level;
   private int type;
   /**
    * Record-store key passed to readValues and writeLines; it stays empty because nothing in this
    * class reassigns it.
    */
   private String searchText = "";
   private Vector items;

   public HelpMenuScreen() {
      super();
   }

   public HelpMenuScreen(TuyenSinhController controller, Display display, int level, int type) {
      super(controller, display);
      this.level = level;
      this.type = type;
   }

   /**
    * With fewer than ten items rows read "1. name"; with ten or more the first nine get a leading
    * zero, so 12 items give "01." through "09." then "10." to "12.". Each row's key is the item id
    * as a string.
    */
   protected final void populateList() {
      String text = "";
      int i;
      if (this.items.size() < 10) {
         for (i = 0; i < this.items.size(); ++i) {
            ChoiceItem item = (ChoiceItem)this.items.elementAt(i);
            text = "" + (i + 1) + ". " + StringUtil.decodeHtml(item.getName());
            TextBlockItem2 row = new TextBlockItem2(String.valueOf(item.getId()), text);
            this.menu.addItem(row);
         }
      } else {
         for (i = 0; i < this.items.size(); ++i) {
            ChoiceItem item = (ChoiceItem)this.items.elementAt(i);
            if (i < 9) {
               text = "0";
            } else {
               text = "";
            }

            text = text + (i + 1) + ". " + StringUtil.decodeHtml(item.getName());
            TextBlockItem2 row = new TextBlockItem2(String.valueOf(item.getId()), text);
            this.menu.addItem(row);
         }
      }

      this.menu.show();
   }

   /**
    * Clearing the left key also disables FIRE in handleKey, so the error row, keyed "-1", cannot
    * be selected.
    */
   protected final void showError(ErrorMessage error) {
      this.menu.setLeftKey(null);
      this.menu.addItem(new TextBlockItem2("-1", error.getMessage()));
      this.menu.show();
   }

   public final void load() {
      this.menuLabels = new String[]{"Hướng dẫn", "Chọn", "Trở về"};
      this.recycleStore = this.controller.getRecycle();
      this.iconImage = this.controller.getIcons()[6];
      this.menu = new TuyenSinhListScreen(this.display, this.controller, this.menuLabels[0], this.backgroundImage, this.iconImage);
      this.selectCommand = new CommandItem(this.menuLabels[1], 1);
      this.backCommand = new CommandItem(this.menuLabels[2], 2);
      this.menu.setLeftKey(this.selectCommand);
      this.menu.setRightKey(this.backCommand);
      this.menu.setCommandListener(this);
      this.menu.setSelectionListener(this);
      Vector list;
      if ((list = this.recycleStore.getSubjects()) != null && list.size() > 0) {
         this.items = list;
         this.populateList();
      } else {
         if ((list = RecordStoreHelper.readValues("vsv_ts_help", this.searchText)) != null && list.size() > 0) {
            Vector items = new Vector();

            for(int i = 0; i < list.size(); ++i) {
               String line = list.elementAt(i).toString();
               String[] fields = StringUtil.split(line, "::");
               // Each stored line must be "id::name" with a numeric id; otherwise parseInt or
               // fields[1] throws.
               ChoiceItem item = new ChoiceItem(Integer.parseInt(fields[0].trim()), fields[1]);
               items.addElement(item);
            }

            this.items = items;
            this.recycleStore.setSubjects(items);
            this.populateList();
         } else {
            // Nothing is cached or stored, so the list is fetched, and filling it depends on the
            // handler's callback.
            RequestBuilder.loadNewsList(this.controller, 2, new SubjectListHandler(this));
         }
      }
   }

   public final void setIds(int level, int type) {
      this.level = level;
      this.type = type;
   }

   public final void onCommand(CommandItem command) {
      if (command == this.selectCommand) {
         MenuItem item = this.menu.getFocusedItem();
         // The back entry has the form "ClassName:level:type", e.g. level 1 and type 2 give
         // "unnamed.HelpMenuScreen:1:2".
         this.controller.getBackManager().push(this.getClass().getName() + ":" + this.level + ":" + this.type);
         this.recycleStore.setHelpTopic(item.getText());
         (new GuideScreen(this.controller, this.display, this.level, this.type)).load();
      } else if (command == this.backCommand) {
         this.controller.back(0);
      }

   }

   public final void handleKey(int code) {
      // FIRE behaves like the select command.
      if (code == Canvas.FIRE && this.menu.getLeftKey() != null) {
         this.onCommand(this.selectCommand);
      }

   }

   static Vector setItems(HelpMenuScreen screen, Vector items) {
      return screen.items = items;
   }

   static UniversityInfo getStore(HelpMenuScreen screen) {
      return screen.recycleStore;
   }

   /**
    * Writes one "id::name" line per item, e.g. id 4 and name "Thi" become "4::Thi", the form load
    * splits back on "::".
    */
   static void saveItems(HelpMenuScreen screen) {
      Vector lines = new Vector(screen.items.size());

      for(int i = 0; i < screen.items.size(); ++i) {
         ChoiceItem item = (ChoiceItem)screen.items.elementAt(i);
         lines.addElement("" + item.getId() + "::" + item.getName());
      }

      RecordStoreHelper.writeLines("vsv_ts_help", lines, screen.searchText);
   }
}
