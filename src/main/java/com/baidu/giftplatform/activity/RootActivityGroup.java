/*
 * Base activity group that hosts child activities in the TabHost with id tabhost from the root
 * layout, and listens for OP_RECEIVED broadcasts while it exists. setContentView in onCreate
 * triggers onContentChanged, which finds and sets up the TabHost. onPostCreate falls back to the
 * first tab. The current tab's tag is saved and restored across recreation, with defaultTag or
 * defaultTab as fallbacks for subclasses to set.
 */
package com.baidu.giftplatform.activity;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.baidu.giftplatform.R;

public class RootActivityGroup extends ActivityGroup {
    protected TabHost tabHost;
    protected String defaultTag = null;
    protected int defaultTab = -1;
    static String opReceivedAction = "android.provider.Telephony.OP_RECEIVED";
    private BroadcastReceiver receiver = new GroupBundleReceiver(this);

    public TabHost getTabHost() {
        return tabHost;
    }

    public void onInitState(Bundle savedInstanceState) {
    }

    public TabWidget getTabWidget() {
        return tabHost.getTabWidget();
    }


    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // Setting up with the local activity manager lets tabs whose content is an Intent start
        // child activities. A layout without this id leaves tabHost null.
        tabHost = (TabHost) findViewById(R.id.tabhost);
        if (tabHost != null) {
            tabHost.setup(getLocalActivityManager());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.root);

        IntentFilter intentFilter = new IntentFilter(opReceivedAction);
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // A value of -1 means no tab is selected yet, so the first tab is shown.
        if (tabHost.getCurrentTab() == -1) {
            tabHost.setCurrentTab(0);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restore the saved TabHost state if it's available.
        if (savedInstanceState != null) {
            final String currentTabTag = savedInstanceState.getString("currentTab");
            if (currentTabTag != null) {
                tabHost.setCurrentTabByTag(currentTabTag);
            }
            // If the saved tag matched no tab, defaultTag takes priority over defaultTab. A
            // negative defaultTab leaves the selection unchanged.
            if(tabHost.getCurrentTab() < 0) {
                if(defaultTag != null) {
                    tabHost.setCurrentTabByTag(defaultTag);
                }else if(defaultTab >= 0){
                    tabHost.setCurrentTab(defaultTab);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The tag is saved under "currentTab", the key that onRestoreInstanceState reads.
        final String currentTabTag = tabHost.getCurrentTabTag();
        if (currentTabTag != null) {
            outState.putString("currentTab", currentTabTag);
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
    }

}
