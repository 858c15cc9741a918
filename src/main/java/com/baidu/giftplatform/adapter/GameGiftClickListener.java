/*
 * Click handler for game rows in GiftListAdapter. It reads the row's GiftSummaryHolder tag, uses
 * the stored position to fetch the GameGiftDetail, and opens ShowGameGrabedGiftActivity for that
 * package.
 */
package com.baidu.giftplatform.adapter;

import android.content.Intent;
import android.view.View;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.activity.ShowGameGrabedGiftActivity;
import com.baidu.giftplatform.beans.GameGiftDetail;
import com.baidu.giftplatform.view.GiftSummaryHolder;

class GameGiftClickListener implements View.OnClickListener {
	final GiftListAdapter adapter;

	GameGiftClickListener(GiftListAdapter listAdapter) {
		adapter = listAdapter;
	}

	@Override
	public void onClick(View view) {
		// Views without a GiftSummaryHolder tag are ignored.
		if (view.getTag() instanceof GiftSummaryHolder) {
			GiftSummaryHolder holder = (GiftSummaryHolder) view.getTag();
			GameGiftDetail game = (GameGiftDetail) adapter.items.get(holder.position);
			
			final Intent intent = new Intent(
					AppContext.getInstance().getContext(),
					ShowGameGrabedGiftActivity.class);
			intent.putExtra("PackageName", game.getPackageName());
			// Required because the activity is started from the application context held by
			// AppContext, not from an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppContext.getInstance().getContext().startActivity(intent);
		}
	}

}
