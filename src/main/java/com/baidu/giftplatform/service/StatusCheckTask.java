/*
 * Timer job of FloatWindowService, run on the timer thread each poll; it compares game state with
 * float visibility and posts ShowWindowTask, HideWindowTask or UpdateWindowTask to the service
 * handler, and with no game and no float posts nothing.
 */
package com.baidu.giftplatform.service;

import com.baidu.giftplatform.apputil.OverlayWindow;

import java.util.TimerTask;

class StatusCheckTask extends TimerTask {

    final FloatWindowService service;

    StatusCheckTask(FloatWindowService service) {
        super();
        this.service = service;
    }

    @Override
    public void run() {
        if (service.isGameRunning() && !OverlayWindow.isFloatShowing()) {
            service.handler.post(new ShowWindowTask(this));
        } else if (!service.isGameRunning() && OverlayWindow.isFloatShowing()) {
            service.handler.post(new HideWindowTask(this));
        } else if (service.isGameRunning() && OverlayWindow.isFloatShowing()) {
            service.handler.post(new UpdateWindowTask(this));
        }
    }

}
