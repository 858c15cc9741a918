/*
 * Builds a non-cancelable confirmation dialog from confirm_dialog. create sizes the layout, puts
 * the message into information_text and attaches confirm and cancel handlers, which look up this
 * builder's listeners when clicked. setMessage must run before create, because the text is copied
 * only once. Unlike the listener setters, it returns nothing and cannot be chained.
 */
package com.baidu.giftplatform.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.giftplatform.R;
import com.common.screen.DisplayUtils;

public class ConfirmDialogBuilder {

	private Context context;

	DialogInterface.OnClickListener confirmListener;
	DialogInterface.OnClickListener cancelListener;

	private String message;

	public ConfirmDialogBuilder(Context context) {
		this.context = context;
	}

	public ConfirmDialog create() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
		final ConfirmDialog dialog = new ConfirmDialog(context, R.style.Dialog);
		// 设置自定义布局应用到Dialog中
		dialog.setCancelable(false);
		View layout = inflater.inflate(R.layout.confirm_dialog, null);// 将xml文件转换为View对象
		// The width and height come from DisplayUtils.dipToPx of 300 and 180.
		dialog.addContentView(layout, new RelativeLayout.LayoutParams(DisplayUtils.dipToPx(context, 300), DisplayUtils.dipToPx(context, 180)));// 向dialog内添加控件

		// 从xml布局中获得View
		Button confirmButton = (Button) layout.findViewById(R.id.confirm_button);
		Button cancelButton = (Button) layout.findViewById(R.id.cancel_button);

		TextView informationText = (TextView) layout.findViewById(R.id.information_text);
		informationText.setText(message);

		confirmButton.setOnClickListener(new ConfirmConfirmListener(this, dialog));
		cancelButton.setOnClickListener(new ConfirmCancelListener(this, dialog));

		return dialog;

	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ConfirmDialogBuilder setConfirmListener(DialogInterface.OnClickListener listener) {
		this.confirmListener = listener;
		return this;
	}

	public ConfirmDialogBuilder setCancelListener(DialogInterface.OnClickListener listener) {
		this.cancelListener = listener;
		return this;
	}
}
