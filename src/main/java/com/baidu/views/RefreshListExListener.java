/*
 * Hooks for refreshing a RefreshListViewEx or loading its next page, plus three queries about the
 * owner's loading, refreshing and has-more state.
 */
package com.baidu.views;

public interface RefreshListExListener {

    void onRefresh(RefreshListViewEx listView);

    void onLoadingNext(RefreshListViewEx listView, boolean fromUser);

    boolean isLoadingNext(RefreshListViewEx listView);

    boolean isRefreshing(RefreshListViewEx listView);

    boolean hasMore(RefreshListViewEx listView);

}
