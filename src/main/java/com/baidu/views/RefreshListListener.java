/*
 * Two action callbacks, refresh and next-page load, sit beside three queries. Through these the
 * list can check whether loading, refreshing or further pages apply before acting.
 */
package com.baidu.views;

/**
 * 监听RefreshListView的刷新及更多加载功能
 * 
 */
public interface RefreshListListener {

    void onRefresh(RefreshListView listView);

    void onLoadingNext(RefreshListView listView, boolean fromUser);

    boolean hasMore(RefreshListView listView);

    boolean isLoadingNext(RefreshListView listView);

    boolean isRefreshing(RefreshListView listView);

}
