// Stand-in for the sign-in SDK's FastLoginFeature: the social sign-ins offered on the login page.
package com.baidu.sapi2.utils.enums;

public enum FastLoginFeature {
	SINA_WEIBO_WEBVIEW, TX_QQ_WEBVIEW
}
