/*
 * A per-row cache of card views; position is rewritten on every bind so that button clicks find
 * the current item.
 */
package com.baidu.giftplatform.adapter;

import android.widget.Button;
import android.widget.TextView;

class CardViewHolder {
	final GiftCardAdapter adapter;
	TextView nameView;
	TextView cardNoView;
	int position;
	Button actionButton;
	
	CardViewHolder(GiftCardAdapter cardAdapter) {
		adapter = cardAdapter;
	}
}
