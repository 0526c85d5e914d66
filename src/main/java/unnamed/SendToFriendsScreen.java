/*
 * Lets the user type a phone number and send a fixed share message to it by SMS. load sets the
 * labels, restores the last number from the recycle store and settles the message. It uses the
 * stored copy first, then the "SMM" value in the "vsv_ts_conf" record store (which it caches), and
 * otherwise a service-list request with an InitCallback for this screen. buildContent runs as soon
 * as a message is found. Selecting the number field opens a number input screen whose result
 * returns through completedAction, and selecting the send button sends the SMS with a
 * SendToFriendsCallback.
 */
package unnamed;

import control.TuyenSinhController;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

public final class SendToFriendsScreen extends BaseScreen implements CommandListener, CompletionListener, KeyHandler
{
   private String phoneNumber;
   private String message;
   private ItemListScreen form;
   private CaptionedItem numberField;
   private BoxedTextItem sendButton;
   private NumberInputScreen numberInput;

   public SendToFriendsScreen()
   {
   }

   public SendToFriendsScreen(TuyenSinhController mainController, Display mainDisplay, int ID, int SubID)
   {
      super(mainController, mainDisplay);
   }

   /**
    * Call only after load() has created form, numberField and sendButton and has settled
    * this.message. The last row shows menuLabels[6] followed by the message.
    */
   protected final void buildContent()
   {
      this.form.addItem(this.numberField);

      this.form.addItem(this.sendButton);

      TextBlockItem textItem = new TextBlockItem("lbl1", this.menuLabels[6] + this.message);
      this.form.addItem(textItem);
      this.form.show();
   }

   public final void onCommand(CommandItem cmd)
   {
      // The selected item is identified by comparing its text with the texts of the two known
      // items, so the number field and the send button must have different texts.
      if (cmd == this.selectCommand)
      {
         BaseListItem sel = this.form.getSelectedItem();
         if (sel != null)
         {
            if (sel.getText().equals(this.numberField.getText()))
            {
               // The input screen is created once and reused until completedAction clears it; its
               // initial value is the current phone number.
               if (this.numberInput == null)
               {
                  this.numberInput = new NumberInputScreen(this.display, this.controller, this.numberField.getLabel(), this.phoneNumber, 15);
                  this.numberInput.setListener(this);
               }
               this.numberInput.show();
            }
            else if (sel.getText().equals(this.sendButton.getText()))
            {
               // With no number entered, selecting the send button does nothing.
               if (this.phoneNumber != null && !this.phoneNumber.equals(""))
               {
                  RequestBuilder.sendSms(this.phoneNumber, this.message, new SendToFriendsCallback(this));
               }
            }
         }
      }
      else if (cmd == this.backCommand)
      {
         this.controller.back(0);
      }
   }

   public final void handleKey(int key_code)
   {
      BaseListItem item = null;

      switch (key_code)
      {
         // FIRE triggers select only while a left soft key is set. Items that have no command
         // ignore it.
         case Canvas.FIRE:
            if (this.form.getLeftKey() != null)
            {
               this.onCommand(this.selectCommand);
            }
            break;
         // navigation keys: the left soft key follows the selected item
         case Canvas.UP:
         case Canvas.LEFT:
         case Canvas.RIGHT:
         case Canvas.DOWN:
            // On the number field the left key reads "Nhập" (menuLabels[1]), and on the send
            // button it reads "Chọn" (menuLabels[2]). On any other row it is removed, which also
            // disables FIRE.
            if ((item = this.form.getSelectedItem()) instanceof CaptionedItem)
            {
               this.selectCommand.setLabel(this.menuLabels[1]);
               this.form.setLeftKey(this.selectCommand);
            }
            else if (item instanceof BoxedTextItem)
            {
               this.selectCommand.setLabel(this.menuLabels[2]);
               this.form.setLeftKey(this.selectCommand);
            }
            else
            {
               this.form.setLeftKey(null);
            }
            this.form.repaint();
            break;
      }
   }

   /**
    * Only results from a NumberInputScreen are handled; param must be non-null, because its
    * toString becomes the new number.
    */
   public final void completedAction(Object sender, Object param)
   {
      if (sender instanceof NumberInputScreen)
      {
         // Dropping the reference makes the next select build a fresh input screen with the
         // updated number.
         this.numberInput = null;
         this.display.setCurrent(this.form);

         this.phoneNumber = param.toString();
         this.numberField.setCaption(this.phoneNumber);
         // Saving the number in the recycle store lets load restore it when this screen is opened
         // again.
         this.recycleStore.setPhone(this.phoneNumber);
      }
   }

   public final void load()
   {
      this.menuLabels = new String[]
      {
         "Trở về", "Nhập", "Chọn", "Gửi",
         "Gửi đến bạn bè", "* Gửi đến số", "Lời nhắn: ",
         "Chuong trinh tra cuu Thong Tin Tuyen Sinh tren DTDD rat hay! Download tai http://mstore.vn (mang viettel)."
      };

      this.recycleStore = this.controller.getRecycle();
      if (this.recycleStore.getPhone() != null)
      {
         this.phoneNumber = this.recycleStore.getPhone();
      }

      // menuLabels[7] is the default message, kept unless the stored copy or the record store
      // supplies one below.
      this.message = this.menuLabels[7];
      this.iconImage = this.controller.getIcons()[12];

      backCommand = new CommandItem(this.menuLabels[0], 2);
      this.selectCommand = new CommandItem(this.menuLabels[1], 1);
      this.form = new ItemListScreen(this.display, this.controller, this.menuLabels[4], this.backgroundImage, this.iconImage);
      this.numberField = new CaptionedItem("txtNumber", this.menuLabels[5], this.phoneNumber);
      this.sendButton = new BoxedTextItem("btnSearch", this.menuLabels[3]);

      this.form.setNeedsRepaint(false);
      // The left key starts as select with the "Nhập" label, before any navigation has run.
      this.form.setLeftKey(this.selectCommand);
      this.form.setRightKey(this.backCommand);
      this.form.setCommandListener(this);
      this.form.setSelectionListener(this);

      String message = this.recycleStore.getStoredMessage();
      if (message != null && message.length() > 0)
      {
         this.message = message;
         this.buildContent();
      }
      else
      {
         message = RecordStoreHelper.readValue("vsv_ts_conf", "SMM");
         if (message != null && message.length() > 0)
         {
            this.message = message;
            this.recycleStore.storeMessage(message);
            this.buildContent();
         }
         else
         {
            RequestBuilder.loadServiceList(this.controller, 0, AppConfig.PROVIDER, new InitCallback(this));
         }
      }
   }

   /**
    * These static accessors expose the controller, display, labels, recycle store and message to
    * other classes in the package; setMessage replaces the message that buildContent shows and
    * sending uses.
    */
   static TuyenSinhController getController(SendToFriendsScreen s)
   {
      return s.controller;
   }

   static Display getDisplay(SendToFriendsScreen s)
   {
      return s.display;
   }

   static String[] getLabels(SendToFriendsScreen s)
   {
      return s.menuLabels;
   }

   static UniversityInfo getRecycle(SendToFriendsScreen s)
   {
      return s.recycleStore;
   }

   static String getMessage(SendToFriendsScreen s)
   {
      return s.message;
   }

   static void setMessage(SendToFriendsScreen s, String message)
   {
      s.message = message;
   }

   /**
    * Both arguments are ignored.
    */
   public final void setIds(int i1, int i2)
   {
   }
}
