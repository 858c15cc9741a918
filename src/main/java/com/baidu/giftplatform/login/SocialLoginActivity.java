/*
 * Runs a social-platform login in a SapiWebView for the SocialType passed in the launching intent,
 * and reports the outcome through the activity result. onCreate checks the extra, then setupViews
 * wires the back, finish and authorization callbacks before starting the load, so every callback
 * is in place before the page can fire one.
 */
package com.baidu.giftplatform.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.giftplatform.R;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.enums.SocialType;

public class SocialLoginActivity extends Activity {

    public static final String EXTRA_SOCIAL_TYPE = "social_type";
    public static final String EXTRA_RESULT_CODE = "result_code";
    public static final String EXTRA_RESULT_MSG = "result_msg";

    /**
     * These are custom result codes, apart from Android's RESULT_OK (-1) and RESULT_CANCELED (0).
     * A caller that gets RESULT_CANCELED had neither outcome, for example after the user backed
     * out.
     */
    public static final int RESULT_AUTH_SUCCESS = 1001;
    public static final int RESULT_AUTH_FAILURE = 1002;

    private SocialType socialType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_web_view_holder);
        // Callers must put a SocialType under EXTRA_SOCIAL_TYPE; when it is missing the activity
        // finishes and loads nothing.
        socialType = (SocialType) getIntent().getSerializableExtra(EXTRA_SOCIAL_TYPE);
        if (socialType == null) {
            finish();
            return;
        }
        setupViews();
    }

    protected void setupViews() {
        final SapiWebView webView = (SapiWebView) findViewById(R.id.web);
        SapiWebViewUtil.addCustomView(this, webView);
        webView.setOnBackCallback(new SapiWebView.OnBackCallback() {
            @Override
            public void onBack() {
                // Back first steps through the web view's own history and closes the activity only
                // when there is no earlier page.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        webView.setOnFinishCallback(new SapiWebView.OnFinishCallback() {
            @Override
            public void onFinish() {
                finish();
            }
        });
        webView.setAuthorizationListener(new AuthorizationListener() {

            @Override
            public void onSuccess() {
                // Success returns no data Intent, while onFailed attaches the SDK's code and
                // message under EXTRA_RESULT_CODE and EXTRA_RESULT_MSG.
                setResult(RESULT_AUTH_SUCCESS);
                finish();
            }

            @Override
            public void onFailed(int resultCode, String resultMsg) {
                Intent i = new Intent();
                i.putExtra(EXTRA_RESULT_CODE, resultCode);
                i.putExtra(EXTRA_RESULT_MSG, resultMsg);
                setResult(RESULT_AUTH_FAILURE, i);
                finish();
            }
        });
        webView.loadSocialLogin(socialType);
    }
}
