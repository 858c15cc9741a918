package com.baidu.giftplatform.service;

class SaveAppsTask implements Runnable {

    final GameCheckCallback callback;

    SaveAppsTask(GameCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.service.saveApps(callback.service.gameApps);
        callback.service.gameApps.clear();
    }

}
