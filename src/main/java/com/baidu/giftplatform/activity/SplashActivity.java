/*
 * Launch screen that brings the stored game list up to date with the installed apps, then opens
 * the home screen after a delay. syncLocalApps reseeds the known-game table when it looks small,
 * deletes stored apps that are no longer installed and saves installed known games. Any
 * still-unknown packages go to the server through SplashIsGameCallback. onCreate runs this only on
 * a first launch, and onDestroy removes the delayed start and cancels the match request.
 */
package com.baidu.giftplatform.activity;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;

import com.baidu.giftplatform.AppConfig;
import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.AppFilter;
import com.baidu.giftplatform.R;
import com.baidu.giftplatform.apputil.GameSeeder;
import com.baidu.giftplatform.apputil.PackageUtils;
import com.baidu.giftplatform.beans.AppInfo;
import com.baidu.giftplatform.beans.AppIsGame;
import com.baidu.giftplatform.requests.IsGameRequest;
import com.baidu.giftplatform.service.FloatWindowService;

import java.util.List;

import net.tsz.afinal.db.sqlite.DbModel;

public class SplashActivity extends BaseSplashActivity {

	/**
	 * Delay in milliseconds before delayedStart runs.
	 */
	private int splashDelay = 4000;

	private List<AppIsGame> gameList;
	private List<AppInfo> dbApps;

	/**
	 * Filled from the SplashGone extra; when true, the splash work is skipped and HomeActivity
	 * opens at once.
	 */
	private Boolean splashGone = false;

	Runnable delayedStart = new SplashJumpRunnable(this);


	private void startMatchRequest() {
		// The null check keeps at most one match request; onDestroy cancels and clears it.
		if (matchRequest == null) {
			com.baidu.mobstat.StatService.onEvent(AppContext.getInstance().getContext(),
					"start_match", "匹配本机app次数");

			matchRequest = new IsGameRequest(localApps);
			matchRequest.StartRequest(new SplashIsGameCallback(this));
		}
	}

	// 统计

	private void reportLaunch() {
		com.baidu.mobstat.StatService.setSessionTimeOut(1);
		com.baidu.mobstat.StatService.setDebugOn(AppConfig.debugMode);
		com.baidu.mobstat.StatService.setSendLogStrategy(this, 1);
	}

	// 游戏列表是否需要重新写入
	private boolean isGameListStale() {
		// Starts as stale, so a null result or a thrown query also leads to reseeding.
		boolean isStale = true;
		// 数据库中的游戏记录超过50条时视为有效
		try {
			DbModel result = AppContext.database
					.findDbModelBySQL("select count(*) as number from AppIsGame");
			if (result != null) {
				if (result.getInt("number") > 50) {
					isStale = false;
				}
			}
		} catch (Exception e) {

		}
		return isStale;
	}

	/**
	 * 与数据库中的信息进行同步
	 */
	public void syncLocalApps() {

		// 检查列表是否过期
		if (isGameListStale()) {
			GameSeeder.saveGames();
		}

		gameList = AppContext.database
				.findAll(AppIsGame.class);

		dbApps = AppContext.database
				.findAll(AppInfo.class);
		localApps = PackageUtils.listInstalledApps(AppContext.getInstance().getContext());

		// Deletes stored apps whose package is no longer installed; the inner loop stops at the
		// first match.
		for (int i = 0; i < dbApps.size(); i++) {
			boolean found = false;
			for (int j = 0; j < localApps.size() && !found; j++) {
				if (dbApps.get(i).getPackageName()
						.equals(localApps.get(j).getPackageName())) {
					found = true;
				}
			}

			if (!found) {
				AppContext.database.deleteByWhere(
						AppInfo.class, "packageName="
								+ DatabaseUtils.sqlEscapeString(dbApps.get(i).getPackageName()));
			}
		}

		// 如果本地应用包名在游戏列表中，并且在数据库中找不到，就保存到数据库中去
		for (int i = 0; i < localApps.size(); i++) {
			for (int j = 0; j < gameList.size(); j++) {
				if (gameList.get(j).getPackageName()
						.equals(localApps.get(i).getPackageName())) {
					List<AppInfo> userApps = AppContext.database
							.findAllByWhere(
									AppInfo.class, "packageName="
											+ DatabaseUtils.sqlEscapeString(localApps.get(i).getPackageName()));
					if (userApps.size() == 0) {
						if (gameList.get(j).isGame()) {
							AppInfo app = localApps.get(i);
							AppContext.database.save(app);
						}
					}
					// Every known package, game or not, leaves localApps. The i-- makes the loop
					// revisit the index the next item shifted into: removing A from [A, B] checks
					// B next at index 0.
					localApps.remove(i);
					i--;
					break;
				}
			}
		}

		// Unknown apps are sent to the server; if none remain, needMatch is turned off.
		if (localApps.size() != 0) {
			startMatchRequest();
		} else {
			AppFilter.needMatch = false;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A splash brought to the front of an existing task just closes, so it skips the startup
		// work below.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else {

			splashGone = getIntent().getBooleanExtra("SplashGone", false);

			setContentView(R.layout.startpage);

			Intent intent = new Intent(this, FloatWindowService.class);
			startService(intent);

			if (!splashGone) {

				syncLocalApps(); // 与数据库同步
				// 发送统计部分

				reportLaunch();

				// 冷启动次数
				com.baidu.mobstat.StatService.onEvent(this, "start_actvie_2", "冷启动次数");

				// Posted on the shared handler, so onDestroy removes it to keep it from running
				// after the screen is gone.
				AppContext.handler.postDelayed(delayedStart, splashDelay);

			} else {
				Intent homeIntent = new Intent(this, HomeActivity.class);
				startActivity(homeIntent);
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		AppContext.handler.removeCallbacks(delayedStart);

		if (delayedStart != null)
			delayedStart = null;

		// 停止请求
		if (matchRequest != null) {
			matchRequest.breakHttpTask();
			matchRequest = null;
		}

		super.onDestroy();
	}

}
