/*
 * Shows one grabbed gift code with its name and an action button, and opens a dialog with the card
 * number when the button is used. The constructor looks up the views and attaches a
 * ShowCardClickListener even for a null detail, then binds only a non-null one. bindDetail
 * switches the button between an enabled use state and a disabled expired state, based on
 * getOverdue.
 */
package com.baidu.giftplatform.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.R;
import com.baidu.giftplatform.adapter.CancelCardListener;
import com.baidu.giftplatform.adapter.CopyCardListener;
import com.baidu.giftplatform.beans.GiftDetail;
import com.baidu.giftplatform.dialog.CardDialogBuilder;

public class GiftDetailHolder {

	private TextView titleText, cardText;
	private View cardLayout;

	private Button actionButton;
	private Context context;
	
	public GiftDetailHolder(View view, GiftDetail detail,Context context) {

		this.titleText = (TextView) view
				.findViewById(R.id.text_action_bar_title);

		this.cardText = (TextView) view.findViewById(R.id.widget_gift_title);
		this.cardLayout = view.findViewById(R.id.widget_btn_gift_card);

		this.actionButton = (Button) view.findViewById(R.id.gift_button_action);
		
		this.context=context;
		actionButton.setOnClickListener(new ShowCardClickListener(this, detail));
		if (detail != null) {
			bindDetail(detail);
		}
	}

	@SuppressLint("NewApi")
	final void showCardDialog(GiftDetail detail) {
		CardDialogBuilder builder = new CardDialogBuilder(context);

		builder.setTitle(detail.getCardNo());
		builder.setConfirmListener(new CopyCardListener(this, detail));
		builder.setCloseListener(new CancelCardListener(this));
		builder.create().show();
	}
	

	public void setCardInfo(Context context, String title, String content) {
		
		// Titles longer than 13 chars are cut to their first 12 plus "...". A 20-char name shows
		// 12 chars and the dots, while a 13-char title stays whole.
		if(title.length()>13){//如果长度超过了13，在后面添加...
			String shortTitle=title.substring(0, 12);
			titleText.setText(shortTitle+"...");
		}else
			titleText.setText(title);

		cardText.setText(content);
	}

	public void bindDetail(GiftDetail detail) {
		if (detail == null) {
			// A null detail clears both texts and leaves the button as it was.
			setCardInfo(AppContext.getInstance().getContext(), "", "");
		} else {
			// Set before the overdue check: setting a listener makes the button clickable again.
			actionButton.setOnClickListener(new ShowCardClickListener(this, detail));
			// Only an overdue value of exactly 1 counts as expired; any other value enables the
			// button.
			if(detail.getOverdue()==1){//过期
				actionButton.setClickable(false);
				actionButton.setText("已过期");
				actionButton.setBackgroundResource(R.drawable.btn_amber_bkg_nor);
				actionButton.setTextColor(Color.parseColor("#bbbbbb"));
			}else {
				actionButton.setClickable(true);
				actionButton.setText("马上使用");
				actionButton.setTextColor(Color.parseColor("#ff7a01"));
				actionButton.setBackgroundResource(R.drawable.gift_use_btn);
			}
			setCardInfo(AppContext.getInstance().getContext(), detail.getGiftName(),
					detail.getCardNo());
		}
	}

}
