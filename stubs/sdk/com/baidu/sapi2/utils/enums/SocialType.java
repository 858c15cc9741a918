// Stand-in for the sign-in SDK's SocialType: a social platform to sign in with, carried as an int
// in the social sign-in message.
package com.baidu.sapi2.utils.enums;

public enum SocialType {
	SINA_WEIBO(1), QQ(2);

	private final int type;

	SocialType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	/** The platform with this code, or null for an unknown code. */
	public static SocialType getSocialType(int type) {
		for (SocialType t : values()) {
			if (t.type == type) {
				return t;
			}
		}
		return null;
	}
}
