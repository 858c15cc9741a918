package com.baidu.giftplatform.activity;

import android.database.DatabaseUtils;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.AppFilter;
import com.baidu.giftplatform.beans.AppInfo;
import com.baidu.giftplatform.beans.AppIsGame;
import com.baidu.giftplatform.response.IsGameResponse;
import com.common.request.Response;
import com.common.request.ResponseListener;

import java.util.HashMap;
import java.util.List;

class IsGameCallback extends ResponseListener {

	final BaseGrabActivity activity;

	IsGameCallback(BaseGrabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestComplete(Response response) {
		// Cleared first so a new match request can start, even when handling below returns early.
		activity.matchRequest = null;
		if (response.isSuccess() && response.getData() != null
				&& response.getData() instanceof IsGameResponse) {
			IsGameResponse igResponse = (IsGameResponse) response.getData();
			if (igResponse != null) {
				if (igResponse.getList() != null
						&& igResponse.getList().size() > 0) {

					// 反馈会返回列表，应该把结果插入到数据库，并进去一次过滤处理，取出应该显示的应用
					for (int i = 0; i < igResponse.getList().size(); i++) {
						// Each returned entry is saved only if its package name is not already in
						// AppIsGame, so repeated responses add no duplicates.
						List<AppIsGame> existedApps = AppContext.database.findAllByWhere(
								AppIsGame.class, "packageName="
										+ DatabaseUtils.sqlEscapeString(igResponse.getList().get(i)
												.getPackageName()));
						if (existedApps.size() == 0) {
							AppContext.database
									.save(igResponse.getList().get(i));
						}
					}

					HashMap<String, Boolean> isGameMap = igResponse
							.getDataInMap();
					// activity.unmatchedApps is filtered against the server's map. Each result is
					// saved to AppInfo unless its package is already stored.
					List<AppInfo> gameApps = AppFilter.filterGameApps(
							activity.unmatchedApps, isGameMap);

					for (int i = 0; i < gameApps.size(); i++) {
						List<AppInfo> existedApp = AppContext.database
								.findAllByWhere(AppInfo.class,
										"packageName="
												+ DatabaseUtils.sqlEscapeString(gameApps.get(i)
														.getPackageName()));
						if (existedApp.size() == 0) {
							AppContext.database.save(gameApps.get(i));
						}
					}

					// Turning needMatch off and reloading from the database makes the next grab
					// use the updated game list.
					AppFilter.needMatch = false;

					activity.loadInstalledApps(); // 从数据库中重新请求本地的游戏

					// 重新请求抢号，刷新列表
					if (activity.grabClicked) {
						activity.grabClicked = false;
						activity.startGrabRequest();
					}

					return;
				}
			}

			// A successful empty match leaves the stored games as they are; a pending grab goes on.
			if (activity.grabClicked) {
				activity.grabClicked = false;
				activity.startGrabRequest();
			}
		} else {
			// On failure the grab ends with resultReady false, so the posted runnable shows the network
			// message.
			AppFilter.needMatch = true;
			activity.grabClicked = false;
			activity.resultReady = false;
			activity.postGrabRunnable();
		}
	}
}
