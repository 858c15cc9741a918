/*
 * Keeps a floating window in step with whether a known game is in the foreground. The first start
 * command schedules StatusCheckTask every 2000 ms on a Timer; each run calls isGameRunning, which
 * records the foreground package and looks it up among the AppInfo rows in the database, then
 * posts show, hide or update work to handler. It returns START_STICKY and starts itself again from
 * onDestroy, so polling resumes after a stop.
 */
package com.baidu.giftplatform.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.apputil.OverlayWindow;
import com.baidu.giftplatform.apputil.ProcessUtils;
import com.baidu.giftplatform.beans.AppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * This service shows a floating window on top of a running game.
 *
 */
@SuppressLint("ShowToast")
public class FloatWindowService extends Service {

    private final int messageWhat = 100;

    private Timer timer;

    Handler handler;

    public FloatWindowService() {
        handler = new FloatWindowHandler(this);
    }

    @Override
    public IBinder onBind(Intent i) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        timer = null;
        Intent serviceIntent = new Intent(getApplicationContext(), FloatWindowService.class);
        getApplicationContext().startService(serviceIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The null check keeps repeated start commands from adding a second polling timer.
        if (timer == null) {
            timer = new Timer();
            timer.scheduleAtFixedRate(new StatusCheckTask(this), 0, 2000);
        }
        return START_STICKY;
    }


    final boolean isGameRunning() {
        // The foreground package is stored as a static on OverlayWindow before the lookup, for the
        // overlay code to read.
        OverlayWindow.foregroundPackage = ProcessUtils.getForegroundPackage(this);
        boolean isGame = false;
        ArrayList<AppInfo> gameApps = new ArrayList<AppInfo>();
        List<AppInfo> apps = AppContext.database.findAll(AppInfo.class);
        // Linear scan over every saved row: true on the first package name equal to the foreground
        // one, false when none match or the table is empty.
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).getPackageName().equals(OverlayWindow.foregroundPackage)) {
                return true;
            }
        }
        return isGame;
    }

}
