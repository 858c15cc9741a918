/*
 * Listens for both account-share callbacks; each one reruns the application's initSapi, so the
 * account manager is rebuilt with a fresh configuration.
 */
package com.baidu.giftplatform;

import com.baidu.sapi2.SapiAccountManager.ReceiveShareListener;
import com.baidu.sapi2.SapiAccountManager.SilentShareListener;

class ShareReceiveListener implements ReceiveShareListener, SilentShareListener {
    final GiftPlatformApplication app;
    
    ShareReceiveListener(GiftPlatformApplication application) {
        app = application;
    }

    @Override
    public void onReceiveShare() {
        app.initSapi();  
    }

    @Override
    public void onSilentShare() {
        app.initSapi();
    }
    
}
