/*
 * Holds one list row's name view, action button and position, plus the GiftPanelAdapter that owns
 * it.
 */
package com.baidu.giftplatform.adapter;

import android.widget.Button;
import android.widget.TextView;

class ViewHolder{
	final GiftPanelAdapter adapter ;
	ViewHolder(GiftPanelAdapter adapter){
		this.adapter = adapter ;
	}
	int position ;
	TextView nameView ;
	Button actionButton ;
}
