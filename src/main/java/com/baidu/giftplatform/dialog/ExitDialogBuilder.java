/*
 * Builds the exit dialog from exit_dialog and keeps it in a field, so the button handlers and
 * dismiss reach the dialog through this builder. Each create replaces that field, so dismiss acts
 * only on the newest dialog. Before any create, dismiss does nothing.
 */
package com.baidu.giftplatform.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.baidu.giftplatform.R;
import com.common.screen.DisplayUtils;

public class ExitDialogBuilder {

	private Context context;

	DialogInterface.OnClickListener confirmListener;
	DialogInterface.OnClickListener cancelListener;

	/**
	 * ExitConfirmListener and ExitCancelListener read this field at click time.
	 */
	ExitDialog dialog = null;

	public ExitDialogBuilder(Context context) {
		this.context = context;
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public ExitDialog create() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
		dialog = new ExitDialog(context, R.style.Dialog);
		// 设置自定义布局应用到Dialog中
		View layout = inflater.inflate(R.layout.exit_dialog, null);// 将xml文件转换为View对象
		// Sized from DisplayUtils.dipToPx of 300 and 180, like the confirm dialog.
		dialog.addContentView(layout, new RelativeLayout.LayoutParams(DisplayUtils.dipToPx(context, 300), DisplayUtils.dipToPx(context, 180)));

		// 从xml布局中获得View
		Button confirmButton = (Button) layout.findViewById(R.id.confirm_button);
		Button cancelButton = (Button) layout.findViewById(R.id.cancel_button);

		confirmButton.setOnClickListener(new ExitConfirmListener(this));
		cancelButton.setOnClickListener(new ExitCancelListener(this));

		return dialog;

	}

	/**
	 * Listeners may be set before or after create, because the handlers read them when clicked.
	 * Each one must be set before its button is tapped.
	 */
	public ExitDialogBuilder setConfirmListener(DialogInterface.OnClickListener listener) {
		this.confirmListener = listener;
		return this;
	}

	public ExitDialogBuilder setCancelListener(DialogInterface.OnClickListener listener) {
		this.cancelListener = listener;
		return this;
	}

}
