/*
 * Caches one app row's icon and name views so that recycled rows skip findViewById; adapter links
 * back to the owning adapter.
 */
package com.baidu.giftplatform.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder {
	// App icon
	ImageView icon;
	// App name
	TextView name;
	
	final AppListAdapter adapter;
	
	AppViewHolder(AppListAdapter listAdapter) {
		adapter = listAdapter;
	}
}
