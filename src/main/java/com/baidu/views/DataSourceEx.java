/*
 * Same contract as DataSource: builds the view for an index and later takes it back.
 */
package com.baidu.views;

import android.view.View;
import android.view.ViewGroup;

public interface DataSourceEx {
	public Object getViewItem(View parentView, int dataIndex);

	public void freeViewItem(ViewGroup parentView, int dataIndex,
			Object viewItem);
}
