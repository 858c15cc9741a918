/*
 * Adapter for a mixed list of GiftDetail cards, GameGiftDetail entries and spacer layouts, with
 * four row kinds. A GameGiftDetail whose getQiangNum() is 0 gets a gift_grade_button row with a
 * GiftButtonViewHolder. Any other count gets a gift_grade row with a GiftCardHolder. View types
 * are not declared, so each branch reuses a recycled view only when its tag holds the expected
 * holder class, and otherwise inflates a new row. Unlike GiftListAdapter, game rows here get no
 * click listener and no stored position.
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
import com.baidu.giftplatform.view.GiftButtonViewHolder;
import com.baidu.giftplatform.view.GiftCardHolder;
import com.baidu.giftplatform.view.GiftDetailHolder;
import com.baidu.giftplatform.view.ViewEventListener;
import com.common.screen.DisplayUtils;

import java.util.ArrayList;

public class MixedGiftAdapter extends BaseAdapter implements ViewEventListener {

	private ArrayList<Object> items;
	private LayoutInflater inflater;

	private final int typeGift = 0;
	private final int typeGame = 1;
	private final int typeGameEmpty = 2;
	private final int typeSpacer = 3;
	
	private Context context;
	

	/**
	 * Hold only the last bound holder of each kind; each row keeps its own holder in its view tag.
	 */
	private GiftDetailHolder giftHolder;
	private GiftCardHolder gameHolder;
	private GiftButtonViewHolder gameGiftHolder;
	private boolean hasHeaders = true;

	public MixedGiftAdapter(Context context, ArrayList<Object> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.context = context; 
	}

	@Override
	public void onViewAction(View view, String action) {
	}

	/**
	 * Consumes long presses without acting on them.
	 */
	@Override
	public boolean onViewLongPress(View view) {
		// do nothing if a long press event occurs

		return true;
	}

	/**
	 * Out-of-range positions, Integer items and any other class all map to typeSpacer.
	 */
	private int getItemType(int position) {
		int type = typeSpacer; // 默认Spacer
		if (position < 0 || position >= items.size()) {
			return type;
		}

		if (items.get(position) instanceof GiftDetail) {
			type = typeGift;
		} else if (items.get(position) instanceof GameGiftDetail) {
			GameGiftDetail game = (GameGiftDetail) items.get(position);
			// Only a count of 0 selects the button row; every other value uses the card row.
			if (game.getQiangNum() == 0) {
				type = typeGameEmpty;
			} else {
				type = typeGame;
			}

		} else if (items.get(position) instanceof Integer) {
			type = typeSpacer;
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
			if (convertView != null
					&& convertView.getTag() instanceof GiftDetailHolder) {
				giftHolder = (GiftDetailHolder) convertView.getTag();
				giftHolder.bindDetail((GiftDetail) items.get(position));
			} else {
				
				convertView = inflater.inflate(R.layout.giftcard_item, null);
				giftHolder = new GiftDetailHolder(convertView, (GiftDetail) items.get(position),context);
				convertView.setTag(giftHolder);
			}
		} else if (type == typeSpacer) {
			// The Integer item is a layout resource id. Spacer rows are never reused and get top
			// and bottom padding of a third of the screen height, e.g. 1280 / 3 = 426 px with
			// integer division.
			convertView = inflater.inflate((Integer) items.get(position), null);
			
			convertView.setPadding(0,
					DisplayUtils.getScreenHeight(AppContext.getInstance().getContext())/3,
					0,
					DisplayUtils.getScreenHeight(AppContext.getInstance().getContext())/3);
		} else if (type == typeGame) {
			if (convertView != null
					&& convertView.getTag() instanceof GiftCardHolder) {
				gameHolder = (GiftCardHolder) convertView
						.getTag();
				gameHolder.bindDetail((GameGiftDetail) items
						.get(position));
				// Reset on every bind; otherwise a view first built at position 0 would keep its
				// top space hidden when shown lower in the list.
				convertView.findViewById(R.id.top_space).setVisibility(
						position == 0 ? View.GONE : View.VISIBLE);
			} else {
				convertView = inflater.inflate(
						R.layout.gift_grade, null);
				// New holders get the AppContext context, while card rows receive the adapter's
				// own context.
				gameHolder = new GiftCardHolder(AppContext.getInstance().getContext(),convertView,
								(GameGiftDetail) items.get(position));
				// The first row drops its top spacing; a recycled row sets it again above.
				if(position == 0)
				{
					convertView.findViewById(R.id.top_space).setVisibility(View.GONE);
				}
				convertView.setTag(gameHolder);
			}
		} else if (type == typeGameEmpty) {
			if (convertView != null
					&& convertView.getTag() instanceof GiftButtonViewHolder) {
				gameGiftHolder = (GiftButtonViewHolder) convertView
						.getTag();
				gameGiftHolder.bindDetail((GameGiftDetail) items
						.get(position));
				// Same top-space reset as for game card rows.
				convertView.findViewById(R.id.top_space).setVisibility(
						position == 0 ? View.GONE : View.VISIBLE);
			} else {
				
				convertView = inflater.inflate(
						R.layout.gift_grade_button, null);
				gameGiftHolder = new GiftButtonViewHolder(AppContext.getInstance().getContext(),convertView,
								(GameGiftDetail) items.get(position));
				if(position == 0)
				{
					convertView.findViewById(R.id.top_space).setVisibility(View.GONE);
				}
				convertView.setTag(gameGiftHolder);
			}
		}
		return convertView;
	}

}
