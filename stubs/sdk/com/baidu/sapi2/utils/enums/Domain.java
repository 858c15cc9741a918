// Stand-in for the sign-in SDK's Domain: which environment the SDK runs against.
package com.baidu.sapi2.utils.enums;

public enum Domain {
	DOMAIN_ONLINE
}
