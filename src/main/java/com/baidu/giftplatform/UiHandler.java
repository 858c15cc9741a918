/*
 * A Handler with no overrides, bound to the looper of the thread that creates it.
 */
package com.baidu.giftplatform;

import android.os.Handler;

class UiHandler extends Handler {
}
