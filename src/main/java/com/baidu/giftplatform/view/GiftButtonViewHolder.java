/*
 * Binds a game's name and app icon into a list row and turns taps on the row's action button into
 * a ShowHasGiftActivity launch. The holder keeps the last bound detail, so the single click
 * listener set in the constructor opens the game currently bound to the row.
 */
package com.baidu.giftplatform.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.R;
import com.baidu.giftplatform.activity.ShowHasGiftActivity;
import com.baidu.giftplatform.beans.GameGiftDetail;
import com.baidu.giftplatform.apputil.PackageUtils;

/**
 * Row with an action button that opens ShowHasGiftActivity for the detail passed to the
 * constructor or, once the row is recycled, to bindDetail.
 */
public class GiftButtonViewHolder implements View.OnClickListener {
	private ImageView iconView;
	private TextView nameText;
	private TextView countText;
	private ImageView badgeView;
	private View layout;
	private Button actionButton;
	private Context context;
	/**
	 * Read on each click and replaced by every bindDetail call.
	 */
	private GameGiftDetail detail;

	public GiftButtonViewHolder(Context context, View rootView,
			GameGiftDetail detail) {
		this.context = context;
		iconView = (ImageView) rootView.findViewById(R.id.gift_item_icon);
		nameText = (TextView) rootView.findViewById(R.id.gift_item_name);
		countText = (TextView) rootView.findViewById(R.id.gift_item_total);
		badgeView = (ImageView) rootView.findViewById(R.id.gift_item_badge);
		layout = rootView.findViewById(R.id.layout_gift_item_card);
		actionButton = (Button) rootView.findViewById(R.id.gift_button_action);

		this.detail = detail;
		bindDetail(detail);
		actionButton.setOnClickListener(this);
	}

	/**
	 * Updates the name and icon, and the detail the click opens.
	 */
	public void bindDetail(GameGiftDetail detail) {
		this.detail = detail;
		nameText.setText(detail.getGameName());
		iconView.setImageDrawable(PackageUtils.loadAppIcon(context,
				detail.getPackageName()));

	}

	@Override
	public void onClick(View view) {
		// The holder is registered only on actionButton; the id check keeps it from acting for any
		// other view it might be set on.
		if (view.getId() == actionButton.getId()) {

			Intent intent = new Intent(AppContext.getInstance().getContext(),
					ShowHasGiftActivity.class);
			// The PackageName and CurrentTime extras carry the game's package and time to
			// ShowHasGiftActivity.
			intent.putExtra("PackageName",
					detail.getPackageName());
			intent.putExtra("CurrentTime", detail.getTime());
			// Android requires FLAG_ACTIVITY_NEW_TASK when the starting context is not an
			// Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppContext.getInstance().getContext()
					.startActivity(intent);

		}
	}
}
