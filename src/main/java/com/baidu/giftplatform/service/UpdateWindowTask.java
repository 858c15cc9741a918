/*
 * Posted while a game runs and the float already shows; it refreshes the overlay, then builds a
 * message with what 100 and an int in its data.
 */
package com.baidu.giftplatform.service;

import android.os.Bundle;
import android.os.Message;

import com.baidu.giftplatform.apputil.OverlayWindow;

class UpdateWindowTask implements Runnable {

    final StatusCheckTask statusTask;

    UpdateWindowTask(StatusCheckTask timerTask) {
        super();
        this.statusTask = timerTask;
    }

    @Override
    public void run() {
        OverlayWindow.refresh(statusTask.service.getApplicationContext());
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putInt("", 10);
        msg.setData(bundle);
        msg.what = 100;
    }

}
