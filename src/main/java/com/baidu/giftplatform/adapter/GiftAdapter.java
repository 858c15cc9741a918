/*
 * List adapter that picks a row by the item's runtime type. getView inflates a fresh row on every
 * call and ignores convertView, so a row never keeps an earlier kind's layout or text. Item ids
 * are just positions.
 */
package com.baidu.giftplatform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.giftplatform.beans.GameGiftDetail;
import com.baidu.giftplatform.beans.GrabCard;
import com.baidu.giftplatform.requests.model.GiftResultModel;

import java.util.List;

/**
 * Rows of mixed kinds: an Integer is a layout shown as it is (an empty-list hint), a String a
 * section title, a GrabCard a grabbed gift with its code, a GiftResultModel a grab's counts and a
 * GameGiftDetail a game with its number of gifts.
 */
public class GiftAdapter extends BaseAdapter {

	private Context context;
	private List<Object> items;

	public GiftAdapter(Context context, List<Object> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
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
		Object item = items.get(position);
		LayoutInflater inflater = LayoutInflater.from(context);
		if (item instanceof Integer) {
			// The Integer must be a layout resource id, and its layout is shown without any
			// binding.
			return inflater.inflate((Integer) item, parent, false);
		}
		if (item instanceof GrabCard) {
			GrabCard card = (GrabCard) item;
			return twoLines(inflater, parent, card.getGiftName(), card.getCardNo());
		}
		if (item instanceof GiftResultModel) {
			GiftResultModel result = (GiftResultModel) item;
			// For qiangNum 3 and taoNum 2 the two lines read 已抢3礼包 and 淘号2个.
			return twoLines(inflater, parent, "已抢" + result.getQiangNum() + "礼包", "淘号" + result.getTaoNum() + "个");
		}
		if (item instanceof GameGiftDetail) {
			GameGiftDetail game = (GameGiftDetail) item;
			return twoLines(inflater, parent, game.getGameName(), game.getGiftQuantity() + "个礼包");
		}
		// Strings and every other type fall through to one line of String.valueOf text, and a null
		// item shows the word null.
		TextView title = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		title.setText(String.valueOf(item));
		return title;
	}

	/**
	 * Fills the platform two-line layout, putting first into text1 and second into text2.
	 */
	private static View twoLines(LayoutInflater inflater, ViewGroup parent, String first, String second) {
		View view = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		((TextView) view.findViewById(android.R.id.text1)).setText(first);
		((TextView) view.findViewById(android.R.id.text2)).setText(second);
		return view;
	}
}
