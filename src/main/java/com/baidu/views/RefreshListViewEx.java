/*
 * Adds pull-to-refresh and page-by-page loading to a ListView. The touch handlers track the drag
 * direction and, while the first row is showing, move the header through DONE, PULL_TO_REFRESH,
 * RELEASE_TO_REFRESH and REFRESHING by changing its top padding. Releasing past headerHeight calls
 * onRefresh, and onScroll asks for the next page once the last row is visible. Both paths go
 * through startRequest, which builds a ListDataRequest from pageState and requestFactory.
 * onHttpCompleted then resets the header and sets the footer tag that onScroll checks, while the
 * refreshing and loading flags decide whether a new request may start.
 */
package com.baidu.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import com.baidu.data.PageState;
import com.baidu.giftplatform.R;
import com.common.prefs.PreferenceStore;
import com.common.screen.DisplayUtils;

/**
 * List view with a pull-down header that starts a refresh and, when loadMoreEnabled is on, a footer
 * that asks for the next page once the last row is visible. It is also its own
 * RefreshListExListener, so the callback decisions below read this view's refreshing and loading flags.
 */
public class RefreshListViewEx extends ListView
 implements android.widget.AbsListView.OnScrollListener, RefreshListExListener
{

	private TextView lastUpdateText;
	private TextView headerTitle;
	private ImageView headerArrow;
	private ProgressBar headerProgress;
	RefreshExDataListener loader;
	/**
	 * Supplies the current page, page size and hasMore; it must be set before startRequest,
	 * onHttpCompleted or a load-more check in onScroll runs.
	 */
	PageState pageState;
	/**
	 * Starts true in the constructor, and onRefresh acts only while it is false.
	 */
	boolean refreshing;
	boolean loading;
	private LinearLayout headerView;
	private LayoutInflater inflater;
	/**
	 * Header states held in state; onTouchEvent moves between them and updateHeaderState shows
	 * each one.
	 */
	private static final int RELEASE_TO_REFRESH = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int DONE = 3;
    private static final int LOADING = 4;
    /**
     * Set on entering RELEASE_TO_REFRESH, after the arrow flips up, so that dropping back to
     * PULL_TO_REFRESH plays flipDownAnimation once and then clears it.
     */
    private boolean flipped;
    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;
    private int state;
    /**
     * touchStarted marks that touchStartY holds the Y of the first down or move seen at the top;
     * the drag distance is the current Y minus touchStartY.
     */
    private boolean touchStarted;
    private int touchStartY;
    /**
     * Drag distance in pixels needed to reach RELEASE_TO_REFRESH; the header is hidden by this
     * amount plus 20.
     */
    private int headerHeight;
    private boolean loadMoreEnabled;
    
    /**
     * True while position 0, the header row, is the first visible item; onTouchEvent drives the
     * header only then.
     */
    private boolean atTop;
    boolean horizontalDrag;
    private int totalItemCount;
    private int lastVisibleItem;
    View footerView;
    float downX;
    float downY;
    /**
     * Each request key is requestKeyPrefix followed by the incremented counter, e.g. prefix "list"
     * on the third request gives "list3"; the prefix alone is the preference key for the last
     * update time.
     */
    long requestCounter;
    String requestKeyPrefix;
    private RefreshListExListener refreshCallback;

    /**
     * Most recent request; onRefresh cancels it when a page load is running.
     */
    ListDataRequest currentRequest;
    private RequestConfigProvider requestFactory;
    /**
     * Reads loadMoreEnabled from XML and then builds the views; refreshCallback is this view, so
     * the callback checks read this view's own flags.
     */
    public RefreshListViewEx(Context context, AttributeSet attrs)
    {

		super(context, attrs);
		loadMoreEnabled=true;
		refreshing = true;
		refreshCallback = this;
		TypedArray typedArray = context
				.obtainStyledAttributes(attrs, R.styleable.RefreshListView);

		// Index 0 of the RefreshListView styleable. When false, no footer is installed and
		// onScroll returns once it has updated atTop.
		this.loadMoreEnabled = typedArray.getBoolean(R.styleable.RefreshListView_is_enable,true);
		typedArray.recycle();

		// Must come after the attribute read, because initView adds the footer only when
		// loadMoreEnabled is true.
		initView(context);
    
	}
   
    /**
     * Sets a white background with no selector, fading edge or visible divider, hides the header
     * above the list, adds the footer when enabled, listens to its own scrolling and builds the
     * arrow animations.
     */
    private void initView(Context context)
    {
    	this.setCacheColorHint(Color.argb(0, 0, 0, 0));
 	 this.setSelector(new ColorDrawable(0));
     			// 设置透明底色
     			// 设置listview去掉边框
     			this.setFadingEdgeLength(0);
     			this.setDividerHeight(0);
     			this.setBackgroundColor(Color.rgb(0xff, 0xff, 0xff));
     			this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

     			// 设置分割线颜色以及粗细
     			this.setDivider(new ColorDrawable(Color.rgb(39, 69, 121)));
     			// With a height of 0 the divider color set above does not show.
     			this.setDividerHeight(DisplayUtils.dipToPx(context, 0));
     			this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
     			// ---layout header
     			inflater = LayoutInflater.from(context);
     					headerView = (LinearLayout) inflater.inflate(R.layout.restouch_head, null);
     					headerView.setBackgroundColor(Color.rgb(0xff, 0xff, 0xff));

     					headerTitle = (TextView) headerView
     							.findViewById(R.id.head_tips);
     					lastUpdateText = (TextView) headerView
     							.findViewById(R.id.last_update_time);
     					headerArrow = (ImageView) headerView
     							.findViewById(R.id.head_arrow);
     					headerProgress = (ProgressBar) headerView
     							.findViewById(R.id.head_progressBar);

     					AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
     							LayoutParams.MATCH_PARENT, 100);

     					measureView(headerView);
     					headerHeight = headerView.getMeasuredHeight();
     					headerHeight = 100;
     					// With headerHeight 100 the top padding is -120, which pushes the whole
     					// header above the list; the DONE state restores the same value.
     					headerView.setPadding(0, -1 * headerHeight - 20, 0, 0);
     					headerView.invalidate();

     					// ---add listview header
     					this.addHeaderView(headerView, null, false);
     					
     					// Without this call footerView stays null; setFooterState and the color
     					// setters check for null, and onScroll returns before reading the tag.
     					if(this.loadMoreEnabled){
     						addFooter();
     					}
     					this.setOnScrollListener(this);

     					// ---change rotate arrow
     					flipUpAnimation = new RotateAnimation(0, -180,
     							RotateAnimation.RESTART, 0.5f, RotateAnimation.RESTART, 0.5f);
     					flipUpAnimation.setInterpolator(new LinearInterpolator());
     					flipUpAnimation.setDuration(250);
     					// Fill-after keeps the arrow at its final angle, so it stays pointing up
     					// while in RELEASE_TO_REFRESH.
     					flipUpAnimation.setFillAfter(true);
     					flipDownAnimation = new RotateAnimation(-180, 0,
     							RotateAnimation.RESTART, 0.5f, RotateAnimation.RESTART, 0.5f);
     					flipDownAnimation.setInterpolator(new LinearInterpolator());
     					flipDownAnimation.setDuration(200);
     					flipDownAnimation.setFillAfter(true);


     					// Starts hidden and idle; atTop stays false until the first onScroll
     					// reports position 0.
     					state = DONE;
     					atTop = false;
     					
     					setHeaderColors(Color.rgb(0xff, 0xff, 0xff),Color.rgb(00,00,00));
     					setFooterColors(Color.rgb(0xff, 0xff, 0xff),Color.rgb(00,00,00));
    }
    /**
     * Measures a view that has no parent yet. Height is EXACTLY the layout height when that height
     * is positive and UNSPECIFIED otherwise, so a wrap-content header gets its natural height.
     */
    private void measureView(View view) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		view.measure(childWidthSpec, childHeightSpec);
	}
     /**
      * success true means the request succeeded. The header always returns to DONE. Only a
      * first-page result stores the time under requestKeyPrefix and shows it. Footer tag 3
      * (failed) stops onScroll from requesting again.
      */
     final void onHttpCompleted(Object msgObj,
				ListDataRequest request, boolean success) {
			if(request==null){
				Log.v("httpRequestCompleted", "httpRequestCompleted");
				
			}
			// The header is reset on both branches; the time is saved and shown only for a
			// first-page result (loadMore false).
			if (success) {// 刷新成功
				resetHeader();
				if (!request.loadMore) {
					PreferenceStore.getInstance(getContext()).putString(
							requestKeyPrefix, DisplayUtils.formatCurrentTime());
					setLastUpdateText(DisplayUtils.formatCurrentTime());
				}
				// Tag 0 when more pages remain, 2 when all are loaded; onScroll requests again for
				// any tag except 3.
				if(pageState.hasMore()){
					this.setFooterState(0);
				}else{
					this.setFooterState(2);
				}
			} else {
				resetHeader();
				// Tag 3 shows the retry text and stops onScroll from requesting again; the
				// footer's click goes to ListExRetryClickListener.
				this.setFooterState(3);
			}

	}
		/**
		 * With force, the next page is requested directly. Otherwise it is requested only when
		 * isRefreshing and isLoadingNext both return false and hasMore returns true. With this
		 * view as the callback, that means refreshing is false, no load is running and pageState has
		 * more pages.
		 */
		private void notifyCallback(boolean force) {
			if (refreshCallback != null) {
				if(force){
					// Force skips the checks here, and onLoadingNext with userOp true skips its
					// own flag check as well.
					refreshCallback.onLoadingNext(this, force);
				}else{
				boolean isRefreshing = refreshCallback.isRefreshing(this);
				boolean isLoadingNext = refreshCallback.isLoadingNext(this);
				boolean hasMore = refreshCallback.hasMore(this);
				if (isRefreshing || isLoadingNext || !hasMore) {

				} else {
					refreshCallback.onLoadingNext(this, force);
				}
				}
			}
		}
     /**
      * The footer is 60 pixels high and stays invisible until setFooterState shows a spinner or
      * message. Its tag must stay an Integer, because onScroll casts it.
      */
     private void addFooter() {
    	 	footerView=LayoutInflater.from(getContext()).inflate(R.layout.restouch_list_footer, null);
    	 	
     		footerView.setClickable(true);
     		footerView.setTag(0);
     		footerView.setOnClickListener(new ListExRetryClickListener(this));
     		footerView.setLayoutParams(new AbsListView.LayoutParams(
     				LayoutParams.MATCH_PARENT, 60));
     		setFooterDividersEnabled(false);
     		footerView.setVisibility(View.INVISIBLE);

     		addFooterView(footerView);
     	}

     /**
      * Only REFRESHING and DONE set the header padding; in the two pull states onTouchEvent sets
      * it from the drag distance.
      */
     private void updateHeaderState() {
    			switch (state) {
     					case RELEASE_TO_REFRESH:
     						headerArrow.setVisibility(View.VISIBLE);
     						headerProgress.setVisibility(View.GONE);
     						headerTitle.setVisibility(View.VISIBLE);
     						lastUpdateText.setVisibility(View.VISIBLE);

     						headerArrow.clearAnimation();
     						headerArrow.startAnimation(flipUpAnimation);

     						headerTitle.setText("松开刷新");

    					break;

     					case PULL_TO_REFRESH:
     						headerProgress.setVisibility(View.GONE);
     						headerTitle.setVisibility(View.VISIBLE);
     						lastUpdateText.setVisibility(View.VISIBLE);
     						headerArrow.clearAnimation();
     						headerArrow.setVisibility(View.VISIBLE);
     						// The arrow was rotated up in RELEASE_TO_REFRESH, so it is turned back
     						// down once on the way back.
     						if (flipped) {
     							flipped = false;
     							headerArrow.clearAnimation();
     							headerArrow.startAnimation(flipDownAnimation);

     							headerTitle.setText("下拉刷新");
     						} else {
     							headerTitle.setText("下拉刷新");
     						}
     																					break;

     					case REFRESHING:

     						// Zero padding shows the whole header for as long as the refresh runs.
     						headerView.setPadding(0, 0, 0, 0);

     						headerProgress.setVisibility(View.VISIBLE);
     						headerArrow.clearAnimation();
     						headerArrow.setVisibility(View.GONE);
     						headerTitle.setText("正在刷新...");
     						lastUpdateText.setVisibility(View.VISIBLE);

     					break;

     					case DONE:
     						headerView.setPadding(0, -1 * headerHeight - 20, 0, 0);

     						headerProgress.setVisibility(View.GONE);
     						headerArrow.clearAnimation();
     						headerArrow.setImageResource(R.drawable.arrow);
     						headerTitle.setText("下拉刷新");
     						lastUpdateText.setVisibility(View.VISIBLE);

    					break;
     					default:
    				
    					
    			}
    		}
     private void notifyRefresh() {
 		if (refreshCallback != null) {
 			refreshCallback.onRefresh(this);
 		}
 	}
     /**
      * Tests the rows at adapter positions 1, 2 and 3 (position 0 is the header), turned into
      * child indexes by subtracting the first visible position, and returns the first row
      * containing the touch. With the first visible position at 2, the indexes are -1 (getChildAt
      * gives null), 0 and 1.
      */
     public View findTouchedChild(MotionEvent ev) {
		View touchedChild = getChildAt(1 - this.getFirstVisiblePosition());

		if (touchedChild != null && isTouchInside(touchedChild, ev)) {

		} else {
			touchedChild = getChildAt(2 - this.getFirstVisiblePosition());
			if (touchedChild != null && isTouchInside(touchedChild, ev)) {

			} else {
				touchedChild = getChildAt(3 - this.getFirstVisiblePosition());
				if (touchedChild != null && isTouchInside(touchedChild, ev)) {

				} else {
					return null;
				}

			}

		}
		return touchedChild;
	}
    public void showFooterLoading(){
		if(footerView!=null){
			footerView.setVisibility(View.VISIBLE);
			((ProgressBar) footerView.findViewById(R.id.footer_progress)).setVisibility(View.VISIBLE);
			((TextView) footerView.findViewById(R.id.footer_loading_text)).setVisibility(View.VISIBLE);
			(((TextView)footerView.findViewById(R.id.no_more_result_text))).setVisibility(View.GONE);
		}
	}
    /**
     * Tag codes: 1 and 4 show the spinner, 2 all-loaded text, 3 the retry text and 0 a blank
     * message; any other value is only stored as the tag.
     */
    public void setFooterState(int state) {
		if(footerView!=null){
			footerView.setTag(state);
			if(state==1 || state==4){
				this.showFooterLoading();
			}else if(state==2){
				this.showFooterMessage("   全部加载完了      ");
			}else if(state==3){
				this.showFooterMessage("加载失败，点击重试");
			}else if (state==0){
				this.showFooterMessage("           ");
			}
		}
	}
    public void setHeaderColors(int backgroundColor,int textColor) {
		if(headerView!=null){
			headerView.setBackgroundColor(backgroundColor);
			(((TextView)headerView.findViewById(R.id.head_tips))).setTextColor(textColor);	
			(((TextView)headerView.findViewById(R.id.last_update_time))).setTextColor(textColor);	
		}
	}
	/**
	 * Acts only while refreshing is false. It cancels a running page load, clears loading, sets refreshing and
	 * requests page 1.
	 */
	@Override
	public void onRefresh(RefreshListViewEx listView) {
		if (!refreshing) {
			// A running page load is cancelled so that its result does not land after the new page
			// 1.
			if (currentRequest != null && loading) {
				setFooterState(0);
				currentRequest.cancel(true);
			}
			loading = false;
			refreshing = true;
			listView.setFooterState(0);
			startRequest(false);
		}
	}
	@Override
	public void onLoadingNext(RefreshListViewEx listView, boolean userOp) {
		// userOp true bypasses the flags, so a forced load starts even while a refresh or load is
		// running.
		if ((!refreshing && !loading) || userOp) {
			loading = true;
			setFooterState(1);
			startRequest(true);
		}
	}
	public void showFooterMessage(String message) {
		if(footerView!=null){
			footerView.setVisibility(View.VISIBLE);
			((ProgressBar) footerView.findViewById(R.id.footer_progress)).setVisibility(View.GONE);
			((TextView) footerView.findViewById(R.id.footer_loading_text)).setVisibility(View.GONE);
			(((TextView)footerView.findViewById(R.id.no_more_result_text))).setVisibility(View.VISIBLE);
			(((TextView)footerView.findViewById(R.id.no_more_result_text))).setText(message);
		}
	}
	
    /**
     * Builds a request keyed by the next counter value and asks requestFactory for its config; a
     * refresh asks for page 1, and a next load asks for current page plus one (page 2 gives 3).
     * The listener gets the same key as the request.
     */
    public void startRequest(boolean loadNext){
    	requestCounter++;
    	currentRequest = new ListDataRequest(loadNext,requestKeyPrefix+requestCounter);
    	int nextPage = 1;
    	if(loadNext){
    		nextPage = pageState.getCurrentPage()+1;
    	}
    	currentRequest.config = requestFactory.createConfig(this, nextPage, pageState.getPageSize());
    	currentRequest.StartRequest(new RefreshRequestListener(this, this.requestKeyPrefix+requestCounter,loadNext));
    }
	/**
	 * Runs before interception and onTouchEvent. A move is horizontal when its horizontal distance
	 * from the down point exceeds the vertical one, and onTouchEvent then hands it straight to
	 * ListView.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev){
		float x = ev.getX();    // 当前的x,y坐标
		float y = ev.getY();
		switch (ev.getAction())   // 获得当前行为
		{
		case MotionEvent.ACTION_DOWN:	 //当成按下动作
		{   
			horizontalDrag = false;
			downX = x;        // 记录x,y的值.
			downY = y;
			break;
		}
		case MotionEvent.ACTION_MOVE:   //当成拖动事件
		{
			float dx = Math.abs(x - downX);
			float dy = Math.abs(y - downY);
			if (dx > 0 && dx > dy)
			{
				horizontalDrag = true;
			}
			else    //否则就当垂直方向上.
				horizontalDrag = false;
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
		{      // 单个点时间的up事件.
			// Clearing here resets the pull for the next gesture even when onTouchEvent skipped
			// the up because the list was not at the top.
			flipped = false;
            touchStarted = false;
			break;
		}
		}
		
		return super.dispatchTouchEvent(ev);
	}
	private float interceptDownX;
	private float interceptDownY;
	/**
	 * True when the down landed on a FixedSizeLayout or HorizontalScrollView row found by
	 * findTouchedChild.
	 */
	private boolean touchOnChild = false;
	
	/**
	 * Only those two view types match. The raw screen Y must lie strictly between the view's top
	 * and bottom on screen, and X is not checked.
	 */
	public boolean isTouchInside(View view, MotionEvent ev){
		if(view instanceof FixedSizeLayout || view instanceof HorizontalScrollView){
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			int rawy = (int)ev.getRawY();
			int height = view.getHeight();
			
			if(rawy>location[1] && rawy<location[1]+height)
				return true;
		}
		return false;
	}
	public void resetHeader() {
		state = DONE;
		updateHeaderState();
	}
	public void setFooterColors(int backgroundColor,int textColor) {
		if(footerView!=null){
			footerView.setBackgroundColor(backgroundColor);
			(((TextView)footerView.findViewById(R.id.footer_loading_text))).setTextColor(textColor);	
			(((TextView)footerView.findViewById(R.id.no_more_result_text))).setTextColor(textColor);
		}
	}
	
	public void setLastUpdateText(String text) {
		if (lastUpdateText != null) {
			lastUpdateText.setText("最近更新:" + text);
		}
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float x = ev.getX();    // 当前的x,y坐标
		float y = ev.getY();
		switch (ev.getAction())   // 获得当前行为
		{
		case MotionEvent.ACTION_DOWN:	 //当成按下动作
		{   
			interceptDownX = x;        // 记录x,y的值.
			interceptDownY = y;
			View touchedView = this.findTouchedChild(ev);
			this.touchOnChild = touchedView!=null;
			break;
		}
		case MotionEvent.ACTION_MOVE:   //当成拖动事件
		{
			
			float dx = Math.abs(x - interceptDownX);
			float dy = Math.abs(y - interceptDownY);
			
			
			if (dx > 0 && dx > dy)
			{
				// A horizontal drag that starts on a scrollable row stops this list and its
				// parents from intercepting, leaving the drag to the row. Elsewhere the parent may
				// take it, and the list itself never intercepts a horizontal move.
				if(this.touchOnChild){
					this.requestDisallowInterceptTouchEvent(true);
				}else{
					this.getParent().requestDisallowInterceptTouchEvent(false);
				}
				return false;
			} 
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
		{      // 单个点时间的up事件.
			// Each gesture ends by clearing the child flag and allowing interception again.
			this.touchOnChild = false;
			this.requestDisallowInterceptTouchEvent(false);
			break;
		}
		}
		return super.onInterceptTouchEvent(ev);
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if(firstVisibleItem==0){
			atTop = true;
		}else{
			atTop = false;
		}
		if(!this.loadMoreEnabled){
			return;
		}
		
		this.lastVisibleItem = view.getLastVisiblePosition();
		this.totalItemCount = totalItemCount;
		// True when the last adapter position, which includes the header and footer, is on screen;
		// e.g. 21 items with last visible 20 asks for the next page unless the footer shows a
		// failure.
		if(this.lastVisibleItem==this.totalItemCount-1){
			if((Integer)footerView.getTag()!=3){
				notifyCallback(false);
			}
		}
		
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	@Override
	public boolean isLoadingNext(RefreshListViewEx listView) {
		return loading;
	}
	@Override
	public boolean isRefreshing(RefreshListViewEx listView) {
		return refreshing;
	}
	@Override
	public boolean hasMore(RefreshListViewEx listView) {
			// Throws when pageState has not been set.
			return pageState.hasMore();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Horizontal drags, and any touch while the header row is off screen, go to ListView
		// unchanged.
		if(horizontalDrag){
			return super.onTouchEvent(ev);
		}
		if(!atTop){
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:	
		{
			if (!touchStarted)
			{
				touchStarted = true;
				touchStartY = (int) ev.getY();
			}

			break;
		}

		case MotionEvent.ACTION_UP:
		{
			// On release, a pull short of headerHeight hides the header again, and a pull past it
			// starts the refresh through notifyRefresh and onRefresh.
			if (state != REFRESHING && state != LOADING)
			{
				if (state == PULL_TO_REFRESH)
				{
					state = DONE;
					updateHeaderState();
				}

				if (state == RELEASE_TO_REFRESH)
				{
					state = REFRESHING;
					updateHeaderState();
					notifyRefresh();
				}
			}
				
			flipped = false;
			touchStarted = false;
			break;
		}

		case MotionEvent.ACTION_MOVE:
		{
			int y = (int) ev.getY();
			// When the down came before the list reached the top, the first move here becomes the
			// start point.
			if (!touchStarted)
			{
				touchStarted = true;
				touchStartY = y;
			}
			if ((state == REFRESHING) || (!touchStarted) || (state == LOADING))
			{
				break;
			}
			// Dropping back below headerHeight while still below the start returns to
			// PULL_TO_REFRESH; moving to or above the start hides the header.
			if (state == RELEASE_TO_REFRESH)
			{
				if (((y - touchStartY) / 1.0f) < headerHeight
						&& (y - touchStartY) > 0)
				{
					state = PULL_TO_REFRESH;
					updateHeaderState();
				} else if (y - touchStartY <= 0)
				{
					state = DONE;
					updateHeaderState();
				}
				
			}

			if (state == PULL_TO_REFRESH)
			{
				// With headerHeight 100, a drag of 120 pixels switches to RELEASE_TO_REFRESH and
				// flips the arrow.
				if (((y - touchStartY) / 1.0f) >= headerHeight)
				{
					state = RELEASE_TO_REFRESH;
					flipped = true;
					updateHeaderState();
				} else if (y - touchStartY <= 0)
				{
					state = DONE;
					updateHeaderState();
				}
				
			}

			if ((state == DONE) && ((y - touchStartY) > 0))
			{
				Log.v("onTouchEvent", "tempY - startY");
				state = PULL_TO_REFRESH;
				updateHeaderState();
				
			}
			if (state == PULL_TO_REFRESH)
			{
				// Padding is drag minus headerHeight: a 40-pixel drag gives -60, so 40 pixels of
				// header show.
				headerView.setPadding(0,
						-1 * headerHeight + (int) ((y - touchStartY) / 1.0f), 0, 0);
			}

			if (state == RELEASE_TO_REFRESH)
			{
				headerView.setPadding(0, (int) ((y - touchStartY) / 1.0f)
						- headerHeight, 0, 0);
			}
			
			break;
		}
		case MotionEvent.ACTION_CANCEL:
			break;

		default:

			break;
		}

		// Always passed on, so the list keeps its normal scrolling during the pull.
		return super.onTouchEvent(ev);
	}
}
