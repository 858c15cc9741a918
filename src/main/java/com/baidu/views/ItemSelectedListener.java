/*
 * Callback that receives the index of a selected item.
 */
package com.baidu.views;

public interface ItemSelectedListener {
	public void onItemSelectedCallBack(int index);
}
