package com.baidu.giftplatform;

public final class R {
}
