/*
 * A vertical layout with a header above a ListView that the user drags down to refresh. The header
 * is hidden by a negative top margin equal to its height. onTouch follows a drag only while the
 * list sits at its top, moves the header by half the drag, and on release starts RefreshTask or
 * ResetTask depending on state.
 */
package com.baidu.giftplatform.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.giftplatform.R;

public class RefreshableView extends LinearLayout implements View.OnTouchListener{
	/**
	 * In the shown code, 0 means the header margin is not yet above 0 and 1 means it is. 2 shows
	 * refreshing and freezes the header. The starting 3 matches none of these, so nothing is
	 * consumed before a drag.
	 */
	int state = 3;
	RefreshListener refreshListener;
	
	private TextView timeText,statusText;
	
	View headerView;
	ViewGroup.MarginLayoutParams headerLayoutParams;
	int hiddenTopMargin;
	
	private Context context;
	
	private boolean atTop;
	private boolean initialized;
	private float downY;
	private SharedPreferences prefs;

	private int previousState = state;
	/**
	 * Part of the preference key, so the time is read from "updated_at-1", with -1 when absent.
	 */
	private int refreshKey = -1;
	private int touchSlop;
	private ListView listView;
	private long lastUpdateTime;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		// Inflated without a parent, so addView gives it LinearLayout default params, which are
		// MarginLayoutParams and can be cast in onLayout.
		headerView=LayoutInflater.from(context).inflate(R.layout.refreshable_view_header, null,true);
		
		timeText=(TextView) headerView.findViewById(R.id.refreshable_view_header_time);
		
		statusText=(TextView) headerView.findViewById(R.id.refreshable_view_header_status);
		
        setOrientation(LinearLayout.VERTICAL);    
        addView(headerView, 0);  
        
        listView = new ListView(context);
        addView(listView);
        
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

			refreshUpdateTime();
		
		setOrientation(LinearLayout.VERTICAL);
	}

	final void updateStatusText(){
		// Texts change only on a state change, and state 1 leaves the last text in place.
		if (state != previousState)// 状态改变时才更新
		{ 
			switch (state) {
			case 0:
				statusText.setText("pull_to_refresh");
				break;
			case 1:
				break;
			case 2:
				statusText.setText("refreshing");
				break;
			}
			
			refreshUpdateTime();
		}
	}
	private void pause(int milliSeconds) {
		try {
			Thread.sleep(milliSeconds);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void updateAtTop(MotionEvent event) {
		View firstChild = listView.getChildAt(0);
		if (firstChild != null) {
			if (listView.getFirstVisiblePosition() == 0
					&& firstChild.getTop() == 0) {
				// Resets downY the moment the list reaches its top, so the pull is measured from
				// there and not from the first touch.
				if (!atTop) {
					downY = event.getRawY();
				}
				atTop = true;
			} else {
				if (headerLayoutParams.topMargin != hiddenTopMargin) {
					headerLayoutParams.topMargin = hiddenTopMargin;
				    	headerView.setLayoutParams(headerLayoutParams);
				}
				atTop = false;
			}
		} else
			atTop = true;
	}

	private void refreshUpdateTime() {

			lastUpdateTime = prefs.getLong("updated_at" + refreshKey, -1);
			long interval=System.currentTimeMillis()-lastUpdateTime;
		 
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
			
		super.onLayout(changed, left, top, right, bottom);
		// The header height is known only after layout, so this runs once, on the first changed
		// layout, and only then attaches the touch listener.
		if (changed && !initialized) {
			Log.v("weiyudi", "onLayout");
			hiddenTopMargin = -headerView.getHeight();
			headerLayoutParams = (ViewGroup.MarginLayoutParams) headerView
					.getLayoutParams();
			headerLayoutParams.topMargin = hiddenTopMargin;
			listView.setOnTouchListener(this);
			initialized = true;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		updateAtTop(event);
		if (!atTop)
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getRawY();
			break;

		case MotionEvent.ACTION_UP:
		// ACTION_UP and any action other than DOWN and MOVE end the drag here.
		default:
			Log.v("weiyudi", " default");
			if (state == 1)
				new RefreshTask(this).execute();
			else if (state == 0)
				new ResetTask(this).execute();
			break;
		case MotionEvent.ACTION_MOVE:
			int distance = (int) (event.getRawY() - downY);	
			if(distance<=0&&headerLayoutParams.topMargin <= hiddenTopMargin)	
			{
				Log.v("weiyudi", "distance <= 0  return false");	
				return false;
			}
			if (distance < touchSlop)	
			{
				Log.v("weiyudi", "distance < return false");		
				return false;
			}
			if (state != 2) {
				// The state comes from the margin before this move. With a 120 px header, a 300 px
				// drag gives a margin of 150 - 120 = 30, so the next move sets state 1.
				if (headerLayoutParams.topMargin > 0) {
					state = 1;
				} else {
					state = 0;
				}
				Log.v("weiyudi", "headerLayoutParams.topMargin"+headerLayoutParams.topMargin);
				headerLayoutParams.topMargin = (distance / 2+hiddenTopMargin);
				headerView.setLayoutParams(headerLayoutParams);
			}

			break;
		}
	
		// While pulling, the list is kept from showing press or focus, previousState is saved and
		// the event is consumed.
		if (state == 0 || state == 1) {
			updateStatusText();
			
			listView.setPressed(false);
			listView.setFocusable(false);
			listView.setFocusableInTouchMode(false);
			previousState = state;
			return true;
		}

		return false;
	}

}
