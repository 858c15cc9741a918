/*
 * Opens HomeActivity on the grab screen and closes the tip. The flag JumpToGrabCard=1 travels in a
 * Bundle under the extra "bundle", and NEW_TASK is set because the panel's context need not be an
 * Activity.
 */
package com.baidu.giftplatform.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.giftplatform.activity.HomeActivity;
import com.baidu.giftplatform.apputil.OverlayWindow;

/**
 * 跳转抢礼包界面
 * 
 *
 */
class JumpToGrabClickListener implements View.OnClickListener {
	final GiftListPanel panel;

	JumpToGrabClickListener(GiftListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(panel.context, HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();

		bundle.putInt("JumpToGrabCard",
				1);

		intent.putExtra("bundle", bundle);

		panel.context.startActivity(intent);

		OverlayWindow.hideTip(panel.context);

	}
}
