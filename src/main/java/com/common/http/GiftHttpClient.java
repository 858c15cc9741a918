/*
 * Sends HTTP GET and POST requests through one pooled Apache HttpClient and maps each outcome to a
 * stream or a checked exception. The static create factory builds the client first: it uses a BKS
 * trust store from the app assets for HTTPS and 5-second timeouts. It then applies the read
 * timeout to the client's live params. execute builds the request from an HttpRequest, adds
 * User-Agent, gzip and cookie headers, and sends it. On 200 it stores any PHPSESSID cookie in
 * PreferenceStore for later requests and records contentLength. Other statuses and failures become
 * exceptions.
 */
package com.common.http;

import android.content.Context;

import com.baidu.giftplatform.AppConfig;
import com.baidu.giftplatform.AppContext;
import com.baidu.sapi2.SapiAccountManager;
import com.common.Log.Logger;
import com.common.prefs.PreferenceStore;
import com.common.screen.DisplayUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class GiftHttpClient {
	private static final String TAG =GiftHttpClient.class.getName();
	/**
	 * Value in milliseconds used for the pool wait, connect and read timeouts; it is read when a
	 * client is built, so changing it only affects clients created afterwards.
	 */
	public static int DEFAULT_TIMEOUT = 5 * 1000;
	private HttpClient client;
	/**
	 * If anything here fails, such as a missing asset or an unreadable key store, the stack trace
	 * is printed and a plain DefaultHttpClient is returned. That client has library defaults, so
	 * HTTPS uses default trust and none of these timeouts apply.
	 */
	public HttpClient createHttpClient(Context context) {
		HttpClient httpClient = null;
		try {
			KeyStore trustStore = KeyStore.getInstance("BKS");
			InputStream is = context.getAssets().open("android.bks");
			String pw = "<keystore-password>";
			trustStore.load(is, pw.toCharArray());
			SSLSocketFactory ssfactory = new KeyStoreSslSocketFactory(this,
					trustStore);
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
			HttpProtocolParams.setUseExpectContinue(params, true);
			// Limits how long a request waits to get a connection from the pool, separate from the
			// connect timeout below.
			ConnManagerParams.setTimeout(params, DEFAULT_TIMEOUT);
			HttpConnectionParams.setConnectionTimeout(params, DEFAULT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, DEFAULT_TIMEOUT);

			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schReg.register(new Scheme("https", ssfactory, 443));

			// The thread-safe manager lets several threads share this one client and its
			// connection pool.
			ClientConnectionManager conman = new ThreadSafeClientConnManager(
					params, schReg);
			httpClient = new DefaultHttpClient(conman, params);
		} catch (Exception e) {
			e.printStackTrace();
			httpClient = new DefaultHttpClient();
		}
		return httpClient;
	}

	/**
	 * Writes SO_TIMEOUT into the client's live params, so later requests use the new read timeout;
	 * client must already exist.
	 */
	public void setSocketTimeout(int socketTimeout) {
		this.socketTimeout = socketTimeout;
		HttpParams params = client.getParams();
		params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, socketTimeout);
	}

	public static GiftHttpClient create(Context context) {
		return new GiftHttpClient(context);
	}

	/**
	 * Every entry is added with addHeader after the built-in headers, so it adds to them rather
	 * than replacing them.
	 */
	private HashMap<String, String> extraHeaders = new HashMap<String, String>();
	/**
	 * Stays -1 until a 200 response; then holds that entity's length, which the library also
	 * reports as -1 when unknown.
	 */
	long contentLength = -1;

	/**
	 * createHttpClient must run before setSocketTimeout, which dereferences client; this order
	 * also gives the fallback client a read timeout.
	 */
	private GiftHttpClient(Context context) {
		client = createHttpClient(context);
		setSocketTimeout(DEFAULT_TIMEOUT);
	}

	/**
	 * Splits a Set-Cookie value on ';' and stores a segment only if it starts with PHPSESSID
	 * exactly. For example "PHPSESSID=abc; path=/" stores "PHPSESSID=abc". A later match
	 * overwrites the stored value.
	 */
	private void saveCookies(String cookie) {
		if (DisplayUtils.isEmpty(cookie))
			return;
		String[] cs = cookie.split(";");
		for (int i = 0; i < cs.length; i++) {
			if (DisplayUtils.isEmpty(cs[i]))
				continue;
			if (cs[i].startsWith("PHPSESSID")) {
				PreferenceStore.getInstance(
						AppContext.getInstance().getContext()).putString(
						"cookie", cs[i]);
			}
		}
	}

	public long getContentLength() {
		return contentLength;
	}

	/**
	 * Returns null without sending when the URL is null or blank. On 200 the caller gets the live
	 * response stream and must read and close it.
	 */
	public InputStream execute(HttpRequest request) throws RequestException,
			ServerErrorException, NetTimeoutException
			{
		ByteArrayOutputStream out;
		if (request.getUrl() == null || request.getUrl().trim().length() == 0)
			return null;
		try {
		    Logger.verbose("GiftPlatformHttp","request url is:"+request.getUrl());
			boolean isHttps = false;
			if (request.getUrl().startsWith("https")) {
				isHttps = true;
			}
			HttpRequestBase rb = null;
			if (request.isUseGet() == true) {
				rb = new HttpGet(request.getUrl());
			} else {
				rb = new HttpPost(request.getUrl());
			}

			// Cookies are sent only together with User-Agent. If "PHPSESSID=abc" is stored and the
			// user is logged in, the header is "PHPSESSID=abc; BDUSS=" plus the session value. If
			// nothing is stored and the user is logged out, no Cookie header is sent.
			if (request.isSendUserAgent()) {
				rb.setHeader("User-Agent", AppConfig.buildUserAgent());
				if (request.isGzip())
					rb.setHeader("Accept-Encoding", "gzip");
				String oldcookie = PreferenceStore.getInstance(AppContext.getInstance().getContext()).getString("cookie");
				if (!DisplayUtils.isEmpty(oldcookie)) {
					String newcookie = oldcookie +"; BDUSS=" +
							SapiAccountManager.getInstance().getSession("bduss");
					if (SapiAccountManager.getInstance().isLogin()) {
						rb.setHeader("Cookie", newcookie);
					} else {
						rb.setHeader("Cookie", oldcookie);
					}
				} else if (SapiAccountManager.getInstance().isLogin()) {
					rb.setHeader("Cookie", "BDUSS=" + SapiAccountManager.getInstance().getSession("bduss"));
				}
			}
			byte[] body = request.getBody();

			// A body is attached only for POST and only when non-null; a GET ignores the body.
			if (!request.isUseGet()) {
				if (body != null) {
					ByteArrayEntity entity = new ByteArrayEntity(body);
					rb.setHeader("Content-Type",
							"application/x-www-form-urlencoded");
					((HttpPost) rb).setEntity(entity);
				}
			}

			Iterator<Entry<String, String>> it = extraHeaders.entrySet()
					.iterator();
			while (it.hasNext()) {
				Entry<String, String> entry = it.next();
				rb.addHeader(entry.getKey(), entry.getValue());
			}
			HttpResponse res;
			
			res = client.execute(rb);
			int statusCode = res.getStatusLine().getStatusCode();
			switch (statusCode) {
			case HttpStatus.SC_OK:
				if (res != null) {
					InputStream in = res.getEntity().getContent();
					contentLength = res.getEntity().getContentLength();
					Header[] cookieHeaders = res.getHeaders("Set-Cookie");
					for (int i = 0; i < cookieHeaders.length; i++) {
						saveCookies(cookieHeaders[i].getValue());
					}
					return in;
				} else {
					return null;
				}

			// 301 falls through to 302, and both throw NetTimeoutException.
			case HttpStatus.SC_MOVED_PERMANENTLY:

			case HttpStatus.SC_MOVED_TEMPORARILY:
				throw new NetTimeoutException("net work error");
			default:
				Logger.verbose(TAG, "Got response: HTTP Code: "
						+ statusCode);
				// The error body is read whole, decoded with the platform charset, and attached to
				// the exception. A read failure is ignored and leaves errorBody empty.
				String errorBody = "";
				if (res != null) {
					// Reads the error entity one byte at a time until end of stream.
					out = new ByteArrayOutputStream();
					try {
						InputStream es = res.getEntity().getContent();
						while (true) {
							int b = es.read();
							if (b == -1) {
								break;
							}
							out.write(b);
						}
						byte[] msg = out.toByteArray();
						errorBody = new String(msg);
						Logger.verbose(TAG,
									"Error Description: "
											+ errorBody);
					} catch (Exception e2) {
					}
					Logger.verbose(TAG,
							"StatusLine: "
									+ res.getStatusLine().toString());
					// Consuming the rest of the entity releases the connection back to the pool.
					res.getEntity().consumeContent();
				}
				if (DisplayUtils.isEmpty(errorBody)) {
					throw new ServerErrorException("network error with error code " + statusCode);
				} else {
					throw new ServerErrorException("network error with error code " + statusCode).setErrorDescription(errorBody);
				}

			}
		
		} catch (ConnectTimeoutException ct) {
			// Connect and read timeouts both become NetTimeoutException, with the message and
			// stack trace joined by a newline.
			throw new NetTimeoutException(ct.getMessage() + "\n" + DisplayUtils.getStackTrace(ct));
		} catch (SocketTimeoutException e1) {
			throw new NetTimeoutException(e1.getMessage() + "\n" + DisplayUtils.getStackTrace(e1));
		}  catch (ServerErrorException serve) {
			// Rethrown as is so the generic catch below does not wrap it.
			throw serve;
		}catch (Exception e) {
			// Wraps everything else in RequestException. This includes the NetTimeoutException
			// thrown for redirects, since no earlier catch matches it.
			throw new RequestException(e.getMessage() + "\n" + DisplayUtils.getStackTrace(e));
		}  

	}

	/**
	 * Mirrors the last setSocketTimeout value; requests take their timeout from the client params,
	 * not from this field.
	 */
	private int socketTimeout = DEFAULT_TIMEOUT;

}
