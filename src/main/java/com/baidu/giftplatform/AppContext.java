/*
 * A lazily created, process-wide singleton that holds the application Context. It also has static
 * slots for the shared database, the image loader and a Handler created when the class loads.
 */
package com.baidu.giftplatform;

import android.content.Context;
import android.os.Handler;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.tsz.afinal.FinalDb;

public class AppContext {
	public static FinalDb database;
	public static ImageLoader imageLoader;
	
	public static Handler handler = new UiHandler();
	
	private Context context = null;
	
	private static boolean initialized = false;
	private static AppContext instance = null;
	
	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized AppContext getInstance() {
		if (instance == null) {
			instance = new AppContext();
			initialized = true;
		}
		
		return instance;
	}
	
	public void setContext(Context ctx) {
		initialized = true;		
		// A null context, or the one already held, is ignored; onContextChanged runs only on a
		// real change.
		if (ctx != null && context != ctx) {
			context = ctx;		
			onContextChanged();
		}
	}
	
	private void onContextChanged() {
		
	}
	
	public Context getContext() {
		return context;
	}
}
