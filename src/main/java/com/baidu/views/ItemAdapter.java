/*
 * Abstract source of item views for VerticalListView. The list asks it for a view per position,
 * each item's start offset and the item count, and tells it when a view scrolls out of the window.
 */
package com.baidu.views;

import android.view.View;
import android.view.ViewGroup;

public abstract class ItemAdapter {

    public abstract void removeView(int position, ViewGroup parent, View convertView);

    public abstract View getView(int position, ViewGroup parent, View convertView);

    /**
     * VerticalListView calls this with i up to getCount(). getItemStart(i + 1) is where item i
     * ends, and getItemStart(getCount()) is the total content height.
     */
    public abstract int getItemStart(int i, ViewGroup vlist);

    public abstract int getCount();

    /**
     * The default of 0 puts every removed view into one recycle bucket of VerticalListView.
     */
    public int getItemSize(final int position) {
        return 0;
    }

}
