package com.baidu.giftplatform;

import com.baidu.sapi2.SapiAccountManager.ReceiveShareListener;

class ShareReceiveListener implements ReceiveShareListener {
    final GiftPlatformApplication app;
    
    ShareReceiveListener(GiftPlatformApplication application) {
        app = application;
    }

    /**
     * Re-initialises SAPI with a freshly built configuration every time a shared account is
     * received.
     */
    @Override
    public void onReceiveShare() {
        app.initSapi();  
    }
    
}
