package com.baidu.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Handle tab click event.
 * 
 */
class TabTouchListener implements View.OnTouchListener {

    final TabScrollViewPagerView tabView;

    TabTouchListener(final TabScrollViewPagerView tabView) {
        this.tabView = tabView;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        // Touch x mapped to a tab index, e.g. x 250 and tabWidth 300 give 750 / 300 = 2.
        final int index = (int) (3 * event.getX()) / tabView.tabWidth;

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A tap starts only when pendingIndex is 0 and the touched tab is not the current
            // page. The index is kept in touchedIndex.
            if (tabView.pendingIndex == 0
                    && tabView.viewPager.getCurrentItem() != index) {
                tabView.touchedIndex = index;
                return true;
            }
            break;

        case MotionEvent.ACTION_CANCEL:
            break;
        case MotionEvent.ACTION_UP:
            // The page changes on UP only if the finger is over the tab recorded on DOWN.
            if (tabView.touchedIndex == index) {
                tabView.viewPager.setCurrentItem( tabView.touchedIndex);
            }
            return true;
        default:
            return false;

        }
        return false;
    }
}
