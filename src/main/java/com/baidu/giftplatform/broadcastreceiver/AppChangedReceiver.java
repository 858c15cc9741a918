/*
 * Keeps the shared game lists in AppFilter in step with package installs and removals. Each
 * broadcast sets AppFilter.needMatch and then works under AppFilter.lock. An added package is
 * either placed straight into the game list, when its game status is already known, or queued for
 * later checking. A removed package is dropped from the list and from the database.
 */
package com.baidu.giftplatform.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.AppFilter;
import com.baidu.giftplatform.beans.AppInfo;

public class AppChangedReceiver extends BroadcastReceiver {
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Set outside the lock and before any branch, so even broadcasts that are skipped as
		// replacements still raise the flag.
		AppFilter.needMatch = true;
		// The lists and map changed below are shared through AppFilter; holding its lock keeps
		// other users of the lock from seeing them half updated.
		synchronized (AppFilter.lock) {
			// An update's removal and re-add carry EXTRA_REPLACING: the app stays, so its row and entry stay.
			if(intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)){
				return;
			}
			if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)){//收到了会新装包的pkg的广播 需要更新缓存
				AppFilter.showGames = true;
				String packageName = intent.getData().getSchemeSpecificPart();
				AppInfo appInfo = new AppInfo();
				appInfo.setPackageName(packageName);
				// The map gives null for a package with no known status, true for a game and false
				// for a non-game; a known non-game is ignored.
				if(AppFilter.gamePackages.get(packageName) != null){//已经有数据了
					if(AppFilter.gamePackages.get(packageName)){
						AppFilter.filteredApps.add(appInfo);//新游戏添加到游戏列表中
					}
				}else{//没有数据 先存在pending里面
					// Unknown packages wait in pendingApps until their status can be looked up.
					AppFilter.pendingApps.add(appInfo);
				}
			}else if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)){//收到了卸载pkg的广播 需要更新缓存
				AppFilter.showGames = true;
				String packageName = intent.getData().getSchemeSpecificPart();
				if(AppFilter.filteredApps.size() > 0){
					for(int i=0;i<AppFilter.filteredApps.size();i++){
						if(AppFilter.filteredApps.get(i).getPackageName().equals(packageName)){
							AppFilter.filteredApps.remove(i);//将现在的列表中删掉的包删掉
						}
					}
				}
				// The row is deleted by package name even when the package was never in
				// filteredApps.
				AppContext.database.deleteByWhere(AppInfo.class, "packageName='"+packageName+"'");
				
			}else if(intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)){//收到了替代包的广播
				intent.getData().getSchemeSpecificPart();
			}
		}	
	}
}
