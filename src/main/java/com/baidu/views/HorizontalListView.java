/*
 * Horizontally scrolling list that builds child views from an ItemAdapter and keeps only the items
 * overlapping the visible window attached. The code takes getItemStart(i) as the left edge of item
 * i and getItemStart(i + 1) as its right edge, so getItemStart(getCount()) is the content width.
 * Touch handling turns drags into scrollTo calls, and flings or page snaps into Scroller
 * animations that computeScroll plays back. Each scroll change reaches onScrollChanged, which
 * recycles a view that has left the window and adds one at the leading edge. Recycled views are
 * pooled by item size and handed back to the adapter as convert views.
 */
package com.baidu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 以LayoutParams指定每View的宽度。 实际宽高可与显示宽高不同
 */
public class HorizontalListView extends ViewGroup {
	private final String tag = "HorizontalListView";

	private float downX;
	private float downY;

	private boolean sizeLocked = false;
	private int viewWidth;
	private int viewHeight;
	/**
	 * scrollX at the moment of touch down; drag positions are computed from it, not from the
	 * previous move.
	 */
	private float downScrollX;

	/**
	 * 0 idle, 1 finger down, 2 dragging horizontally, 3 Scroller animation running; computeScroll
	 * only acts in state 3.
	 */
	private int scrollState = 0;
	private float scrollOffset;

	private int spacing = 1;

	// For scroller.
	private Scroller scroller;
	/**
	 * Duration in milliseconds passed to Scroller.startScroll for snap animations.
	 */
	private int scrollDuration = 80;

	private VelocityTracker velocityTracker;

	private ItemAdapter adapter;

	// Store recycled views.
	private Map<Integer, LinkedList<View>> scrapViews = new HashMap<Integer, LinkedList<View>>();

	private ScrollPositionListener scrollListener;

	// 是否要自动滚动到下一个item
	private boolean isSnap = false;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller(attrs);
		// Returns early here because viewWidth is still 0 before the first measure and no adapter
		// is set.
		resetToPosition(0);
	}

	/**
	 * Recycle the velocity tracker.
	 */
	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * Remove off-screen views and add views for the screen.
	 */
	private void refreshViews(int currentX, boolean left) {
		// Recycling runs before adding, so a view leaving one edge can be reused by the item
		// entering at the other edge when the sizes match.
		checkAdapter();
		recycleOffscreenViews(currentX, left);
		addViewAtEdge(currentX, left);
	}

	private void initScroller(AttributeSet attrs) {
		scroller = new Scroller(getContext(), new LinearInterpolator());
		setClickable(true);
	}

	/**
	 * Calculate velocity for fling.
	 */
	private void trackVelocity(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	/**
	 * Get recycled item with given size.
	 */
	private View getScrapView(int size) {
		View v = null;
		if (scrapViews.size() > 0) {
			// Pools are keyed by adapter.getItemSize, so only a view recycled from an item of the
			// same size is reused; with no match the adapter gets null.
			final List<View> views = scrapViews.get(size);
			if (views != null && views.size() > 0) {
				v = views.remove(0);
			}
		}
		return v;
	}

	/**
	 * Make sure that adapter is not null.
	 */
	private void checkAdapter() {
		if (adapter == null) {
			throw new IllegalArgumentException("The adapter can not be null.");
		}
	}

	/**
	 * Recycle off-screen views.
	 * 
	 * @param currentX
	 *            Current scrollX.
	 * @param left
	 *            True when scrollX grows; the left-most view is checked.
	 */
	private void recycleOffscreenViews(int currentX, boolean left) {
		// At most one view is removed per call, and only from the edge that is trailing in the
		// scroll direction.
		if (left) {
			if (getChildCount() <= 0) {
				return;
			}
			// Get the left-most view.
			View v = getChildAt(0);
			// Get the position and end of v.
			ListItemLayoutParams p = (ListItemLayoutParams) v.getLayoutParams();
			if (p == null) {
				throw new IllegalArgumentException(
						"HorizontalListView child view must has LayoutParams.");
			}

			int position = p.position;
			// Is position illegal?
			if (position < 0 || position >= adapter.getCount()) {
				return;
			}

			// Invisible.
			if (adapter.getItemStart(position + 1, this) <= currentX) {
				// Left-most item has scrolled out: its right edge is at or left of scrollX.
				// Example: item 0 spans 0..360 and currentX is 360, so it goes.
				removeViewInLayout(v);
				// Recycle v.
				adapter.removeView(position, this, v);
				// The view is pooled under its item size so getScrapView can hand it to a later
				// item of the same size.
				LinkedList<View> views = scrapViews.get(adapter
						.getItemSize(position));
				if (views == null) {
					views = new LinkedList<View>();
					scrapViews.put(adapter.getItemSize(position), views);
				}

				views.add(v);
			}
		} else {
			if (getChildCount() <= 0) {
				return;
			}
			View v = getChildAt(getChildCount() - 1);
			ListItemLayoutParams p = (ListItemLayoutParams) v.getLayoutParams();
			if (p == null) {
				throw new IllegalArgumentException(
						"HorizontalListView child view must has LayoutParams.");
			}

			int position = p.position;
			// Is position illegal?
			if (position < 0 || position >= adapter.getCount()) {
				return;
			}

			// Right-most item is out of view when its left edge is at or past the window's right
			// edge. Example: viewWidth 360, currentX 0, item starting at 360 is removed.
			if (adapter.getItemStart(position, this) >= viewWidth + currentX) {
				removeViewInLayout(v);
				adapter.removeView(position, this, v);
				LinkedList<View> views = scrapViews.get(adapter
						.getItemSize(position));
				if (views == null) {
					views = new LinkedList<View>();
					scrapViews.put(adapter.getItemSize(position), views);
				}

				views.add(v);
			}
		}
	}

	/**
	 * Make sure that adapter is not null.
	 */
	private void ensureAdapter() {
		checkAdapter();
	}

	/**
	 * Layout the views that will be seen after reset to given position.
	 */
	private void layoutVisibleViews(int scrollX) {
		// Rebuilds from scratch: every child and every pooled view is dropped, and each visible
		// view is created with a null convert view.
		checkAdapter();
		// Remove Views.
		removeAllViews();
		scrapViews.clear();

		if (adapter.getCount() == 0) {
			// No data.
			return;
		}

		// Find first item.
		int position = 0;

		// Picks the first item whose right edge passes scrollX. Example with 360-wide items and
		// scrollX 400: item 0 ends at 360 and is skipped, item 1 ends at 720 and is chosen. If
		// none qualifies, position stays 0.
		for (int i = 0; i < adapter.getCount(); ++i) {
			if (adapter.getItemStart(i + 1, this) > scrollX) {
				position = i;
				break;
			}
		}

		// Add views.
		for (int i = position; i < adapter.getCount(); ++i) {
			// Stops at the first item starting at or beyond the window's right edge; continuing
			// the example, items 1 and 2 are added and item 3 at 1080 is not, because 1080 >= 360
			// + 400.
			if (adapter.getItemStart(i, this) >= viewWidth + scrollX) {
				break;
			}

			View v = adapter.getView(i, this, null);
			if (v == null) {
				// User should always return a view.
				throw new IllegalArgumentException(
						"drawVisibleViews can not be returned null getView.");
			}

			ListItemLayoutParams params = (ListItemLayoutParams) v
					.getLayoutParams();
			// Add param.
			params = new ListItemLayoutParams(adapter.getItemStart(i + 1, this)
					- adapter.getItemStart(i, this), viewHeight);
			// onLayout places the child at start in content coordinates, so scrollX alone decides
			// where it appears on screen.
			params.start = adapter.getItemStart(i, this);
			params.position = i;
			// Set up param.
			v.setLayoutParams(params);
			addViewInLayout(v, -1, params, true);
		}

		// A scrollX different from the current one fires onScrollChanged, which then runs
		// refreshViews from the new position.
		scrollTo(scrollX, 0);
	}

	/**
	 * 滑动时添加相应位置的View..
	 */
	private void addViewAtEdge(int currentX, boolean left) {
		// Adds at most one view per call: the item after the last child when scrollX grows, or the
		// item before the first child otherwise. The order of the children therefore always
		// follows item position.
		if (left) {
			if (getChildCount() <= 0) {
				return;
			}

			View lastView = getChildAt(getChildCount() - 1);
			ListItemLayoutParams p = (ListItemLayoutParams) lastView
					.getLayoutParams();
			if (p == null) {
				throw new IllegalArgumentException(
						"HorizontalListView child view must has LayoutParams.");
			}

			// Get new item position. Check the position.
			int position = p.position + 1;
			if (position < 0 || position >= adapter.getCount()) {
				return;
			}

			// The next item is added once its left edge enters the window. Example: viewWidth 360,
			// currentX 10, next item starting at 360 is added because 360 < 370.
			if (adapter.getItemStart(position, this) < viewWidth + currentX) {
				View v = getScrapView(adapter.getItemSize(position));
				v = adapter.getView(position, this, v);
				if (v == null) {
					throw new IllegalArgumentException(
							"drawVisibleViews can not be returned null getView.");
				}

				p = (ListItemLayoutParams) v.getLayoutParams();
				if (p == null) {
					p = new ListItemLayoutParams(0, 0);
				}

				p.width = adapter.getItemStart(position + 1, this)
						- adapter.getItemStart(position, this);
				p.height = viewHeight;
				p.start = adapter.getItemStart(position, this);
				p.position = position;

				addViewInLayout(v, -1, p, true);
				// Measure and layout the view.
				v.measure(
						MeasureSpec.makeMeasureSpec(p.width,
								MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(viewHeight,
								MeasureSpec.EXACTLY));
				// addViewInLayout does not request a layout, so the new view is measured and
				// placed here at its item bounds.
				v.layout(adapter.getItemStart(position, this), 0,
						adapter.getItemStart(position + 1, this), viewHeight);
			}
		} else {
			if (getChildCount() <= 0) {
				return;
			}

			View firstView = getChildAt(0);
			ListItemLayoutParams p = (ListItemLayoutParams) firstView
					.getLayoutParams();
			if (p == null) {
				throw new IllegalArgumentException(
						"HorizontalListView child view must has LayoutParams.");
			}

			// Get new item position. Check the position.
			int position = p.position - 1;
			if (position < 0 || position >= adapter.getCount()) {
				return;
			}

			// The previous item is added once its right edge passes scrollX. Example: item 1 spans
			// 360..720 and currentX is 700, so 720 > 700.
			if (adapter.getItemStart(position + 1, this) > currentX) {
				View v = getScrapView(adapter.getItemSize(position));
				v = adapter.getView(position, this, v);
				if (v == null) {
					throw new IllegalArgumentException(
							"drawVisibleViews can not be returned null getView.");
				}

				p = (ListItemLayoutParams) v.getLayoutParams();
				if (p == null) {
					p = new ListItemLayoutParams(0, 0);
				}

				p.width = adapter.getItemStart(position + 1, this)
						- adapter.getItemStart(position, this);
				p.height = viewHeight;
				p.start = adapter.getItemStart(position, this);
				p.position = position;

				// Inserted at index 0 so getChildAt(0) stays the left-most item, which
				// recycleOffscreenViews and this method rely on.
				addViewInLayout(v, 0, p, true);
				// Measure and layout the view.
				v.measure(
						MeasureSpec.makeMeasureSpec(p.width,
								MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(viewHeight,
								MeasureSpec.EXACTLY));
				v.layout(adapter.getItemStart(position, this), 0,
						adapter.getItemStart(position + 1, this), viewHeight);
			}
		}
	}

	/**
	 * 得到内容宽度
	 * 
	 * @return The width of content items.
	 */
	private int getContentWidth() {
		checkAdapter();
		// The right edge of the item just past the last one, which is where the content ends.
		return adapter.getItemStart(adapter.getCount(), this);
	}

	/**
	 * Sets the adapter and lays out its items from scrollX 0 once the view has been measured.
	 */
	public void setAdapter(ItemAdapter adapter) {
		this.adapter = adapter;
		resetToPosition(0);
	}

	/**
	 * Reset the list to the given scroll position.
	 * 
	 * @param position
	 *            The scrollX to lay out the visible views for.
	 */
	public void resetToPosition(int position) {
		// Nothing is laid out until an adapter is set and onMeasure has recorded a positive width
		// and height.
		if (adapter == null || viewWidth <= 0 || viewHeight <= 0) {
			return;
		}
		ensureAdapter();
		// Clear recycled views.
		scrapViews.clear();
		layoutVisibleViews(position);
	}

	@Override
	public void computeScroll() {
		// Each frame scrolls to the Scroller's current x and posts another invalidate until the
		// animation ends, then reports the page and returns to idle.
		if (scrollState == 3) {

			if (scroller.computeScrollOffset()) {
				// Invisible views will be recycled when scroll.
				this.scrollTo(scroller.getCurrX(), 0);
				postInvalidate();
			} else {
				if (scrollListener != null) {
					// Page index by integer division, e.g. currX 720 with viewWidth 360 gives 2,
					// and currX 500 gives 1.
					scrollListener.onPositionChanged(scroller.getCurrX()
							/ viewWidth);
				}
				scrollState = 0;
			}
		}
	}

	/**
	 * Below are ViewGroup's methods.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Records the down point for both axes and steals the gesture once horizontal travel
		// exceeds vertical travel. After that, onTouchEvent receives the events already in the
		// dragging state.
		final float x = event.getX();
		final float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scrollState = 1;
			downX = x;
			downY = y;
			downScrollX = getScrollX();
			scrollOffset = 0;

			break;

		case MotionEvent.ACTION_MOVE:
			if (scrollState == 1) {
				trackVelocity(event);
				// Is scrolling horizontally?
				if (Math.abs(x - downX) > Math.abs(y - downY)) {
					// Returning true hands this and later events to onTouchEvent, with child views
					// receiving a cancel.
					scrollState = 2;
					return true;
				}
			}

			break;
		}

		return false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			View v = getChildAt(i);
			ListItemLayoutParams p = (ListItemLayoutParams) v.getLayoutParams();
			if (p == null) {
				throw new IllegalArgumentException(
						"HorizontalListView child view must has LayoutParams.");
			}
			v.layout(p.start, 0, p.start + p.width, p.height);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// While sizeLocked is false, the parent's spec sizes are taken as is; the mode is ignored.
		if (!sizeLocked) {
			viewWidth = widthSize;
			viewHeight = heightSize;
		}

		this.measureChildren(MeasureSpec.makeMeasureSpec(viewWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(viewHeight,
				MeasureSpec.EXACTLY));
		this.setMeasuredDimension(viewWidth, viewHeight);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		checkAdapter();
		// Add and remove views.
		if (l != oldl) {
			// Direction comes from the sign of the change: a growing scrollX recycles on the left
			// and adds on the right.
			refreshViews(l, l > oldl);
		}
	}

	/**
	 * Below are View's methods.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final float x = event.getX();
		final float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// downY is not reset here; the value recorded in onInterceptTouchEvent is the one used
			// in the horizontal test.
			scrollState = 1;
			downScrollX = getScrollX();
			downX = x;

			break;

		case MotionEvent.ACTION_MOVE:
			// Track velocity.
			trackVelocity(event);

			if (scrollState == 1) {
				// Is scrolling horizontally?
				if (Math.abs(x - downX) > Math.abs(y - downY)) {
					scrollState = 2;
				}
			} else if (scrollState == 2) {
				// Without snapping, finger travel is amplified. Example: downScrollX 100, finger
				// moves from 300 to 200, giving 100 + 1.5 × 100 = 250.
				float ratio = isSnap ? 1.0f : 1.5f;
				int scrollX = (int) (downScrollX + ratio * (downX - x));

				// Clamps scrollX to the range from 0 to contentWidth − viewWidth, so the content
				// cannot be dragged past either end.
				if (scrollX <= 0) {
					scrollTo(0, 0);
				} else if (scrollX >= this.getContentWidth() - viewWidth) {
					scrollTo(this.getContentWidth() - viewWidth, 0);
				} else {
					scrollTo(scrollX, 0);
				}
			}

			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int velocityX = 0;
			if (velocityTracker != null) {
				// Units of 1000 make the velocity pixels per second; a negative value means the
				// finger moved left, toward larger scrollX.
				velocityTracker.computeCurrentVelocity(1000);
				velocityX = (int) velocityTracker.getXVelocity();
			}

			if (scrollState == 2) {
				// 当手指速度够快的时候，释放之后自动滑动到下一页
				int minScrollVelocity = 560;
				// Only releases faster than 560 px/s count as flings; slower ones snap or simply
				// stop.
				if (Math.abs(velocityX) > minScrollVelocity) {

					int targetX;
					// The sign is inverted and the speed scaled down. Example: velocityX −900
					// gives a fling velocity of 600, pushing scrollX forward.
					int flingVelocity = -2 * velocityX / 3;

					if (velocityX < 0) {
						if (isSnap) {
							if (getScrollX() < getContentWidth() - viewWidth) {
								// Next page boundary. Example: scrollX 500 and viewWidth 360 give
								// (1 + 1) × 360 = 720, then the value is capped at the last
								// full-page start.
								targetX = (getScrollX() / viewWidth + 1)
										* viewWidth;
								// Past the last full page start, the target becomes that start.
								if (targetX > adapter.getItemStart(
										adapter.getCount(), this) - viewWidth) {
									targetX = adapter.getItemStart(
											adapter.getCount(), this) - viewWidth;
								}
								scroller.startScroll(getScrollX(), 0, targetX
										- getScrollX(), 0, scrollDuration);
							}
						} else {
							int maxX = getContentWidth() - viewWidth;
							// The lower bound is the current scrollX, so a leftward fling can only
							// move forward through the content.
							scroller.fling(getScrollX(), 0, flingVelocity, 0,
									getScrollX(), maxX, 0, 0);
						}
					} else {
						if (isSnap) {
							// Snaps back to the start of the current page. Example: 500 becomes
							// 360.
							targetX = getScrollX() / viewWidth * viewWidth;
							scroller.startScroll(getScrollX(), 0, targetX
									- getScrollX(), 0, scrollDuration);
						} else {
							// The bounds 0 and the current scrollX let a rightward fling move only
							// backward.
							scroller.fling(getScrollX(), 0, flingVelocity, 0, 0,
									getScrollX(), 0, 0);
						}
					}

					// Moving to state 3 before computeScroll starts the animation frames. The
					// break skips the trailing tracker recycle, which has already run.
					scrollState = 3;
					computeScroll();
					recycleVelocityTracker();
					break;
				} else {
					if (isSnap) {
						// Snap to the nearest page.
						int targetX = (getScrollX() / viewWidth)
								* viewWidth
								+ ((getScrollX() - (getScrollX() / viewWidth)
										* viewWidth) >= viewWidth / 2 ? viewWidth
										: 0);
						// Nearest page by remainder. Example with viewWidth 360: scrollX 500
						// leaves 140, below 180, so the target is 360; scrollX 600 leaves 240, so
						// the target is 720.
						scroller.startScroll(getScrollX(), 0, targetX
								- getScrollX(), 0, scrollDuration);
						scrollState = 3;
						computeScroll();
						recycleVelocityTracker();
						break;
					} else {
						// A slow release without snapping leaves the list where the finger
						// stopped.
						resetScrollState();
					}
				}
			} else {
				resetScrollState();
			}

			recycleVelocityTracker();
			break;

		}

		return true;
	}

	private void resetScrollState() {
		scrollState = 0;
	}

}
