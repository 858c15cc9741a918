/*
 * Request-side copy of an installed app: the constructor reads the package name, app name and
 * version code from an AppInfo, which must be non-null.
 */
package com.baidu.giftplatform.requests.model;

import com.baidu.giftplatform.beans.AppInfo;

/**
 * One installed app as the requests post it: the AppInfo's fields without its icon.
 */
public class RequestParamPackageApp {

	private String packageName;
	private String appName;
	private int versionCode;

	public RequestParamPackageApp(AppInfo app) {
		this.packageName = app.getPackageName();
		this.appName = app.getAppName();
		this.versionCode = app.getVersionCode();
	}
}
