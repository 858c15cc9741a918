/*
 * Combines a horizontally scrolling strip of text tabs with a ViewPager, both taken from a layout
 * named by an attribute. Construction reads the attributes, inflates and finds the views, sizes
 * the tab strip, and gives the pager an adapter and a custom scroller. buildTabs makes one
 * TextView per title and tags it with a map of index, x position and width. selectTab reads that
 * map to recolor the tabs, scroll the strip so the tab shows, move the indicator bar and notify
 * the listener, and onPageSelected routes pager swipes into it. The view accepts only exact width
 * and height specs.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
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

/**
 * 组合控件 , ViewPager作为内容显示控件，tab作为扩展
 */

@SuppressLint("NewApi")
public class TabScrollViewPagerView extends RelativeLayout implements
		ViewPager.OnPageChangeListener {
	private LinearLayout tabContainer;
	private ImageView indicatorView;
	private int normalColor;
	private int selectedColor;
	private int indicatorColor;
	private int indicatorHeight;
	private int indicatorOffset;
	private int textSize;

	ViewPager viewPager;
	private ItemSelectedListener itemSelectListener;
	/**
	 * Solid 1000-pixel-wide bitmap of indicatorHeight in indicatorColor, used as the indicator
	 * background.
	 */
	private Bitmap indicatorBitmap;
	String[] titles;
	private RelativeLayout contentView;
	/**
	 * Indicator bounds within this layout; layoutIndicator and onLayout apply them.
	 */
	private Rect indicatorRect;
	private HorizontalScrollView tabScroller;
	/**
	 * Visible width of the tab strip in pixels; computeTabPadding spreads the leftover width
	 * across the tabs.
	 */
	int tabWidth;
	int pendingIndex = 0;
	private int selectedIndex = 0;
	private int layoutResId;

	int touchedIndex = 0;
	static int scrollDuration = 200;
	public TabScrollViewPagerView(Context context, AttributeSet attr) {
		super(context, attr);
		readAttributes(attr);
	}

	/**
	 * The layout id comes from the attributes, so inflating and finding the views has to happen
	 * here, after the attributes are read.
	 */
	private void readAttributes(AttributeSet attr) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attr,
				R.styleable.TabScrollRefreshView);

		// Styleable indexes: 4 textSize (default 15 sp), 0 normalColor, 1 selectedColor, 2
		// indicatorColor (default orange), 3 indicatorHeight, 7 indicatorOffset, 8 layoutResId.
		this.textSize = (int) typedArray.getDimension(
				R.styleable.TabScrollRefreshView_tabScrolltextSize,
				DisplayUtils.spToPx(getContext(), 15));
		normalColor = typedArray.getColor(
				R.styleable.TabScrollRefreshView_unselectedColor, 0x0);
		selectedColor = typedArray.getColor(
				R.styleable.TabScrollRefreshView_selectedColor, 0x0);
		indicatorColor = typedArray.getColor(
				R.styleable.TabScrollRefreshView_hintColor, Color.rgb(245, 181, 56));
		indicatorHeight = (int) typedArray.getDimension(
				R.styleable.TabScrollRefreshView_hintHeight, 0x0);

		indicatorOffset = (int) typedArray.getDimension(
				R.styleable.TabScrollRefreshView_righPadding, 0);
		layoutResId = typedArray.getResourceId(
				R.styleable.TabScrollRefreshView_tabLayoutId, 0);

		typedArray.recycle();

		indicatorBitmap = DisplayUtils.createColorBitmap(1000, indicatorHeight,
				indicatorColor);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// The layout must hold a LinearLayout tab, a ViewPager pager, an ImageView tab_indicator
		// and a HorizontalScrollView tab_scroller inside a RelativeLayout.
		contentView = (RelativeLayout) inflater
				.inflate(layoutResId, null);

		addView(contentView);
		findViews();

	}

	
	/**
	 * Applies indicatorRect to the layout params and lays the view out at once, so the bar moves
	 * without waiting for a layout pass; onLayout reapplies the same rectangle.
	 */
	private void layoutIndicator() {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorView
				.getLayoutParams();
		layoutParams.leftMargin = indicatorRect.left;
		layoutParams.rightMargin = indicatorRect.right;
		layoutParams.width = indicatorRect.right - indicatorRect.left;
		indicatorView.layout(indicatorRect.left, indicatorRect.top,
				indicatorRect.right, indicatorRect.bottom);
	}

	
	/**
	 * The adapter is created here but attached only by refreshPager. Reflection replaces
	 * ViewPager's private mScroller with a TabScroller using an accelerate interpolator; if the
	 * field is missing or not accessible, the default scroller stays.
	 */
	private void initViewPager() {
		pagerAdapter = new ViewPagerAdapter(this,getContext());
		viewPager.setOnPageChangeListener(this);
		
		try {
			Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
			scrollerField.setAccessible(true);
			TabScroller scroller = new TabScroller(this, viewPager.getContext(),
					new AccelerateInterpolator());
			scrollerField.set(viewPager, scroller);
		} catch (NoSuchFieldException e) {
		
		} catch (IllegalArgumentException e) {
		
		} catch (IllegalAccessException e) {}
	}

	private ViewPagerAdapter pagerAdapter;
	private int tabPadding;
	/**
	 * Puts the bar at x 0 along the bottom of the tab strip, with the top set to the strip's
	 * layout height minus indicatorHeight, so that height must be given in pixels.
	 */
	private void updateIndicator(int width) {

		indicatorRect.left = 0;
		indicatorRect.right = indicatorRect.left + width;
		indicatorRect.top = this.tabScroller.getLayoutParams().height
				- indicatorHeight;
		indicatorRect.bottom = this.tabScroller.getLayoutParams().height;

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorView
				.getLayoutParams();
		layoutParams.leftMargin = indicatorRect.left;
		layoutParams.rightMargin = indicatorRect.right;
		layoutParams.width = width;
		layoutParams.height = indicatorHeight;
		indicatorView.setLayoutParams(layoutParams);
	
	}
	/**
	 * Splits the strip width left over after all title widths into two pads per tab, never below
	 * the current tabPadding. E.g. width 1000 with four titles measuring 600 gives 400/8 = 50;
	 * with titles measuring 900 it gives 12, so the minimum is used. buildTabs returns on empty
	 * titles, so the length here is never zero.
	 */
	private int computeTabPadding(){
		int textLengthSum = 0;
		int tabPadding = 0;
		for (int i = 0; i < titles.length; i++) {
			TextView textView = new TextView(getContext());//临时textView，用来计算tab的width
			textView.setText(titles[i]);
			textView.setTextColor(normalColor);
			textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
					this.textSize);
			textView.setGravity(Gravity.CENTER);
			int textWidth = (int) textView.getPaint().measureText(titles[i]);
			textLengthSum +=textWidth;
		}
		tabPadding = (this.tabWidth-textLengthSum)/(titles.length*2);
		if(tabPadding>this.tabPadding){
			return tabPadding;
		}else{
			return this.tabPadding;
		}
	}
	private void buildTabs() {
		this.tabContainer.removeAllViews();
		if (titles == null || titles.length == 0) {
			return;
		}
		TabClickListener tabListener = new TabClickListener(this);

		int leftMargin = 0;
		int textWidth = 0;
		int sum = 0;
		
		// Seeds the minimum pad with the text size before computing the even split.
		this.tabPadding = this.textSize;
		this.tabPadding = computeTabPadding();
		for (int i = 0; i < titles.length; i++) {
			
			TextView textView = new TextView(getContext());
			textView.setText(titles[i]);
			if (i == 0) {
				textView.setTextColor(this.selectedColor);
				textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
						this.textSize);
			} else {
				textView.setTextColor(this.normalColor);
				textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
						this.textSize);
			}
			textView.setGravity(Gravity.CENTER);

			// 测量文字长度
			textWidth =  (int) textView.getPaint().measureText(titles[i]);
			HashMap<String, Integer> valueInfo = new HashMap<String, Integer>();

			// posX is the running sum of earlier tab widths: widths 150 and 200 put the third tab
			// at 350.
			leftMargin = sum;
			sum += textWidth+2*tabPadding;
			// 默认选中第一个
			valueInfo.put("index", i);// 下标
			valueInfo.put("posX", leftMargin);// 在Layout中的左顶点坐标
			valueInfo.put("length", textWidth+2*tabPadding);// 宽度

			// The first tab starts selected, so the indicator takes its width.
			if (i == 0) {
				this.updateIndicator(textWidth+2*tabPadding);
			}
			textView.setLayoutParams(new LinearLayout.LayoutParams(textWidth+2*tabPadding,
					LayoutParams.MATCH_PARENT));

			textView.setTag(valueInfo);

			textView.setClickable(true);
			textView.setOnClickListener(tabListener);
			tabContainer.addView(textView);
		}

		// The container is widened to the total tab width so the scroller can scroll across all
		// the tabs.
		ViewGroup.LayoutParams l = tabContainer.getLayoutParams();
		l.width = sum;
		tabContainer.setLayoutParams(l);
		
	}
	private android.view.View.OnTouchListener touchListener = new TabTouchListener(
			this);

	private void findViews() {

		this.tabContainer = (LinearLayout) contentView.findViewById(R.id.tab);
		this.viewPager = (ViewPager) contentView.findViewById(R.id.pager);
		this.indicatorView = (ImageView) contentView
				.findViewById(R.id.tab_indicator);
		this.indicatorView.setBackgroundDrawable(new BitmapDrawable(
				indicatorBitmap));
		indicatorRect = new Rect();
		this.tabScroller = (HorizontalScrollView) contentView
				.findViewById(R.id.tab_scroller);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.tabScroller
				.getLayoutParams();
		
		// A match-parent strip gets the screen width minus indicatorOffset, which needs the
		// context to be an Activity; wrap-content or zero widths are rejected.
		if (layoutParams.width == RelativeLayout.LayoutParams.MATCH_PARENT) {
			this.tabWidth = DisplayUtils.getScreenWidth((Activity) getContext())
					- this.indicatorOffset;
			layoutParams.width = this.tabWidth;
			this.tabScroller.setLayoutParams(layoutParams);
		} else if (layoutParams.width > 0) {
			this.tabWidth = layoutParams.width;
		} else {
			throw new IllegalArgumentException(
					" Tab HorizontalScrollView must give exact size!");
		}

		initViewPager();
		

	}
	/**
	 * Call after setDataSource so the pager picks up the data when the adapter is attached.
	 */
	public void refreshPager() {
		this.viewPager.setAdapter(this.pagerAdapter);
	}

	public void setDataSource(DataSource dataSource) {
		this.pagerAdapter.setDataSource(dataSource);
	}

	public void setItemSelectedListener(ItemSelectedListener listener) {
		this.itemSelectListener = listener;
	}

	@Override
	public void onPageSelected(int index) {
		this.selectTab(index);
	}

	@Override
	public void onPageScrollStateChanged(int scrollState) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}
	

	/**
	 * With refresh false the titles are only stored, and the tabs change only on a later call with
	 * refresh true.
	 */
	public void setTitles(String[] titles,boolean refresh) {
		this.titles = titles;
		if(refresh){
		this.buildTabs();
		}
	}

	
	public void selectTab(int pos) {
		if (this.indicatorView == null || this.tabScroller == null
				|| this.tabContainer == null) {
			return;
		}

		// Out-of-range positions, or calls before any tabs exist, change nothing and do not notify
		// the listener.
		if (pos >= 0 && this.tabContainer.getChildCount() > pos) {
			this.selectedIndex = pos;
			for (int i = 0; i < tabContainer.getChildCount(); i++) {
				TextView textChild = (TextView) this.tabContainer
						.getChildAt(i);
				if (textChild != null) {
					if (i == pos) {
						textChild.setTextColor(this.selectedColor);
						textChild.setTextSize(
								android.util.TypedValue.COMPLEX_UNIT_PX,
								textSize);
						// 设置选中色
					} else {
						textChild.setTextColor(this.normalColor);
						textChild.setTextSize(
								android.util.TypedValue.COMPLEX_UNIT_PX,
								textSize);
					}
				}
			}
			HashMap<String, Integer> valueInfo = (HashMap<String, Integer>) this.tabContainer
					.getChildAt(pos).getTag();
			if (valueInfo != null) {
				int posX = valueInfo.get("posX");
				int length = valueInfo.get("length");

				boolean needSmooth = false;
				int targetX = 0;
				// 有重叠，需要重新动画动画
				if (this.tabScroller.getScrollX() > posX) {
					targetX = posX;
					needSmooth = true;
				} else if (this.tabScroller.getScrollX()
						+ this.tabScroller.getWidth() < posX + length) {
					targetX = posX + length - this.tabScroller.getWidth();
					needSmooth = true;
				}
				// 位置变动了，原来的区域在屏幕区域外，需要动画滑动
				if (needSmooth) {
					this.tabScroller.smoothScrollTo(targetX, 0);
				}
				// Only left and right change here; top and bottom keep the values set by
				// updateIndicator.
				this.indicatorRect.left = posX;// 无偏移
				this.indicatorRect.right = posX + length;

				this.layoutIndicator();
				if(this.itemSelectListener!=null){
					itemSelectListener.onItemSelectedCallBack(pos);
				}

			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onFinishInflate() {

		super.onFinishInflate();
	}



	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		super.onLayout(changed, l, t, r, b);
		// Runs after the RelativeLayout positions its children, so the indicator ends up at
		// indicatorRect rather than where its layout params put it.
		this.indicatorView.layout(indicatorRect.left, indicatorRect.top,
				indicatorRect.right, indicatorRect.bottom);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int modWidth = MeasureSpec.getMode(widthMeasureSpec);
		int modHeight = MeasureSpec.getMode(heightMeasureSpec);
		// Both dimensions must be EXACTLY; wrap-content or unspecified sizes throw.
		if (modWidth == MeasureSpec.EXACTLY
				&& modHeight == MeasureSpec.EXACTLY) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		throw new IllegalArgumentException(
				"TabScrollRefreshView must give exact size!");
	}
}
