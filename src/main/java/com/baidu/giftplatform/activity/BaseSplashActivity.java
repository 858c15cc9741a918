/*
 * Abstract base whose two package-private fields carry the installed apps and the pending match
 * request between the splash screens and their callbacks.
 */
package com.baidu.giftplatform.activity;

import com.baidu.giftplatform.beans.AppInfo;
import com.baidu.giftplatform.requests.IsGameRequest;

import java.util.List;

/**
 * What SplashIsGameCallback and SplashJumpRunnable use of a splash screen: SplashActivity and
 * NewSplashActivity.
 */
public abstract class BaseSplashActivity extends RootActivity {

	List<AppInfo> localApps;

	// 向服务器发送请求，确定哪些是游戏
	IsGameRequest matchRequest;
}
