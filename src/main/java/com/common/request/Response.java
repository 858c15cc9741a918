/*
 * Outcome of one request: status code, message, parsed data and any error. The status starts at
 * 200 and the message empty, so isSuccess stays true until a failure code is set.
 */
package com.common.request;

public class Response {

	protected String message = "";
	private int statusCode = 200;
	private Object data;
	private long loadTime = 0;
	private Exception error;

	public Object getData() {
		return data;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return this.statusCode == 200;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setError(Exception e) {
		this.error = e;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
