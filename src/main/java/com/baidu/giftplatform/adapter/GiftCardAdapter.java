/*
 * Adapter for a list of gift cards whose first item may be a header instead: a String title with a
 * close button, Integer 0 for an empty page, or Integer 1 for an overdue page with a more-gifts
 * button. Every other position is a GiftDetail, shown as a card row with name, number and a use
 * button. A single onClick tells the three buttons apart by view id. Close drops the header, use
 * opens a dialog whose confirm copies the card number, and more gifts opens
 * ShowGameGrabedGiftActivity for packageName.
 */
package com.baidu.giftplatform.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.R;
import com.baidu.giftplatform.activity.ShowGameGrabedGiftActivity;
import com.baidu.giftplatform.beans.GiftDetail;
import com.baidu.giftplatform.dialog.CardDialogBuilder;
import com.common.screen.DisplayUtils;

import java.util.List;

/** 显示卡号 
 */
public class GiftCardAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Only index 0 may hold a String or Integer header; every later item must be a GiftDetail for
	 * the cast in getView.
	 */
	private List<Object> items;
	private Context context;
	private String packageName;
	public GiftCardAdapter(Context context, List<Object> items, String packageName) {
		this.items = items;
		this.context = context;
		this.packageName = packageName;
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Position 0 ignores convertView and branches on the item's type; header rows are inflated
		// fresh every time and never tagged.
		if (position == 0) {
			if (items.get(position) instanceof String) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.gift_card_title, null);
				// The title row has a fixed height of 40 dp.
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.FILL_PARENT, DisplayUtils.dipToPx(context,40));
				TextView titleView = (TextView) convertView
						.findViewById(R.id.card_title);
				titleView.setText(items.get(position).toString());
				convertView.setLayoutParams(lp);
				
				ImageView closeBtn = (ImageView) convertView
						.findViewById(R.id.card_close_btn);
				closeBtn.setOnClickListener(this);
				return convertView;
			} else if (items.get(position) instanceof Integer
					&& Integer.parseInt(String.valueOf(items.get(position))) == 0) {
				// 显示空页面
				convertView = LayoutInflater.from(context).inflate(
						R.layout.gift_grade_empty, null);
				// The empty-page row fills the parent in both directions.
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT);

				convertView.setLayoutParams(lp);

				return convertView;
			} else if (items.get(position) instanceof Integer
					&& Integer.parseInt(String.valueOf(items.get(position))) == 1) {
				
				convertView = LayoutInflater.from(context).inflate(
						R.layout.grade_overdue, null);
				// The overdue row has a fixed height of 400 dp.
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.FILL_PARENT, DisplayUtils.dipToPx(context,400));
				convertView.setLayoutParams(lp);
				
				Button moreBtn = (Button) convertView.findViewById(R.id.more_gifts);
				moreBtn.setOnClickListener(this);
				return convertView;
			}
		}

		CardViewHolder holder = null;
		// Header views carry no tag, so a recycled one is replaced here with a fresh card row.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.giftcard_item, null);
			holder = new CardViewHolder(this);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_gift_name);
			holder.cardNoView = (TextView) convertView
					.findViewById(R.id.card_no);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.webgame_withdraw_btn);
			holder.actionButton.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (CardViewHolder) convertView.getTag();
		}

		// Rebound on every call so that onClick can map the button back to the item now in this
		// row.
		holder.position = position;

		// Any other value at index 0, e.g. Integer 2, also reaches this cast and throws
		// ClassCastException.
		GiftDetail detail = (GiftDetail) items.get(position);
		//判断是否过期
		if (detail.getOverdue() == 1) {
			holder.actionButton.setClickable(false);
			holder.actionButton.setText("已过期");
			holder.actionButton.setTextColor(Color.parseColor("#bbbbbb"));
			holder.actionButton
					.setBackgroundResource(R.drawable.webgame_withdrawn_btn_empty);
		} else {
			holder.actionButton.setClickable(true);
			holder.actionButton.setText("马上使用");
			holder.actionButton.setTextColor(Color.parseColor("#ff7a01"));
			holder.actionButton
					.setBackgroundResource(R.drawable.webgame_withdraw_btn_selector);
		}
		holder.nameView.setText(detail.getGiftName());
		holder.cardNoView.setText(detail.getCardNo());

		return convertView;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.card_close_btn) {
			if (items != null && items.size() > 0) {
				// Removing index 0 shifts every card up by one, e.g. [title, d1, d2] becomes [d1,
				// d2]; the refresh then rebinds positions.
				items.remove(0);
				this.notifyDataSetChanged();
			}
		} else if (view.getId() == R.id.webgame_withdraw_btn) {
			// Relies on the button's direct parent being the tagged row root; nesting the button
			// deeper in the layout makes this check fail with no dialog shown.
			if (((View) view.getParent()).getTag() instanceof CardViewHolder) {
				CardViewHolder holder = (CardViewHolder) ((View) view.getParent())
						.getTag();
				if (items.get(holder.position) instanceof GiftDetail) {
					showCardDialog((GiftDetail) items.get(holder.position));
				}
			}

		} else if (view.getId() == R.id.more_gifts) {
			// Uses the package name given to the constructor, not one taken from a card.
			Intent intent = new Intent(
					AppContext.getInstance().getContext(),
					ShowGameGrabedGiftActivity.class);
			intent.putExtra("PackageName", packageName);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppContext.getInstance().getContext().startActivity(intent);
		}
	}
	
	@SuppressLint("NewApi")
	private void showCardDialog(GiftDetail detail) {
		// The dialog title shows the card number; confirm copies it and close only dismisses.
		CardDialogBuilder builder = new CardDialogBuilder(context);
		builder.setTitle(detail.getCardNo());
		builder.setConfirmListener(new CopyCardListener(this, detail));
		builder.setCloseListener(new CancelCardListener(this));
		builder.create().show();
	}
}
