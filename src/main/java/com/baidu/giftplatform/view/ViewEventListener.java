package com.baidu.giftplatform.view;

import android.view.View;

/**
 * 
 * 视图事件监听器接口。
 * 
 *
 */
public interface ViewEventListener {
	/**当视图触发一个事件时调用
	 * @param view
	 * @param evt
	 */
	void onViewAction(View view, String evt);
	/**当视图被长击时触发。
	 * @param view
	 * @return 回执,true已经处理，不继续传递，否则传递长击消息。
	 */
	boolean onViewLongPress(View view);
}
