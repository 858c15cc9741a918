package com.baidu.giftplatform;

/**
 * Layout IDs of type 0x03. Entries run 0 to 63 in the name order shown: activity_game_allgift is
 * 0x7F030000 and view_title is 0x7F03003F. Pass them to setContentView or LayoutInflater.inflate.
 * An R$id value in their place throws Resources.NotFoundException.
 */
public final class R$layout {
    public static final int activity_game_allgift = 2130903040;
    public static final int activity_game_grabed_gift = 2130903041;
    public static final int activity_game_list = 2130903042;
    public static final int activity_get_gift = 2130903043;
    public static final int activity_homepage = 2130903044;
    public static final int activity_qianghao_result = 2130903045;
    public static final int activity_show_user_gift = 2130903046;
    public static final int activity_splash = 2130903047;
    public static final int activity_test = 2130903048;
    public static final int demo_view_image_markable = 2130903049;
    public static final int float_window_big_show_gift = 2130903050;
    public static final int float_window_small = 2130903051;
    public static final int fragment_evaluation = 2130903052;
    public static final int fragment_message = 2130903053;
    public static final int fragment_order = 2130903054;
    public static final int fragment_personal = 2130903055;
    public static final int layout_dialog_into_game = 2130903056;
    public static final int layout_dialog_out_app = 2130903057;
    public static final int layout_dialog_update_app = 2130903058;
    public static final int layout_download = 2130903059;
    public static final int layout_gift = 2130903060;
    public static final int layout_gift_detail_hint_title = 2130903061;
    public static final int layout_loading_dialog = 2130903062;
    public static final int layout_new_user_tutorials = 2130903063;
    public static final int layout_news = 2130903064;
    public static final int layout_pull_to_show_detail = 2130903065;
    public static final int layout_qianggift_check = 2130903066;
    public static final int layout_qianggift_check_has = 2130903067;
    public static final int layout_sapi_loading_timeout = 2130903068;
    public static final int layout_sapi_network_unavailable = 2130903069;
    public static final int layout_sapi_webview = 2130903070;
    public static final int layout_sapi_webview_login = 2130903071;
    public static final int layout_service_floating_window = 2130903072;
    public static final int layout_splash = 2130903073;
    public static final int layout_tab_view = 2130903074;
    public static final int layout_tab_viewpager = 2130903075;
    public static final int layout_tips = 2130903076;
    public static final int layout_title_bar = 2130903077;
    public static final int layout_tutorial = 2130903078;
    public static final int layout_user_gift_connect = 2130903079;
    public static final int layout_user_gift_login = 2130903080;
    public static final int layout_video = 2130903081;
    public static final int loading_page = 2130903082;
    public static final int lv_header = 2130903083;
    public static final int main_activity = 2130903084;
    public static final int main_tab_item_view = 2130903085;
    public static final int main_tab_layout = 2130903086;
    public static final int nav_radiogroup_item = 2130903087;
    public static final int new_activity_splash = 2130903088;
    public static final int popupwindow = 2130903089;
    public static final int pull_header = 2130903090;
    /**
     * Same name as R$drawable.tab_host; only this value, 0x7F030033, names the layout.
     */
    public static final int tab_host = 2130903091;
    public static final int tab_view = 2130903092;
    public static final int title_bar_common = 2130903093;
    public static final int view_game_gift_detail = 2130903094;
    public static final int view_game_item = 2130903095;
    public static final int view_game_item_tao = 2130903096;
    public static final int view_game_list = 2130903097;
    public static final int view_gift_item = 2130903098;
    public static final int view_gift_result = 2130903099;
    public static final int view_no_data = 2130903100;
    public static final int view_no_data_get_gift = 2130903101;
    public static final int view_suspend_gift_detail = 2130903102;
    public static final int view_title = 2130903103;
}
