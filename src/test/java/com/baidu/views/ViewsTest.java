/*
 * Checks the custom layout and list views. Each test sizes a view with exact measure specs, gives
 * it a fixed fake adapter or rows, and feeds it synthetic touches. It then asserts on the
 * resulting size, scroll, child positions or listener calls.
 */
package com.baidu.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

	/** Ten items of the given size each, one new plain view per item. */
	private static ItemAdapter items(final int size) {
		// Ten items, each starting at i times size: items(100) puts item 3 at 300. getView reuses
		// a converted view, and removeView has nothing to release.
		return new ItemAdapter() {
			public void removeView(int position, ViewGroup parent, View convertView) {
			}

			public View getView(int position, ViewGroup parent, View convertView) {
				return convertView != null ? convertView : new View(parent.getContext());
			}

			public int getItemStart(int i, ViewGroup vlist) {
				return i * size;
			}

			public int getCount() {
				return 10;
			}
		};
	}

	/**
	 * Measures with EXACTLY specs and lays out at the origin, as a parent of exactly that size
	 * would.
	 */
	private static void sizeTo(View view, int width, int height) {
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
	}

	private static void touch(View view, int action, int y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, y, 0));
	}

	@Test
	public void fixedSizeLayoutMeasuresAtItsSize() {
		View layout = new FixedSizeLayout(RuntimeEnvironment.getApplication(), 120, 40) {};
		// A width capped at 500 and a height spec of 0 (UNSPECIFIED, size 0) must still come out
		// as the 120 by 40 the layout was built with.
		layout.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST), 0);
		assertEquals(120, layout.getMeasuredWidth());
		assertEquals(40, layout.getMeasuredHeight());
	}

	@Test
	public void horizontalItemAddedWhileScrollingKeepsItsPlaceOnRelayout() {
		HorizontalListView list = new HorizontalListView(RuntimeEnvironment.getApplication(), null);
		sizeTo(list, 250, 50);
		list.setAdapter(items(100));
		list.scrollTo(60, 0);
		// The second measure and layout after scrolling is what lays out the newly visible item.
		list.requestLayout();
		sizeTo(list, 250, 50);

		// At scroll 60 the 250-wide viewport spans 60 to 310, so it reaches item 3, which starts
		// at 3 × 100 = 300. Its left must stay at that content position, not 300 − 60.
		View added = list.getChildAt(list.getChildCount() - 1);
		assertEquals(3, ((ListItemLayoutParams) added.getLayoutParams()).position);
		assertEquals(300, added.getLeft());
	}

	@Test
	public void verticalDragClampedToTheTopShowsTheFirstItem() {
		VerticalListView list = new VerticalListView(RuntimeEnvironment.getApplication(), null);
		sizeTo(list, 480, 800);
		list.setAdapter(items(300));
		list.setScrollOffset(450);
		// A down and two downward moves with no up, so the checks see the list while it is still
		// being dragged.
		touch(list, MotionEvent.ACTION_DOWN, 100);
		touch(list, MotionEvent.ACTION_MOVE, 110);
		touch(list, MotionEvent.ACTION_MOVE, 500);

		assertEquals(0, list.getScrollY());
		assertEquals(0, ((ListItemLayoutParams) list.getChildAt(0).getLayoutParams()).position);
	}

	@Test
	public void pullOnAScrolledListWithoutLoadMoreDoesNotRefresh() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RefreshListView list = new RefreshListView(activity, false);
		String[] rows = new String[60];
		Arrays.fill(rows, "row");
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		final int[] refreshes = {0};
		list.setRefreshListener(new RefreshListListener() {
			public void onRefresh(RefreshListView listView) {
				refreshes[0]++;
			}

			public void onLoadingNext(RefreshListView listView, boolean fromUser) {
			}

			public boolean hasMore(RefreshListView listView) {
				return false;
			}

			public boolean isLoadingNext(RefreshListView listView) {
				return false;
			}

			public boolean isRefreshing(RefreshListView listView) {
				return false;
			}
		});
		activity.setContentView(list, new FrameLayout.LayoutParams(480, 800));
		// Row 30 of 60 leaves the list away from its top, so the pull below starts on scrolled
		// content.
		list.setSelection(30);
		// Runs the main looper's pending work, such as the layout and the selection, before the
		// touches arrive.
		shadowOf(Looper.getMainLooper()).idle();

		touch(list, MotionEvent.ACTION_DOWN, 100);
		touch(list, MotionEvent.ACTION_MOVE, 150);
		touch(list, MotionEvent.ACTION_MOVE, 300);
		touch(list, MotionEvent.ACTION_UP, 300);

		assertEquals(0, refreshes[0]);
	}
}
