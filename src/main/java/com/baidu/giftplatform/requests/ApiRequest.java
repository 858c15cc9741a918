/*
 * Base request for the gift server API: values from addParam become the form-encoded body in
 * getBody, and values from addExtraParam are added to the URL query by getUrl, both built by
 * buildQuery.
 */
package com.baidu.giftplatform.requests;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

import com.common.http.HttpRequest;
import com.common.screen.DisplayUtils;

public class ApiRequest extends HttpRequest {
	public static String baseUrl = "http://gifts.example/appGift";
	public static String isGamePath = "/isGame";
	public static String giftListPath = "/giftList";
	public static String grabCardPath = "/grabCard";
	// 用户领取礼包列表接口
	public static String userGiftPath = "/userGift";
	// 版本更新
	public static String appVersionPath = "/appVersion";

	public ApiRequest(String url) {
		setUrl(url);
	}

	/**
	 * Pairs come in Hashtable enumeration order, not insertion order, and values are URL-encoded
	 * with the inherited encoding. An empty value or an encoding failure leaves just key=. For
	 * example, {q: "a b"} builds "q=a+b&" and then the trailing '&' is cut; a null or empty map
	 * yields an empty string.
	 */
	public String buildQuery(Hashtable<String, String> kv) {
		if (kv != null) {
			StringBuffer query = new StringBuffer();
			Enumeration<String> enu = kv.keys();
			while (enu.hasMoreElements()) {
				String key = enu.nextElement();
				if (key != null) {
					String value = kv.get(key);
					query.append(key);
					query.append('=');
					try {
						if (!DisplayUtils.isEmpty(value)) {
							query.append(URLEncoder.encode(value, encoding));
						}
					} catch (UnsupportedEncodingException ex) {
						query.append("");
					}
					query.append('&');
				}
			}
			if (query.length() > 1) {
				query.deleteCharAt(query.length() - 1);
			}
			return query.toString();
		}
		return "";
	}

	private Hashtable<String, String> params = new Hashtable<String, String>();

	public void addParam(String key, String value) {
		if (key != null && value != null) {
			params.put(key, value);
		}
	}

	@Override
	public byte[] getBody() {
		byte[] sendData = null;
		try {
			sendData = buildQuery(params).getBytes(encoding);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sendData;
	}

	private Hashtable<String, String> extraParams = new Hashtable<String, String>();

	public void addExtraParam(String key, String value) {
		if (key != null && value != null) {
			extraParams.put(key, value);
		}
	}

	@Override
	public String getUrl() {
		// Extras are added only when isSendUserAgent() is true. They are joined with '&' if the
		// URL already holds a '?', and otherwise with '?'.
		if (extraParams.size() > 0 && isSendUserAgent()) {
			if (url.indexOf('?') > 0) {
				return url + "&" + buildQuery(extraParams);
			}
			return url + "?" + buildQuery(extraParams);
		}

		return url;
	}
}
