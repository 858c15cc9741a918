package com.baidu.giftplatform.service;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.beans.AppInfo;

class DeleteAppTask implements Runnable {

    final AppListenerService service;
    // taken when the uninstall arrives, before another can overwrite service.packageName
    final String packageName;

    DeleteAppTask(AppListenerService service) {
        this.service = service;
        this.packageName = service.packageName;
    }

    @Override
    public void run() {
        // quotes are doubled so the package name stays a single SQL literal
        String where = "packageName='" + String.valueOf(packageName).replace("'", "''") + "'";
        service.packageName = "";
        try {
            AppContext.database.deleteByWhere(AppInfo.class, where);
        } catch (Exception e) {
            // deletion failures are ignored
        }
    }

}
