/*
 * A tab strip with a sliding indicator above a ViewPager, built from an inflated layout.
 * Construction reads styled attributes, paints an indicator bitmap, inflates the layout and finds
 * its views, fixes the tab scroller's width, registers itself as the pager's page listener and
 * swaps in a TabScrollerEx. On each page selection, selectTab recolours the tab texts, scrolls the
 * strip so the tab is fully visible, moves the indicator under it and notifies the listener.
 * indicatorRect is shared with onLayout, which reapplies it after every layout pass.
 */
package com.baidu.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.giftplatform.R;
import com.common.screen.DisplayUtils;

import java.lang.reflect.Field;
import java.util.HashMap;

@SuppressLint("NewApi")
public class TabScrollViewPagerViewEx extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private int scrollState = 0;
    /**
     * Last index accepted by selectTab.
     */
    private int selectedIndex = 0;
    private int currentPage = 0;

    String[] titles;

    private LinearLayout tabContainer;
    /**
     * Text size in pixels, applied with COMPLEX_UNIT_PX to both selected and unselected tabs.
     */
    private int textSize;
    private int normalTextColor;
    private int selectedTextColor;
    private int indicatorColor;
    /**
     * Indicator thickness in pixels. It is also the bitmap height and the distance of the
     * indicator's top from the scroller's bottom.
     */
    private int indicatorHeight;
    /**
     * Layout resource inflated as the content. It must contain the views looked up in initViews.
     */
    private int tabLayoutRes;
    /**
     * Subtracted from the screen width when the tab scroller is match_parent.
     */
    private int horizontalPadding;

    /**
     * Set as the indicator's background, so it is stretched to whatever bounds the indicator is
     * laid out with.
     */
    private Bitmap indicatorBitmap;
    private ImageView indicator;
    /**
     * Indicator bounds in tab-strip coordinates. selectTab writes them, and layoutIndicator and
     * onLayout apply them.
     */
    private Rect indicatorRect;

    /**
     * Static and package-visible, so one value is shared by every instance.
     */
    static int scrollDuration = 200;

    private HorizontalScrollView tabScrollView;
    private ViewPager viewPager;
    private ViewPagerAdapterEx pagerAdapter;

    private ItemSelectedListenerEx tabSelectListener;

    /**
     * Root of the inflated tab layout, added as this view's only child.
     */
    private RelativeLayout contentView;

    /**
     * Width in pixels of the tab HorizontalScrollView, fixed during initViews.
     */
    private int viewportWidth;

    /**
     * All setup, including view lookup and the scroller swap, happens in the constructor. The
     * attributes and layout must therefore be valid when the view is inflated.
     */
    public TabScrollViewPagerViewEx(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttributes( attrs);
    }

    private void initAttributes(final AttributeSet attrs) {
        // The text size defaults to 15dp converted to pixels.
        final TypedArray params = getContext().obtainStyledAttributes( attrs,
                R.styleable.TabScrollRefreshView);
        // The text size defaults to 15dp in pixels and the indicator colour to orange. The other
        // colours and sizes below default to 0.
        textSize = (int) params.getDimension( R.styleable.TabScrollRefreshView_tabScrolltextSize,
                DisplayUtils.dipToPx( getContext(), 15));
        normalTextColor = params.getColor( R.styleable.TabScrollRefreshView_unselectedColor, 0);
        selectedTextColor = params.getColor(
                R.styleable.TabScrollRefreshView_selectedColor, 0);
        indicatorColor = params.getColor( R.styleable.TabScrollRefreshView_hintColor, Color.rgb(245, 181, 56));
        indicatorHeight = (int) params.getDimension(
                R.styleable.TabScrollRefreshView_hintHeight, 0);
        horizontalPadding = (int) params.getDimension( R.styleable.TabScrollRefreshView_righPadding, 0);
        tabLayoutRes = params.getResourceId( R.styleable.TabScrollRefreshView_tabLayoutId, 0);
        // Released only after every attribute has been read, since values cannot be read from a
        // recycled array.
        params.recycle();

        // Created after indicatorHeight and indicatorColor are known, because initViews needs the
        // bitmap.
        indicatorBitmap = DisplayUtils.createColorBitmap(1000, indicatorHeight, indicatorColor);

        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, so the root's XML layout params are ignored. addView then
        // gives it RelativeLayout's default wrap_content params.
        contentView = (RelativeLayout) inflater.inflate( tabLayoutRes, null);
        addView( contentView);

        // Must follow the inflation, since every lookup in initViews goes through contentView.
        initViews();
    }

    /**
     * Copies indicatorRect into the indicator's params and also places the view immediately. The
     * indicator therefore moves without waiting for the next layout pass.
     */
    private void layoutIndicator() {
        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) indicator
                .getLayoutParams();

        lp.leftMargin = indicatorRect.left;
        lp.rightMargin = indicatorRect.right;
        lp.width = indicatorRect.right - indicatorRect.left;
        indicator.layout( indicatorRect.left, indicatorRect.top, indicatorRect.right,
                indicatorRect.bottom);
    }

    /**
     * Passes this view to setOnPageChangeListener and sets ViewPager's field "mScroller" to a TabScrollerEx. If the
     * field cannot be found or set, the exception is swallowed and the pager keeps its own
     * scroller.
     */
    private void replaceViewPagerScroller() {
        pagerAdapter = new ViewPagerAdapterEx( this, getContext());
        // Pager selections now reach onPageSelected and from there selectTab.
        viewPager.setOnPageChangeListener( this);

        Field scroller;
        try {
            // replace ViewPager's Scroller
            scroller = ViewPager.class.getDeclaredField("mScroller");
            // The field is private to ViewPager, so access has to be forced before it can be set.
            scroller.setAccessible( true);
            // Built with the pager's own context and an accelerating interpolator, so page
            // transitions start slowly and speed up.
            final TabScrollerEx scrollerEx = new TabScrollerEx( this, viewPager.getContext(),
                    new AccelerateInterpolator());
            scroller.set( viewPager, scrollerEx);
        } catch (final NoSuchFieldException e) {
        } catch (final IllegalArgumentException e) {
        } catch (final IllegalAccessException e) {
        }
    }

    /**
     * The inflated layout must contain title_layout, pager, indicator and scroller. The scroller's
     * params height must be a fixed positive value, as the indicator sits along its bottom.
     */
    private void initViews() {
        tabContainer = (LinearLayout) contentView.findViewById( R.id.title_layout);
        viewPager = (ViewPager) contentView.findViewById( R.id.pager);
        indicator = (ImageView) contentView.findViewById( R.id.indicator);
        indicator.setBackgroundDrawable( new BitmapDrawable(
                indicatorBitmap));
        // Starts with all bounds at zero. Before the first selectTab, onLayout places the
        // indicator with no size.
        indicatorRect = new Rect();

        tabScrollView = (HorizontalScrollView) contentView.findViewById( R.id.scroller);
        final android.widget.RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabScrollView
                .getLayoutParams();
        // A match_parent width becomes the screen width minus horizontalPadding. For example, a
        // 1080 px screen with 40 px padding gives 1040. The context must be an Activity for the
        // cast in getScreenWidth.
        if (params.width == LayoutParams.MATCH_PARENT) {
            viewportWidth = DisplayUtils.getScreenWidth( (Activity) getContext())
                    - horizontalPadding;
            params.width = viewportWidth;
            tabScrollView.setLayoutParams( params);
        } else if (params.width > 0) {
            viewportWidth = params.width;
        } else {
            // wrap_content, whose value is negative, and a width of 0 both end up here.
            throw new IllegalArgumentException(
                    " Tab HorizontalScrollView must give exact size!");
        }
        // Runs last because it needs the viewPager found above.
        replaceViewPagerScroller();
    }

    /**
     * The indicator moves only on selection, not while a page is being dragged.
     */
    @Override
    public void onPageScrolled(final int position, final float positionOffset,
            final int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        // Every page change, whether from a swipe or from setCurrentItem, goes through selectTab.
        selectTab( position);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }

    /**
     * Can also be called directly. Every child of tabContainer must be a TextView. For the scroll
     * and indicator steps to run, the selected child must carry a HashMap tag with the keys "posX"
     * and "length".
     */
    public void selectTab(final int index) {
        // scroll and change text color
        if (indicator == null || tabScrollView == null
                || tabContainer == null || index < 0
                || tabContainer.getChildCount() <= index) {
            // An index outside the tab children, or a call made before the views exist, changes
            // nothing.
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            final TextView textView = (TextView) tabContainer
                    .getChildAt( i);
            // Null children are skipped without stopping the recolouring of the others.
            if (null == textView) {
                continue;
            }
            if (i == index) {
                textView.setTextColor( selectedTextColor);
                textView.setTextSize( TypedValue.COMPLEX_UNIT_PX,
                        textSize);
            } else {
                textView.setTextColor( normalTextColor);
                textView.setTextSize( TypedValue.COMPLEX_UNIT_PX,
                        textSize);
            }
        }

        final HashMap<String, Integer> tabInfo = (HashMap<String, Integer>) tabContainer
                .getChildAt( index).getTag();

        // Without this tag the colours are still updated, but the strip scroll, indicator move and
        // listener call are all skipped.
        if (null == tabInfo) {
            return;
        }

        // posX is the tab's left edge inside the scroll content and length is its width. Both keys
        // must be present, because a missing one fails on unboxing.
        final int posX = tabInfo.get( "posX");
        final int textLength = tabInfo.get( "length");

        boolean needToScroll = false;
        int destPos = tabScrollView.getScrollX();

        // A tab that starts left of the visible area is scrolled so its left edge meets the
        // viewport's left edge. For example, with scrollX 300 and posX 120, the strip scrolls to
        // 120.
        if (tabScrollView.getScrollX() > posX) {
            needToScroll = true;
            destPos = posX;
        } else if (tabScrollView.getScrollX() + tabScrollView.getWidth() < posX
                + textLength) {
            // A tab that ends past the right edge is scrolled so its right edge meets the
            // viewport's right edge. For example, scrollX 0, width 1040, posX 1000 and length 200
            // give 1000 + 200 - 1040 = 160.
            needToScroll = true;
            destPos = posX + textLength - tabScrollView.getWidth();
        }

        if (needToScroll) {
            // A tab that is already fully visible causes no scroll.
            tabScrollView.smoothScrollTo( destPos, 0);
        }

        // layout indicator along the bottom of the tab scroller
        indicatorRect.left = posX;
        indicatorRect.right = indicatorRect.left + textLength;
        // With a scroller height of 120 and indicatorHeight 6, the indicator spans from 114 to
        // 120.
        indicatorRect.top = tabScrollView.getLayoutParams().height - indicatorHeight;
        indicatorRect.bottom = tabScrollView.getLayoutParams().height;
        layoutIndicator();

        // Called only after the colours, scroll and indicator have all been updated.
        if (null != tabSelectListener) {
            tabSelectListener.onItemSelected( index);
        }
    }

    public void setTitles(final String[] titles) {
        this.titles = titles;
    }

    public void setItemSelectedListener(final ItemSelectedListenerEx listener) {
        this.tabSelectListener = listener;
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw( canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * The normal layout pass would place the indicator from its params. Laying it out again from
     * indicatorRect afterwards keeps it under the selected tab.
     */
    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r,
            final int b) {
        super.onLayout( changed, l, t, r, b);
        indicator.layout( indicatorRect.left, indicatorRect.top,
                indicatorRect.right, indicatorRect.bottom);
    }

    /**
     * Both dimensions must arrive as EXACTLY, for example a fixed dp size or match_parent inside a
     * sized parent. wrap_content throws.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int wMode = MeasureSpec.getMode( widthMeasureSpec);
        final int hMode = MeasureSpec.getMode( heightMeasureSpec);

        if (wMode == MeasureSpec.EXACTLY && hMode == MeasureSpec.EXACTLY) {
            super.onMeasure( widthMeasureSpec, heightMeasureSpec);
        } else {
            throw new IllegalArgumentException(
                    "TabScrollRefreshView must give exact size!");
        }
    }
}
