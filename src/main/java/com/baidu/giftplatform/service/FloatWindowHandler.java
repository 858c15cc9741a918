/*
 * Handler made in the FloatWindowService constructor, so it binds to the looper of the thread that
 * builds the service; for what 100 it reads an int from the message data, then passes every
 * message to the base handler.
 */
package com.baidu.giftplatform.service;

import android.os.Handler;
import android.os.Message;

class FloatWindowHandler extends Handler {

    final FloatWindowService service;

    FloatWindowHandler(FloatWindowService floatWindowService) {
        super();
        this.service = floatWindowService;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                msg.getData().getInt("");
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

}
