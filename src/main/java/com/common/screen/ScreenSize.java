/*
 * Captures the system display's pixel width and height on the first getInstance call and returns
 * those same numbers afterwards. A later rotation or display change is not reflected.
 */
package com.common.screen;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenSize {
	private static ScreenSize instance = null;
	public static ScreenSize getInstance(){
		if(instance == null) {
			instance = new ScreenSize();
			// Resources.getSystem() needs no Context.
			DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
			instance.width = dm.widthPixels;
			instance.height = dm.heightPixels;
		}
		return instance;
	}
	
	public int getWidth(){
		return width;
	}
	public int getHeight(){
		return height;
	}
	private int width;
	private int height;

}
