/*
 * Reads installed-package data from the package manager and turns it into AppInfo beans or single
 * values such as icons and version names. It also runs the gift-code flow: copyToClipboard stores
 * the target package in launchPackage, copies the code, and posts a PackageLauncher. That launcher
 * reads the field about 200 ms later to open the app. Some lookups take a Context argument, while
 * getVersionName, getCurrentVersion and copyToClipboard use the context from AppContext.
 */
package com.baidu.giftplatform.apputil;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.Toast;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.beans.AppInfo;

import java.util.LinkedList;
import java.util.List;

/**
 * 获取已安装应用
 * 
 */
public class PackageUtils {

    /**
     * Written by copyToClipboard and read by PackageLauncher; a second copy made before the
     * delayed launch runs replaces the target.
     */
    static String launchPackage;
    /**
     * Stays null until getCurrentVersion first resolves it; a null result leaves it to be looked
     * up again on the next call.
     */
    private static String currentVersion = null;
    
    public static Drawable loadAppIcon(Context context, String packageName) {
        Drawable appIcon;
        try {
            appIcon = context.getPackageManager().getPackageInfo(packageName, 0).applicationInfo
                    .loadIcon(context.getPackageManager());
        } catch (NameNotFoundException e) {
            Logger.info("packageTool", "刚刚还存在的apk被删除了");
            // A null icon is returned when the package is no longer installed.
            appIcon = null;
        }
        return appIcon;
    }
    
    public static String getCurrentVersion() {
        if (currentVersion == null) {
            currentVersion = PackageUtils.getVersionName(AppContext.getInstance().getContext().getPackageName());
        }
        return currentVersion;
    }
    
    public static String getVersionName(String packageName) {
        // Stays "" when the package is not found; null when it declares no version name.
        String versionName = "";
        try {
            versionName = AppContext.getInstance().getContext().getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (NameNotFoundException e) {
        }
        return versionName;
    }
    
    /**
     * 获取手机已安装应用
     */
    public static LinkedList<AppInfo> listInstalledApps(Context context) {
        List<PackageInfo> packageList = context.getPackageManager().getInstalledPackages(0);
        LinkedList<AppInfo> infoList = new LinkedList<AppInfo>();

        for (int i = 0; i < packageList.size(); i++) {
            // System apps are removed from packageList in place. Decrementing i keeps the next
            // element, which has shifted into slot i, from being skipped.
            if (isSystemApp(packageList.get(i))) {
                packageList.remove(i);
                i--;
            } else {
                AppInfo appInfo = new AppInfo();
                appInfo.setPackageName(packageList.get(i).packageName);
                appInfo.setAppName(
                        packageList.get(i).applicationInfo.loadLabel(context.getPackageManager()).toString());
                appInfo.setVersionCode(packageList.get(i).versionCode);
                
                infoList.add(appInfo);
            }
        }
        return infoList;
    }

    /**
     * 复制到剪贴板，并跳转到应用的主Activity
     */
    @SuppressLint("NewApi")
    public static void copyToClipboard(String packageName, String code) {
        launchPackage = packageName;
        Context context = AppContext.getInstance().getContext();
        // From API 12 on the content clipboard service is used; at API 11 and below the older text
        // clipboard is used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager cb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            cb.setText(code);
        } else {
            android.text.ClipboardManager cb = (android.text.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            cb.setText(code);
        }

        Toast.makeText(context, "已复制礼包代码，请在游戏中使用", Toast.LENGTH_LONG).show();
        
        // PackageLauncher runs on AppContext's handler about 200 ms later and reads launchPackage,
        // which is why that field is assigned first.
        AppContext.handler.postDelayed(new PackageLauncher(), 200);
    }
    
    /**
     * 判断是否是系统应用
     */
    public static boolean isSystemApp(PackageInfo info) {
        return (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? true : false;
    }

    /**
     * 获取某个应用的图标和名字
     */
    public static AppInfo getAppInfo(Context context, String packageName) {
        // A null or empty name returns null without querying the package manager.
        if (packageName == null || packageName.length() <= 0) {
            return null;
        }
        AppInfo appInfo = null;
        PackageInfo packageInfo;
        // If the package is missing, the exception is swallowed before appInfo is created, so null
        // is returned.
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            appInfo = new AppInfo();
            appInfo.setPackageName(packageName);
            // The icon comes from a second package query; if the package vanishes in between, the
            // icon is null while the other fields are filled.
            Drawable appIcon = loadAppIcon(context, packageName);
            appInfo.setAppIcon(appIcon);
            
            appInfo.setAppName(packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());

            appInfo.setVersionCode(packageInfo.versionCode);
        } catch (NameNotFoundException e) {
        }
        return appInfo;
    }
}
