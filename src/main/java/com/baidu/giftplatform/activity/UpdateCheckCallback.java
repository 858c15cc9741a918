/*
 * Handles the version-check response. It records the server's version and download URL on the
 * activity, splits both versions into digit arrays and shows the install dialog only when the
 * server version compares higher.
 */
package com.baidu.giftplatform.activity;

import com.baidu.giftplatform.apputil.DigitExtractor;
import com.baidu.giftplatform.apputil.PackageUtils;
import com.baidu.giftplatform.response.UpdateAppResponse;
import com.common.request.Response;
import com.common.request.ResponseListener;

class UpdateCheckCallback extends ResponseListener {
	final HomeActivity activity;

	UpdateCheckCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestComplete(Response response) {
		// Cleared before any check, so the activity drops the finished request even when the
		// response failed.
		activity.versionRequest = null;
		if (response.isSuccess()) {
			if (response.getData() != null
					&& response.getData() instanceof UpdateAppResponse) {
				UpdateAppResponse data = (UpdateAppResponse) response.getData();
				// latestVersion holds the server's version string, and downloadUrl holds the URL that
				// DownloadClickListener opens.
				activity.latestVersion = data.getVersion();
				activity.downloadUrl = data.getUrl();

				int[] newArray = DigitExtractor.extractDigits(activity.latestVersion);
				int[] oldArray = DigitExtractor.extractDigits(PackageUtils
						.getCurrentVersion());

				if (newArray != null && oldArray != null) {
					// 依次比较 x.y.z 直到出现数字不同的部分
					if (newArray.length > oldArray.length) {
						// 较短的旧版本缺少的部分按0比较
						for (int i = 0; i < newArray.length; i++) {
							int oldPart = i < oldArray.length ? oldArray[i] : 0;
							if (newArray[i] > oldPart) {
								activity.showInstallDialog();
								return;
							}
							if (newArray[i] < oldPart) {
								return;
							}
						}
					} else {
						// Only the new array's length is walked here, so new 1.2 against old 1.2.1
						// matches on both parts and shows nothing.
						for (int i = 0; i < newArray.length; i++) {
							if (newArray[i] > oldArray[i]) {
								activity.showInstallDialog();
								return;
							}
							if (newArray[i] < oldArray[i]) {
								return;
							}
						}
					}
				}
			}
		}
	}
}
