/*
 * ListView that lets its content be dragged past the first or last row, with the drag distance
 * divided by 2.25 and applied as a view scroll through a Scroller, and springs back on release.
 * onScroll records whether the first item is visible and whether the last visible item is the last
 * one; onTouchEvent combines those flags with the first and last child's edges against the padding
 * to pick one of four overscroll states. onInterceptTouchEvent leaves mostly horizontal moves to
 * its children.
 */
package com.baidu.giftplatform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Scroller;

public class ListViewEx extends ListView implements AbsListView.OnScrollListener {

    /**
     * Dampened overscroll in pixels: positive when pulled down past the top, negative when pushed
     * up past the bottom; the view scrolls to minus this value.
     */
    private int overscrollDistance;

    private float interceptStartX;

    private float interceptStartY;

    private float touchStartX;

    private float touchStartY;

    /**
     * 0 when no drag is active; 1 and 2 are the all-rows-visible cases at the top and bottom, 3 is
     * overscroll at the top and 4 at the bottom.
     */
    private int overscrollState = 0;

    private boolean atBottom = false;

    private Scroller scroller;

    /**
     * True from the first down or move of a gesture until up or cancel; it keeps dragStartY from
     * being reset mid-gesture.
     */
    private boolean dragging;

    private int paddingTop;

    private int paddingBottom;

    private int dragStartY;

    private int pendingState = 0;

    /**
     * Height after the last layout, compared with the last child's bottom to tell whether the
     * bottom edge is reached.
     */
    private int listHeight;

    private int lastVisibleItem;

    private int totalItemCount;

    public ListViewEx(Context context) {
        this(context, true);
    }

    public ListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public ListViewEx(Context context, boolean smoothScrollbarEnabled) {
        super(context);
        initScroller(context);
    }

    /**
     * Starts true so the list counts as at the top before the first onScroll call.
     */
    private boolean atTop = true;

    private final void resetScroll() {
        animateScroll(0, 0);
    }

    /**
     * Scrolls from the Scroller's final position, not its current one, so a new target given
     * mid-animation continues from where the last one was headed; e.g. final y -20 with target 0
     * starts at -20 with dy 20.
     */
    private void animateScroll(int x, int y) {
        int dx = x - scroller.getFinalX();
        int dy = y - scroller.getFinalY();
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
        invalidate();
    }

    private void initScroller(Context context) {
        scroller = new Scroller(getContext());
        // The list is its own scroll listener, which is how atTop and atBottom are fed; setting
        // another scroll listener would stop those updates.
        setOnScrollListener(this);
    }

    private void resetOverscroll() {
        resetScroll();
        overscrollDistance = 0;
    }

    @Override
    public void computeScroll() {
        // Each frame while the Scroller runs, the view scroll follows it and another frame is
        // requested; when it ends the scroll stays at the last position.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
        super.computeScroll();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = x;
                touchStartY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                float xMoveDistance = Math.abs(x - touchStartX);
                float yMoveDistance = Math.abs(y - touchStartY);

                break;

            case MotionEvent.ACTION_CANCEL:

            case MotionEvent.ACTION_UP:
                // Up or cancel clears the drag flag here as well as in onTouchEvent, so a gesture
                // ended while a child handles it still lets the next one start fresh.
                dragging = false;
                break;

            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;

        float x = ev.getX();
        float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                interceptStartX = x;
                interceptStartY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                float xMoveDistance = Math.abs(x - interceptStartX);
                float yMoveDistance = Math.abs(y - interceptStartY);

                // mostly horizontal drags are not intercepted
                if (xMoveDistance > 0 && xMoveDistance > yMoveDistance) {
                    return intercept;
                } else {
                    // lets the parent intercept again
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;

            case MotionEvent.ACTION_CANCEL:

            case MotionEvent.ACTION_UP:
                // Clears this view's own disallow flag, which a ViewGroup also passes up to its
                // parent.
                requestDisallowInterceptTouchEvent(false);
                break;

            default:
                break;
        }

        // Down, vertical moves and other events fall back to the standard ListView decision.
        intercept = super.onInterceptTouchEvent(ev);
        return intercept;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        listHeight = getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Padding is cached at measure time for the edge checks in onTouchEvent.
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (firstVisibleItem == 0) {
            atTop = true;
        } else {
            atTop = false;
        }
        lastVisibleItem = view.getLastVisiblePosition();
        this.totalItemCount = totalItemCount;
        // A list whose rows all fit has atTop and atBottom both true, the case onTouchEvent
        // handles first.
        if (lastVisibleItem == this.totalItemCount - 1) {
            atBottom = true;
        } else {
            atBottom = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The edge checks read the first and last child, so with no children the base handling
        // runs.
        if (getChildCount() == 0) {
            return super.onTouchEvent(ev);
        }
        float PAN_DAMPEN = 2.25f;
        int relY = 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                if (!dragging) {
                    dragging = true;
                    dragStartY = (int) ev.getY();
                }

                break;

            case MotionEvent.ACTION_MOVE:
                int y = (int) ev.getY();
                if (!dragging) {
                    dragging = true;
                    dragStartY = y;
                }
                // Both flags mean every row is visible: a first row flush with the top padding
                // gives state 1, otherwise a last row ending within the bottom padding gives state
                // 2; both follow the finger in either direction.
                if (atBottom && atTop) {
                    if (paddingTop == getChildAt(0).getTop()) {

                        if (overscrollState != 1) {
                            overscrollState = 1;
                        }

                        // Example: a finger 45px below dragStartY gives 45 / 2.25 = 20, and the
                        // view scrolls to y -20, opening a 20px gap above the first row.
                        overscrollDistance = (int) ((y - dragStartY) / PAN_DAMPEN);
                        animateScroll(0, -overscrollDistance);

                    } else {
                        if ((listHeight - paddingBottom >= getChildAt(getChildCount() - 1)
                                .getBottom())) {
                            if (overscrollState != 2) {
                                overscrollState = 2;
                            }

                            overscrollDistance = (int) ((y - dragStartY) / PAN_DAMPEN);
                            animateScroll(0, -overscrollDistance);
                        }
                    }
                } else if (atTop) {
                    if (paddingTop == getChildAt(0).getTop()) {
                        if (overscrollState != 3) {
                            // On first reaching the top edge in a gesture, leftover overscroll
                            // animates back and the drag origin moves here, so the pull is
                            // measured from the edge rather than from touch-down.
                            if (overscrollDistance != 0) {
                                resetScroll();
                            }
                            dragStartY = (int) ev.getY();
                            overscrollState = 3;
                        }
                        overscrollDistance = (int) ((y - dragStartY) / PAN_DAMPEN);
                        relY = y - dragStartY;
                        if ((relY > 0) && (Math.abs(scroller.getCurrY()) != 0)) {
                            setSelectionFromTop(0, 0);
                        }
                        // Moves above the origin go to the list as a normal scroll instead of
                        // becoming a negative overscroll at the top.
                        if (overscrollDistance >= 0) {
                            animateScroll(0, -overscrollDistance);
                        } else {
                            return super.onTouchEvent(ev);
                        }
                    }

                } else if (atBottom) {
                    // Mirror of the top case: the last row ending within listHeight minus bottom
                    // padding marks the bottom edge, and only upward pulls, giving a negative
                    // distance, overscroll.
                    if ((listHeight - paddingBottom >= getChildAt(getChildCount() - 1).getBottom())) {
                        if (overscrollState != 4) {
                            if (overscrollDistance != 0) {
                                resetScroll();
                            }
                            dragStartY = (int) ev.getY();
                            overscrollState = 4;
                        }
                        overscrollDistance = (int) ((y - dragStartY) / PAN_DAMPEN);
                        relY = y - dragStartY;
                        if ((relY < 0) && (Math.abs(scroller.getCurrY()) != 0)) {
                            setSelectionFromTop(lastVisibleItem, 0);
                        }
                        if (overscrollDistance <= 0) {
                            animateScroll(0, -overscrollDistance);
                        } else {
                            return super.onTouchEvent(ev);
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:

            case MotionEvent.ACTION_UP:
                // On release at either edge the view animates back to scroll 0 and the distance is
                // cleared; the state returns to 0 for the next gesture.
                if (atTop || atBottom) {
                    resetOverscroll();
                }
                dragging = false;
                overscrollState = 0;
                break;

            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

}
