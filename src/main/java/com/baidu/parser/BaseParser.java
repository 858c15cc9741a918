/*
 * Abstract response parser: subclasses supply only the two string-to-object steps, and this class
 * wraps their results in Response objects with a message and, on failure, the error.
 */
package com.baidu.parser;

import com.common.request.Response;
import com.common.request.ResponseParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads the whole body as UTF-8 and hands it to parse(String); local (fake) data comes from
 * defaultResponse(String). A parsed body is a success with the message "succ", a body that cannot
 * be read or parsed is status 5001.
 */
public abstract class BaseParser extends ResponseParser {

	protected abstract Object parse(String data);

	protected abstract Object defaultResponse(String data);

	@Override
	public Response parse(InputStream is) {
		Response response = new Response();
		try {
			String data = null;
			// A null stream is not an error here: parse receives null, and the subclass decides
			// what that means.
			if (is != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = is.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				data = out.toString("UTF-8");
			}
			response.setData(parse(data));
			response.setMessage("succ");
		} catch (Exception e) {
			e.printStackTrace();
			response.setError(e);
			response.setStatusCode(5001);
			response.setMessage("数据解析错误");
		}
		return response;
	}

	@Override
	protected Response parseLocal(String localPath) {
		Response response = new Response();
		response.setData(defaultResponse(localPath));
		response.setMessage("succ");
		return response;
	}
}
