/*
 * A ViewPager that stays out of a touch gesture when its adapter is a ViewPagerAdapter whose
 * current page is a RefreshListView returning a touched child for the event. In every other case,
 * ViewPager's normal interception decides.
 */
package com.baidu.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ViewPagerEx extends ViewPager {

    public ViewPagerEx(final Context context, final AttributeSet attrs) {
        super( context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        final PagerAdapter adapter = getAdapter();
        if (adapter != null && adapter instanceof ViewPagerAdapter) {
            final View view = ((ViewPagerAdapter) adapter)
                    .getCurrentView();
            if (view != null && view instanceof RefreshListView) {
                // Any non-null result from findTouchedChild for this event leaves the gesture to
                // the list instead of the pager.
                if (((RefreshListView) ((ViewPagerAdapter) adapter)
                        .getCurrentView()).findTouchedChild(event) != null) {
                    Log.v("ViewPagerEx", "onInterceptTouchEvent");
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
