/*
 * Holds what GiftHttpClient.execute reads for one request: URL, GET or POST, an optional body, and
 * the gzip and User-Agent flags.
 */
package com.common.http;

public class HttpRequest {
	protected String url = "www.baidu.com";
	protected String encoding = "utf-8";
	protected boolean useGet = true; // false 为post
	protected boolean gzip = false;
	/**
	 * Also controls whether any Cookie header is sent.
	 */
	protected boolean sendUserAgent = true;
	private boolean cancelled = false;

	public static String sharedValue = null;
	/**
	 * Sent only when useGet is false.
	 */
	protected byte[] body;

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUseGet(boolean useGet) {
		this.useGet = useGet;
	}

	public byte[] getBody() {
		return body;
	}

	public String getUrl() {
		return url;
	}

	public boolean isGzip() {
		return gzip;
	}

	public boolean isSendUserAgent() {
		return sendUserAgent;
	}

	public boolean isUseGet() {
		return useGet;
	}

}
