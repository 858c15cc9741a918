/*
 * Layout params for VerticalListView items that also carry the item's adapter position and its
 * vertical start offset.
 */
package com.baidu.views;

import android.view.ViewGroup;

public class ListItemLayoutParams extends ViewGroup.LayoutParams{

    public int start;
    public int position;
    public ListItemLayoutParams(int width, int height) {
        super( width, height);
        // -1 marks params that are not yet bound to an adapter position.
        position = -1;
    }

}
