/*
 * Turns a response stream, or a local path, into a Response.
 */
package com.common.request;

import java.io.InputStream;

public abstract class ResponseParser {

	public abstract Response parse(InputStream is);

	/**
	 * 解析本地假数据
	 */
	protected abstract Response parseLocal(String localPath);

}
