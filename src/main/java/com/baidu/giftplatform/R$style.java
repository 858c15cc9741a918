package com.baidu.giftplatform;

/**
 * Style IDs of type 0x0A; AppBaseTheme is 0x7F0A0000, entry 0.
 */
public final class R$style {
    public static final int AppBaseTheme = 2131361792;
    public static final int AppTheme = 2131361793;
    public static final int popup_dialog_style = 2131361795;
    public static final int tab_item = 2131361794;
}
