/*
 * Sends the device's installed app list to the grabCard endpoint as a POST and parses the reply
 * with GrabCardParser. The constructor converts each AppInfo into a RequestParamPackageApp, and
 * createSendData serializes that list to JSON for the form body along with the current app
 * version.
 */
package com.baidu.giftplatform.requests;

import com.baidu.giftplatform.apputil.PackageUtils;
import com.baidu.giftplatform.beans.AppInfo;
import com.baidu.giftplatform.parser.GrabCardParser;
import com.baidu.giftplatform.requests.model.RequestParamPackageApp;
import com.common.http.HttpRequest;
import com.common.json.GlobalGSon;
import com.common.request.RequestTask;
import com.common.request.ResponseParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢礼包列表接口请求
 * 
 */
public class GrabCardRequest extends RequestTask {

	private ArrayList<RequestParamPackageApp> packageApps;

	/**
	 * @param apps
	 *            手机本地安装APP列表
	 */
	public GrabCardRequest(List<AppInfo> apps) {
		initRequestParamPackageApps(apps);
	}

	@Override
	protected ResponseParser createParser() {
		return new GrabCardParser();
	}

	@Override
	protected HttpRequest createSendData() {
		ApiRequest request = new ApiRequest(ApiRequest.baseUrl
				+ ApiRequest.grabCardPath);
		String appList = GlobalGSon.getInstance().toJson(packageApps);
		request.addParam("appList", appList);
		request.addParam("version", PackageUtils.getCurrentVersion());
		request.setUseGet(false);
		// The list is released once it has been serialized, so any later createSendData call on
		// this instance serializes null instead of the apps.
		packageApps = null;
		return request;
	}

	private void initRequestParamPackageApps(List<AppInfo> apps) {
		if (this.packageApps == null) {
			this.packageApps = new ArrayList<RequestParamPackageApp>(1);
		}

		// Entries keep the input order, one per app; a null or empty input becomes an empty list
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
