/*
 * Response of the update check: a download address and a latest version string, held with plain
 * getters and setters.
 */
package com.baidu.giftplatform.response;

/**
 * 版本更新接口返回
 */
public class UpdateAppResponse {

	// 下载地址
	private String url;
	// 最新版本号
	private String version;

	public String getUrl() {
		return url;
	}

	public String getVersion() {
		return version;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
