/*
 * Reads one string value from the application's manifest meta-data through the PackageManager. It
 * returns null when the context or key is null, the package lookup fails, there is no meta-data
 * bundle, or the key holds no string.
 */
package com.baidu.app.metadata;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 描述:AppMetaData 获取应用配置信息
 */
public class AppMetaData {

	public static String defaultValue = "";
	public static String getMetaData(Context context,String key) {
		String value=null;
		if(context!=null&&key!=null){
			try {
				ApplicationInfo appInfo = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
				Bundle bundle = appInfo != null ? appInfo.metaData : null;
				if (bundle != null) {
					value = bundle.getString(key);
				}
			} catch (PackageManager.NameNotFoundException ex) {
			}
		}
		return value;
	}
	
}
