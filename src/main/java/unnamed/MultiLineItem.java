/*
 * Menu item that wraps its label to the full item width and paints every line, one below another,
 * over a background filled with the foreground color when selected and the background color
 * otherwise. Line spacing adds the left inset to the font height.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MultiLineItem extends MenuItem{
	public final void paint(int x,int y,Graphics g){
		int fillColor=0;
		updateLayout();
		wrapText(label);
		fillColor = !selected ? style.getBgColor() :style.getFgColor();
		g.setColor(fillColor);
		g.fillRect(x,y,width,height);
	
		for(int i=0;i<lines.length;i++){
			font.drawText(lines[i], x, y + i*(font.getHeight()+ style.getInsets().getLeft()), 0, g);
		}			
	}
	public final void setLabel(String aText){
		label = aText;
		wrapText(aText);
	}
	protected final void updateLayout(){
		int iconHeight = 0;
		int nameHeight = 0;
		if(icon!=null){
			iconHeight = icon.getHeight();
		}
		if (lines == null){
			wrapText(label);
		}
		// name blocks height
		nameHeight = lines.length * (font.getHeight() + style.getInsets().getLeft()) + style.getInsets().getBottom();
		
		height = iconHeight > nameHeight ? iconHeight : nameHeight;
	}
	private void wrapText(String aText){
		if (aText.length() > 0){
			lines = font.wrapText(aText,width);
		}else {
			lines = new String[]{""};
		}	
	}
}
