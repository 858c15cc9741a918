package com.baidu.giftplatform;

/**
 * Animation resource IDs of type 0x04. Entries run 0 to 8 in the name order shown, so
 * scale_animation is 0x7F040008.
 */
public final class R$anim {
    public static final int gift_detail_bt_use_selector = 2130968576;
    public static final int grabing_gift_appear = 2130968577;
    public static final int grabing_gift_disappear = 2130968578;
    public static final int grabing_gift_rotate = 2130968579;
    public static final int homepage_circle_center = 2130968580;
    public static final int homepage_circle_inside = 2130968581;
    public static final int homepage_circle_outer = 2130968582;
    public static final int rotate_animation = 2130968583;
    public static final int scale_animation = 2130968584;
}
