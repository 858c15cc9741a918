package com.baidu.giftplatform;

/**
 * Dimension resource IDs of type 0x07, not sizes; activity_horizontal_margin is 0x7F070000. Read
 * the size with Resources.getDimension or getDimensionPixelSize, which convert dp or sp to pixels
 * for the current display.
 */
public final class R$dimen {
    public static final int activity_horizontal_margin = 2131165184;
    public static final int activity_vertical_margin = 2131165185;
    public static final int chunk_height = 2131165201;
    public static final int chunk_width = 2131165202;
    public static final int gift_game_cardno = 2131165197;
    public static final int gift_game_name = 2131165196;
    public static final int gift_padding = 2131165198;
    public static final int gift_pic_size = 2131165199;
    public static final int gift_sub_title_text_size = 2131165200;
    public static final int gift_title_text_size = 2131165203;
    public static final int homepage__root_parent_l_r = 2131165186;
    public static final int homepage_margin_screen = 2131165206;
    public static final int homepage_padding_title = 2131165205;
    public static final int homepage_text_size_title = 2131165204;
    public static final int homepage_text_size_touming = 2131165207;
    public static final int material_design_body = 2131165193;
    public static final int material_design_button = 2131165194;
    public static final int material_design_caption = 2131165195;
    public static final int material_design_display1 = 2131165187;
    public static final int material_design_display2 = 2131165188;
    public static final int material_design_display3 = 2131165189;
    public static final int material_design_headline = 2131165190;
    public static final int material_design_subhead = 2131165192;
    public static final int material_design_title = 2131165191;
}
