/*
 * Fetches the user's gift list with a GET to the userGift endpoint, puts the installed app list as
 * JSON and the current version into the URL query, and parses the reply with UserGiftParser.
 */
package com.baidu.giftplatform.requests;

import com.baidu.giftplatform.apputil.PackageUtils;
import com.baidu.giftplatform.beans.AppInfo;
import com.baidu.giftplatform.parser.UserGiftParser;
import com.baidu.giftplatform.requests.model.RequestParamPackageApp;
import com.common.http.HttpRequest;
import com.common.json.GlobalGSon;
import com.common.request.RequestTask;
import com.common.request.ResponseParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的礼包列表接口
 * 
 * 
 */
public class UserGiftRequest extends RequestTask {

	private ArrayList<RequestParamPackageApp> packageApps;

	/**
	 * @param apps
	 *            手机本地安装APP列表
	 */
	public UserGiftRequest(List<AppInfo> apps) {
		initRequestParamPackageApps(apps);
	}

	@Override
	protected ResponseParser createParser() {
		return new UserGiftParser();
	}

	@Override
	protected HttpRequest createSendData() {
		ApiRequest request = new ApiRequest(ApiRequest.baseUrl
				+ ApiRequest.userGiftPath);
		String appList = GlobalGSon.getInstance().toJson(packageApps);
		// As extra parameters, these reach the query string only when getUrl's isSendUserAgent
		// check passes, and buildQuery URL-encodes the JSON.
		request.addExtraParam("appList", appList);
		request.addExtraParam("version", PackageUtils.getCurrentVersion());
		request.setUseGet(true);
		packageApps = null;
		return request;
	}

	private void initRequestParamPackageApps(List<AppInfo> apps) {
		if (this.packageApps == null) {
			this.packageApps = new ArrayList<RequestParamPackageApp>(1);
		}
		// Entries follow the input order, one per app; a null or empty input gives an empty list
		// rather than null.
		if (apps != null && apps.size() > 0) {
			for (int i = 0; i < apps.size(); i++) {
				packageApps.add(new RequestParamPackageApp(apps.get(i)));
			}
		} else {
			this.packageApps = new ArrayList<RequestParamPackageApp>(0);
		}
	}
}
