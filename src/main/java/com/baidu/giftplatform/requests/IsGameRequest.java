/*
 * Posts the installed app list as JSON in the form body to the isGame endpoint, along with the
 * current app version, and parses the reply with IsGameParser.
 */
package com.baidu.giftplatform.requests;

import com.baidu.giftplatform.apputil.PackageUtils;
import com.baidu.giftplatform.beans.AppInfo;
import com.baidu.giftplatform.parser.IsGameParser;
import com.baidu.giftplatform.requests.model.RequestParamPackageApp;
import com.common.http.HttpRequest;
import com.common.json.GlobalGSon;
import com.common.request.RequestTask;
import com.common.request.ResponseParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 是否游戏接口请求
 * 
 */
public class IsGameRequest extends RequestTask {

	private ArrayList<RequestParamPackageApp> packageApps;

	public IsGameRequest(List<AppInfo> apps) {
		initRequestParamPackageApps(apps);
	}

	@Override
	protected ResponseParser createParser() {
		return new IsGameParser();
	}

	@Override
	protected HttpRequest createSendData() {
		ApiRequest request = new ApiRequest(ApiRequest.baseUrl
				+ ApiRequest.isGamePath);
		String appList = GlobalGSon.getInstance().toJson(packageApps);
		request.addParam("appList", appList);
		request.addParam("version", PackageUtils.getCurrentVersion());
		request.setUseGet(false);
		// Dropping the reference after serializing means only the first createSendData call on
		// this instance carries the apps.
		packageApps = null;
		return request;
	}

	private void initRequestParamPackageApps(List<AppInfo> apps) {
		// This is called only from the constructor, so the field is still null here and the clear
		// branch does not run. A null or empty input ends as an empty list.
		if (this.packageApps == null) {
			this.packageApps = new ArrayList<RequestParamPackageApp>(1);
		} else {
			this.packageApps.clear();
		}
		if (apps != null && apps.size() > 0) {
			for (int i = 0; i < apps.size(); i++) {
				packageApps.add(new RequestParamPackageApp(apps.get(i)));
			}
		} else {
			this.packageApps = new ArrayList<RequestParamPackageApp>(0);
		}
	}
}
