package com.baidu.giftplatform;

/**
 * This is the only array entry: textViewColor is 0x7F050000, type 0x05, entry 0.
 */
public final class R$array {
    public static final int textViewColor = 2131034112;
}
