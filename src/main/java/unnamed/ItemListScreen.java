/*
 * Paints a vertical list and moves a wrapping selection cursor through it by key, keeping a window
 * firstVisible..lastVisible and a top y, startY, so the selection stays visible. Key handling sets
 * the inherited cursor, previousCursor and direction, then calls relayout. relayout runs layout to
 * normalize the cursor and move the selected flag before it recomputes the window. drawContent
 * paints only that window, and its first call does the initial relayout.
 */
package unnamed;

import control.TuyenSinhController;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ItemListScreen extends MenuCanvas {
	private ItemList2 items;
	private int selectedIndex;
	private int startY;
	private boolean layoutPending;
	
	public final void drawContent(Graphics g) {
		if (layoutPending){ 
			relayout();
			layoutPending=false;
		}
		final int sx = getContentLeft();	
		int sy = startY;
		
		if (items != null && items.size() > 0) {			
			// Each item is painted at the bottom of the one before; an empty list has a -1 window
			// and the size check skips it.
			for (int i = firstVisible; i <= lastVisible; i++) {
				BaseListItem item = items.get(i);					
				item.paintItem(sx, sy, g);
				sy += item.getItemHeight();
			}
		}
	}

	public final void addItem(BaseListItem mi) {
		items.add(mi, this);
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	public final BaseListItem getSelectedItem() {
		return items.get(selectedIndex);
	}
	
	/**
	 * Cập nhật lại trạng thái select và unselect của các item
	 */
	private void layout() {
		int size = items.size();
		if (size == 0)
			return;	
		// Read before the cursor changes, so the item the key left loses its selected flag.
		int previous = this.previousCursor;
		// Adding size first wraps a step past either end, e.g. with size 5, -1 becomes 4 and 5
		// becomes 0.
		this.cursor +=size;
		this.cursor %= size;
		if (this.selectedIndex != this.cursor)this.selectedIndex = this.cursor;
		items.get(previous).setSelected(false);
		items.get(selectedIndex).setSelected(true);		
	}
	
	/**
	 * Tính lại cách hiển thị các item trong listmenu
	 */
	private void relayout() {
		layout();
		int size = items.size();
		if (size == 0) {
			firstVisible = -1;
			lastVisible = -1;
			return;
		}
		BaseListItem mi;
		int sy;
		int sx = getContentLeft();
		
		switch (direction) {
		case 0: { // no scrolling direction
			// Direction 0 puts the selection on item 0 and reruns layout. The window then ends at
			// the first later item for which isTouchHit at its accumulated bottom y is false, or
			// at the last item; startY is kept.
			firstVisible = 0;
			previousCursor = 0;
			cursor = 0;
			layout();
			lastVisible = size - 1;
			mi = items.get(selectedIndex);
			sy = getContentTop() + mi.getItemHeight();
			for (int i = selectedIndex + 1; i < size; i++) {
				mi = items.get(i);
				sy += mi.getItemHeight();
				if (mi.isTouchHit(sx, sy)) {
					continue;
				}
				lastVisible = i;
				break;
			}
			break;
		}
		default: {
			startY = getContentTop();
			// startY was just set to the content top, so this is getHeight() minus the bottom bar,
			// e.g. 320 - 40 = 280.
			int bot = startY + getHeight() - getContentTop() - getBottomBarHeight();
			// Selection at or above the window top: the window starts at it and runs down as in
			// direction 0.
			if (firstVisible >= selectedIndex) {
				firstVisible = selectedIndex;
				lastVisible = size - 1;
				mi = items.get(selectedIndex);
				sy = getContentTop() + mi.getItemHeight();
				
				for (int i = selectedIndex + 1; i < size; i++) {
					mi = items.get(i);
					sy += mi.getItemHeight();
					if (mi.isTouchHit(sx, sy)) continue;						
					lastVisible = i;
					break;
				}

				/**
				 * Check Last Visible
				 */
				if (lastVisible == size - 1 && sy < bot) {
					// If the list ends above bot, the window is refilled upward from the last item
					// and painting restarts at the content top.
					startY = bot;
					for (int i = lastVisible; i >= 0; i--) {
						mi = items.get(i);					
						startY = startY - mi.getItemHeight();
						if (mi.isTouchHit(sx, startY)) {
							continue;
						}
						firstVisible = i;
						break;
					}
					startY = getContentTop();
				}
	
			} else if (lastVisible <= selectedIndex) {
				// Selection at or below the window bottom: it is anchored against bot and earlier
				// items are added until isTouchHit is false.
				mi = items.get(selectedIndex);
				lastVisible = selectedIndex;
				startY = bot - mi.getItemHeight();
				for (int i = selectedIndex - 1; i >= 0; i--) {
					mi = items.get(i);					
					startY = startY - mi.getItemHeight();
					if (mi.isTouchHit(sx, startY)) {
						continue;
					}
					firstVisible = i;
					break;
				}
				
				/**
				 * Check First Visible
				 */
				
				int remain;
				if (firstVisible == 0 && startY > getContentTop()) {
					// Reaching item 0 with space above, the list is pinned to the top and
					// lastVisible covers the gap, e.g. startY 100, top 40, items 30 high: the 60
					// is used up two items below the selection.
					remain = startY - getContentTop();
					for (int i = selectedIndex + 1; i < size; i++) {
						remain -= items.get(i).getItemHeight();
						if (remain <= 0) {
							lastVisible = i;
							break;
						}
					}
					startY = getContentTop();								
				}
			} 
			else {
					if (direction == 2) { // moving down
						// Moving down: sy becomes the selected item's top by summing heights from
						// firstVisible.
						sy = getContentTop();
						for (int i = firstVisible; i < selectedIndex; i++) {
							sy += items.get(i).getItemHeight();
						}
						mi = items.get(selectedIndex);
						if (mi.isSelectionInside(sx, sy)) {//xét phần hiển thị
							int h = getContentTop();
							for (int i = firstVisible; i <= lastVisible; i++) {
								h += items.get(i).getItemHeight();
							}
							// A window ending above the bottom bar gains the first later item
							// isTouchHit rejects; each break here leaves the switch, skipping the
							// anchoring below.
							if ( h < getHeight() - getBottomBarHeight()) {
								for (int j = lastVisible + 1; j < size; j++) {
									mi = items.get(j);
									h += mi.getItemHeight();
									if (!mi.isTouchHit(sx, h)) {
										lastVisible = j;
										startY = getContentTop();
										break;
									}
								}
								break;
							}
							startY = getContentTop();
							break;
						}
	
						// Otherwise the selection becomes the last row, its bottom on the bottom
						// bar, and firstVisible is found walking upward.
						lastVisible = selectedIndex;
						startY = getHeight() - getBottomBarHeight()
								- mi.getItemHeight();
						for (int i = selectedIndex - 1; i >= 0; i--) {
							mi = items.get(i);
							startY -= mi.getItemHeight();
							if (mi.isTouchHit(sx, startY)) {
								continue;
							}
							firstVisible = i;
							break;
						}
						break;
					}
					if (direction == 1) { // moving up
						// Moving up: sy ends just below the selected item, measured up from the
						// bottom bar, so sy minus its height is its top.
						sy = getHeight() - getBottomBarHeight();
						for (int i = lastVisible; i > selectedIndex; i--) {
							mi = items.get(i);
							sy -= mi.getItemHeight();
						}
						mi = items.get(selectedIndex);
						if(!mi.isSelectionInside(sx, sy-mi.getItemHeight())){
							firstVisible = selectedIndex;
							startY = getContentTop();							
							int h = startY;
							for (int i = selectedIndex; i < size; i++) {
								mi = items.get(i);
								if (!mi.isTouchHit(sx, h)) {
									lastVisible = i;
									break;
								}
								h += mi.getItemHeight();
							}
							break;
						}
						sy = getHeight() - getBottomBarHeight();
						for (int i = lastVisible; i >= firstVisible; i--) {
							sy -= items.get(i).getItemHeight();
						}
						// A gap above the window is filled with earlier items; if item 0 still
						// leaves a gap, the list is pinned to the top and lastVisible is
						// recomputed from 0.
						if (sy > getContentTop()) {
							for (int i = firstVisible - 1; i >= 0; i--) {
								mi = items.get(i);
								sy -= mi.getItemHeight();
								if (mi.isTouchHit(sx, sy)) {
									continue;
								}
								firstVisible = i;
								break;
							}
							
							/**
							 * Check firstVisible
							 */
							if (firstVisible == 0 && sy > getContentTop()) {
								sy = getContentTop();
								for (int i = 0; i < size; i++) {
									mi = items.get(i);
									sy += mi.getItemHeight();
									if (!mi.isTouchHit(sx, sy)) {
										lastVisible = i;										
										break;
									}
								}
							}	
							startY = getContentTop();
							break;
						}						
						// No gap: the window is painted bottom-aligned to the bottom bar.
						startY = sy;	
					}
					break;
				}
			}
		}
	}
	

	public ItemListScreen() {
		super();
		items = new ItemList2();
		selectedIndex = 0;
		startY = 0;
		layoutPending = true;
	}

	public ItemListScreen(Display display, TuyenSinhController controller, String title, Image image, Image icon) {
		super(display, controller, title, image, icon);
		items= new ItemList2();
		selectedIndex = 0;
		startY = 0;
		layoutPending = true;	
		// The direction-0 case of relayout keeps startY, so that case paints from here.
		startY = getContentTop();	
	}

	public final void keyPressed(int keyCode) {
		BaseListItem mi;		
		final CommandListener listener = getCommandListener();
		// Soft keys are checked first and consume the key even with no listener or command set.
		final int left =  SoftKeyDetector.findLeftSoftKey(this);	
		final KeyHandler l = getSelectionListener();
		if (keyCode == left){
			if(listener!=null && getLeftKey()!=null){
				listener.onCommand(getLeftKey());
			}
			return ;
		}
		else if(keyCode == SoftKeyDetector.findRightSoftKey(this)){
			if(listener!=null && getRightKey()!=null){
				listener.onCommand(getRightKey());
			}
			return ;
		}
		switch (keyCode) {	
			// Key code 8, digits, star and pound go to the selection listener as raw key codes,
			// without moving the cursor.
			case 8:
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
				if (l != null) {
					l.handleKey(keyCode);
				}	
				return;			
		}

		int act = getGameAction(keyCode);
		switch (act) {
		case Canvas.LEFT:
		case Canvas.UP:
			previousCursor = cursor;
			cursor--;			
			if(cursor<0)cursor +=items.size();
			// On a TextBlockItem the search goes upward, then wraps from the end; if every item is
			// a TextBlockItem the cursor stays put.
			if((mi=items.get(cursor)) instanceof TextBlockItem){
				boolean found=false;			
				for(int i=cursor-1;i>=0;i--){

					if(!(items.get(i) instanceof TextBlockItem)){
						cursor=i;
						found=true;
						break;
					}
				}
				if(!found){
					for(int i = items.size()-1;i>cursor;i--){
						if(!(items.get(i) instanceof TextBlockItem)){
							cursor=i;
							break;
						}
					}
				}
			}
			// Direction 1 picks the moving-up rules in relayout, and 2 the moving-down ones.
			direction = 1;
			relayout();
			if (isNeedsRepaint()) repaint();
			break;
		case Canvas.RIGHT:
		case Canvas.DOWN:
			previousCursor = cursor;
			cursor++;
			cursor %= items.size();
			if((mi=items.get(cursor)) instanceof TextBlockItem){
				boolean found=false;			
				for(int i=cursor+1;i<items.size();i++){

					if(!((mi=items.get(i)) instanceof TextBlockItem)){
						cursor=i;
						found=true;
						break;
					}
				}
				if(!found){
					for(int i = 0;i<cursor;i++){
						if(!((mi=items.get(i)) instanceof TextBlockItem)){
							cursor=i;
							break;
						}
					}
				}
			}
			direction = 2;
			relayout();
			if (isNeedsRepaint()) repaint();
			break;
			
		case Canvas.FIRE:
			mi = getSelectedItem();		
			
			// Choosing an unchecked radio clears every other RadioItem of the same group. A radio
			// that is already checked is not toggled off.
			if (mi instanceof RadioItem) {				
				RadioItem ri = (RadioItem) mi;
				if (!ri.isChecked()){
					ri.setChecked(true);
					for (int i = 0; i < items.size(); i++) {
						mi = items.get(i);
						if (mi instanceof RadioItem ) {
							if((mi!=ri) && (((RadioItem) mi).getGroup()).equals(ri.getGroup())){
								((RadioItem) mi).setChecked(false);								
							}
						}
					}			
					// Runs only when a radio changed; choosing a checked one leaves the screen as
					// is.
					relayout();
					if(isNeedsRepaint()) repaint();
				}									
			}
			break;		
		}
		// Every game action, FIRE and unhandled ones included, is then passed on as the action
		// code, not the raw key code.
		if (l != null) {
			l.handleKey(act);
		}
		
	}
	
}
