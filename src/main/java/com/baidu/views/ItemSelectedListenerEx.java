/*
 * Callback that reports the index of a selected item.
 */
package com.baidu.views;

public interface ItemSelectedListenerEx {
	public void onItemSelected(int index);
}
