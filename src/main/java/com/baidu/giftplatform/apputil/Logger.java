/*
 * Forwards info messages to Android's log only while the static level is at or below INFO.
 */
package com.baidu.giftplatform.apputil;

import android.util.Log;

/**
 * 支持分级别保存日志信息到控制台
 * 
 */
public class Logger {

    public static int logLevel = Log.VERBOSE;
    
    public static void info(String tag, String message) {
        if (logLevel <= Log.INFO) {
            Log.i(tag, message);
        }
    }
}
