/*
 * Base activity that links screens through a broadcast. Each instance registers a receiver for the
 * OP_RECEIVED action from onCreate until onDestroy, and sendOpBroadcast sends a Bundle under the
 * extra "bundle" to the receivers registered for that action. It also reports pause and resume to
 * StatService and offers a helper that shows the soft keyboard.
 */
package com.baidu.giftplatform.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class RootActivity extends Activity {
    static String opReceivedAction = "android.provider.Telephony.OP_RECEIVED";
    public static boolean enabled = true;
    public static long lastTime = 0;
    private BroadcastReceiver receiver = new RootActivityReceiver(this);
    protected boolean isActive = true;

    /**
     * A null bundle, or one without a true "finish" flag, leaves the activity running.
     */
    protected void finishIfRequested(Bundle bundle) {
        if (bundle == null) return;
        boolean toFinish = bundle.getBoolean("finish", false);
        if (toFinish) {
            finish();
        }
    }

    public void sendOpBroadcast(Bundle bundle) {
        Intent intent = new Intent(opReceivedAction);
        intent.putExtra("bundle", bundle);
        sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter(opReceivedAction);
        // This registration is paired with unregisterReceiver in onDestroy; a subclass that
        // skipped super.onCreate would make that unregister call throw.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.baidu.mobstat.StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.baidu.mobstat.StatService.onResume(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
    }


    public void openInputMethod(View textEditor) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any exception here is swallowed, so the keyboard simply does not appear.
            imm.showSoftInput(textEditor, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
        }
    }
}
