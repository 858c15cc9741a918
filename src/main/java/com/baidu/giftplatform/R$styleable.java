package com.baidu.giftplatform;

/**
 * Unlike the other R classes, the int fields here are indices into the arrays below, not resource
 * IDs. For example, TabScrollRefreshView_tabLayoutId = 8 selects R$attr.tabLayoutId in
 * TabScrollRefreshView. Pass the array to obtainStyledAttributes and the index to the TypedArray
 * getters.
 */
public final class R$styleable {
    public static final int AutoTextView_isChangeHeight = 0;
    public static final int AutoTextView_isResizeOnce = 3;
    public static final int AutoTextView_maxTextSize = 2;
    public static final int AutoTextView_minTextSize = 1;
    public static final int RefreshListView_is_enable = 0;
    public static final int TabScrollRefreshView_hintColor = 2;
    public static final int TabScrollRefreshView_hintHeight = 3;
    public static final int TabScrollRefreshView_righPadding = 7;
    public static final int TabScrollRefreshView_selectedColor = 1;
    public static final int TabScrollRefreshView_selectedItems = 6;
    public static final int TabScrollRefreshView_tabLayoutId = 8;
    public static final int TabScrollRefreshView_tabScrolltextSize = 4;
    public static final int TabScrollRefreshView_totalWidth = 5;
    public static final int TabScrollRefreshView_unselectedColor = 0;
    public static final int TabView_navIndicatorColor = 0;
    public static final int TabView_navTextColorStyle = 1;
    /**
     * Each array lists its attribute IDs in ascending order, as obtainStyledAttributes requires.
     * The index constants above must stay in step with these positions.
     */
    public static final int[] AutoTextView = {R$attr.isChangeHeight, R$attr.minTextSize, R$attr.maxTextSize, R$attr.isResizeOnce};
    public static final int[] RefreshListView = {R$attr.is_enable};
    public static final int[] TabScrollRefreshView = {R$attr.unselectedColor, R$attr.selectedColor, R$attr.hintColor, R$attr.hintHeight, R$attr.tabScrolltextSize, R$attr.totalWidth, R$attr.selectedItems, R$attr.righPadding, R$attr.tabLayoutId};
    public static final int[] TabView = {R$attr.navIndicatorColor, R$attr.navTextColorStyle};
}
