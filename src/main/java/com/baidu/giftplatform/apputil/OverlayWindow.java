/*
 * Adds and removes two system-level overlay windows through one cached WindowManager: a small
 * floating hint and a full-screen gift list panel. Each view is held in a static field that is set
 * when the view is added and cleared when it is removed. Because of this, a show call does nothing
 * when its view is already held, and a hide call does nothing when its view is not. Layout
 * parameters are built on the first show and reused after that. Callers pass any Context, and the
 * first one seen supplies the WindowManager kept for later calls.
 */
package com.baidu.giftplatform.apputil;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.baidu.giftplatform.view.FloatingHintView;
import com.baidu.giftplatform.view.GiftListPanel;

/**
 * 管理全局悬浮窗和礼包面板的显示与隐藏
 * 
 */
public class OverlayWindow {
    
    private static FloatingHintView floatView;
    private static GiftListPanel tipView;
    public static String foregroundPackage;
    
    private static WindowManager.LayoutParams floatParams;
    private static WindowManager.LayoutParams tipParams;
    
    private static WindowManager windowManager;
    
    public static void showFloat(Context context) {
        WindowManager wm = getWindowManager(context);
        // Screen size is read on every call but is only used when the hint view is first created.
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        if (floatView == null) {
            floatView = new FloatingHintView(context);
            if (floatParams == null) {
                floatParams = new WindowManager.LayoutParams();
                floatParams.type = LayoutParams.TYPE_PHONE;
                floatParams.format = PixelFormat.RGBA_8888;
                // The hint never takes key focus, and touches outside it still reach the windows
                // behind it.
                floatParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
                floatParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                floatParams.width =  FloatingHintView.itemWidth;
                floatParams.height =  FloatingHintView.itemHeight;
            }
            floatView.setWindowParams(floatParams, screenWidth, screenHeight);
            wm.addView(floatView, floatParams);
        }
    }
    
    public static boolean isFloatShowing() {
        // True if either overlay is attached, not only the floating hint.
        return floatView != null
            || tipView != null;
    }
    
    public static void hideFloat(Context context) {
        if (floatView != null) {
            getWindowManager(context).removeView(floatView);
            // Clearing the reference lets the next showFloat create and add a fresh view.
            floatView = null;
        }
    }
    
    public static void showTip(Context context) {
        WindowManager wm = getWindowManager(context);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        if (!isPortrait(context)) {
        }
        if (tipView == null) {
            tipView = new GiftListPanel(context);
            if (tipParams == null) {
                tipParams = new WindowManager.LayoutParams();
                tipParams.type = LayoutParams.TYPE_PHONE;
                tipParams.format = PixelFormat.TRANSPARENT;
                tipParams.gravity = Gravity.CENTER;
                // The panel fills the whole screen, and unlike the hint it sets no focus or touch
                // flags.
                tipParams.width =  WindowManager.LayoutParams.MATCH_PARENT;
                tipParams.height =  WindowManager.LayoutParams.MATCH_PARENT;
            }
            wm.addView(tipView, tipParams);
        }
    }
    
    public static void hideTip(Context context) {
        if (tipView != null) {
            getWindowManager(context).removeView(tipView);
            tipView = null;
        }
    }
    
    public static void refresh(Context context) {
    }
    
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
    
    private static WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            // Cached on first use, so later calls ignore their Context argument.
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }
}
