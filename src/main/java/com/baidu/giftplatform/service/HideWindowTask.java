/*
 * Posted to the service handler when polling finds no game in the foreground while the float
 * shows; hides both the float and the tip window.
 */
package com.baidu.giftplatform.service;

import com.baidu.giftplatform.apputil.OverlayWindow;

class HideWindowTask implements Runnable {

    final StatusCheckTask statusTask;

    HideWindowTask(StatusCheckTask timerTask) {
        super();
        this.statusTask = timerTask;
    }

    @Override
    public void run() {
        OverlayWindow.hideFloat(statusTask.service.getApplicationContext());
        OverlayWindow.hideTip(statusTask.service.getApplicationContext());
    }

}
