/*
 * Shared static lists and a game-package map used for app filtering. filterGameApps keeps the apps
 * whose package maps to TRUE, marks each as a game and loads its icon through the AppContext
 * context.
 */
package com.baidu.giftplatform;

import android.graphics.drawable.Drawable;

import com.baidu.giftplatform.apputil.PackageUtils;
import com.baidu.giftplatform.beans.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppFilter {
	public static Object lock = new Object();

	// 过滤前
	public static List<AppInfo> allApps = new ArrayList<AppInfo>();
	// 过滤后
	public static List<AppInfo> filteredApps = new ArrayList<AppInfo>();
	// 待过滤
	public static List<AppInfo> pendingApps = new ArrayList<AppInfo>();

	/**
	 * Has the package-name-to-flag shape that filterGameApps takes as gameIds.
	 */
	public static HashMap<String, Boolean> gamePackages = new HashMap<String, Boolean>();
	public static boolean showGames = true;
	public static boolean needMatch = true;

	// 过滤游戏
	public static List<AppInfo> filterGameApps(List<AppInfo> data,
			HashMap<String, Boolean> gameIds) {
		List<AppInfo> filterResult = new ArrayList<AppInfo>();
		// A null list or map yields an empty list, never null.
		if (data == null || gameIds == null) {
			return new ArrayList<AppInfo>(0);
		}

		for (int i = 0; i < data.size(); i++) {
			final AppInfo info = data.get(i);
			// Missing and FALSE entries are both dropped, e.g. data [a, b, c] with {a: true, b:
			// false} returns [a].
			if (gameIds.get(info.getPackageName()) != null
					&& gameIds.get(info.getPackageName()).booleanValue()) {

				// Changes the caller's AppInfo objects in place, so the originals in data are also
				// flagged and given icons.
				info.setGame(true);
				Drawable appIcon = PackageUtils.loadAppIcon(AppContext.getInstance().getContext(), info.getPackageName());
				info.setAppIcon(appIcon);

				filterResult.add(info);
			}
		}

		return filterResult;
	}
}
