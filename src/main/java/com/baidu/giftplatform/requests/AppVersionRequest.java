/*
 * Asks the server for app update information with a GET to the appVersion path, sends the
 * installed version as a URL parameter, and parses the reply with UpdateAppParser.
 */
package com.baidu.giftplatform.requests;

import com.baidu.giftplatform.apputil.PackageUtils;
import com.baidu.giftplatform.parser.UpdateAppParser;
import com.common.http.HttpRequest;
import com.common.request.RequestTask;
import com.common.request.ResponseParser;

/**
 * 版本更新接口
 * 
 * 
 */
public class AppVersionRequest extends RequestTask {

	@Override
	protected ResponseParser createParser() {
		return new UpdateAppParser();
	}

	@Override
	protected HttpRequest createSendData() {
		ApiRequest request = new ApiRequest(ApiRequest.baseUrl
				+ ApiRequest.appVersionPath);
		request.addExtraParam("version", PackageUtils.getCurrentVersion());
		request.setUseGet(true);
		return request;
	}
}
