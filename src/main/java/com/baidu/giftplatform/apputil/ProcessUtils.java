/*
 * Returns the package name of the app in the foreground, or null when it can't be determined. From
 * Lollipop on, it scans running processes and reads the hidden processState field by reflection.
 * On older releases it asks for the top task instead.
 */
package com.baidu.giftplatform.apputil;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 获取前台应用包名的工具方法
 * 
 *
 */
public class ProcessUtils {

    @SuppressWarnings("deprecation")
    public static String getForegroundPackage(Context context) {
        String packageName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            packageName = getForegroundPackageByState(context);
        } else {
            packageName = getTopPackageLegacy(context);
        }
        return packageName;
    }

    public static String getForegroundPackageByState(Context context) {
        Field processStateField;
        try {
            Class<?> runningAppProcessClass = android.app.ActivityManager.RunningAppProcessInfo.class;
            // If the field lookup fails, the field stays null, so getInt below throws. That
            // exception is caught and no process is chosen.
            processStateField = runningAppProcessClass.getDeclaredField("processState");
        } catch (Exception e) {
            processStateField = null;
            e.printStackTrace();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        RunningAppProcessInfo foregroundApp = null;
        for (RunningAppProcessInfo appProcess : runningProcesses) {
            // Only foreground processes with no importance reason code are considered, and of
            // those the first whose processState equals 2 is taken.
            if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.importanceReasonCode == RunningAppProcessInfo.REASON_UNKNOWN) {
                Integer state = null;
                try {
                    state = processStateField.getInt(appProcess);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (state != null && state == 2) {
                    foregroundApp = appProcess;
                    break;
                }
            }
        }
        String result = null;
        if (foregroundApp != null && foregroundApp.pkgList != null && foregroundApp.pkgList.length > 0) {
            // The first package listed for the process is returned; a process that shares several
            // packages still yields just one.
            result = foregroundApp.pkgList[0];
        }
        return result;
    }

    public static String getTopPackageLegacy(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningTaskInfo> runningTaskInfo = activityManager
                    .getRunningTasks(1);
            if (runningTaskInfo != null) {
                return runningTaskInfo.get(0).topActivity.getPackageName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
