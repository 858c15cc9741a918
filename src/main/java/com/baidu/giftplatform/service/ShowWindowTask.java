/*
 * Posted to the service handler when a game is in the foreground and the float is hidden; shows
 * the float through the application context.
 */
package com.baidu.giftplatform.service;

import com.baidu.giftplatform.apputil.OverlayWindow;

class ShowWindowTask implements Runnable {

    final StatusCheckTask statusTask;

    ShowWindowTask(StatusCheckTask timerTask) {
        super();
        this.statusTask = timerTask;
    }

    @Override
    public void run() {
        OverlayWindow.showFloat(statusTask.service.getApplicationContext());
    }

}
