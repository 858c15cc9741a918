/*
 * Receives false when a PullListView pull starts and true when it ends.
 */
package com.baidu.giftplatform.view;

/**
 * Told by PullListView when the content around the list should hide (a pull starts) or show
 * again (the pull is released).
 */
public interface VisibilityListener {
	void onVisibilityChanged(boolean visible);
}
