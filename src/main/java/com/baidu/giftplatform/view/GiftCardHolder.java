/*
 * Fills a gift card row with the game name, the grabbed-gift count and the app icon, and makes the
 * whole row open that game's gifts.
 */
package com.baidu.giftplatform.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.giftplatform.R;
import com.baidu.giftplatform.beans.GameGiftDetail;
import com.baidu.giftplatform.apputil.PackageUtils;

/**
 * Card showing the grabbed count (getQiangNum), unlike GiftSummaryHolder's quantity. bindDetail
 * also points the row's click listener at the bound detail.
 */
public class GiftCardHolder {
	
	private ImageView iconView;
	private TextView nameText;
	private TextView countText;
	private View rootView;

	private Context context;

	public GiftCardHolder(Context context, View rootView, GameGiftDetail detail) {
		this.context = context;
		iconView = (ImageView) rootView.findViewById(R.id.gift_item_icon);
		nameText = (TextView) rootView.findViewById(R.id.gift_item_name);
		countText = (TextView) rootView.findViewById(R.id.gift_item_total);
		this.rootView = rootView;

		bindDetail(detail);
	}

	public void bindDetail(GameGiftDetail detail) {
		nameText.setText(detail.getGameName());
		// The count is followed by 个礼包; for example, a getQiangNum of 5 shows 5个礼包.
		countText.setText(detail.getQiangNum() + "个礼包");
		iconView.setImageDrawable(PackageUtils.loadAppIcon(context,
				detail.getPackageName()));
		// A new listener on each bind replaces the previous one, so a recycled row never opens the
		// old detail.
		rootView.setOnClickListener(new GiftCardClickListener(this, detail));
	}
}
