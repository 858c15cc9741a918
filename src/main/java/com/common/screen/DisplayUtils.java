/*
 * Static helpers for screen metrics, unit conversion, solid-colour bitmaps, timestamps and
 * stack-trace text. None of them keeps state between calls.
 */
package com.common.screen;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

public class DisplayUtils {

	public static boolean isEmpty(String s) {
		// Null and zero length both count as empty, but whitespace does not.
		return s == null || s.length() == 0;
	}

	public static int dipToPx(Context context, float dip) {
		// Adding 0.5 before truncating rounds to nearest: 3 dip at density 1.5 gives 4.5 + 0.5 = 5
		// px rather than 4.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int spToPx(Context context, float sp) {
		// scaledDensity includes the user's font scale, so the result changes with the system font
		// size setting.
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	public static int getScreenWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static Bitmap createColorBitmap(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	public static String formatCurrentTime() {
		// A new formatter is built on each call and uses the default locale and time zone, giving
		// year-month-day then a 24-hour hour and minute.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	public static String getStackTrace(Throwable t) {
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
}
