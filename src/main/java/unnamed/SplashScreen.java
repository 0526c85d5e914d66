/*
 * A full-screen canvas that fills the background and centres a splash image chosen by screen
 * width. The constructor also gives the controller the image folder to use and the largest
 * advertisement image size.
 */
package unnamed;

import control.TuyenSinhController;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends Canvas {
	private Display display;
	private String 	imagePath;
	private int screenWidth;
	private int screenHeight;

	public SplashScreen(final TuyenSinhController controller, final Display display) {
		this.setFullScreenMode(true);
		this.display   = display;

		screenWidth    = getWidth();
		screenHeight   = getHeight();
		// Widths of 230 and up use the largest folder, 170 to 229 the middle one and anything
		// smaller the smallest; e.g. 176 selects the middle folder.
		if (screenWidth >= 230) {
			imagePath = "/image/size240x320/";
		} else if (screenWidth >= 170) {
			imagePath = "/image/size176x208/";
		} else {
			imagePath = "/image/size128x160/";
		}
		controller.setImagePath(imagePath);
		controller.setAdvImgMaxWidth(screenWidth - 10);
		// The limits leave 10 pixels of width and 80 of height; e.g. 240x320 gives 230x240.
		controller.setAdvImgMaxHeight(screenHeight - 80);
	}

	public final void paint(final Graphics graphics) {
		this.setFullScreenMode(true);
		Image splash 	= null;
		int x 			= 0;
		int y			= 0;

		screenWidth    		= getWidth();
		screenHeight   		= getHeight();
		graphics.setColor(4432015);
		graphics.fillRect(0, 0, screenWidth, screenHeight);
		// If the image is missing, only the filled background is drawn.
		try {
			splash = Image.createImage(imagePath + "screen.png");
		} catch (IOException e) {
			splash = null;
		}
		if (splash != null) {
			x	= (screenWidth - splash.getWidth()) / 2;
			y	= (screenHeight - splash.getHeight()) / 2;
			graphics.drawImage(splash, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}

	public final void show() {
		display.setCurrent(this);
	}
}
