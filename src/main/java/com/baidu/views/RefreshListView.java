/*
 * A ListView with a pull-down header that starts a refresh, and an optional footer that asks for
 * the next page once the list reaches its end. Touch events pass through dispatchTouchEvent, which
 * records whether the gesture is mostly horizontal. They then reach onInterceptTouchEvent, which
 * lets horizontal scrollers in the first rows keep sideways drags, and finally onTouchEvent, which
 * drives the header state machine from the vertical drag distance. onScroll keeps atTop current
 * and triggers paging, and callers report results back through startRefresh, finishRefresh and
 * setFooterState.
 */
package com.baidu.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.giftplatform.R;
import com.common.screen.DisplayUtils;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Extra pixels hidden above the header height, so the resting top padding is -(headerHeight +
	 * 20), which with the fixed height of 100 is -120.
	 */
	private final static int HEADER_COLOR_DISTANCE = 20;

	private static Handler handler = new Handler();

	private LinearLayout headerView;
	private ImageView arrowImage;
	private ProgressBar progressBar;

	private TextView headerTitleView;
	private TextView headerTimeView;

	/**
	 * Pull distance, in pixels, that separates the pull state from the release state; it is also
	 * the amount of padding the header starts from while dragging.
	 */
	private int headerHeight;

	// header state: 0 release to refresh, 1 pull to refresh, 2 refreshing, 3 idle
	private int state;

	private LayoutInflater inflater;

	private RotateAnimation rotateUp;
	private RotateAnimation rotateDown;

	/**
	 * Set when the drag crosses into the release state, so that falling back to the pull state
	 * plays the arrow's reverse rotation once.
	 */
	private boolean readyToRefresh;

	private RefreshListListener refreshListener;

	/**
	 * Y of the touch where the current pull began; drag distance is the current Y minus this
	 * value.
	 */
	private int startY;
	/**
	 * True from the first down or move seen while at the top until the gesture ends, so startY is
	 * captured once per gesture.
	 */
	private boolean touchActive;

	/**
	 * True while the header row (position 0) is the first visible item; pulling the header only
	 * works in that case.
	 */
	private boolean atTop;

	/**
	 * Taken from the constructor argument or the is_enable attribute (default true); when false no
	 * footer is added and onScroll never requests more data.
	 */
	private boolean loadMoreEnabled = true;

	/**
	 * Start of the gesture as seen by onInterceptTouchEvent, used to classify moves as horizontal.
	 */
	private float interceptDownX;
	private float interceptDownY;
	private int pendingCount = 0;

	float downX;
	float downY;

	/**
	 * Whether the gesture began on a HorizontalScrollView in list positions 1 to 3, as found by
	 * findTouchedChild.
	 */
	private boolean touchOnChild = false;
	/**
	 * Set by dispatchTouchEvent on each move; while true onTouchEvent skips the pull-to-refresh
	 * logic.
	 */
	boolean horizontalScroll = false;

	public RefreshListView(Context context, boolean loadMoreEnabled) {
		super(context);
		this.loadMoreEnabled = loadMoreEnabled;
		initView(context);
	}

	public RefreshListView(Context context, AttributeSet attr) {
		super(context, attr);
		TypedArray typedArray = context.obtainStyledAttributes(attr,
				R.styleable.RefreshListView);
		loadMoreEnabled = typedArray.getBoolean(R.styleable.RefreshListView_is_enable, true);
		typedArray.recycle();
		initView(context);
	}

	public RefreshListView(Context context) {
		this(context, true);
	}

	private void initView(Context context) {
		setCacheColorHint(Color.argb(0, 0, 0, 0));
		setSelector(new ColorDrawable(0));
		setFadingEdgeLength(0);
		setDividerHeight(0);
		setBackgroundColor(Color.rgb(24, 37, 63));
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		setDivider(new ColorDrawable(Color.rgb(39, 69, 121)));
		setDividerHeight(DisplayUtils.dipToPx(context, 0));
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(R.layout.list_header,
				null);
		headerView.setBackgroundColor(Color.rgb(24, 37, 63));

		headerTitleView = (TextView) headerView
				.findViewById(R.id.header_title);
		headerTimeView = (TextView) headerView
				.findViewById(R.id.header_time);

		arrowImage = (ImageView) headerView.findViewById(R.id.arrow);
		progressBar = (ProgressBar) headerView.findViewById(R.id.process);

		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 100);

		measureView(headerView);

		headerHeight = headerView.getMeasuredHeight();
		// The fixed 100 replaces the measured value, so hiding, dragging and the release threshold
		// all use 100 pixels.
		headerHeight = 100;
		headerView.setPadding(0,
				-1 * headerHeight - HEADER_COLOR_DISTANCE, 0, 0);
		headerView.invalidate();
		// The header is added as a non-selectable header view and so occupies adapter position 0,
		// which is what onScroll and findTouchedChild rely on.
		addHeaderView(headerView, null, false);
		if (loadMoreEnabled) {
			addFooter();
		}
		setOnScrollListener(this);

		rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setInterpolator(new LinearInterpolator());
		rotateUp.setDuration(250);
		rotateUp.setFillAfter(true);

		rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		rotateDown.setDuration(200);
		rotateDown.setFillAfter(true);

		// Starts idle with the header hidden; atTop stays false until a scroll callback or
		// setRefreshListener sets it.
		state = 3;
		atTop = false;
		setHeaderColors(Color.rgb(255, 255, 255), Color.rgb(0, 0, 0));
		setFooterColors(Color.rgb(255, 255, 255), Color.rgb(0, 0, 0));

	}

	/**
	 * Measures a detached view: the width spec comes from a zero-sized parent spec, and the height
	 * is exact when the layout params give a positive height, otherwise unspecified.
	 */
	private void measureView(View v) {
		ViewGroup.LayoutParams p = v.getLayoutParams();

		if (p == null) {
			p = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
				0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		v.measure(childWidthSpec, childHeightSpec);
	}

	private int lastVisibleItem;
	private int totalItemCount;
	/**
	 * With needLoad true the listener's onLoadingNext is called unconditionally, as the footer
	 * retry does. With false it is called only if the listener is neither refreshing nor loading
	 * and reports more data; nothing happens without a listener.
	 */
	void requestLoadNext(boolean needLoad) {
		if (refreshListener != null) {
			if (needLoad) {
				refreshListener.onLoadingNext(this, needLoad);
				return;
			}
			boolean isRefreshing = refreshListener.isRefreshing(this);
			boolean isLoadingNext = refreshListener.isLoadingNext(this);
			boolean hasmore = refreshListener.hasMore(this);
			if (isRefreshing || isLoadingNext) {
				; // do nothing
			} else {
				if (hasmore) {
					refreshListener.onLoadingNext(this, needLoad);
				}
			}
		}
	}

	View footerView;
	private void addFooter() {
		footerView = LayoutInflater.from(getContext()).inflate(R.layout.list_footer, null);
		footerView.setClickable(true);
		// The tag holds the footer state set by setFooterState: 0 blank, 1 or 4 loading, 2 all
		// loaded, 3 failed.
		footerView.setTag(0);
		footerView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int footerState = (Integer) footerView.getTag();
				// 3 marks a failed load; a click retries it
				if (footerState == 3) {
					requestLoadNext(true);
					footerView.setTag(0);
				}
			}
		});
		LayoutParams layoutparams = new LayoutParams(LayoutParams.FILL_PARENT, 60);
		footerView.setLayoutParams(layoutparams);
		setFooterDividersEnabled(false);
		footerView.setVisibility(View.INVISIBLE);
		addFooterView(footerView);
	}

	/**
	 * Applies the current state to the header views: 0 rotates the arrow up, 1 shows the pull
	 * label and rotates the arrow back only when coming from 0, 2 shows the whole header with a
	 * spinner, 3 hides it again with negative top padding.
	 */
	private void updateHeaderState() {
		switch (state) {
		case 0:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			headerTitleView.setVisibility(View.VISIBLE);
			headerTimeView.setVisibility(View.VISIBLE);

			arrowImage.clearAnimation();
			arrowImage.startAnimation(rotateUp);

			headerTitleView.setText("松开刷新");
			break;
		case 1:
			progressBar.setVisibility(View.GONE);
			headerTitleView.setVisibility(View.VISIBLE);
			headerTimeView.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			if (readyToRefresh) {
				readyToRefresh = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateDown);
				headerTitleView.setText("下拉刷新");
			} else {
				headerTitleView.setText("下拉刷新");
			}
			break;
		case 2:
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			headerTitleView.setText("正在刷新...");
			headerTimeView.setVisibility(View.VISIBLE);
			break;
		case 3:
			headerView.setPadding(0, -1 * headerHeight - HEADER_COLOR_DISTANCE,
					0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.arrow);
			headerTitleView.setText("下拉刷新");
			headerTimeView.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		}
	}

	/**
	 * Tests list positions 1, 2 and 3 in turn, converted to child indexes by subtracting the first
	 * visible position, and returns the first one whose vertical bounds hold the touch. For
	 * example, with first visible position 1, children 0, 1 and 2 are tried. Only a
	 * HorizontalScrollView can match, and null means no match.
	 */
	public View findTouchedChild(MotionEvent event) {
		View touchedChild = getChildAt(1 - getFirstVisiblePosition());
		if (touchedChild != null && isTouchInView(touchedChild, event)) {
			;
		} else {
			touchedChild = getChildAt(2 - getFirstVisiblePosition());
			if (touchedChild != null
					&& isTouchInView(touchedChild, event)) {
				;
			} else {
				touchedChild = getChildAt(3 - getFirstVisiblePosition());
				if (touchedChild != null
						&& isTouchInView(touchedChild, event)) {
					;
				} else {
					touchedChild = null;
				}
			}
		}
		return touchedChild;
	}

	public void showFooterLoading() {
		if (footerView != null) {
			footerView.setVisibility(View.VISIBLE);
			ProgressBar pb = (ProgressBar) footerView.findViewById(R.id.lv_pb_view);
			pb.setVisibility(View.VISIBLE);
			TextView tv = (TextView) footerView.findViewById(R.id.loadstring_textview);
			tv.setVisibility(View.VISIBLE);
			TextView tv2 = (TextView) footerView.findViewById(R.id.loadstring_textview2);
			tv2.setVisibility(View.GONE);
		}
	}

	/**
	 * States 1 and 4 show the spinner; 2, 3 and 0 show a text line. Any other value is only stored
	 * in the tag.
	 */
	public void setFooterState(int state) {
		if (footerView != null) {
			footerView.setTag(state);
			if (state == 1 || state == 4) {
				showFooterLoading();
			} else if (state == 2) {
				setFooterText("   全部加载完了      ");
			} else if (state == 3) {
				setFooterText("加载失败，点击重试");
			} else if (state == 0) {
				setFooterText("           ");
			}

		}
	}

	public void setFooterText(String text) {
		if (footerView != null) {
			footerView.setVisibility(View.VISIBLE);
			ProgressBar pb = (ProgressBar) footerView.findViewById(R.id.lv_pb_view);
			pb.setVisibility(View.GONE);
			TextView tv = (TextView) footerView.findViewById(R.id.loadstring_textview);
			tv.setVisibility(View.GONE);
			TextView tv2 = (TextView) footerView.findViewById(R.id.loadstring_textview2);
			tv2.setVisibility(View.VISIBLE);
			tv2.setText(text);
		}
	}

	public void setHeaderColors(int bgColor, int textColor) {
		if (headerView != null) {
			headerView.setBackgroundColor(bgColor);
			((TextView)headerView.findViewById(R.id.header_title)).setTextColor(textColor);
			((TextView)headerView.findViewById(R.id.header_time)).setTextColor(textColor);
		}
	}

	public void setFooterColors(int bgColor, int textColor) {
		if (footerView != null) {
			footerView.setBackgroundColor(bgColor);
			((TextView) footerView.findViewById(R.id.loadstring_textview)).setTextColor(textColor);
			((TextView) footerView.findViewById(R.id.loadstring_textview2)).setTextColor(textColor);
		}
	}

	public void setRefreshListener(RefreshListListener listener) {
		refreshListener = listener;
		// Lets a pull work before the first onScroll callback has set atTop.
		atTop = true;
	}

	/**
	 * Moves straight to the refreshing state with the header fully shown; with shouldNotify false
	 * the listener's onRefresh is not called.
	 */
	public void startRefresh(boolean shouldNotify) {
		state = 2;
		updateHeaderState();
		if (shouldNotify) {
			notifyRefresh();
		}
	}

	public void finishRefresh() {
		state = 3;
		updateHeaderState();
	}

	public void setLastUpdateText(String text) {
		if (headerTimeView != null) {
			headerTimeView.setText("最近更新:" + text);
		}
	}

	/**
	 * Returns true only for a HorizontalScrollView whose on-screen vertical span strictly contains
	 * the raw Y of the event; the X position is not checked.
	 */
	public boolean isTouchInView(View view, MotionEvent event) {
		if (view instanceof HorizontalScrollView) {
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			int rawY = (int) event.getRawY();
			int viewHeight = view.getHeight();
			if (rawY > location[1] && rawY < location[1] + viewHeight) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			horizontalScroll = false;
			downX = x;
			downY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaX = Math.abs(x - downX);
			float deltaY = Math.abs(y - downY);
			// Any sideways movement larger than the vertical movement marks the gesture as
			// horizontal, e.g. dx 12 and dy 5.
			if (deltaX > 0 && deltaX > deltaY) {
				horizontalScroll = true;
			} else {
				horizontalScroll = false;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Ends the pull for any gesture end, even one onTouchEvent never saw, so the next down
			// captures a fresh startY.
			readyToRefresh = false;
			touchActive = false;
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		float x = ev.getX();
		float y = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			interceptDownX = x;
			interceptDownY = y;
			View v = findTouchedChild(ev);
			if (v == null) {
				touchOnChild = false;
			} else {
				touchOnChild = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaX = Math.abs(x - interceptDownX);
			float deltaY = Math.abs(y - interceptDownY);
			// For a horizontal move the list stops intercepting and returns false without calling
			// super, so the event reaches the child. If the touch began on a horizontal scroller,
			// this list and its ancestors are asked not to intercept for the rest of the gesture;
			// otherwise the parent is allowed to intercept.
			if (deltaX > 0 && deltaX > deltaY) {
				if (touchOnChild) {
					requestDisallowInterceptTouchEvent(true);
				} else {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				return result;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchOnChild = false;
			// Clears the disallow request at the end of the gesture so the next one starts with
			// normal interception.
			requestDisallowInterceptTouchEvent(false);
			break;
		default:
			break;
		}
		result = super.onInterceptTouchEvent(ev);
		return result;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (firstVisibleItem == 0) {
			atTop = true;
		} else {
			atTop = false;
		}
		if (loadMoreEnabled) {
			lastVisibleItem = view.getLastVisiblePosition();
			this.totalItemCount = totalItemCount;

					// totalItemCount includes the header and the footer, so this fires when the
					// footer row is visible. For example, with 19 items the total is 21 and a last
					// visible position of 20 requests the next page, unless the footer shows a
					// failed load.
					if (lastVisibleItem == this.totalItemCount - 1) {
						if ((Integer) footerView.getTag() != 3) {
							requestLoadNext(false);
						}
					}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (horizontalScroll) {
			return super.onTouchEvent(ev);
		}
		// atTop is updated in onScroll; until the first scroll callback it stays as
		// setRefreshListener or initView left it.
		if (atTop) {
			int tempY;
			switch (ev.getAction()) {

			case MotionEvent.ACTION_DOWN:
				if (!touchActive) {
					touchActive = true;
					startY = (int) ev.getY();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				break;
			case MotionEvent.ACTION_MOVE:
				tempY = (int) ev.getY();
				if (!touchActive) {
					touchActive = true;
					startY = tempY;
				}
				// Dragging is ignored while refreshing (2) or in state 4. The checks below run in
				// sequence on one move, so a state changed by one block can be read by the next.
				if (state != 2 && touchActive
						&& state != 4) {
					if (state == 0) {
						// From release (0), dropping below the threshold but staying positive goes
						// back to pull; moving to or above the start point goes to idle.
						if ((tempY - startY) / 1.0f < headerHeight
								&& tempY - startY > 0) {
							state = 1;
							updateHeaderState();
						} else if (tempY - startY <= 0) {
							state = 3;
							updateHeaderState();
						}
					}
					if (state == 1) {
						if ((tempY - startY) / 1.0f >= headerHeight) {
							state = 0;
							readyToRefresh = true;
							updateHeaderState();
						} else if (tempY - startY <= 0) {
							state = 3;
							updateHeaderState();
						}
					}

					if (state == 3) {
						if (tempY - startY > 0) {
							Log.v("onTouchEvent", "tempY - startY");
							state = 1;
							updateHeaderState();
						}
					}

					// The header follows the finger: a drag of 40 gives padding -60, showing 40
					// pixels of header.
					if (state == 1) {
						headerView.setPadding(0,
								-1 * headerHeight
								+ (int) ((tempY - startY) / 1f), 0, 0);
					}

					// Past the threshold the padding turns positive; a drag of 130 gives padding
					// 30.
					if (state == 0) {
						headerView.setPadding(0,
								(int) ((tempY - startY) / 1f) - headerHeight, 0,
								0);
					}

				}
				break;
			case MotionEvent.ACTION_UP:
				if (state != 2
						&& state != 4) {
					// Releasing in the pull state hides the header again; releasing in the release
					// state starts a refresh and notifies the listener. State 1 is checked first,
					// so the idle state it sets is not acted on again.
					if (state == 1) {
						state = 3;
						updateHeaderState();

					}
					if (state == 0) {
						state = 2;
						updateHeaderState();
						notifyRefresh();
					}

				}
				readyToRefresh = false;
				touchActive = false;
				break;

			}
		}
		return super.onTouchEvent(ev);
	}

}
