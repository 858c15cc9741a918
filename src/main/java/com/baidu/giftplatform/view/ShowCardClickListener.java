/*
 * Click handler bound to one gift: it asks the holder to show that gift's card dialog.
 */
package com.baidu.giftplatform.view;

import android.view.View;

import com.baidu.giftplatform.beans.GiftDetail;

/**
 * Opens the card dialog of the holder's gift.
 */
class ShowCardClickListener implements View.OnClickListener {
	final GiftDetailHolder holder;
	private final GiftDetail detail;

	ShowCardClickListener(GiftDetailHolder holder, GiftDetail detail) {
		this.holder = holder;
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		holder.showCardDialog(detail);
	}
}
