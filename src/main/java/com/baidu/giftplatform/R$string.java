package com.baidu.giftplatform;

/**
 * String IDs of type 0x09; app_name is 0x7F090000. Resolve them with getString or setText(int).
 * String.valueOf(R$string.ok) gives the digits 2131296271, not the text.
 */
public final class R$string {
    public static final int action_settings = 2131296257;
    public static final int app_name = 2131296256;
    /**
     * cancel and ok are this package's own strings. They are separate from android.R.string.cancel
     * and android.R.string.ok, whose IDs use package 0x01.
     */
    public static final int cancel = 2131296270;
    public static final int check_ver = 2131296265;
    public static final int copyright = 2131296259;
    public static final int download = 2131296266;
    public static final int find_new_build = 2131296264;
    public static final int force_update_hint = 2131296268;
    public static final int gift_btn_try_again = 2131296286;
    public static final int gift_btn_use = 2131296285;
    public static final int gift_tv = 2131296294;
    public static final int gift_tv_hint = 2131296289;
    public static final int gift_tv_kylb = 2131296287;
    public static final int gift_tv_no_data_get = 2131296293;
    public static final int gift_tv_no_data_qiang1 = 2131296291;
    public static final int gift_tv_no_data_qiang2 = 2131296292;
    public static final int gift_tv_thlb = 2131296288;
    public static final int gift_tv_title = 2131296290;
    public static final int hello_world = 2131296258;
    public static final int home_tab_item_evaluation_page = 2131296261;
    public static final int home_tab_item_message_page = 2131296262;
    public static final int home_tab_item_order_page = 2131296260;
    public static final int home_tab_item_personal_page = 2131296263;
    public static final int homepage_already_gift = 2131296279;
    public static final int homepage_available_gift = 2131296278;
    public static final int homepage_btn_yjqh = 2131296282;
    public static final int homepage_gift_unit = 2131296280;
    public static final int homepage_my_game = 2131296281;
    public static final int homepage_title = 2131296277;
    public static final int homepage_tv_no_app = 2131296283;
    public static final int homepage_tv_no_app_second = 2131296284;
    public static final int network_unavailable = 2131296295;
    public static final int new_homepage_title = 2131296272;
    public static final int new_homepage_tv_thlb = 2131296273;
    public static final int new_homepage_tv_yjqh = 2131296276;
    public static final int new_homepage_tv_zlb = 2131296275;
    public static final int new_homepage_tv_zxlb = 2131296274;
    public static final int new_version = 2131296267;
    public static final int no_new_version = 2131296269;
    public static final int ok = 2131296271;
}
