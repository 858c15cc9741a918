/*
 * Callback for the splash screen's game-match request. On success with a non-empty list, it stores
 * each returned game flag. It then stores each local app that AppFilter picks from the flag map,
 * skipping package names already in the database, and clears AppFilter.needMatch. A failed request
 * sets needMatch instead.
 */
package com.baidu.giftplatform.activity;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.AppFilter;
import com.baidu.giftplatform.beans.AppInfo;
import com.baidu.giftplatform.beans.AppIsGame;
import com.baidu.giftplatform.response.IsGameResponse;
import com.common.request.Response;
import com.common.request.ResponseListener;

import java.util.HashMap;
import java.util.List;

/**
 * Caches the server's game flags and the matching local apps, then sets AppFilter.needMatch:
 * false after a non-empty result, true on a failed request.
 */
class SplashIsGameCallback extends ResponseListener {
	final BaseSplashActivity activity;
	SplashIsGameCallback(BaseSplashActivity act) {
		this.activity = act;
	}
	
	//转义单引号，避免拼接的查询条件被篡改
	private static String escapeSql(String value) {
		// Doubling each quote keeps a name inside the quoted literal: a'b becomes
		// packageName='a''b'.
		return value == null ? null : value.replace("'", "''");
	}
	
	@Override
	public void onRequestComplete(Response result) {
		// Cleared first in every outcome, so the activity holds no finished request.
		activity.matchRequest=null;
		if(result.isSuccess() && result.getData()!=null && result.getData() instanceof IsGameResponse){
			IsGameResponse resp=(IsGameResponse) result.getData();
			// A successful but empty or missing list leaves the cache and needMatch untouched.
			if(resp!=null && resp.getList()!=null && resp.getList().size()>0){
				//缓存查询到的数据
				for(int i=0;i<resp.getList().size();i++)
				{
					// Saves a flag only when no row with that package name exists, so repeated
					// responses add no duplicates.
					List<AppIsGame> appList = AppContext.database.findAllByWhere(AppIsGame.class, "packageName='"+escapeSql(resp.getList().get(i).getPackageName())+"'");
					// One lookup per entry: a response of n flags runs n queries and at most n
					// saves.
					if(appList.size()==0)
					{
						AppContext.database.save(resp.getList().get(i));
					}	
				}
				HashMap<String, Boolean> dataInMap=resp.getDataInMap();
				// Each filtered local app is likewise saved only if its package name is not stored
				// yet.
				List<AppInfo> gameApps=AppFilter.filterGameApps(activity.localApps, dataInMap);
				//缓达到本地数据
				for(int i=0;i<gameApps.size();i++)
				{
					List<AppInfo> appList = AppContext.database.findAllByWhere(AppInfo.class, "packageName='"+escapeSql(gameApps.get(i).getPackageName())+"'");
					if(appList.size()==0)
					{
						AppContext.database.save(gameApps.get(i));
					}	
				}
				
				AppFilter.needMatch = false;
			}
		}else{
			AppFilter.needMatch = true;
		}
		
	}

}
