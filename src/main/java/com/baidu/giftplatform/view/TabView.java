/*
 * A strip of radio-button tabs in a horizontal scroll view above a ViewPager, with a 5 px colored
 * bar under the current tab. initViews inflates the layout and wires TabPageChangeListener and
 * TabCheckListener, which keep the pager, the checked tab and the scroll position in step. setTabs
 * builds one equal-width tab per name; the indicator has no size until it runs. The indicator is
 * then placed by hand from indicatorRect.
 */
package com.baidu.giftplatform.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.baidu.giftplatform.R;
import com.common.screen.DisplayUtils;

/**
 * 有Indicator的标签组件。
 */
public class TabView extends RelativeLayout{
	/**
	 * Only this constructor reads the styled attributes. The others leave indicatorColor orange and
	 * tabBackground null.
	 */
	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TabView);
	    // Field initializers have already run here, so a missing indicatorColor attribute yields
	    // defaultColor, which is white, not the orange initial value.
	    indicatorColor =attributes.getColor(R.styleable.TabView_indicatorColor, defaultColor);
	    tabBackground =attributes.getDrawable(R.styleable.TabView_tabBackground);
	    attributes.recycle();
		initViews();
	}
	public TabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	public TabView(Context context) {
		super(context);
		initViews();
	}
	private void initViews() {
		contentView=(RelativeLayout)LayoutInflater.from(getContext()).inflate(R.layout.tabs_view, null);
		tabScroll=(HorizontalScrollView)contentView.findViewById(R.id.id_tab_view_regin);
		indicator=(ImageView)contentView.findViewById(R.id.id_tab_index);
		tabGroup=(RadioGroup) contentView.findViewById(R.id.id_tabs_group);
		viewPager=(ViewPager)contentView.findViewById(R.id.id_tabview_pager);
		bindListeners();
		addView(contentView);
	}
	
	/**
	 * Positions the indicator directly from indicatorRect; TabPageChangeListener calls this on
	 * every scroll step.
	 */
	final void layoutIndicator() {
		android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) indicator
				.getLayoutParams();
		lp.leftMargin = indicatorRect.left;
		lp.rightMargin = indicatorRect.right;
		lp.width = indicatorRect.right-indicatorRect.left;
		indicator.layout(indicatorRect.left, indicatorRect.top,
				indicatorRect.right, indicatorRect.bottom);
	}
	private void setIndicatorWidth(int width){
		indicatorRect.left = 0;
		indicatorRect.right = indicatorRect.left+ width;
		// The bar is 5 px tall and sits on the bottom edge of the tab group; a 100 px group gives
		// top 95 and bottom 100.
		indicatorRect.top = tabGroup.getLayoutParams().height-5;
		indicatorRect.bottom =tabGroup.getLayoutParams().height;
		
		android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) indicator
				.getLayoutParams();
		lp.leftMargin = indicatorRect.left;
		lp.rightMargin = indicatorRect.right;
		lp.width = width;
		lp.height=5;
		
		indicator.setLayoutParams(lp);
		indicator.setBackgroundColor(indicatorColor);
	}
	private void bindListeners() {
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
	}
	
	public void selectPage(int position){
		if(viewPager!=null)
			viewPager.setCurrentItem(position);
	}
	public void setPagerAdapter(android.support.v4.view.PagerAdapter adapter){
		viewPager.setAdapter(adapter);
	}
	
	public void setTabs(String[] names){
		if(names!=null){
			// Each tab gets an equal share of the screen width; for example, 1080 px and 4 names
			// give 270 px.
			tabWidth=((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()/names.length;
			tabGroup.removeAllViews();
			for (int i = 0; i < names.length; i++) {
				RadioButton tab=(RadioButton)LayoutInflater.from(getContext()).inflate(R.layout.tabs_item, null);
				// Ids equal indexes, because TabCheckListener uses checkedId as both child index
				// and page.
				tab.setId(i);
				// Names that DisplayUtils.isEmpty accepts skip the text, color and background,
				// leaving the inflated defaults.
				if(!DisplayUtils.isEmpty(names[i])){
					tab.setText(names[i]);
					tab.setTextColor(getContext().getResources().getColor(R.drawable.dis_bkgcolor));
					tab.setBackgroundDrawable(tabBackground);
				}
				tab.setLayoutParams(new RelativeLayout.LayoutParams(tabWidth,RelativeLayout.LayoutParams.MATCH_PARENT));
				tabGroup.addView(tab);
			}
			// Checking the first tab fires TabCheckListener, which sends the pager to page 0.
			tabGroup.check(0);
			setIndicatorWidth(tabWidth);
		}
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r,
			int b) {
		// Re-placing the indicator after each layout pass keeps the position taken from
		// indicatorRect.
		super.onLayout(changed, l, t, r, b);
		indicator.layout(indicatorRect.left, indicatorRect.top,
				indicatorRect.right, indicatorRect.bottom);
	}
	
	HorizontalScrollView tabScroll;
	RadioGroup tabGroup;
	private ImageView indicator;
	ViewPager viewPager;
	Rect indicatorRect=new Rect();
	/**
	 * Optional outside listener; each use of it is null-checked.
	 */
	TabPageListener pageListener;
	private int indicatorColor = Color.parseColor("#ff7a01");
	private Drawable tabBackground;
	/**
	 * Width of one tab, set by setTabs and used for the indicator's width and position.
	 */
	int tabWidth;
	private RelativeLayout contentView;
	private int defaultColor=Color.rgb(255, 255, 255);
}
