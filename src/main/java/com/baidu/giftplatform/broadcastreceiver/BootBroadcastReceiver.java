/*
 * Starts FloatWindowService when this receiver is triggered, then logs the start and shows a short
 * toast.
 */
package com.baidu.giftplatform.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.service.FloatWindowService;

public class BootBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent start = new Intent(context, FloatWindowService.class);
		// The service is started from the receiver's context, so no activity needs to be running.
		context.startService(start);
		Log.d("TAG", "BootBroadcastReceiver开机自启动服务");
		Toast.makeText(AppContext.getInstance().getContext(), "BootBroadcastReceiver开机自启动服务", Toast.LENGTH_SHORT).show();
	}
}
