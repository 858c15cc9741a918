/*
 * Adapter for a mixed list of GiftDetail cards, GameGiftDetail summaries and spacer items.
 * getItemType maps each item to one of three row kinds by its class, and getView inflates or
 * rebinds the row. View types are not declared to the list, so any recycled view may arrive. Each
 * branch therefore checks the tag's holder class and inflates a new row when it does not match.
 * Game rows store their position in the holder, which GameGiftClickListener reads to open that
 * game's gift page.
 */
package com.baidu.giftplatform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.R;
import com.baidu.giftplatform.beans.GameGiftDetail;
import com.baidu.giftplatform.beans.GiftDetail;
import com.baidu.giftplatform.view.GiftDetailHolder;
import com.baidu.giftplatform.view.GiftSummaryHolder;
import com.baidu.giftplatform.view.ViewEventListener;
import com.common.screen.DisplayUtils;

import java.util.ArrayList;

/** 显示卡号 
 */
public class GiftListAdapter extends BaseAdapter implements ViewEventListener {

	/**
	 * Package-private so GameGiftClickListener can read items by position.
	 */
	ArrayList<Object> items;
	private LayoutInflater inflater;

	private final int typeGift = 0;
	private final int typeGame = 1;
	private final int typeSpacer = 2;
	
	private Context context;
	

	/**
	 * Hold only the most recently bound holders; each row keeps its own holder in its view tag.
	 */
	private GiftDetailHolder giftHolder;
	private GiftSummaryHolder gameHolder;
	private boolean hasHeaders = true;

	public GiftListAdapter(Context context, ArrayList<Object> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.context = context; 
	}

	@Override
	public void onViewAction(View view, String action) {
	}

	/**
	 * Returns true, so long presses are consumed with no action.
	 */
	@Override
	public boolean onViewLongPress(View view) {
		// do nothing if a long press event occurs
		return true;
	}

	/**
	 * Anything that is neither a GiftDetail nor a GameGiftDetail counts as a spacer, as does any
	 * out-of-range position.
	 */
	private int getItemType(int position) {
		int type = typeSpacer; // 默认Spacer
		if (position < 0 || position >= items.size()) {
			return type;
		}

		if (items.get(position) instanceof GiftDetail) {
			type = typeGift;
		} else if (items.get(position) instanceof GameGiftDetail) {
			type = typeGame;
		}

		return type;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or beyond the end return null.
		if (position < items.size()) {
			return items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemType(position);

		if (type == typeGift) {
			if (items.get(position) instanceof GiftDetail) {
				if (convertView != null
						&& convertView.getTag() instanceof GiftDetailHolder) {
					giftHolder = (GiftDetailHolder) convertView.getTag();
					giftHolder.bindDetail((GiftDetail) items.get(position));
				} else {

					convertView = inflater.inflate(R.layout.giftcard_item,
							null);
					giftHolder = new GiftDetailHolder(convertView,
							(GiftDetail) items.get(position), context);
					convertView.setTag(giftHolder);
				}
			}
		} else if (type == typeSpacer) {
			// Spacer items hold a layout resource id. They are inflated fresh every time and
			// padded top and bottom by a third of the screen height, e.g. 640 px each on a 1920 px
			// screen.
			convertView = inflater.inflate((Integer) items.get(position), null);

			convertView.setPadding(
					0,
					DisplayUtils.getScreenHeight(AppContext.getInstance()
							.getContext()) / 3,
					0,
					DisplayUtils.getScreenHeight(AppContext.getInstance()
							.getContext()) / 3);
		} else if (type == typeGame) {
			if (convertView != null
					&& convertView.getTag() instanceof GiftSummaryHolder) {
				gameHolder = (GiftSummaryHolder) convertView.getTag();
				gameHolder.bindDetail((GameGiftDetail) items.get(position));
				// Stored on every bind so that a recycled row's click opens the game now shown.
				gameHolder.position = position;
				// Recycled rows must reset the top space, because a view first built at position 0
				// had it hidden.
				convertView.findViewById(R.id.top_space).setVisibility(
						position == 0 ? View.GONE : View.VISIBLE);
			} else {
				convertView = inflater.inflate(R.layout.gift_grade, null);
				gameHolder = new GiftSummaryHolder(AppContext.getInstance().getContext(),
						convertView, (GameGiftDetail) items.get(position));
				if (position == 0) {
					convertView.findViewById(R.id.top_space).setVisibility(
							View.GONE);
				}
				gameHolder.position = position;
				convertView.setTag(gameHolder);
				// Set once per new view; the listener finds the item through the holder's
				// position, not through the view.
				convertView.setOnClickListener(new GameGiftClickListener(this));
			}
		}
		return convertView;
	}

}
