/*
 * Holds app-wide static settings: flags, file paths, a payment endpoint chosen once by a constant,
 * and values read from the manifest meta-data. The static fields and the static block run on first
 * use of the class. They read GiftPlatformApplication.appContext and the AppContext singleton's
 * context, so both must be set before anything touches AppConfig. buildUserAgent reads sdkVersion,
 * so its output carries the manifest value only after loadAppMetadata has succeeded.
 */
package com.baidu.giftplatform;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.common.screen.DisplayUtils;
import com.common.screen.ScreenSize;

public class AppConfig {	
	public static boolean sandboxEnabled = false;
	public static boolean logEnabled = false;
	public static boolean offlineMode = false;
	public static boolean debugMode = false;

	//锁屏代码存放路径
	public static final String gestureLockPath = GiftPlatformApplication.appContext.getFilesDir() + "/gesture_lock.obj";
	
	//首次冲值奖励标志存放路径
	public static final String firstPayPath = GiftPlatformApplication.appContext.getFilesDir() + "first_pay.obj";
	
    public static String sdkVersion = "1.0";
    public static String statId = "";
    public static String channel = "";
	public static String userAgentPrefix = "";

	//支付环境配置
	private static final int PAY_MODE = 3;
	public static String payUrl = null;
	static {		
		// PAY_MODE 3 selects the second endpoint and 1 the first; any other value leaves payUrl
		// null.
		switch (PAY_MODE) {
		case 1:
			payUrl =  "https://203.0.113.35/app/appController.htm";
			break;
		case 3:
			payUrl = "https://epay.163.com/app/appController.htm";
			break;
		default:
			break;
		}
		
		loadAppMetadata();
	}
	
	/**
	 * Each meta-data key that is missing makes toString run on null. The exception is caught and
	 * logged, and later fields keep their defaults. For example, a missing VERSION keeps
	 * sdkVersion at "1.0" and channel empty, while statId is already set.
	 */
	public static void loadAppMetadata() {
    	AppContext context = AppContext.getInstance();
    	Context ctx = context.getContext();
    	try {
	        String packageName = ctx.getPackageName();
	        ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
	        statId = appInfo.metaData.get("BaiduMobAd_STAT_ID").toString();
	        sdkVersion = appInfo.metaData.get("VERSION").toString();
	        String strChannel = appInfo.metaData.get("BaiduMobAd_CHANNEL").toString();
        	// An empty channel value falls back to a fixed default name.
        	channel = DisplayUtils.isEmpty(strChannel) ? "baidu" : strChannel;
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
	
	/**
	 * Builds "<prefix>(android <release> <display>;<manufacturer> <model>;<width>*<height>)
	 * 1/<sdkVersion>", dropping the manufacturer when it is empty or "unknown".
	 */
	public static String buildUserAgent() {
		StringBuilder sb = new StringBuilder("NTES"); 
		sb.append("(android ");
		sb.append(Build.VERSION.RELEASE).append(" ");
		sb.append(Build.DISPLAY);
		sb.append(";");

		if (!(DisplayUtils.isEmpty(Build.MANUFACTURER) || "unknown".equals(Build.MANUFACTURER))) {
			sb.append(Build.MANUFACTURER).append(" ");
		}
		sb.append(Build.MODEL).append(";");
		ScreenSize screenSize = ScreenSize.getInstance();
		sb.append(screenSize.getWidth()).append("*").append(screenSize.getHeight()).append(")");
		sb.append(" 1/").append(sdkVersion);
		return sb.toString();
		
	}
}
