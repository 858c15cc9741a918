/*
 * ListView subclass that watches vertical drags. A move past the platform touch slop reports hide
 * to the listener once per gesture, and lifting or cancelling after such a move reports show.
 * Every event still reaches the list's own handling, so scrolling is unchanged.
 */
package com.baidu.giftplatform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;

/**
 * A list that can be pulled past its ends. A drag past the touch slop tells the pull listener to
 * hide the content; lifting the finger tells it to show it again.
 */
public class PullListView extends ListViewEx {

	private VisibilityListener pullListener;
	private float downY;
	/**
	 * True from the first slop-crossing move until up or cancel, so each gesture reports at most
	 * one hide and one show.
	 */
	private boolean pulling;

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}

	public void setPullListener(VisibilityListener listener) {
		pullListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (pullListener != null && isEnabled()) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// With a slop of 24 px and a down at y 100, a move to y 125 starts the pull but a
				// move to y 120 does not.
				if (!pulling && Math.abs(ev.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
					pulling = true;
					pullListener.onVisibilityChanged(false);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pulling) {
					pulling = false;
					pullListener.onVisibilityChanged(true);
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
