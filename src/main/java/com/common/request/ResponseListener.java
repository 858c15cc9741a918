/*
 * Callback for a finished request, optionally tagged with a sequence string that is null when not
 * given.
 */
package com.common.request;

public abstract class ResponseListener {

	private String seq;

	public ResponseListener() {
	}

	public ResponseListener(String seq) {
		this.seq = seq;
	}

	public String getSeq() {
		return seq;
	}

	public abstract void onRequestComplete(Response result);
}
