/*
 * Lets the user choose either the font size or the colour style, depending on settingType (6 for
 * font, 5 for style). load() builds three radio options, checks the one that matches the
 * controller's current value, and shows them in an ItemListScreen. onCommand applies the chosen
 * option to the controller, saves it with RecordStoreHelper under the store name "vsv_ts_conf",
 * and goes back.
 */
package unnamed;

import control.TuyenSinhController;

import java.util.Vector;

import javax.microedition.lcdui.Display;

public final class SettingsScreen extends BaseScreen implements CommandListener
{
    private ItemListScreen optionMenu;
    /**
     * 6 selects font size and 5 selects colour style; any other value gives a list with no
     * options.
     */
    private int settingType;
    private String currentLabel;
    private Vector fontOptions;
    private Vector styleOptions;
    /**
     * The current setting as text, compared with each option's getText() to decide which option is
     * checked.
     */
    private String currentValue;

    public SettingsScreen()
    {
    }

    /**
     * The third argument is ignored.
     */
    public SettingsScreen(TuyenSinhController mainMIDlet, Display display, int i, int settingType)
    {
        super(mainMIDlet, display);
        this.settingType = settingType;
    }

    public final void load()
    {
        this.menuLabels = new String[]
        {
            "Chọn cỡ chữ", "Chọn giao diện", "Cập nhật dữ liệu"
        };
        this.recycleStore = this.controller.getRecycle();
        this.iconImage = this.controller.getIcons()[5];
        
        if (this.settingType == 6)
        {
            this.currentLabel = this.menuLabels[0];
            // Only a normal font size of 1, 3 or 5 matches an option; any other size leaves all
            // three unchecked.
            this.currentValue = String.valueOf(this.controller.getNormalFont().getSize());
            this.fontOptions = new Vector(3);
            this.fontOptions.addElement(new RadioItem(String.valueOf(1), "Nhỏ"));
            this.fontOptions.addElement(new RadioItem(String.valueOf(3), "Vừa"));
            this.fontOptions.addElement(new RadioItem(String.valueOf(5), "Lớn"));
        }
        else if (this.settingType == 5)
        {
            this.currentLabel = this.menuLabels[1];
            // The current style number as text, matched against the option texts "1", "2" and "3".
            this.currentValue = String.valueOf(this.controller.getStyle().getStyle());
            this.styleOptions = new Vector(3);
            this.styleOptions.addElement(new RadioItem(String.valueOf(1), "Màu tím"));
            this.styleOptions.addElement(new RadioItem(String.valueOf(2), "Màu cam"));
            this.styleOptions.addElement(new RadioItem(String.valueOf(3), "Màu xanh"));
        }

        // currentLabel stays null when settingType is neither 5 nor 6.
        this.optionMenu = new ItemListScreen(this.display, this.controller, this.currentLabel, this.backgroundImage, this.iconImage);
        this.selectCommand = new CommandItem("Chọn", 1);
        this.backCommand = new CommandItem("Trở về", 2);
        this.optionMenu.setLeftKey(this.selectCommand);
        this.optionMenu.setRightKey(this.backCommand);
        this.optionMenu.setCommandListener(this);
        int i;
        RadioItem radioItem;
        // Options are added in the order built above, so list indexes 0, 1 and 2 match the switch
        // cases in onCommand.
        if (this.settingType == 6)
        {
            for (i = 0; i < this.fontOptions.size(); ++i)
            {
                if ((radioItem = (RadioItem) this.fontOptions.elementAt(i)).getText().equals(this.currentValue))
                {
                    radioItem.setChecked(true);
                }

                this.optionMenu.addItem(radioItem);
            }
        }
        else if (this.settingType == 5)
        {
            for (i = 0; i < this.styleOptions.size(); ++i)
            {
                if ((radioItem = (RadioItem) this.styleOptions.elementAt(i)).getText().equals(this.currentValue))
                {
                    radioItem.setChecked(true);
                }

                this.optionMenu.addItem(radioItem);
            }
        }

        this.optionMenu.show();
    }

    /**
     * The first argument is ignored; the new settingType takes effect at the next load().
     */
    public final void setIds(int i, int settingType)
    {
        this.settingType = settingType;
    }

    public final void onCommand(CommandItem commandItem)
    {
        if (commandItem == this.selectCommand)
        {
            // An index outside 0..2 matches no case, so nothing is applied and the screen stays
            // open.
            int selectedIndex = this.optionMenu.getSelectedIndex();

            if (this.settingType == 6)
            {
                switch (selectedIndex)
                {
                    case 0:
                    	// The "FOS" value stores both setFont arguments as "a:b", for example
                    	// "1:2" for the first option. A chosen setting returns with back(1), while
                    	// the back key uses back(0).
                    	this.controller.setFont(1, 2);
                        RecordStoreHelper.putKeyValue("vsv_ts_conf", "FOS", "1:2");
                        this.controller.back(1);
                        break;
                    case 1:
                    	this.controller.setFont(3, 4);
                        RecordStoreHelper.putKeyValue("vsv_ts_conf", "FOS", "3:4");
                        this.controller.back(1);
                        break;
                    case 2:
                    	this.controller.setFont(5, 6);
                        RecordStoreHelper.putKeyValue("vsv_ts_conf", "FOS", "5:6");
                        this.controller.back(1);
                }
                
            }
            else if (this.settingType == 5)
            {
                switch (selectedIndex)
                {
                    case 0:
                        // The style number is stored under "SCS" as its decimal text, the same
                        // number that is passed to setStyle.
                        this.controller.setStyle(1);
                        RecordStoreHelper.putKeyValue("vsv_ts_conf", "SCS", String.valueOf(1));
                        this.controller.back(1);
                        break;
                    case 1:
                        this.controller.setStyle(2);
                        RecordStoreHelper.putKeyValue("vsv_ts_conf", "SCS", String.valueOf(2));
                        this.controller.back(1);
                        break;
                    case 2:
                        this.controller.setStyle(3);
                        RecordStoreHelper.putKeyValue("vsv_ts_conf", "SCS", String.valueOf(3));
                        this.controller.back(1);
                }
            }
        }
        else if (commandItem == this.backCommand)
        {
            this.controller.back(0);
        }
    }
}
