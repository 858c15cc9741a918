/*
 * Handles the answer to an IsGameRequest sent by AppListenerService.checkGames. It clears
 * gameRequest first so another check can be sent, then on success adds the installed apps the
 * response marks as games to service.gameApps, hands them to a SaveAppsTask on the service
 * executor, and drops the checked names from the head of pendingPackages before checking any left.
 * On failure the whole queue is cleared.
 */
package com.baidu.giftplatform.service;

import com.baidu.giftplatform.AppFilter;
import com.baidu.giftplatform.beans.AppInfo;
import com.baidu.giftplatform.response.IsGameResponse;
import com.common.request.Response;
import com.common.request.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

class GameCheckCallback extends ResponseListener {

    final AppListenerService service;

    GameCheckCallback(AppListenerService service) {
        super();
        this.service = service;
    }

    @Override
    public void onRequestComplete(Response response) {
        // Cleared before anything else, so the checkGames call further down is not blocked by this
        // finished request.
        service.gameRequest = null;
        if (response.isSuccess() && response.getData() != null
                && response.getData() instanceof IsGameResponse) {
            IsGameResponse result = (IsGameResponse) response.getData();
            if (result != null && result.getList() != null && result.getList().size() > 0) {
                HashMap<String, Boolean> gameInfos = result.getDataInMap();
                if (gameInfos != null) {
                    if (service.gameApps == null) {
                        service.gameApps = new ArrayList<AppInfo>(0);
                    }
                    service.gameApps.addAll(AppFilter.filterGameApps(service.installedApps, gameInfos));
                }
            }
            if (service.gameApps != null && service.gameApps.size() > 0) {
                if (service.executor == null) {
                    service.executor = Executors.newCachedThreadPool();
                }
                // SaveAppsTask copies and clears gameApps in its constructor, here on the
                // callback's thread, so the next result starts from an empty list.
                service.executor.execute(new SaveAppsTask(this));
            }
            if (service.pendingPackages != null) {
                // only the packages this request checked leave the list; those queued meanwhile are checked next
                service.pendingPackages.subList(0, service.installedApps.size()).clear();
                if (service.pendingPackages.size() > 0) {
                    service.checkGames(service.loadPendingApps());
                }
            }
        } else {
            // the failed packages are dropped, so the wait ends; the next start's match finds them
            service.pendingPackages.clear();
            service.waitForPending();
        }
    }

}
