/*
 * Describes an installed app as an afinal table row keyed by packageId, holding its package name,
 * label, version code, game flag and gift count. The icon is transient, so it is not stored; it is
 * loaded from PackageUtils on the first getAppIcon call and then cached in the field.
 */
package com.baidu.giftplatform.beans;

import android.graphics.drawable.Drawable;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.apputil.PackageUtils;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "AppInfo")
public class AppInfo {
	@Id
	private int packageId;
	private String packageName;
	private String appName;
	private int versionCode;
	private boolean isGame;
	/**
	 * Stays 0 until setGiftQuantity is called.
	 */
	private  int giftQuantity=0;
	@Transient
	private Drawable appIcon =null;
	
	/**
	 * This overload is chosen only when the argument's static type is AppInfo. Two entries match
	 * when their package names are equal, and null yields false.
	 */
	public boolean equals(AppInfo appInfo) {
		if(appInfo != null)
			return appInfo.getPackageName().equals(packageName);
		else return false;
	}

	public Drawable getAppIcon() {
		if(appIcon == null){
			appIcon = PackageUtils.loadAppIcon(AppContext.getInstance().getContext(), packageName);
		}
		return appIcon;
	}

	public String getAppName() {
		return appName;
	}

	public int getGiftQuantity() {
		return giftQuantity;
	}

	public int getPackageId() {
		return packageId;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public boolean isGame() {
		return isGame;
	}
	

	public void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}


	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setGame(boolean isGame) {
		this.isGame = isGame;
	}

	public void setGiftQuantity(int giftQuantity) {
		this.giftQuantity = giftQuantity;
	}

	public void setPackageId(int packageId) {
		this.packageId = packageId;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

}
