/*
 * Draws a vertical list of menu items and moves focus through it with keys. keyPressed changes
 * cursor, sets direction (2 forward, 1 back) and asks for a repaint. drawContent first calls
 * layout(), which copies cursor into focusIndex, keeps focus off MultiLineItem rows and moves the
 * selection mark. It then recomputes the visible window firstVisible..lastVisible and its top
 * startY before painting. Because these fields are shared, a key move only shows after the next
 * paint.
 */
package unnamed;

import control.TuyenSinhController;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TuyenSinhListScreen extends MenuCanvas {
   /**
    * Rows in display order; focusIndex, cursor, previousCursor and the window bounds are all
    * indexes into this list.
    */
   private MenuItemList items = new MenuItemList();
   /**
    * Index of the highlighted row. It lags behind cursor until layout() copies cursor into it, and
    * layout() may move both past MultiLineItem rows.
    */
   private int focusIndex = 0;
   /**
    * Y of the first drawn row, recomputed by drawContent whenever the list has rows; painting
    * stacks rows down from here.
    */
   private int startY = 0;

   public TuyenSinhListScreen() {
   }

   public TuyenSinhListScreen(Display display, TuyenSinhController controller, String title, Image image, Image icon) {
      super(display, controller, title, image, icon);
      // startY is the y where the first visible item is drawn. It starts at the top of the
      // content area.
      this.startY = this.getContentTop();
   }

   /**
    * The visible window runs from firstVisible to lastVisible. focusIndex is the focused item,
    * and direction records the last move (2 forward, 1 back). Each branch below keeps the focused
    * item inside the window.
    */
   public final void drawContent(Graphics graphics) {
      // layout() must run first so that focusIndex reflects the latest cursor before the
      // window is recomputed.
      this.layout();
      int count = this.items.getCount();
      int left = 0;
      int y;
      MenuItem item;
      // With no rows the window becomes -1..-1, and the painting loop below is skipped because the
      // count is 0.
      if(count == 0) {
         this.firstVisible = -1;
         this.lastVisible = -1;
      } else {
         left = this.getContentLeft();
         switch(this.direction) {
         // Direction 0 is the state before any move key. Focus and cursor go back to the first row
         // and layout() runs again to apply that, so while direction stays 0 every paint starts at
         // the top.
         case 0:
            this.firstVisible = 0;
            this.previousCursor = 0;
            this.cursor = 0;
            this.layout();
            this.lastVisible = count - 1;
            // y is the bottom of the focused row when drawn at the content top. With content top
            // 20 and rows 30 high, y is 50 and later rows are checked at 80, 110 and so on.
            y = (item = this.items.getItem(this.focusIndex)).getHeight() + this.getContentTop();

            // Each later row's height is added before its containsPoint check. The first row that
            // fails becomes lastVisible and is still painted; if none fails, the window runs to
            // the last row.
            for(int i = this.focusIndex + 1; i < count; ++i) {
               MenuItem next;
               if(!(next = this.items.getItem(i)).containsPoint(left, y += next.getHeight())) {
                  this.lastVisible = i;
                  break;
               }
            }
            break;
         default:
            // Every move starts from a top-aligned window. The branches below replace startY only
            // when the window must be bottom-aligned.
            this.startY = this.getContentTop();
            int top = this.getContentTop();
            // Focus is at or above the top of the window: the focused row becomes the first row,
            // and later rows are added as in direction 0.
            if(this.firstVisible >= this.focusIndex) {
               this.firstVisible = this.focusIndex;
               this.lastVisible = count - 1;
               y = (item = this.items.getItem(this.focusIndex)).getHeight() + this.getContentTop();

               int i;
               for(i = this.focusIndex + 1; i < count; ++i) {
                  MenuItem next;
                  if(!(next = this.items.getItem(i)).containsPoint(left, y += next.getHeight())) {
                     this.lastVisible = i;
                     break;
                  }
               }

               // When the last row is already in the window and space is left below it,
               // firstVisible is pulled back by walking up from the bottom limit. startY serves
               // only as that walk's running top and is reset to the content top afterwards.
               if(this.lastVisible == count - 1 && y < this.getHeight() - this.getBottomBarHeight()) {
                  // The bottom limit is the screen height less the bottom bar and the focus
                  // style's vertical insets. The bottom-aligned layouts in the other branches
                  // measure from the same limit.
                  this.startY = this.getHeight() - this.getBottomBarHeight() - this.getStyle().getFocusStyle().getInsets().getVertical();

                  for(i = this.lastVisible; i >= 0; --i) {
                     MenuItem previous;
                     this.startY -= (previous = this.items.getItem(i)).getHeight();
                     if(!previous.containsPoint(left, this.startY)) {
                        this.firstVisible = i;
                        break;
                     }
                  }

                  this.startY = this.getContentTop();
               }
            } else if(this.lastVisible <= this.focusIndex) {
               // Focus is at or below the bottom of the window: the focused row becomes the last
               // row, and startY is the top it gets when its bottom touches the bottom limit.
               int itemHeight = (item = this.items.getItem(this.focusIndex)).getHeight();
               this.lastVisible = this.focusIndex;
               this.startY = this.getHeight() - (this.getBottomBarHeight() + itemHeight + this.getStyle().getFocusStyle().getInsets().getVertical());

               int i;
               MenuItem previous;
               // Walking up, each earlier row's height is taken off startY. The first row whose
               // containsPoint check fails at its top becomes firstVisible.
               for(i = this.focusIndex - 1; i >= 0; --i) {
                  this.startY -= (previous = this.items.getItem(i)).getHeight();
                  if(!previous.containsPoint(left, this.startY)) {
                     this.firstVisible = i;
                     break;
                  }
               }

               // When the walk reached row 0 and a gap is left above it, the window is top-aligned
               // instead, and the gap is filled with rows after the focus.
               if(this.firstVisible == 0) {
                  int remaining;
                  if(this.startY > (remaining = this.getContentTop())) {
                     // remaining is the gap height. With startY 50 and content top 20 it is 30;
                     // rows 16 high take it to 14 and then -2, so the second row after the focus
                     // becomes lastVisible.
                     remaining = this.startY - remaining;

                     for(i = this.focusIndex + 1; i < count; ++i) {
                        if((remaining -= this.items.getItem(i).getHeight()) <= 0) {
                           this.lastVisible = i;
                           break;
                        }
                     }

                     this.startY = this.getContentTop();
                  }
               }
            } else if(this.direction == 2) {
               // Forward move with the focus inside the window: top is summed up to the y of the
               // focused row's top in a top-aligned window.
               int i;
               for(i = this.firstVisible; i < this.focusIndex; ++i) {
                  top += this.items.getItem(i).getHeight();
               }

               // If the focused row does not fit there, the window is rebuilt bottom-aligned with
               // the focus as its last row, by the same upward walk as above.
               if(!(item = this.items.getItem(this.focusIndex)).fitsIn(left, top)) {
                  this.lastVisible = this.focusIndex;
                  this.startY = this.getHeight() - this.getBottomBarHeight() - item.getHeight() - this.getStyle().getFocusStyle().getInsets().getVertical();

                  for(i = this.focusIndex - 1; i >= 0; --i) {
                     MenuItem previous;
                     this.startY -= (previous = this.items.getItem(i)).getHeight();
                     if(!previous.containsPoint(left, this.startY)) {
                        this.firstVisible = i;
                        break;
                     }
                  }
               } else {
                  // Otherwise y becomes the bottom of the current window. If that is still above
                  // the bottom limit, more rows are appended with the direction 0 walk.
                  y = this.getContentTop();

                  for(i = this.firstVisible; i <= this.lastVisible; ++i) {
                     y += this.items.getItem(i).getHeight();
                  }

                  if(y < this.getHeight() - this.getBottomBarHeight() - this.getStyle().getFocusStyle().getInsets().getVertical()) {
                     for(i = this.lastVisible + 1; i < count; ++i) {
                        MenuItem next;
                        if(!(next = this.items.getItem(i)).containsPoint(left, y += next.getHeight())) {
                           this.startY = this.getContentTop();
                           this.lastVisible = i;
                           break;
                        }
                     }
                  }
               }
            } else if(this.direction == 1) {
               // Backward move with the focus inside the window: bottom ends as the focused row's
               // bottom in a bottom-aligned window, once the rows below it up to lastVisible are
               // taken off.
               int bottom = this.getHeight() - this.getBottomBarHeight() - this.getStyle().getFocusStyle().getInsets().getVertical();

               int i;
               for(i = this.lastVisible; i > this.focusIndex; --i) {
                  bottom -= this.items.getItem(i).getHeight();
               }

               // If the focused row does not fit at that top, it becomes the first row of a
               // top-aligned window.
               if(!(item = this.items.getItem(this.focusIndex)).fitsIn(left, bottom - item.getHeight())) {
                  this.firstVisible = this.focusIndex;
                  this.startY = this.getContentTop();
                  y = this.getContentTop();

                  // This walk checks each row at its own top before adding its height, unlike the
                  // forward walks, which check the running bottom.
                  for(i = this.focusIndex; i < count; ++i) {
                     MenuItem next;
                     if(!(next = this.items.getItem(i)).containsPoint(left, y)) {
                        this.lastVisible = i;
                        break;
                     }

                     y += next.getHeight();
                  }
               } else {
                  // Otherwise y becomes the top of the current window when it is bottom-aligned.
                  y = this.getHeight() - this.getBottomBarHeight() - this.getStyle().getFocusStyle().getInsets().getVertical();

                  for(i = this.lastVisible; i >= this.firstVisible; --i) {
                     y -= this.items.getItem(i).getHeight();
                  }

                  // Space free above the first visible item is filled with earlier items.
                  // Otherwise startY keeps the computed y so the window stays
                  // bottom-aligned.
                  if(y > this.getContentTop()) {
                     for(i = this.firstVisible - 1; i >= 0; --i) {
                        MenuItem previous;
                        y -= (previous = this.items.getItem(i)).getHeight();
                        if(!previous.containsPoint(left, y)) {
                           this.firstVisible = i;
                           break;
                        }
                     }

                     // If even row 0 leaves space above, lastVisible is found again by walking
                     // forward from row 0 in a top-aligned window.
                     if(this.firstVisible == 0 && y > this.getContentTop()) {
                        int fillY = this.getContentTop();

                        for(i = 0; i < count; ++i) {
                           MenuItem next;
                           if(!(next = this.items.getItem(i)).containsPoint(left, fillY += next.getHeight())) {
                              this.lastVisible = i;
                              break;
                           }
                        }
                     }

                     this.startY = this.getContentTop();
                  } else {
                     // No space is left above, so the window is drawn bottom-aligned from y.
                     this.startY = y;
                  }
               }
            }
         }
      }

      left = this.getContentLeft();
      y = this.startY;
      item = null;
      // The count is tested again here, so a -1..-1 window is never painted.
      if(this.items != null && this.items.getCount() > 0) {
         // Items are stacked from startY, each drawn directly below the previous one.
         for(int i = this.firstVisible; i <= this.lastVisible; ++i) {
            MenuItem current;
            (current = this.items.getItem(i)).paint(left, y, graphics);
            y += current.getHeight();
         }
      }

   }

   /**
    * Rows are added through MenuItemList.addItem with this screen passed along; drawContent and
    * the key handling pick them up on their next call.
    */
   public final void addItem(MenuItem item) {
      this.items.addItem(item, this);
   }

   public final int getFocusIndex() {
      return this.focusIndex;
   }

   /**
    * Returns the row at focusIndex, which can still differ from cursor until the next layout().
    */
   public final MenuItem getFocusedItem() {
      return this.items.getItem(this.focusIndex);
   }

   /**
    * Brings focusIndex in line with cursor, keeps focus off MultiLineItem rows and moves the
    * selection mark. It does nothing on an empty list.
    */
   private void layout() {
      int count;
      if((count = this.items.getCount()) != 0) {
         int found = 0;
         // Java's % keeps the sign, so count is added first to wrap a cursor of -1. With 5 rows,
         // -1 becomes 4 and 5 becomes 0.
         this.cursor += count;
         this.cursor %= count;
         if(this.focusIndex != this.cursor) {
            this.focusIndex = this.cursor;
         }

         // A focused MultiLineItem passes focus to the next other row, searching to the end and
         // then from row 0. If every row is a MultiLineItem, focus stays where it is.
         if(this.items.getItem(this.focusIndex) instanceof MultiLineItem) {
            found = 0;

            int i;
            for(i = this.focusIndex + 1; i < count; ++i) {
               if(!(this.items.getItem(i) instanceof MultiLineItem)) {
                  this.focusIndex = i;
                  this.cursor = i;
                  found = 1;
                  break;
               }
            }

            if(found == 0) {
               for(i = 0; i < this.focusIndex; ++i) {
                  if(!(this.items.getItem(i) instanceof MultiLineItem)) {
                     this.focusIndex = i;
                     this.cursor = i;
                     break;
                  }
               }
            }
         }

         // previousCursor holds the previously focused index. It is deselected before the new focus
         // is selected, so when both are the same item it ends up selected.
         this.items.getItem(this.previousCursor).setSelected(false);
         this.items.getItem(this.focusIndex).setSelected(true);
      }
   }

   /**
    * Soft keys are matched first and sent as the left or right command. Other keys reach the
    * selection listener, after moving focus or toggling a choice when they map to a game action.
    */
   public final void keyPressed(int keyCode) {
      CommandListener listener = this.getCommandListener();
      if(keyCode == SoftKeyDetector.findLeftSoftKey(this)) {
         if(listener != null && this.getLeftKey() != null) {
            listener.onCommand(this.getLeftKey());
         }

      } else if(keyCode == SoftKeyDetector.findRightSoftKey(this)) {
         if(listener != null && this.getRightKey() != null) {
            listener.onCommand(this.getRightKey());
         }

      } else {
         KeyHandler keyListener = this.getSelectionListener();
         switch(keyCode) {
         // These key codes, including code 8, skip game-action handling. They reach the selection
         // listener with the raw code and never move focus.
         case 8:
         case Canvas.KEY_POUND:
         case Canvas.KEY_STAR:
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
            if(keyListener != null) {
               keyListener.handleKey(keyCode);
            }
            break;
         default:
            // All other keys are turned into a game action, and the listener at the end receives
            // that action rather than the key code.
            int gameAction;
            MenuItem item;
            // Game actions 1/2 (UP/LEFT) move focus back, 6/5 (DOWN/RIGHT) move it forward, and 8
            // (FIRE) toggles the focused choice; an empty list leaves all three alone.
            if((gameAction = this.getGameAction(keyCode)) != Canvas.UP && gameAction != Canvas.LEFT) {
               if(gameAction != Canvas.DOWN && gameAction != Canvas.RIGHT) {
                  // FIRE acts only when a RadioChoiceItem or CheckItem has focus; a radio item
                  // that is already checked is left as it is.
                  if(gameAction == Canvas.FIRE && this.items.getCount() > 0) {
                     if((item = this.getFocusedItem()) instanceof RadioChoiceItem) {
                        RadioChoiceItem radio;
                        if(!(radio = (RadioChoiceItem)item).isChecked()) {
                           radio.setChecked(true);

                           for(int i = 0; i < this.items.getCount(); ++i) {
                              MenuItem other;
                              if((other = this.items.getItem(i)) instanceof RadioChoiceItem && other != radio) {
                                 RadioChoiceItem otherRadio = (RadioChoiceItem)other;
                                 // The list's radio items form one group, so any other checked
                                 // one is cleared.
                                 if(otherRadio.isChecked()) {
                                    otherRadio.setChecked(false);
                                 }
                              }
                           }

                           // A repaint is requested only when isNeedsRepaint() is true; otherwise
                           // the new state shows at the next paint.
                           if(this.isNeedsRepaint()) {
                              this.repaint();
                           }
                        }
                     } else if(item instanceof CheckItem) {
                        // A check item just flips its own state and does not affect other rows.
                        CheckItem check;
                        (check = (CheckItem)item).setChecked(!check.isChecked());
                        if(this.isNeedsRepaint()) {
                           this.repaint();
                        }
                     }
                  }
               } else if(this.items.getCount() > 0) {
                  // The old position is kept in previousCursor so that layout() can deselect it.
                  this.previousCursor = this.cursor;
                  // The cursor wraps from the last row to row 0: with 4 rows, 3 becomes 0.
                  ++this.cursor;
                  this.cursor %= this.items.getCount();
                  // MultiLineItem rows are skipped forward, then from row 0. If no other row
                  // exists, the cursor stays on the MultiLineItem.
                  if((item = this.items.getItem(this.cursor)) instanceof MultiLineItem) {
                     int found = 0;

                     for(int i = this.cursor + 1; i < this.items.getCount(); ++i) {
                        if(!(this.items.getItem(i) instanceof MultiLineItem)) {
                           this.cursor = i;
                           found = 1;
                           break;
                        }
                     }

                     if(found == 0) {
                        for(int i = 0; i < this.cursor; ++i) {
                           if(!(this.items.getItem(i) instanceof MultiLineItem)) {
                              this.cursor = i;
                              break;
                           }
                        }
                     }
                  }

                  // direction 2 tells drawContent the move was forward. It takes effect at the
                  // next paint.
                  this.direction = 2;
                  if(this.isNeedsRepaint()) {
                     this.repaint();
                  }
               }
            } else if(this.items.getCount() > 0) {
               this.previousCursor = this.cursor;
               // Moving back from row 0 wraps to the last row: with 4 rows, -1 becomes 3.
               --this.cursor;
               if(this.cursor < 0) {
                  this.cursor += this.items.getCount();
               }

               // MultiLineItem rows are skipped backward, then from the last row down.
               if((item = this.items.getItem(this.cursor)) instanceof MultiLineItem) {
                  int found = 0;

                  for(int i = this.cursor - 1; i >= 0; --i) {
                     if(!(this.items.getItem(i) instanceof MultiLineItem)) {
                        this.cursor = i;
                        found = 1;
                        break;
                     }
                  }

                  if(found == 0) {
                     for(int i = this.items.getCount() - 1; i > this.cursor; --i) {
                        if(!(this.items.getItem(i) instanceof MultiLineItem)) {
                           this.cursor = i;
                           break;
                        }
                     }
                  }
               }

               // direction 1 tells drawContent the move was backward.
               this.direction = 1;
               if(this.isNeedsRepaint()) {
                  this.repaint();
               }
            }

            // The listener is told of every game action that reaches here, including moves on an
            // empty list and keys that map to no action.
            if(keyListener != null) {
               keyListener.handleKey(gameAction);
            }
         }

      }
   }
}
