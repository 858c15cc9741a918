package com.baidu.giftplatform.service;

import com.baidu.giftplatform.beans.AppInfo;

import java.util.ArrayList;
import java.util.List;

class SaveAppsTask implements Runnable {

    final GameCheckCallback callback;
    // taken on the main thread, so a later check can add to gameApps while this task saves
    final List<AppInfo> apps;

    SaveAppsTask(GameCheckCallback callback) {
        this.callback = callback;
        this.apps = new ArrayList<AppInfo>(callback.service.gameApps);
        callback.service.gameApps.clear();
    }

    @Override
    public void run() {
        callback.service.saveApps(apps);
    }

}
