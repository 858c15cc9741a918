package com.baidu.giftplatform;

/**
 * Attribute IDs of type 0x01. Entry order differs from name order: is_enable is 0x7F010000 and
 * unselectedColor is 0x7F010001. The R$styleable arrays list these values.
 */
public final class R$attr {
    public static final int hintColor = 2130771971;
    public static final int hintHeight = 2130771972;
    public static final int isChangeHeight = 2130771978;
    public static final int isResizeOnce = 2130771981;
    public static final int is_enable = 2130771968;
    public static final int maxTextSize = 2130771980;
    public static final int minTextSize = 2130771979;
    public static final int navIndicatorColor = 2130771982;
    public static final int navTextColorStyle = 2130771983;
    public static final int righPadding = 2130771976;
    public static final int selectedColor = 2130771970;
    public static final int selectedItems = 2130771975;
    public static final int tabLayoutId = 2130771977;
    public static final int tabScrolltextSize = 2130771973;
    public static final int totalWidth = 2130771974;
    public static final int unselectedColor = 2130771969;
}
