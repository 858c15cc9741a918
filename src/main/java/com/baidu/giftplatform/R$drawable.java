package com.baidu.giftplatform;

/**
 * Drawable IDs, type 0x02, in the platform's 0xPPTTEEEE packing. Entries run 0 to 148 in the name
 * order shown, so ai_wan_logo is 0x7F020000 and yjqh is 0x7F020094. IDs can change when resources
 * are added or removed. To keep a reference past this build, store the resource name and resolve
 * it with Resources.getIdentifier rather than storing these numbers.
 */
public final class R$drawable {
    /**
     * Each field is a compile-time constant, so its value is copied into every class compiled
     * against it. Such classes keep the old number until they are rebuilt with this file.
     */
    public static final int ai_wan_logo = 2130837504;
    public static final int arrow = 2130837505;
    public static final int back_arrow_selector = 2130837506;
    public static final int back_icon = 2130837507;
    public static final int back_icon_pressed = 2130837508;
    public static final int background = 2130837509;
    public static final int baidu_copyright = 2130837510;
    public static final int baidu_logo = 2130837511;
    public static final int bg_big = 2130837512;
    public static final int bg_loading_dialog = 2130837513;
    public static final int bg_small = 2130837514;
    public static final int bg_small_hide = 2130837515;
    public static final int big_float_window_bt_normal = 2130837516;
    public static final int big_float_window_bt_pressed = 2130837517;
    public static final int big_float_window_bt_selector = 2130837518;
    public static final int big_float_window_title_selector = 2130837519;
    public static final int button_out_app = 2130837520;
    public static final int cancle_enter_game = 2130837521;
    public static final int card_no_bg = 2130837522;
    public static final int chunk_blue = 2130837523;
    public static final int chunk_orange = 2130837524;
    public static final int dialog_button_backgroud = 2130837525;
    public static final int dialog_out_app_normal = 2130837526;
    public static final int dialog_out_app_pressed = 2130837527;
    public static final int dialog_out_app_selector = 2130837528;
    public static final int dialog_update_icon = 2130837529;
    public static final int dialog_window_shape = 2130837530;
    public static final int divider_shap = 2130837531;
    public static final int float_window_shape = 2130837532;
    public static final int float_window_title = 2130837533;
    public static final int game_all_gift_normal = 2130837534;
    public static final int game_all_gift_pressed = 2130837535;
    public static final int game_all_gift_selector = 2130837536;
    public static final int game_gift_btn_blue = 2130837537;
    public static final int game_gift_btn_green = 2130837538;
    public static final int game_gift_btn_orange = 2130837539;
    public static final int game_kylb_gift_btn_selected = 2130837540;
    public static final int game_thlb_gift_btn_selected = 2130837541;
    public static final int gift_detail_bt_use_normal = 2130837542;
    public static final int gift_detail_bt_use_pressed = 2130837543;
    /**
     * Same name as R$anim.gift_detail_bt_use_selector, but this one is 0x7F020028 and that one is
     * 0x7F040000. Drawable setters need this ID; handing them the animation ID does not yield this
     * drawable.
     */
    public static final int gift_detail_bt_use_selector = 2130837544;
    public static final int gift_detail_bt_used_normal = 2130837545;
    public static final int gift_detail_bt_used_pressed = 2130837546;
    public static final int gift_detail_bt_used_selector = 2130837547;
    public static final int gift_detail_hint = 2130837548;
    public static final int gift_enter_game_bt_use_normal = 2130837549;
    public static final int gift_enter_game_bt_use_pressed = 2130837550;
    public static final int gift_enter_game_bt_use_selector = 2130837551;
    public static final int gift_item_shape = 2130837552;
    public static final int grabing_gift_bg = 2130837553;
    public static final int grabinggift_rotate = 2130837554;
    public static final int have_gift_down = 2130837555;
    public static final int have_gift_nomal = 2130837556;
    public static final int home_btn_bg = 2130837557;
    public static final int homepage_bg = 2130837558;
    public static final int homepage_btn = 2130837559;
    public static final int homepage_bundle = 2130837560;
    public static final int homepage_circle = 2130837561;
    public static final int homepage_circle_static = 2130837562;
    public static final int homepage_gift_quantity_mark = 2130837563;
    public static final int homepage_rotate_1 = 2130837564;
    public static final int homepage_rotate_2 = 2130837565;
    public static final int homepage_rotate_3 = 2130837566;
    public static final int homepage_rotate_center = 2130837567;
    public static final int homepage_rotate_inside = 2130837568;
    public static final int homepage_title = 2130837569;
    public static final int homepage_yjqh_btn_selected = 2130837570;
    public static final int ic_launcher = 2130837571;
    public static final int icon_continue_selected = 2130837572;
    public static final int icon_continue_unselected = 2130837573;
    public static final int icon_cross_dissmis = 2130837574;
    public static final int icon_dot_selected = 2130837575;
    public static final int icon_dot_unselected = 2130837576;
    public static final int icon_evaluation_nor = 2130837577;
    public static final int icon_evaluation_sel = 2130837578;
    public static final int icon_ljsy_normal = 2130837579;
    public static final int icon_ljsy_press = 2130837580;
    public static final int icon_loading = 2130837581;
    public static final int icon_message_nor = 2130837582;
    public static final int icon_message_sel = 2130837583;
    public static final int icon_more_nor = 2130837584;
    public static final int icon_more_sel = 2130837585;
    public static final int icon_new_user_guide0 = 2130837586;
    public static final int icon_new_user_guide1 = 2130837587;
    public static final int icon_new_user_guide2 = 2130837588;
    public static final int icon_new_user_guide3 = 2130837589;
    public static final int icon_order_nor = 2130837590;
    public static final int icon_order_sel = 2130837591;
    public static final int icon_personal_nor = 2130837592;
    public static final int icon_personal_sel = 2130837593;
    public static final int icon_thlb_btn_normal = 2130837594;
    public static final int icon_thlb_btn_press = 2130837595;
    public static final int icon_yes = 2130837596;
    public static final int image_homepage_divider = 2130837597;
    public static final int image_title_more = 2130837598;
    /**
     * Same name as R$id.in_circle (0x7F08001B). This 0x7F02005F is the image, while the other only
     * tags a view, so the nested class chosen decides the meaning. out_circle below splits the
     * same way: 0x7F020071 here, 0x7F080019 in R$id.
     */
    public static final int in_circle = 2130837599;
    public static final int in_circle_null = 2130837600;
    public static final int in_circle_purple = 2130837601;
    public static final int iv_game_item_arrow = 2130837602;
    public static final int iv_game_item_arrow_back = 2130837603;
    public static final int iv_game_item_arrow_back_pressed = 2130837604;
    public static final int load_progress_circle = 2130837605;
    public static final int loading = 2130837606;
    public static final int maintab_toolbar_bg = 2130837607;
    public static final int messagescenter_notice = 2130837608;
    public static final int my_game_down = 2130837609;
    public static final int my_game_nomal = 2130837610;
    public static final int new_splash = 2130837611;
    public static final int new_splash_bg = 2130837612;
    public static final int new_tutor_normal = 2130837613;
    public static final int new_tutor_pressed = 2130837614;
    public static final int new_tutor_selector = 2130837615;
    public static final int no_connect_icon = 2130837616;
    public static final int out_circle = 2130837617;
    public static final int push_icon = 2130837618;
    public static final int qianghao_down = 2130837619;
    public static final int qianghao_nomal = 2130837620;
    public static final int rb_blue_bg = 2130837621;
    public static final int sapi_btn_disabled = 2130837622;
    public static final int sapi_btn_normal = 2130837623;
    public static final int sapi_btn_pressed = 2130837624;
    public static final int sapi_btn_selector = 2130837625;
    public static final int sapi_icon_connection_failed = 2130837626;
    public static final int sapi_icon_network_unavailable = 2130837627;
    public static final int selected_icon = 2130837628;
    public static final int selector_tab_background = 2130837629;
    public static final int slogan = 2130837630;
    public static final int splash_bg = 2130837631;
    public static final int splash_image = 2130837632;
    public static final int splash_logo = 2130837633;
    public static final int splash_logo_slogen = 2130837634;
    public static final int suspend_icon = 2130837635;
    public static final int suspend_icon_fade = 2130837636;
    public static final int suspend_icon_hide = 2130837637;
    public static final int suspend_piont = 2130837638;
    public static final int tab_evaluation_btn = 2130837639;
    /**
     * Also named in R$layout, as 0x7F030033; this drawable is 0x7F020088, and the two cannot stand
     * in for each other.
     */
    public static final int tab_host = 2130837640;
    public static final int tab_message_btn = 2130837641;
    public static final int tab_order_btn = 2130837642;
    public static final int tab_personal_btn = 2130837643;
    public static final int tabview_selector = 2130837644;
    public static final int title_back_selected = 2130837645;
    public static final int tutor_continue_selector = 2130837646;
    public static final int update_cancle_bt_normal = 2130837647;
    public static final int update_cancle_bt_pressed = 2130837648;
    public static final int update_cancle_bt_selector = 2130837649;
    public static final int yijian_head_background = 2130837650;
    public static final int yijian_top_background = 2130837651;
    public static final int yjqh = 2130837652;
}
