/*
 * Builds two centred TextViews, one for a missing network and one for a page timeout, and hands
 * them to the SapiWebView. Tapping either one reloads the web view.
 */
package com.baidu.giftplatform.login;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.sapi2.SapiWebView;

/**
 * Gives a SapiWebView the views it shows when there is no network or a page times out; a tap on
 * either loads the page again.
 */
public class SapiWebViewUtil {

    public static void addCustomView(Activity activity, SapiWebView webView) {
        webView.setNoNetworkView(retryView(activity, webView, "网络不可用，点击重试"));
        webView.setTimeoutView(retryView(activity, webView, "加载超时，点击重试"));
    }

    /**
     * The web view is final so the anonymous listener can capture it, and each call makes a
     * separate view.
     */
    private static View retryView(Activity activity, final SapiWebView webView, String text) {
        TextView view = new TextView(activity);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
        return view;
    }
}
