/*
 * Footer click handler for RefreshListViewEx. It retries loading the next page only when the
 * footer's tag is 3, the state RefreshRequestListener passes to setFooterState after a failed
 * request.
 */
package com.baidu.views;

import android.view.View;

class ListExRetryClickListener implements View.OnClickListener {

    final RefreshListViewEx listView;

    ListExRetryClickListener(RefreshListViewEx listView){
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        // The footer tag must hold an Integer. A missing tag would fail when unboxed.
        if (((Integer)listView.footerView.getTag()).intValue() == 3) {
            listView.loadNextPage( true);
        }
    }

}
