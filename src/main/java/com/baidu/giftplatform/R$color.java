package com.baidu.giftplatform;

/**
 * These are resource IDs, not ARGB colours. For example, 2131099659 is 0x7F06000B and must be
 * resolved through Resources or Context first. A setter that takes a colour int would read the
 * ID's bits as a colour.
 */
public final class R$color {
    public static final int bg_gray = 2131099659;
    public static final int bg_orange = 2131099661;
    public static final int blue = 2131099658;
    public static final int green = 2131099657;
    public static final int homepage_gray = 2131099650;
    public static final int homepage_green = 2131099654;
    public static final int homepage_orange = 2131099653;
    public static final int homepage_red = 2131099656;
    public static final int homepage_white = 2131099651;
    public static final int homepage_white1 = 2131099652;
    public static final int splash_bg_color = 2131099669;
    public static final int tabview_normal = 2131099670;
    public static final int tabview_selected = 2131099671;
    public static final int text_black_first = 2131099649;
    public static final int text_black_second = 2131099648;
    public static final int text_first_black = 2131099665;
    public static final int text_gray = 2131099662;
    public static final int text_hint_gray = 2131099668;
    public static final int text_orange = 2131099663;
    public static final int text_sec_black = 2131099664;
    public static final int text_white = 2131099666;
    public static final int text_white1 = 2131099667;
    public static final int title_orange = 2131099660;
    public static final int transplant = 2131099655;
}
