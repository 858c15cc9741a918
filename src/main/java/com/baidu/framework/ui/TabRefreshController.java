/*
 * Drives a tab bar whose main tabs each have several sub-tabs, each sub-tab page being a
 * pull-to-refresh list with paging. build() creates one RefreshRecord per sub-tab slot, sized to
 * the largest sub-tab count. The same records serve every main tab and are reset by switchTab. The
 * pager calls getViewItem, onItemSelectedCallBack and freeViewItem, and each list view calls back
 * through its Integer tag into hasMore, onRefresh and onLoadingNext. Requests come from the
 * injected NetWorkRequestElementCreator, and a reply is accepted only if its sequence key is
 * current. Tab records must exist before build, and setRefreshRecord must run for each slot before
 * that slot is shown.
 */
package com.baidu.framework.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.paging.PageState;
import com.baidu.views.DataSource;
import com.baidu.views.ItemSelectedListener;
import com.baidu.views.RefreshListListener;
import com.baidu.views.RefreshListView;
import com.baidu.views.TabScrollViewPagerView;
import com.common.http.HttpRequest;
import com.common.request.RequestTask;
import com.common.request.Response;
import com.common.request.ResponseListener;
import com.common.request.ResponseParser;
import com.common.prefs.PreferenceStore;
import com.common.screen.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class TabRefreshController<T> implements RefreshListListener, DataSource, ItemSelectedListener {

	/**
	 * The static block fills this with the strings "0" through "49".
	 */
	private static List<String> mStrings = new ArrayList< String>();
	private Context context;
	private TabScrollViewPagerView tabScrollViewPagerView;
	private NetWorkRequestElementCreator requestCreator;
	/**
	 * Main tabs in the order they were accepted; indexed by currentTab and by switchTab's
	 * argument.
	 */
	private List<TabRecord> tabRecords = new ArrayList<TabRecord>();
	/**
	 * Index into tabRecords of the main tab being shown; copied into each outgoing request.
	 */
	private int currentTab = 0;
	private List<Integer> subTabs = new ArrayList<Integer>();
	boolean isFirstTime = true;

	static{
		// Index -1 makes fillStrings add plain numbers starting from the list's size, 0, giving
		// "0" to "49".
		fillStrings(null, -1, mStrings, 50);
	}

	/**
	 * One entry per sub-tab slot, indexed by a list view's Integer tag; stays null until build()
	 * finds at least one sub-tab or setRefreshRecords supplies a list.
	 */
	List<RefreshRecord> refreshRecords;
	RefreshListener refreshListener;

	/**
	 * Prefix of the preference keys that hold each slot's last-update time; slot i uses timeKey +
	 * i.
	 */
	private String timeKey;

	public TabRefreshController ( Context context, TabScrollViewPagerView tabScrollViewPagerView,  NetWorkRequestElementCreator requestCreator, RefreshListener refreshListener, String timeKey) {
		this.context = context;
		this.tabScrollViewPagerView = tabScrollViewPagerView;
		this.requestCreator = requestCreator;
		this.refreshListener = refreshListener;
		this.timeKey = timeKey;
	}

	public TabRefreshController ( Context context, TabScrollViewPagerView tabScrollViewPagerView,  NetWorkRequestElementCreator requestCreator, String timeKey) {
		this(context, tabScrollViewPagerView, requestCreator, null, timeKey);
	}

	/**
	 * 检查页卡,主要是检查refreshRecord,这样避免空指针?
	 */
    private void checkForTab(){
		// Only shared state is checked here; the position the caller reads next is not.
		if(refreshRecords == null || currentTab < 0 || currentTab >= tabRecords.size()){
			throw new IllegalArgumentException("TabRefreshController checkForTab:illegal parameters.");
		}
	}


	/**
	 * 检查刷新
	 * @param refreshRecord
	 */
    private void checkForrefresh(RefreshRecord refreshRecord){
		if(refreshRecord != null){
			// A refresh still in progress is redrawn from the record instead of sending another
			// request.
			if(refreshRecord.status == RefreshRecord.STATUS_REFRESH ){
				updateRefreshListView(refreshRecord);
			}else if(refreshRecord.adapter.getList().size() != 0 && refreshRecord.hasRefresh){
				// A page that was shown before and already holds items is restored the same way.
				updateRefreshListView(refreshRecord);
			}else{
				// A page that was never shown, or is empty, gets its adapter attached and a new
				// refresh started.
				refreshRecord.listView.setAdapter(refreshRecord.adapter);
				refreshRecord.listView.startRefresh(true);
			}
		}

	}

	/**
	 * 页面被释放时保存列表的滚动位置
	 * @param parent
	 * @param position
	 * @param view
	 */
	public void freeViewItem(ViewGroup parent, int position, Object view) {
		// The pager position indexes refreshRecords directly, so pager positions must match
		// sub-tab slots.
		saveRefreshRecord(refreshRecords.get(position));
	}

	/**
	 * 切换tab 的时候冲洗所有的保存到刷新记录里面
	 * @param refreshRecord
	 */
	public void saveRefreshRecord(RefreshRecord refreshRecord){
		// At least one child must be on screen, because the vertical offset is read from the first
		// visible child.
		if(refreshRecord != null && refreshRecord.listView != null && refreshRecord.listView.getChildCount()>0   ){
			// updateRefreshListView replays these two values through setSelectionFromTop,
			// returning the list to the same row and pixel offset.
			refreshRecord.firstVisiblePos = refreshRecord.listView.getFirstVisiblePosition();
			refreshRecord.startPosY = refreshRecord.listView.getChildAt(0).getTop();
		}
	}

	/**
	 * 获取当前tab的位置
	 * @return
	 */
	public int getCurrentTab() {
		return currentTab;
	}

	/**
	 * 获取刷新的对象
	 * @return
	 */
	public List<RefreshRecord> getRefreshRecords() {
		return refreshRecords;
	}

	/**
	 * 这里是初始化视图,所以一开始要检查初始化刷新的状态,刷新过就显示之前的页面
	 * @param convertView
	 * @param position
	 * @return
	 */
	public Object getViewItem(View convertView, int position) {
		checkForTab();
		RefreshRecord refreshRecord = refreshRecords.get(position);
		// Every RefreshListListener callback uses this tag to find the record again.
		refreshRecord.listView.setTag(position);
		refreshRecord.listView.setRefreshListener(this);
		checkForrefresh(refreshRecord);
		// Set after checkForrefresh, so the first showing of a slot starts a load and later
		// showings restore what it holds.
		refreshRecord.hasRefresh = true;
		return refreshRecord.listView;
	}

	/**
	 * 是否还有更多
	 * @param view
	 * @return
	 */
	public boolean hasMore(RefreshListView view) {
		Integer position = (Integer) view.getTag();
		RefreshRecord refreshRecord = refreshRecords.get(position);
		if(refreshRecord != null){
			return refreshRecord.page.hasMore();
		}else{
			return false;
		}
	}

	/**
	 * 下一页
	 * @param view
	 */

	public boolean isLoadingNext(RefreshListView view) {
		Integer position = (Integer) view.getTag();
		RefreshRecord refreshRecord = refreshRecords.get(position);
		// A missing record, or any status other than idle, counts as loading.
		return refreshRecord == null || refreshRecord.status != RefreshRecord.STATUS_IDLE;
	}

	/**
	 * 是否正在刷新
	 * @param view
	 * @return
	 */

	public boolean isRefreshing(RefreshListView view) {
		Integer position = (Integer) view.getTag();
		RefreshRecord refreshRecord = refreshRecords.get(position);
		return refreshRecord == null ? false : refreshRecord.status == RefreshRecord.STATUS_REFRESH;
	}

	/**
	 * 选择回调
	 * @param position
	 */
	public void onItemSelectedCallBack(int position) {

		checkForTab();
		// Makes the same restore-or-load choice as getViewItem, but does not set the listener or
		// hasRefresh.
		RefreshRecord refreshRecord = refreshRecords.get(position);
		checkForrefresh(refreshRecord);

	}

	/**
	 * 加载网络数据,包括处理逻辑,改变状态
	 * @param view
	 * @param isAutoRefresh
	 */
	public void onLoadingNext(RefreshListView view, boolean isAutoRefresh) {
		final Integer tag = (Integer) view.getTag();
		final RefreshRecord refreshRecord = refreshRecords.get(tag);

		// With isAutoRefresh the load goes ahead from any status, including error or done;
		// otherwise only an idle page loads.
		if ( refreshRecord!= null && (refreshRecord.status == RefreshRecord.STATUS_IDLE || isAutoRefresh)) {
			// 设置状态
			refreshRecord.status = RefreshRecord.STATUS_LOADNEXT;
			view.setFooterState(1);
			// 发送请求
			refreshRecord.request.tabRefreshRequest = new TabRefreshRequest(tag + "");
			refreshRecord.request.tabRefreshRequest.isLoadNext = true;
			refreshRecord.request.tabRefreshRequest.tab = currentTab;
			refreshRecord.request.tabRefreshRequest.subTab = tag;
			// Asks for the page after the last one accepted. For example, pageNum 2 requests page
			// 3, and pageNum becomes 3 only when a successful reply arrives.
			refreshRecord.request.tabRefreshRequest.element = requestCreator.creatElement(currentTab, tag, refreshRecord.page.getPageNum() + 1, refreshRecord.page.getPageSize());
			// Incrementing seq before the listener key is built makes any earlier in-flight reply
			// for this slot stale.
			refreshRecord.request.seq++;

			// 请求带上序号,返回时通过序号判断是否为最新的请求
			refreshRecord.request.tabRefreshRequest.StartRequest(new ResponseListener(refreshRecord.request.seqTag + refreshRecord.request.seq) {
				@Override
				public void onRequestComplete(Response response) {
					// The record is read again by tag when the reply arrives, so the check uses
					// whatever record is in that slot now.
					RefreshRecord refreshRecord = refreshRecords.get(tag);
					// 这里确保拿到数据的时候,首先保证seq是否正确
					if (getSeq().equals(refreshRecord.request.seqTag + refreshRecord.request.seq)) {
						if (response.isSuccess() && response.getData() != null && response.getData() instanceof RefreshPageResonse) {
							RefreshPageResonse pageResponse = (RefreshPageResonse) response.getData();

							RefreshRecord item = refreshRecords.get(tag);
							item.page.setPageNum(item.page.getPageNum()+1);
							// Must run before tabRefreshRequest is set to null, because
							// httpRequestCompleted reads the tab and sub-tab from it.
							httpRequestCompleted(pageResponse.getList(), item.request.tabRefreshRequest, true);
							if(refreshListener != null){
								refreshListener.onDidRefresh(refreshRecord.request.tabRefreshRequest.tab,refreshRecord.request.tabRefreshRequest.subTab,true,true, "");
							}
							// A null request means nothing is in flight; onRefresh and
							// resetTabRecord test it before cancelling.
							item.request.tabRefreshRequest = null;
						} else {
							RefreshRecord item = refreshRecords.get(tag);
							// A failed or non-page reply leaves pageNum unchanged, so the next
							// load-next asks for the same page again.
							item.status = RefreshRecord.STATUS_LOADERROR;
							RefreshListView refreshListView = item.listView;
							if(refreshListener != null){
								refreshListener.onDidRefresh(refreshRecord.request.tabRefreshRequest.tab,refreshRecord.request.tabRefreshRequest.subTab,true,false, response.getStatusCode()+"");
							}
							if (refreshListView != null) {
								refreshListView.finishRefresh();
								refreshListView.setFooterState(3);
							}
							item.request.tabRefreshRequest = null;
						}
					}
				}
			});
		}
	}

	public void onRefresh(RefreshListView view) {
		Integer tag = (Integer) view.getTag();
		final RefreshRecord refreshRecord = refreshRecords.get(tag);
		// A refresh that is already running is ignored; any other status, including error and
		// done, may start a refresh.
		if ( refreshRecord!= null && refreshRecord.status != RefreshRecord.STATUS_REFRESH) {

			// A pending load-next is cancelled, and the seq increment below also makes its reply
			// stale.
			if (refreshRecord.request != null && refreshRecord.request.tabRefreshRequest != null && refreshRecord.status ==RefreshRecord.STATUS_LOADNEXT) {
				refreshRecord.request.tabRefreshRequest.cancel(true);
			}

			// 设置状态
			refreshRecord.status = RefreshRecord.STATUS_REFRESH;
			view.setFooterState(0);

			// 发送请求
			refreshRecord.request.tabRefreshRequest = new TabRefreshRequest(tag + "");
			refreshRecord.request.tabRefreshRequest.isLoadNext = false;
			refreshRecord.request.tabRefreshRequest.tab = currentTab;
			refreshRecord.request.tabRefreshRequest.subTab = tag;
			// A refresh always asks for page 1 with the page state's page size.
			refreshRecord.request.tabRefreshRequest.element = requestCreator.creatElement(currentTab, tag, 1, refreshRecord.page.getPageSize());
			refreshRecord.request.seq++;
			refreshRecord.request.tabRefreshRequest.StartRequest(new ResponseListener(refreshRecord.request.seqTag + refreshRecord.request.seq) {
				@Override
				public void onRequestComplete(Response response) {
					RefreshRecord refreshRecord = refreshRecords.get(tag);
					if (getSeq().equals(refreshRecord.request.seqTag + refreshRecord.request.seq)) {
						if (response.isSuccess() && response.getData() != null && response.getData() instanceof RefreshPageResonse) {
							RefreshPageResonse pageResponse = (RefreshPageResonse) response.getData();
							RefreshRecord item = refreshRecords.get(tag);
							// pageNum returns to 1 only once page 1 has arrived; here onDidRefresh
							// fires before the data is processed, unlike load-next.
							item.page.setPageNum(1);
							if(refreshListener != null){
								refreshListener.onDidRefresh(refreshRecord.request.tabRefreshRequest.tab,refreshRecord.request.tabRefreshRequest.subTab, false,true, "");
							}
							httpRequestCompleted(pageResponse.getList(), item.request.tabRefreshRequest, true);
							// Cleared only after httpRequestCompleted, which reads the tab and
							// sub-tab from this request.
							item.request.tabRefreshRequest = null;
						} else {
							RefreshRecord item = refreshRecords.get(tag);
							// On failure pageNum stays as it was.
							item.status = RefreshRecord.STATUS_LOADERROR;
							RefreshListView refreshListView = item.listView;
							if (refreshListView != null) {
								refreshListView.finishRefresh();
								refreshListView.setFooterState(3);
							}
							if(refreshListener != null){
								refreshListener.onDidRefresh(refreshRecord.request.tabRefreshRequest.tab,refreshRecord.request.tabRefreshRequest.subTab, false,false, response.getStatusCode()+"");
							}
							item.request.tabRefreshRequest = null;

						}
					}
				}
			});
		}
	}

	/**
	 * 设置tab记录
	 * @param tab
	 * @param subTab
	 */
	public void addTabRecord(String tab, String[] subTab) {
		// Tabs with an empty name or no sub-tabs are skipped, so indices in tabRecords count only
		// accepted tabs.
		if(tabRecords != null && !DisplayUtils.isEmpty(tab) && subTab!=null && subTab.length>0){
			TabRecord record = new TabRecord();
			record.tab = tab;
			// Arrays.asList gives a fixed-size list backed by the caller's array.
			record.subTabs = Arrays.asList(subTab);
			tabRecords.add(record);
		}

	}

	public void build(){
		// The slot count is the largest sub-tab count of any main tab; for example, tabs with 3
		// and 5 sub-tabs give 5 records.
		int maxSubTabNum = findMaxSubTabsNum();

		// With no sub-tabs, refreshRecords keeps its old value, possibly null, and checkForTab
		// will throw.
		if(maxSubTabNum>0){
			if(refreshRecords == null){
				refreshRecords = new ArrayList<RefreshRecord>();
			}
			// Old records are dropped, so adapters and page states must be set again through
			// setRefreshRecord after each build.
			refreshRecords.clear();

			for(int i=0;i<maxSubTabNum;i++){
				RefreshRecord refreshRecord = new RefreshRecord();
				refreshRecord.request = new RefreshHttpRequest();
				refreshRecord.request.tab = 0;
				refreshRecord.request.subTab = i;
				// Each slot gets its own seqTag, e.g. "0request" and "1request", so listener keys
				// of different slots never match.
				refreshRecord.request.seqTag = i + "request";
				RefreshListView refreshListView = new RefreshListView(context);
				// Shows the last-update time that httpRequestCompleted stored under timeKey + i,
				// before any load has run.
				String lastUpdateText =  PreferenceStore.getInstance(context).getStringWithDefault(timeKey + i, "还未更新过") ;
				refreshListView.setLastUpdateText(lastUpdateText);
				refreshRecord.listView = refreshListView;
				refreshRecords.add(refreshRecord);
			}
		}


	}

	private int findMaxSubTabsNum() {
		if(tabRecords != null){
			int maxSize = 0;
			for(TabRecord item : tabRecords){
				// Tabs whose sub-tab list is null are ignored.
				if(item.subTabs != null && maxSize<item.subTabs.size()){
					maxSize = item.subTabs.size();
				}
			}
			return maxSize;
		}
		return 0;
	}

	public void setRefreshRecords(List<RefreshRecord> refreshRecords) {
		this.refreshRecords = refreshRecords;
	}

	/**
	 * 更新和缓存刷新状态
	 * @param refreshRecord
	 */
	public void updateRefreshListView(RefreshRecord refreshRecord) {
		RefreshListView refreshListView = refreshRecord.listView;
		if(refreshListView != null && refreshRecord != null){
			// Each status sets a footer state: idle and refresh 0, load-next 1, done 2, error 3.
			// Only refresh keeps the spinner running.
			if(refreshRecord.status == RefreshRecord.STATUS_IDLE){
				refreshListView.finishRefresh();
				refreshListView.setFooterState(0);
			}else if(refreshRecord.status == RefreshRecord.STATUS_LOADERROR){
				refreshListView.finishRefresh();
				refreshListView.setFooterState(3);
			}else if(refreshRecord.status == RefreshRecord.STATUS_REFRESH){
				refreshListView.startRefresh(false);
				refreshListView.setFooterState(0);
			}else if(refreshRecord.status == RefreshRecord.STATUS_LOADNEXT){
				refreshListView.finishRefresh();
				refreshListView.setFooterState(1);
			}else if(refreshRecord.status == RefreshRecord.STATUS_LOADEDONE){
				refreshListView.finishRefresh();
				refreshListView.setFooterState(2);
			}
			refreshListView.setAdapter(refreshRecord.adapter);
			// Restores the row and offset saved by saveRefreshRecord; both are 0 after a reset.
			refreshListView.setSelectionFromTop(refreshRecord.firstVisiblePos, refreshRecord.startPosY);
		}

	}

	private void resetTabRecord(RefreshRecord refreshRecord){
		if(refreshRecord != null){
			// Any request still in flight from the previous main tab is cancelled.
			if(refreshRecord.request.tabRefreshRequest != null){
				refreshRecord.request.tabRefreshRequest.cancel(true);
			}
			// 重置所有的信息
			refreshRecord.firstVisiblePos = 0;
			refreshRecord.startPosY = 0;
			refreshRecord.status = RefreshRecord.STATUS_IDLE;
			refreshRecord.listView.setFooterState(0);
			refreshRecord.page.reset();
			// With hasRefresh false and status idle, the next checkForrefresh takes its fresh-load
			// branch.
			refreshRecord.hasRefresh = false;
		}

	}

	final void httpRequestCompleted(List<T> list, TabRefreshRequest refreshRequest, boolean success) {
		// refreshRequest.subTab is the slot index set when the request was built.
		RefreshRecord item = refreshRecords.get(refreshRequest.subTab);
		if (success && list != null) {
			RefreshListView refreshListView = item.listView;

			if (refreshListView != null) {
				refreshListView.finishRefresh();
			}
			// Only a refresh, not a load-next, updates the stored and shown last-update time for
			// this slot.
			if(!refreshRequest.isLoadNext){
				PreferenceStore.getInstance(context).putString(timeKey + refreshRequest.subTab, DisplayUtils.formatCurrentTime());
				refreshListView.setLastUpdateText(DisplayUtils.formatCurrentTime());
			}
			// page.hasMore() decides the outcome: footer 0 and idle status, or footer 2 and done.
			if(item.page.hasMore()){
				if (refreshListView != null) {
					refreshListView.setFooterState(0);
				}
				item.status = RefreshRecord.STATUS_IDLE;
			}else{
				if (refreshListView != null) {
					refreshListView.setFooterState(2);
				}
				item.status = RefreshRecord.STATUS_LOADEDONE;
			}

			if(refreshListener != null){
				// The controller adds no items itself. The listener receives the new page and the
				// adapter's current list, so any merge happens there, and the adapter is notified
				// afterwards.
				refreshListener.onProcessData( item.request.tabRefreshRequest.tab,  item.request.tabRefreshRequest.subTab, refreshRequest.isLoadNext, list, item.adapter.getList());
			}

			item.adapter.notifyDataSetChanged();

		} else {
			// Also reached when success is true but the list is null.
			item.status = RefreshRecord.STATUS_LOADERROR;
			RefreshListView refreshListView = item.listView;
			if (refreshListView != null) {
				refreshListView.finishRefresh();
				refreshListView.setFooterState(3);
			}
		}
	}

	public void setRefreshRecord(PageState pageState, int position, RefreshAdapter<T> adapter){
		// A null adapter, missing records or an out-of-range position are ignored.
		if(adapter != null && refreshRecords != null && position >= 0 && position < refreshRecords.size()){
			RefreshRecord refreshRecord = refreshRecords.get(position);
			if(refreshRecord != null){
				refreshRecord.adapter = adapter;
				// The adapter is given a new empty list, so any rows it held are discarded.
				refreshRecord.adapter.setList(new ArrayList<T>());
				refreshRecord.listView.setAdapter(adapter);
				// The adapter and page state are set only here, and checkForrefresh, onLoadingNext
				// and resetTabRecord read them without null checks. Each slot therefore needs this
				// call before it is shown or reset.
				refreshRecord.page = pageState;
			}
		}
	}

	/**
	 * Appends count strings numbered from the list's current size. When index is 0 or more, each
	 * number is prefixed by base and index; e.g. base "a", index 1, empty list gives "a   1   0"
	 * first.
	 */
	private static void fillStrings(String base, int index, List<String> strings, int count) {
		if (strings != null) {
			int last = strings.size();
			for (int i = 0; i < count; ++i) {
				if (index >= 0) {
					strings.add(base + "   " + index + "   " + String.valueOf(last + i));
				} else {
					strings.add(String.valueOf(last + i));
				}
			}
		}
	}

	/**
	 * 设置tab记录
	 * @param tabRecords
	 */
	public void setTabRecords(List<TabRecord> tabRecords) {
		this.tabRecords = tabRecords;
		if(tabRecords != null){
			// subTabs is refilled with one zero per sub-tab slot of the new tab list.
			subTabs.clear();

            int findMaxSubTabsNum = findMaxSubTabsNum();

            for (int index = 0; index < findMaxSubTabsNum; index++) {
				subTabs.add(0);
			}
		}
	}

	/**
	 * 切换当前tab,当前tab = tab
	 * @param tab
	 */
	public void switchTab(int tab){
		switchTab(tab, true);
	}

	public void switchTab(int tab, boolean isRefresh) {
		// This checks currentTab, not the new tab; an out-of-range tab throws from tabRecords.get.
		checkForTab();
		TabRecord tabRecord = tabRecords.get(tab);
		List<String> subTabs = tabRecord.subTabs;

        String[] subTabArray = new String[subTabs.size()];
		subTabs.toArray(subTabArray);
		// The pager titles become the chosen main tab's sub-tab names.
		tabScrollViewPagerView.setTitles(subTabArray, true);

		// Every slot is reset, because the same records serve every main tab.
		for(RefreshRecord refreshRecord:refreshRecords){
			resetTabRecord(refreshRecord);
		}
		// currentTab changes after the resets and before refreshPager, so pages the pager rebuilds
		// request data for the new tab.
		currentTab = tab;

		if(isRefresh){
			tabScrollViewPagerView.refreshPager();
		}

	}

	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * What the creator returns for one request: TabRefreshRequest sends requestData and parses the
	 * reply with parser.
	 */
	public static class NetWorkRequestElement {
	    public HttpRequest requestData;
	    public Class classType;
		public Comparator comparator;
	    public ResponseParser parser;
	}

	public interface NetWorkRequestElementCreator {
	    /**
	     * pageNum is 1 for a refresh, and the current page plus one for a load-next.
	     */
	    public NetWorkRequestElement creatElement(int mainTab, int subTab, int pageNum, int pageSize);
	}

	/**
	 * Request bookkeeping for one slot; seqTag plus seq forms the key that separates the current
	 * reply from stale ones.
	 */
	public class RefreshHttpRequest {
	    public long seq;
	    public int tab;
	    public int subTab;
	    public String seqTag;
	    public TabRefreshRequest tabRefreshRequest;
	}

	/**
	 * onProcessData receives each successful page; onDidRefresh reports the outcome of each
	 * current reply, and isLoadNext tells a refresh from a load-next.
	 */
	public interface RefreshListener {
	    void onProcessData(int tab, int subTab, boolean isLoadNext, List list, List adapterList );
	    void onDidRefresh(int tab, int subTab, boolean isLoadNext, boolean success, String errorCode);
	}

	public class RefreshRecord {
	    /**
	     * updateRefreshListView sets the footer state shown for each of these statuses.
	     */
	    public static final int STATUS_IDLE = 0;
	    public static final int STATUS_REFRESH = 1;
	    public static final int STATUS_LOADNEXT = 2;
	    public static final int STATUS_LOADERROR = 3;
	    public static final int STATUS_LOADEDONE = 4;
	    public RefreshListView listView;
	    public int firstVisiblePos;
	    public int startPosY;
	    public int status;
	    public PageState page;
	    public RefreshHttpRequest request;
	    public RefreshAdapter adapter;
	    /**
	     * Set once getViewItem has shown the slot; cleared by resetTabRecord.
	     */
	    public boolean hasRefresh;

	    public RefreshRecord() {
	        status = STATUS_IDLE;
	    }
	}

	public static class TabRecord {
	    public String tab;
	    public List<String> subTabs;
	}

	/**
	 * element must be set before StartRequest, because both the parser and the send data are read
	 * from it.
	 */
	public class TabRefreshRequest extends RequestTask {
	    public NetWorkRequestElement element;
	    public int tab;
	    public int subTab;
	    public String seq;
	    public boolean isLoadNext;

	    public TabRefreshRequest(String seq) {
	        super();
	        this.seq = seq;
	    }

	    @Override
	    protected ResponseParser createParser() {
	       return element.parser;
	    }

	    @Override
	    protected HttpRequest createSendData() {
	        return element.requestData;
	    }


	}
}
