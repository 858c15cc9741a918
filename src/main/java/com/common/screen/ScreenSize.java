package com.common.screen;

public class ScreenSize {
	private static ScreenSize instance = null;
	/**
	 * getInstance is not synchronized, so first use should happen on one thread.
	 */
	public static ScreenSize getInstance(){
		if(instance == null)
			instance = new ScreenSize();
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
