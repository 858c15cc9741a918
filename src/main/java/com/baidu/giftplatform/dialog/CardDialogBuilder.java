/*
 * Builds the gift-card dialog. The title and the two listeners are set through chained setters;
 * create then inflates card_dialog into a CardDialog styled R.style.Dialog, shows the title and
 * wires the confirm button and close icon. The title is copied into the view once, inside create.
 * Both listeners are looked up on this builder at click time, so changing them later still affects
 * a dialog that is already built.
 */
package com.baidu.giftplatform.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.giftplatform.R;
import com.common.screen.DisplayUtils;

public class CardDialogBuilder {
	private Context context;

	private String title;

	DialogInterface.OnClickListener confirmListener;
	DialogInterface.OnClickListener closeListener;

	public CardDialogBuilder(Context context) {
		this.context = context;
	}

	public CardDialog create() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final CardDialog dialog = new CardDialog(context, R.style.Dialog);

		// 从xml布局中获得View
		View layout = inflater.inflate(R.layout.card_dialog, null);// 将xml文件转换为View对象
		// The width and height come from DisplayUtils.dipToPx of 280 and 230.
		dialog.addContentView(layout, new RelativeLayout.LayoutParams(DisplayUtils.dipToPx(context, 280), DisplayUtils.dipToPx(context, 230))); // 向dialog内添加控件

		TextView informationText = (TextView) layout.findViewById(R.id.gift_card_text);
		informationText.setText(title);
		Button confirmButton = (Button) layout.findViewById(R.id.get_gift_card_btn);
		ImageView closeIcon = (ImageView) layout.findViewById(R.id.close);

		confirmButton.setOnClickListener(new CardConfirmListener(this, dialog));
		closeIcon.setOnClickListener(new CardCloseListener(this, dialog));

		return dialog;

	}

	public CardDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public CardDialogBuilder setConfirmListener(DialogInterface.OnClickListener listener) {
		this.confirmListener = listener;
		return this;
	}

	public CardDialogBuilder setCloseListener(DialogInterface.OnClickListener listener) {
		this.closeListener = listener;
		return this;
	}

}
