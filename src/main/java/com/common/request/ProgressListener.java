/*
 * Receives progress updates as a single int through onProgress.
 */
package com.common.request;

public interface ProgressListener {

	void onProgress(int progress);
}
