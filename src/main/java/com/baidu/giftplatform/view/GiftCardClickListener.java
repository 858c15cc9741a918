/*
 * Opens ShowHasGiftActivity for one gift card, passing the detail's package name and time as the
 * PackageName and CurrentTime extras.
 */
package com.baidu.giftplatform.view;

import android.content.Intent;
import android.view.View;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.activity.ShowHasGiftActivity;
import com.baidu.giftplatform.beans.GameGiftDetail;

class GiftCardClickListener implements View.OnClickListener {
	final GiftCardHolder holder;
	/**
	 * Fixed at creation. GiftCardHolder makes a new listener on each bind, so the click follows
	 * the latest detail.
	 */
	private final GameGiftDetail detail;

	GiftCardClickListener(GiftCardHolder holder, GameGiftDetail detail) {
		this.holder = holder;
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(AppContext.getInstance().getContext(),
				ShowHasGiftActivity.class);

		intent.putExtra("PackageName", detail.getPackageName());
		intent.putExtra("CurrentTime", detail.getTime());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		AppContext.getInstance().getContext().startActivity(intent);
	}

}
