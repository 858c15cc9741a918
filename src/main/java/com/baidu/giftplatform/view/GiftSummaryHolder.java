/*
 * Fills a summary row with the game's name, its total gift quantity and its app icon; bindDetail
 * can be called again to reuse the row for another game.
 */
package com.baidu.giftplatform.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.giftplatform.R;
import com.baidu.giftplatform.beans.GameGiftDetail;
import com.baidu.giftplatform.apputil.PackageUtils;

public class GiftSummaryHolder {
	
	private ImageView iconView;
	private TextView nameText;
	private TextView countText;

	private Context context;
	public int position;


	public GiftSummaryHolder(Context context, View rootView, GameGiftDetail detail) {
		this.context = context;

		iconView = (ImageView) rootView.findViewById(R.id.gift_item_icon);
		nameText = (TextView) rootView.findViewById(R.id.gift_item_name);
		countText = (TextView) rootView.findViewById(R.id.gift_item_total);
		bindDetail(detail);
	}

	public void bindDetail(GameGiftDetail detail) {
		nameText.setText(detail.getGameName());
		// Uses getGiftQuantity, so 8 gifts show as 8个礼包.
		countText.setText(detail.getGiftQuantity() + "个礼包");
		iconView.setImageDrawable(PackageUtils.loadAppIcon(context, detail.getPackageName()));
	}
}
