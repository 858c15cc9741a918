package com.baidu.giftplatform;

/**
 * View IDs of type 0x08, from 0x7F080000 (id_title_layout) to 0x7F080098 (title_text). Fields are
 * ordered by name, not value, so neighbouring fields are not neighbouring IDs. A lookup with
 * findViewById searches only the hierarchy it is called on. It returns null for an ID whose view
 * is absent from that layout.
 */
public final class R$id {
    public static final int activity_test_root = 2131230761;
    public static final int baidu_copyright_iv = 2131230760;
    public static final int baidulogin_ll_root = 2131230808;
    public static final int baidulogin_sapi_webview = 2131230809;
    public static final int big_window_layout = 2131230764;
    public static final int btn_continue = 2131230827;
    public static final int btn_left = 2131230851;
    public static final int btn_network_settings = 2131230806;
    public static final int btn_retry = 2131230805;
    public static final int btn_right = 2131230854;
    public static final int button1 = 2131230762;
    public static final int czlb = 2131230748;
    public static final int dialog_cancle_bt = 2131230787;
    public static final int dialog_cancle_enter_game_iv = 2131230785;
    public static final int dialog_confirm_bt = 2131230773;
    public static final int dialog_enter_game_bt = 2131230784;
    public static final int dialog_game_number_tv = 2131230783;
    public static final int dialog_hint_tv = 2131230786;
    public static final int float_id = 2131230810;
    public static final int game_gift_line = 2131230861;
    public static final int game_item = 2131230730;
    public static final int game_item_divider = 2131230862;
    public static final int game_listView = 2131230750;
    public static final int game_list_gv = 2131230736;
    public static final int get_gift_rl_bottom = 2131230741;
    public static final int getgift_btn_again = 2131230742;
    public static final int getgift_list = 2131230740;
    public static final int getgift_title_top = 2131230737;
    /**
     * Same name as R$string.gift_btn_use (0x7F09001D). This view ID, 0x7F08008C, is not a string,
     * so setText(int) with it throws Resources.NotFoundException.
     */
    public static final int gift_btn_use = 2131230860;
    public static final int gift_detai_hint_iv = 2131230791;
    public static final int gift_detail_hint_tv_content = 2131230790;
    /**
     * Same name as R$dimen.gift_game_cardno (0x7F07000D); this one, 0x7F080093, only identifies a
     * view.
     */
    public static final int gift_game_cardno = 2131230867;
    public static final int gift_game_icon = 2131230865;
    public static final int gift_game_name = 2131230866;
    public static final int gift_num_tv = 2131230802;
    public static final int gift_result_tv = 2131230868;
    public static final int gift_text_tv = 2131230803;
    public static final int head_contentLayout = 2131230831;
    public static final int headerView = 2131230801;
    public static final int hint_below_tv = 2131230749;
    public static final int hint_text = 2131230830;
    public static final int homepage_tv_title = 2131230743;
    public static final int icon = 2131230848;
    public static final int icon_iv = 2131230788;
    public static final int id_adv = 2131230723;
    public static final int id_baidu_logo = 2131230814;
    public static final int id_bottom_line = 2131230722;
    public static final int id_content_container = 2131230825;
    public static final int id_content_layout = 2131230727;
    public static final int id_cross_dissmis = 2131230792;
    public static final int id_dots_layout = 2131230721;
    public static final int id_hint_msg = 2131230794;
    public static final int id_hint_view = 2131230824;
    public static final int id_img_layout = 2131230796;
    public static final int id_middle_line = 2131230811;
    public static final int id_nav_tab = 2131230734;
    public static final int id_parent_container = 2131230822;
    public static final int id_parent_tab_container = 2131230821;
    public static final int id_progress_bar = 2131230793;
    public static final int id_relative = 2131230857;
    public static final int id_selected_icon = 2131230812;
    public static final int id_slogan = 2131230813;
    public static final int id_tab_container = 2131230823;
    public static final int id_tab_content_layout = 2131230726;
    public static final int id_tab_layout = 2131230725;
    public static final int id_tab_scroll_refresh = 2131230820;
    public static final int id_tab_tag = 2131230724;
    public static final int id_title_layout = 2131230720;
    public static final int id_title_tab_layout = 2131230815;
    public static final int id_view_title = 2131230856;
    public static final int imageview = 2131230836;
    public static final int img_icon0 = 2131230797;
    public static final int img_icon1 = 2131230798;
    public static final int img_icon2 = 2131230799;
    public static final int img_icon3 = 2131230800;
    public static final int in_circle = 2131230747;
    public static final int iv_float_window_dialog_cancle = 2131230766;
    public static final int iv_game_icon = 2131230731;
    public static final int iv_game_item_arrow = 2131230864;
    public static final int iv_loading = 2131230752;
    public static final int iv_nav_indicator = 2131230818;
    public static final int iv_pull_arrow = 2131230846;
    public static final int iv_suspend_icon = 2131230776;
    public static final int iv_suspend_icon_fade = 2131230775;
    public static final int iv_suspend_point = 2131230870;
    public static final int ll = 2131230781;
    public static final int lvHeaderArrowIv = 2131230832;
    public static final int lvHeaderLastUpdatedTv = 2131230835;
    public static final int lvHeaderProgressBar = 2131230833;
    public static final int lvHeaderTipsTv = 2131230834;
    public static final int lv_float_window_grabde_gift = 2131230770;
    public static final int lv_grabde_gift = 2131230735;
    public static final int mHsv = 2131230816;
    public static final int mViewPager = 2131230819;
    public static final int middle_layout = 2131230853;
    public static final int no_connect_down_tv = 2131230757;
    public static final int no_connect_rl = 2131230756;
    public static final int no_connect_up_tv = 2131230759;
    public static final int no_data_text1 = 2131230772;
    public static final int no_data_text2 = 2131230869;
    public static final int no_gift_show_tv = 2131230754;
    public static final int out_circle = 2131230745;
    public static final int pp_windows_wealth_rl_homepage = 2131230842;
    public static final int pp_windows_wealth_rl_my_wealth = 2131230843;
    public static final int pp_windows_wealth_rl_setting = 2131230844;
    public static final int progress_bar = 2131230828;
    public static final int progress_hint_text = 2131230829;
    public static final int qianghao_title_rl = 2131230751;
    public static final int realtabcontent = 2131230838;
    public static final int relativeLayout_yjqh = 2131230744;
    public static final int rg_nav_content = 2131230817;
    public static final int rl_gift_num = 2131230767;
    public static final int rl_gift_num_hint = 2131230768;
    public static final int rl_hint_title = 2131230789;
    public static final int rl_no_data = 2131230771;
    public static final int sapi_webview = 2131230807;
    public static final int show_has_gift_bt = 2131230804;
    public static final int show_user_gift_connect_bt = 2131230758;
    public static final int show_user_gift_login_bt = 2131230755;
    public static final int show_user_gift_login_rl = 2131230753;
    public static final int small_window_layout = 2131230774;
    public static final int splash_copyright = 2131230840;
    public static final int splash_iv_icon = 2131230839;
    public static final int splash_tv_appname = 2131230841;
    public static final int tabhost = 2131230847;
    public static final int text = 2131230849;
    /**
     * Field names are case-sensitive: textView1 (0x7F08002D) and textview1 (0x7F08003B) are
     * different IDs.
     */
    public static final int textView1 = 2131230765;
    public static final int textview = 2131230837;
    public static final int textview1 = 2131230779;
    public static final int textview2 = 2131230777;
    public static final int textview3 = 2131230778;
    public static final int textview4 = 2131230780;
    public static final int titleView = 2131230850;
    public static final int title_id_back = 2131230738;
    public static final int title_image_back = 2131230871;
    public static final int title_text = 2131230872;
    public static final int title_tv = 2131230782;
    public static final int title_tv_text = 2131230739;
    public static final int top_button_iv = 2131230729;
    public static final int top_title_tv = 2131230728;
    public static final int tutorial_img = 2131230826;
    public static final int tv_float_window_gift_num = 2131230769;
    public static final int tv_game_gift_num = 2131230732;
    public static final int tv_game_name = 2131230733;
    public static final int tv_gift_all = 2131230863;
    public static final int tv_gift_detail_num = 2131230859;
    public static final int tv_gift_name = 2131230858;
    public static final int tv_pull_title = 2131230845;
    public static final int tv_title = 2131230855;
    public static final int txt_left = 2131230852;
    public static final int view_image_markable = 2131230763;
    public static final int view_pager = 2131230795;
    public static final int yjqh_circle = 2131230746;
}
