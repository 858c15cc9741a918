/*
 * Closes the floating gift tip with OverlayWindow.hideTip, using the context of the panel whose
 * close icon it serves.
 */
package com.baidu.giftplatform.view;

import android.view.View;

import com.baidu.giftplatform.apputil.OverlayWindow;

class CloseClickListener implements View.OnClickListener {
	final GiftListPanel panel;

	CloseClickListener(GiftListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		OverlayWindow.hideTip(panel.context);
	}
}
