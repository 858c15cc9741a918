/*
 * A task, posted after a gift code is copied, that opens the launcher activity of the package
 * stored in PackageUtils.launchPackage.
 */
package com.baidu.giftplatform.apputil;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.baidu.giftplatform.AppContext;

class PackageLauncher implements Runnable {
    
    @Override
    public void run() {
        try {
            Context context = AppContext.getInstance().getContext();

            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(
                    PackageUtils.launchPackage);
            // Any exception while resolving or starting the activity is caught, and a toast says
            // the app is not installed.
            context.startActivity(launchIntent);
        } catch (Exception e) {
            Toast.makeText(AppContext.getInstance().getContext(), "没有安装", Toast.LENGTH_LONG).show();
        }
        
    }
    
}
