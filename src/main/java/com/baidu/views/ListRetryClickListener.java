/*
 * Footer click handler for RefreshListView. It asks the list to load the next page only when the
 * footer's tag holds 3, passing true for the request.
 */
package com.baidu.views;

import android.view.View;

class ListRetryClickListener implements View.OnClickListener {

    final RefreshListView listView;

    ListRetryClickListener(RefreshListView listView){
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed, so it must be a non-null Integer.
        if (((Integer)listView.footerView.getTag()).intValue() == 3) {
            listView.requestLoadNext( true);
        }
    }

}
