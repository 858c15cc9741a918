/*
 * ViewGroup that places its children side by side in fixed columns a quarter of the screen width
 * wide and as tall as they are wide. It measures itself to the parent's width and one item's
 * height. Its Scroller-driven computeScroll moves the content while a scroll animation runs.
 */
package com.baidu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Scroller;

import com.common.screen.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class LinearRelativeLayout extends ViewGroup {
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	int itemWidth;
	private int viewWidth;
	private int itemHeight;
	private Scroller scroller;
	private int padding;
	private int currentPage = 0;
	private int[] columnOffsets;
	private int lastOffset;

	public LinearRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}

	public LinearRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initLayout();
	}

	private void initLayout() {
		// Example: a 1080-pixel display gives itemWidth 270, so the column offsets are 0, 270, 540
		// and 810; lastOffset ends at 810.
		itemWidth = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 4;
		columnOffsets = new int[4];
		padding = DisplayUtils.dipToPx(getContext(), 15);
		itemHeight = itemWidth;
		scroller = new Scroller(getContext());
		for (int i = 0; i < 4; i++) {
			columnOffsets[i] = itemWidth * i ;
			lastOffset = itemWidth * i ;
		}
	}

	@Override
	public void computeScroll() {
		// Scrolls to each new Scroller position and posts another frame until the animation
		// finishes, then calls the superclass.
		if (scroller.computeScrollOffset()) {
			this.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Each child is cast to ImageView and reads columnOffsets[i], so at most four ImageView
		// children fit this layout. Children are laid out one item wide and one item tall.
		for (int i = 0; i < getChildCount(); i++) {
			ImageView view = (ImageView) getChildAt(i);
			view.measure(
					MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			view.layout(columnOffsets[i], 0, columnOffsets[i] + itemWidth,
					itemWidth);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		this.measureChildren(
				MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
		// The height is always itemHeight, whatever the parent's height spec asks for.
		this.setMeasuredDimension(viewWidth, itemHeight);
	}

}
