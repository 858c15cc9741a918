// Stand-in for the WeChat SDK's WXAPIFactory and its API object: there is no WeChat here, so
// handleIntent hands the intent that started the app's entry screen to the handler as WeChat's
// answer.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
	public static WXAPIFactory createWXAPI(Context context, String appId) {
		return new WXAPIFactory();
	}

	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		// Answers true and calls onResp for any intent; the SDK's handleIntent returns false for
		// an intent that WeChat did not send.
		handler.onResp(new BaseResp());
		return true;
	}
}
