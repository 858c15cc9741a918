// Stand-in for the WeChat SDK's WXAPIFactory and its API object: handleIntent reads what WeChat
// put in the intent that started the app's entry screen. An intent with the extra
// "_wxapi_resp_errcode" carries a response (with "_wxapi_resp_errstr" and "_wxapi_transaction");
// any other carries a request.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
	public static WXAPIFactory createWXAPI(Context context, String appId) {
		return new WXAPIFactory();
	}

	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent.hasExtra("_wxapi_resp_errcode")) {
			BaseResp resp = new BaseResp();
			resp.errCode = intent.getIntExtra("_wxapi_resp_errcode", 0);
			resp.errStr = intent.getStringExtra("_wxapi_resp_errstr");
			resp.transaction = intent.getStringExtra("_wxapi_transaction");
			handler.onResp(resp);
		} else {
			BaseReq req = new BaseReq();
			req.transaction = intent.getStringExtra("_wxapi_transaction");
			handler.onReq(req);
		}
		return true;
	}
}
