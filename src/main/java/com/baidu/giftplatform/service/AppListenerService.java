/*
 * Receives package install and uninstall notices through start intents and keeps the local table
 * of game apps in step with them. An install appends the package to pendingPackages, builds
 * AppInfo records for every queued name and, when no check is in flight, sends them in an
 * IsGameRequest; GameCheckCallback then has the games found saved on the executor, trims the
 * checked names from the queue and checks any that arrived meanwhile. An uninstall runs
 * DeleteAppTask on the executor to remove the package's row. packageName, gameRequest, gameApps,
 * installedApps, pendingPackages and executor are shared with those helper classes.
 */
package com.baidu.giftplatform.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.apputil.PackageUtils;
import com.baidu.giftplatform.beans.AppInfo;
import com.baidu.giftplatform.requests.IsGameRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This service listens for app install/uninstall events.
 *
 */
public class AppListenerService extends Service {

    private boolean isInstall = false;
    /**
     * Package from the latest start intent; queueInstall blanks it after queuing and DeleteAppTask
     * copies it in its constructor, so it only matters between delivery and hand-off.
     */
    String packageName;
    /**
     * Non-null while a game check is in flight; checkGames sends nothing until GameCheckCallback
     * sets it back to null, so only one request runs at a time.
     */
    IsGameRequest gameRequest;
    List<AppInfo> gameApps;
    List<AppInfo> installedApps;
    /**
     * Names waiting for a game check, in arrival order; the callback removes the first
     * installedApps.size() entries, so this order must match the list sent with the request.
     */
    ArrayList<String> pendingPackages;
    ExecutorService executor;

    public AppListenerService() {
        pendingPackages = new ArrayList<String>(1);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        gameApps = new ArrayList<AppInfo>();
        installedApps = new ArrayList<AppInfo>();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // a sticky restart delivers no intent
        if (intent == null) {
            return;
        }
        isInstall = intent.getBooleanExtra("isInstall", false);
        packageName = intent.getStringExtra("packageName");
        if (packageName != null && packageName.length() > 0) {
            if (isInstall) {
                queueInstall();
            } else {
                scheduleDelete();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (executor != null) {
            if (!executor.isShutdown()) {
                executor.shutdown();
            }
        }
        executor = null;
    }

    private void queueInstall() {
        pendingPackages.add(packageName);
        packageName = "";
        // The whole queue is reloaded, not just this name; if a check is in flight checkGames
        // returns at once and the callback picks this name up from the queue later.
        checkGames(loadPendingApps());
    }

    ArrayList<AppInfo> loadPendingApps() {
        ArrayList<AppInfo> pending = new ArrayList<AppInfo>(pendingPackages.size());
        for (int i = 0; i < pendingPackages.size(); i++) {
            pending.add(PackageUtils.getAppInfo(AppListenerService.this, pendingPackages.get(i)));
        }
        return pending;
    }

    void checkGames(List<AppInfo> installed) {
        if (gameRequest == null) {
            // installedApps is refilled rather than replaced, so it mirrors the list sent with the
            // current request; the callback relies on its size to know how many queued names were
            // checked.
            if (installedApps != null) {
                installedApps.clear();
                installedApps.addAll(installed);
            } else {
                installedApps = new ArrayList<AppInfo>(0);
                installedApps.addAll(installed);
            }
            gameRequest = new IsGameRequest(installedApps);
            gameRequest.StartRequest(new GameCheckCallback(this));
        }
    }

    final void saveApps(List<AppInfo> list) {
        if (list != null && list.size() > 0) {
            // One transaction for the whole list: if a lookup or save throws, endTransaction runs
            // without setTransactionSuccessful and nothing from this call is committed.
            AppContext.database.getDb().beginTransaction();
            try {
                for (int i = 0; i < list.size(); i++) {
                    // quotes are doubled so the package name stays a single SQL literal
                    String where = "packageName='"
                            + String.valueOf(list.get(i).getPackageName()).replace("'", "''") + "'";
                    List<AppInfo> temp = AppContext.database.findAllByWhere(AppInfo.class, where);
                    // Only packages with no existing row are saved, so saving the same list twice
                    // still leaves one row per package.
                    if (temp.size() == 0) {
                        AppContext.database.save(list.get(i));
                    }
                }
                AppContext.database.getDb().setTransactionSuccessful();
            } finally {
                AppContext.database.getDb().endTransaction();
            }
        }
    }

    private void scheduleDelete() {
        // onDestroy sets executor to null, so it is created again here; DeleteAppTask reads
        // packageName in its constructor, on this thread, before execute queues it.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(new DeleteAppTask(this));
    }

    final void waitForPending() {
        // busy-waits until the pending package list is emptied
        while (pendingPackages.size() > 0) {

        }
    }

}
