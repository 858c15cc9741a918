/*
 * A vertically scrolling list ViewGroup that asks an ItemAdapter for item views and their start
 * offsets, keeping only views that overlap a window as large as the view itself. setScrollOffset
 * builds the children for one offset. After that, each scroll change recycles at most one view
 * leaving the trailing edge and adds at most one view entering the leading edge. Removed views go
 * into a bin keyed by getItemSize and are offered back to getView as convertView. Touches drag the
 * content directly. On release a Scroller driven from computeScroll flings or snaps, and the
 * settled page is reported to a ScrollPositionListener.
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

public class VerticalListView extends ViewGroup {
    private final String TAG = "VerticalListView";
    private VelocityTracker velocityTracker;
    /**
     * 0 means idle, 1 means a finger is down but the direction is undecided, 2 means a vertical
     * drag and 3 means the Scroller is animating.
     */
    private int touchState = 0;
    /**
     * The position at ACTION_DOWN. lastY is not updated during moves, so drag offsets are measured
     * from the start of the gesture.
     */
    private float lastX, lastY;
    /**
     * Scroll offset at ACTION_DOWN. During a drag the new offset is startScrollY plus the scaled
     * finger distance.
     */
    private float startScrollY;
    /**
     * While false, every measure pass copies the offered size into childWidth and childHeight.
     */
    private boolean fixedSize = false;
    /**
     * When set, releases end on a multiple of childHeight instead of flinging freely.
     */
    private boolean snapToItems = false;
    /**
     * The viewport size. Every child is laid out childWidth wide and measured childHeight tall,
     * and childHeight acts as the page height for snapping and position reports.
     */
    private int childWidth, childHeight;
    private int itemsPerPage = 1;
    /**
     * Duration in milliseconds of snap animations started with startScroll.
     */
    private int scrollDuration = 80;
    private ScrollPositionListener scrollListener;
    private Scroller scroller;
    private ItemAdapter adapter;
    /**
     * Detached views grouped by getItemSize. Views are added at the end and taken from the front
     * of each list.
     */
    private Map<Integer, LinkedList<View>> recycleBin = new HashMap<Integer, LinkedList<View>>();

    public VerticalListView(final Context context, final AttributeSet attrs) {
        super( context, attrs);
        // With no adapter yet, the setScrollOffset call below returns at once.
        initScroller( attrs);
        setScrollOffset( 0);

    }

    /**
     * The tracker goes back to the pool, and the null makes the next trackVelocity obtain a fresh
     * one.
     */
    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Recycling runs before adding, so a view removed from the trailing edge can serve as
     * convertView for the new leading view when both share an item size.
     */
    private void fillViews(final int scrollY, final boolean down) {
        checkAdapter();
        recycleOffscreenViews( scrollY, down);
        addEdgeView( scrollY, down);
    }

    private void initScroller(final AttributeSet attrs) {
        this.scroller = new Scroller( getContext(), new LinearInterpolator());
        this.setClickable( true);
    }

    /**
     * Created on demand, so the first tracked move of a gesture starts a new tracker.
     */
    private void trackVelocity(final MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement( event);
    }

    /**
     * Returns null when there is no bucket for the size or the bucket is empty. The adapter then
     * has to create a new view.
     */
    private View getRecycledView(final int viewType) {
        View view = null;
        if (recycleBin.size() > 0) {
            final List<View> recycleViews = recycleBin.get( viewType);
            if (recycleViews != null) {
                if (recycleViews.size() > 0) {
                    view = recycleViews.remove( 0);
                }
            }
        }
        return view;
    }

    private void checkAdapter() {
        if (adapter == null) {
            throw new IllegalArgumentException(
                    "The adapter can not be null.");
        }
    }

    /**
     * Checks only the one view at the edge scrolling away: the first child when moving down, the
     * last child when moving up.
     */
    private void recycleOffscreenViews(final int scrollY, final boolean down) {
        if (down) {
            // Check first one
            if (this.getChildCount() > 0) {
                final View child = this.getChildAt( 0);
                final ListItemLayoutParams layoutParams = (ListItemLayoutParams) child
                        .getLayoutParams();
                if (layoutParams == null) {
                    throw new IllegalArgumentException(
                            "HorizontalListView child view must has LayoutParams.");
                }
                final int position = layoutParams.position;
                // Item i lies fully above the window once its end, getItemStart(i + 1), is at or
                // before scrollY. For example, with 800 px items, item 0 is recycled once scrollY
                // reaches 800.
                if (position >= 0 && position < adapter.getCount()
                        && adapter.getItemStart( position + 1, this) <= scrollY) {
                    // Removed without requesting a layout, since this runs during scrolling.
                    removeViewInLayout( child);
                    adapter.removeView( position, this, child);
                    // The bucket for this item size is created the first time a view of that size
                    // is recycled.
                    LinkedList<View> recycleViews = recycleBin.get( adapter
                            .getItemSize( position));
                    if (recycleViews == null) {
                        recycleViews = new LinkedList<View>();
                        recycleBin.put( adapter.getItemSize( position),
                                recycleViews);
                    }
                    recycleViews.add( child);
                }
            }
        } else {
            // Check last one
            if (this.getChildCount() > 0) {
                final View child = this.getChildAt( getChildCount() - 1);
                final ListItemLayoutParams layoutParams = (ListItemLayoutParams) child
                        .getLayoutParams();
                if (layoutParams == null) {
                    throw new IllegalArgumentException(
                            "HorizontalListView child view must has LayoutParams.");
                }
                final int position = layoutParams.position;
                // The last child lies below the window once it starts at or past scrollY +
                // childHeight. For example, item 2 at 1600 with childHeight 800 leaves once
                // scrollY drops to 800 or lower.
                if (position >= 0 && position < adapter.getCount()
                        && adapter.getItemStart( position, this) >= scrollY
                        + childHeight) {
                    removeViewInLayout( child);
                    adapter.removeView( position, this, child);
                    LinkedList<View> recycleViews = recycleBin.get( adapter
                            .getItemSize( position));
                    if (recycleViews == null) {
                        recycleViews = new LinkedList<View>();
                        recycleBin.put( adapter.getItemSize( position),
                                recycleViews);
                    }
                    recycleViews.add( child);
                }
            }
        }
    }

    private void ensureAdapter() {
        checkAdapter();
    }

    /**
     * Rebuilds the children from scratch for offset scrollY. The views and recycle bin are
     * cleared, the first item ending past scrollY is found, and items are added until one starts
     * at or below the window's bottom. Finally the view scrolls to scrollY.
     */
    private void fillFromOffset(final int scrollY) {
        checkAdapter();
        removeAllViews();
        recycleBin.clear();
        int index = 0;
        // With no items nothing is added and the scroll position is left unchanged.
        if (adapter.getCount() > 0) {
            // first item that ends below scrollY, or 0 if there is none
            for (int i = 0; i < adapter.getCount(); i++) {
                // With 800 px items and scrollY 1000, item 0 ends at 800 and item 1 ends at 1600,
                // so index becomes 1.
                if (adapter.getItemStart( i + 1, this) > scrollY) {
                    index = i;
                    break;
                }
            }

            // With the same numbers, items 1 and 2 are added. Item 3 starts at 2400, which is not
            // below 1000 + 800.
            while (index < adapter.getCount()
                    && adapter.getItemStart( index, this) < scrollY
                    + childHeight) {
                // convertView is null here, because the bin was just cleared.
                final View child = adapter.getView( index, this, null);
                if (child != null) {
                    final ListItemLayoutParams oldLayoutParams = (ListItemLayoutParams) child
                            .getLayoutParams();
                    // The height is the gap between this item's start and the next item's start.
                    final ListItemLayoutParams layoutParams = new ListItemLayoutParams(
                            childWidth, adapter.getItemStart( index + 1, this)
                                    - adapter.getItemStart( index, this));
                    layoutParams.start = adapter.getItemStart( index, this);
                    layoutParams.position = index;
                    child.setLayoutParams( layoutParams);
                    addViewInLayout( child, -1, layoutParams, true);
                }
                index++;
            }
            // If scrollY differs from the current offset, onScrollChanged follows and runs
            // fillViews on the new children.
            scrollTo( 0, scrollY);
        }
    }

    /**
     * Adds at most one view when it overlaps the window: the item after the last child when moving
     * down, or the item before the first child when moving up.
     */
    private void addEdgeView(final int scrollY, final boolean down) {
        if (down) {
            if (this.getChildCount() > 0) {
                final View edgeChild = this.getChildAt( getChildCount() - 1);
                final ListItemLayoutParams oldLayoutParams = (ListItemLayoutParams) edgeChild
                        .getLayoutParams();
                if (oldLayoutParams == null) {
                    throw new IllegalArgumentException(
                            "HorizontalListView child view must has LayoutParams.");
                }
                final int position = oldLayoutParams.position + 1;
                // The next item is needed once its start lies above the window's bottom, scrollY +
                // childHeight.
                if (position >= 0 && position < adapter.getCount()
                        && adapter.getItemStart( position, this) < scrollY
                        + childHeight) {
                    final View convertView = getRecycledView( adapter
                            .getItemSize( position));
                    final View child = adapter.getView( position, this,
                            convertView);
                    if (child != null) {
                        ListItemLayoutParams layoutParams = (ListItemLayoutParams) child
                                .getLayoutParams();
                        if (layoutParams == null) {
                            layoutParams = new ListItemLayoutParams(0, 0);
                        }
                        layoutParams.height = adapter
                                .getItemStart( position + 1, this)
                                - adapter.getItemStart( position, this);
                        layoutParams.width = childWidth;
                        layoutParams.position = position;
                        // Appending keeps the children in ascending position order, which
                        // recycleOffscreenViews relies on when it checks the first and last child.
                        addViewInLayout( child, -1, layoutParams, true);
                    } else {
                        throw new IllegalArgumentException(
                                "drawVisibleViews can not be returned null getView.");
                    }

                    // The view was added without requesting a layout, so it is measured and placed
                    // here at once, spanning getItemStart(position) to getItemStart(position + 1)
                    // in content coordinates.
                    child.measure(
                            MeasureSpec
                                    .makeMeasureSpec( child.getLayoutParams().width,
                                            MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec( childHeight,
                                    MeasureSpec.EXACTLY));

                    child.layout( 0, adapter.getItemStart( position, this),
                            childWidth,
                            adapter.getItemStart( position + 1, this));
                }
            }
        } else {
            if (this.getChildCount() > 0) {
                final View edgeChild = this.getChildAt( 0);
                final ListItemLayoutParams oldLayoutParams = (ListItemLayoutParams) edgeChild
                        .getLayoutParams();
                if (oldLayoutParams == null) {
                    throw new IllegalArgumentException(
                            "HorizontalListView child view must has LayoutParams.");
                }
                final int position = oldLayoutParams.position - 1;
                // The previous item is needed once its end lies below scrollY.
                if (position >= 0 && position < adapter.getCount()
                        && adapter.getItemStart( position + 1, this) > scrollY) {
                    final View convertView = getRecycledView( adapter
                            .getItemSize( position));
                    final View child = adapter.getView( position, this,
                            convertView);
                    if (child != null) {
                        ListItemLayoutParams layoutParams = (ListItemLayoutParams) child
                                .getLayoutParams();
                        if (layoutParams == null) {
                            layoutParams = new ListItemLayoutParams(0, 0);
                        }
                        layoutParams.width = childWidth;
                        layoutParams.height = adapter
                                .getItemStart( position + 1, this)
                                - adapter.getItemStart( position, this);
                        layoutParams.position = position;
                        // Inserted at index 0, so the first child stays the lowest position.
                        addViewInLayout( child, 0, layoutParams, true);
                    } else {
                        throw new IllegalArgumentException(
                                "drawVisibleViews can not be returned null getView.");
                    }

                    child.measure(
                            MeasureSpec
                                    .makeMeasureSpec( child.getLayoutParams().width,
                                            MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec( childHeight,
                                    MeasureSpec.EXACTLY));

                    child.layout( 0, adapter.getItemStart( position, this),
                            childWidth,
                            adapter.getItemStart( position + 1, this));
                }
            }
        }
    }

    /**
     * The start of the item one past the last is the total content height. For example, 5 items of
     * 800 px give 4000.
     */
    private int getContentHeight() {
        checkAdapter();
        return adapter.getItemStart( adapter.getCount(), this);
    }

    /**
     * Each child is measured at its params width and at childHeight, then placed by its adapter
     * start and end. Positions are in content coordinates, so scrolling alone moves the children.
     */
    private void layoutChildren() {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt( i);
            final ListItemLayoutParams layoutParams = (ListItemLayoutParams) child
                    .getLayoutParams();
            if (layoutParams == null) {
                throw new IllegalArgumentException(
                        "HorizontalListView child view must has LayoutParams.");
            }

            int childHeightSpec = MeasureSpec.EXACTLY;
            int childWidthSpec = MeasureSpec.EXACTLY;

            childWidthSpec = MeasureSpec.makeMeasureSpec(
                    layoutParams.width, childWidthSpec);
            childHeightSpec = MeasureSpec.makeMeasureSpec( childHeight,
                    childHeightSpec);

            child.measure( childWidthSpec, childHeightSpec);
            child.layout( 0, adapter.getItemStart( layoutParams.position, this),
                    childWidth,
                    adapter.getItemStart( layoutParams.position + 1, this));
        }
    }

    /**
     * Sets the adapter and fills from offset 0 once the view has been measured.
     */
    public void setAdapter(final ItemAdapter adapter) {
        this.adapter = adapter;
        setScrollOffset( 0);
    }

    /**
     * Does nothing until there is an adapter and a positive measured size. Once both exist, the
     * children are rebuilt for the given offset.
     */
    public void setScrollOffset(final int scrollY) {
        if (adapter == null) {
            return;
        }
        if (this.childWidth <= 0 || this.childHeight <= 0) {
            return;
        }
        ensureAdapter();
        recycleBin.clear();
        fillFromOffset( scrollY);
    }

    /**
     * Called by the framework while drawing and only acts in touchState 3. Each frame scrolls to
     * the Scroller's current Y and posts another invalidate. When the animation ends, the page
     * index is reported and the state returns to idle.
     */
    @Override
    public void computeScroll() {
        if (touchState == 3) {
            if (scroller.computeScrollOffset()) {
                final int y = scroller.getCurrY();
                scrollTo( 0, y);
                this.postInvalidate();
            } else {
                int currentIndex = 0;
                if (scrollListener != null) {
                    // Integer division floors the offset to a page index. For example, a scroll
                    // ending at 1600 with childHeight 800 reports 2.
                    currentIndex = scroller.getCurrY() / this.childHeight;
                    scrollListener.onPositionChanged( currentIndex);
                }
                touchState = 0;
            }
        }
    }

    /**
     * Takes over the gesture once a move is more vertical than horizontal relative to the down
     * point. Until then, events keep flowing to the children.
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {

        final float x = event.getX();
        final float y = event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // The down state is recorded here because, if a child consumes ACTION_DOWN,
            // onTouchEvent never sees it.
            touchState = 1;
            this.lastX = x;
            this.lastY = y;
            this.startScrollY = getScrollY();
            break;
        case MotionEvent.ACTION_MOVE: {
            if (touchState == 1) {
                // Moves are tracked before interception, so they count toward the fling velocity.
                trackVelocity( event);
                if (Math.abs( x - lastX) < Math.abs( y - lastY)) {
                    touchState = 2;
                    return true;
                }
            }
            break;
        }

        }
        return false;
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t,
            final int r, final int b) {
        // The given bounds are ignored, because children are placed only from the adapter's
        // offsets.
        layoutChildren();
    }

    /**
     * The viewport takes the offered sizes whatever the mode. For example, AT_MOST 1080 by 1920
     * gives a 1080 by 1920 view.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec,
            final int heightMeasureSpec) {
        final int wMode = MeasureSpec.getMode( widthMeasureSpec);
        final int wSize = MeasureSpec.getSize( widthMeasureSpec);

        final int hMode = MeasureSpec.getMode( heightMeasureSpec);
        final int hSize = MeasureSpec.getSize( heightMeasureSpec);

        if (!fixedSize) {
            this.childWidth = wSize;
            this.childHeight = hSize;
        }

        int childHeightSpec = MeasureSpec.EXACTLY;
        int childWidthSpec = MeasureSpec.EXACTLY;

        childWidthSpec = MeasureSpec.makeMeasureSpec( childWidth,
                childWidthSpec);
        childHeightSpec = MeasureSpec.makeMeasureSpec( childHeight,
                childHeightSpec);

        // The exact viewport specs act as the parent specs, so each child's params resolve against
        // the viewport size.
        this.measureChildren( childWidthSpec, childHeightSpec);

        setMeasuredDimension( childWidth, childHeight);
    }

    /**
     * Every scrollTo that changes the offset lands here, whether it comes from a drag, the
     * Scroller or fillFromOffset. Scrolling without an adapter throws in checkAdapter.
     */
    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl,
            final int oldt) {
        checkAdapter();
        // An empty adapter drops all views and recycled views.
        if (adapter.getCount() <= 0) {
            removeAllViews();
            recycleBin.clear();
            return;
        }

        if (t != oldt) {
            // A growing offset means the content moves up, so the top edge recycles and the bottom
            // edge fills.
            fillViews( t, t > oldt);
        }
    }

    /**
     * Always returns true, so the view keeps receiving the rest of any gesture it handles.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();

        int velocityY = 0;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touchState = 1;
            this.startScrollY = getScrollY();
            this.lastY = y;
            break;

        // A cancel falls through and is handled like a release.
        case MotionEvent.ACTION_CANCEL:

        case MotionEvent.ACTION_UP:
            if (velocityTracker != null) {
                // The velocity is in pixels per second.
                velocityTracker.computeCurrentVelocity( 1000);
                velocityY = (int) velocityTracker.getYVelocity();
            }

            if (touchState == 2) {

                // Only releases faster than 560 px/s fling. Slower ones snap or simply stop.
                if (Math.abs( velocityY) > 560) {
                    // The Scroller needs velocity in scroll direction, which is opposite to the
                    // finger. For example, a finger moving up at -900 px/s gives +600.
                    final int flingVelocity = -velocityY * 2 / 3;

                    if (velocityY < 0) {
                        // Snap forward to the next multiple of childHeight, e.g. from 900 with
                        // childHeight 800 to 1600. The target is capped at the last offset,
                        // getItemStart(getCount()) - childHeight.
                        if (snapToItems) {
                            // At or past the last offset, no animation is started.
                            if (getScrollY() < getContentHeight() - childHeight) {
                                int newY = ((getScrollY() / childHeight) + 1)
                                        * childHeight;
                                if (newY > adapter.getItemStart( adapter
                                        .getCount(), this) - childHeight) {
                                    newY = adapter.getItemStart( adapter
                                            .getCount(), this) - childHeight;
                                }
                                this.scroller.startScroll( 0, getScrollY(), 0,
                                        newY - getScrollY(), scrollDuration);
                            }
                        } else {
                            // The fling is bounded between the current offset and the last offset,
                            // so a forward fling never moves backward.
                            final int maxY = getContentHeight() - childHeight;
                            this.scroller.fling( 0, getScrollY(), 0,
                                    flingVelocity, 0, 0, getScrollY(), maxY);
                        }

                    } else {
                        if (snapToItems) {
                            // A backward snap floors to the start of the current page. For
                            // example, 1000 with childHeight 800 goes to 800.
                            final int newY = (getScrollY() / childHeight)
                                    * childHeight;
                            this.scroller.startScroll( 0, getScrollY(), 0,
                                    newY - getScrollY(), scrollDuration);
                        } else {
                            // A backward fling is bounded between 0 and the current offset.
                            this.scroller.fling( 0, getScrollY(), 0, flingVelocity,
                                    0, 0, 0, this.getScrollY());
                        }

                    }
                    // Setting state 3 and calling computeScroll directly starts the frame loop
                    // that drives the Scroller.
                    touchState = 3;
                    computeScroll();
                    releaseVelocityTracker();
                    break;
                } else {
                    if (snapToItems) {
                        // A slow release with snapping rounds to the nearest page. For example,
                        // 1300 with childHeight 800 is 500 into page 1, which is at least half, so
                        // it goes to 1600; 1100 would return to 800.
                        final int page = getScrollY() / childHeight;
                        int newY;
                        if (getScrollY() - childHeight * page >= childHeight / 2) {
                            newY = (page + 1) * childHeight;
                        } else {
                            newY = page * childHeight;
                        }
                        this.scroller.startScroll( 0, getScrollY(), 0, newY
                                - getScrollY(), scrollDuration);
                        touchState = 3;
                        computeScroll();
                        releaseVelocityTracker();
                        break;
                    } else {
                        touchState = 0;
                    }
                }
            }
            // Taps, slow releases without snapping and any release outside a vertical drag all end
            // here, in the idle state.
            releaseVelocityTracker();
            touchState = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            trackVelocity( event);
            if (touchState == 1) {
                // This is the same vertical-dominance test as onInterceptTouchEvent, for gestures
                // that reach here without being intercepted.
                if (Math.abs( x - lastX) < Math.abs( y - lastY)) {
                    touchState = 2;
                }
            } else if (touchState == 2) {
                // Without snapping, the content moves 1.5 times as far as the finger. For example,
                // a 200 px drag up scrolls 300 px.
                final float moveRatio = snapToItems ? 1f : 1.5f;
                final int newY = (int) (startScrollY + moveRatio
                        * (lastY - y));
                // The offset is clamped to the range from 0 to getContentHeight() - childHeight.
                if (newY <= 0) {
                    scrollTo( 0, 0);
                } else if (newY >= getContentHeight() - childHeight) {
                    scrollTo( 0, getContentHeight() - childHeight);
                } else {
                    this.scrollTo( 0, newY);
                }
            }
            break;
        }
        return true;
    }

}
