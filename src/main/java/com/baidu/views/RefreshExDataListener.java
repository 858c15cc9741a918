/*
 * Callbacks that RefreshRequestListener uses to hand parsed data and the updated page state to the
 * owner of a RefreshListViewEx, and then to report whether the load succeeded.
 */
package com.baidu.views;

import com.baidu.model.PageState;

public interface RefreshExDataListener {
    public void onDataReceived(RefreshListViewEx listView, boolean isLoadingNext, Object data, PageState pageState);
    public void onLoadFinished(RefreshListViewEx listView, boolean isLoadingNext, boolean success);
}
