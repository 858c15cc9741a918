/*
 * Main screen: a TabHost inside an activity group with three bottom tabs, each running its own
 * activity (grabbed gifts, one-tap grab, my games). currentTab holds the highlighted index;
 * selectTab moves the highlight and switches the tab. Tab 1 is the default, and setupTabs draws it
 * highlighted to match. A tab can be chosen from saved state in onCreate, from the "jumpTo" value
 * in onInitState, or by a new intent whose jump is applied on the next onResume. onCreate also
 * starts the push service and one app-version check.
 */
package com.baidu.giftplatform.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.app.metadata.AppMetaData;
import com.baidu.giftplatform.R;
import com.baidu.giftplatform.dialog.ConfirmDialogBuilder;
import com.baidu.giftplatform.requests.AppVersionRequest;

public class HomeActivity extends RootActivityGroup {

	/**
	 * Starts at 1 to match the tab that setupTabs draws as selected; selectTab reads it to
	 * un-highlight the old tab.
	 */
	public int currentTab = 1;
	/**
	 * Indexed by tab index, so the order must match the tabs added in setupTabs.
	 */
	private int[] normalIcons = { R.drawable.app_mine, R.drawable.app_dataapp,
			R.drawable.app_myapp };
	private int[] selectedIcons = { R.drawable.app_mine_selected,
			R.drawable.app_dataapp_selected, R.drawable.app_myapp_selected };

	boolean tabsInitialized;
	/**
	 * -1 means no jump is pending; onNewIntent sets it and onResume consumes it.
	 */
	public int pendingJumpTab=-1;

	/**
	 * index must be a tab present in the widget. Example: from currentTab 1, selectTab(0) sets tab
	 * 1 back to app_dataapp with grey text, gives tab 0 app_mine_selected with orange text, then
	 * stores 0 and shows tab 0.
	 */
	void selectTab(int index) {
		TabHost tabHost = getTabHost();
		View curTabView = tabHost.getTabWidget().getChildAt(index);
		ImageView iconView = (ImageView) curTabView
				.findViewById(R.id.main_tab_icon);
		TextView textView = (TextView) curTabView
				.findViewById(R.id.main_tab_text);
		View preTabView = tabHost.getTabWidget().getChildAt(currentTab);
		ImageView preImage = (ImageView) preTabView
				.findViewById(R.id.main_tab_icon);
		TextView preText = (TextView) preTabView
				.findViewById(R.id.main_tab_text);
		preImage.setImageResource(normalIcons[currentTab]);
		preText.setTextColor(Color.rgb(221, 221, 221));
		iconView.setImageResource(selectedIcons[index]);
		textView.setTextColor(Color.rgb(250, 126, 1));
		currentTab = index;
		tabHost.setCurrentTab(index);
	}

	/*
	 * 检查版本更新
	 */

	AppVersionRequest versionRequest;

	private void requestAppVersion() {
		// Runs only once per activity instance, since versionRequest is never cleared here.
		if (versionRequest == null) {
			versionRequest = new AppVersionRequest();
			versionRequest.StartRequest(new UpdateCheckCallback(this));
		}
	}

	String latestVersion;
	String downloadUrl;

	/**
	 * The message uses whatever latestVersion holds at call time.
	 */
	final void showInstallDialog() {
		ConfirmDialogBuilder dialog = new ConfirmDialogBuilder(this);
		dialog.setMessage("星河游戏" + latestVersion + "已经可以安装");
		dialog.setConfirmListener(new DownloadClickListener(this));
		dialog.setCancelListener(new DismissClickListener(this));
		dialog.create().show();
	}

	/* 初始化PUSH */

	private void initPush() {
		PushManager.startWork(getApplicationContext(),
				0,
				AppMetaData.getMetaData(this, "api_key"));
	}

	private void setupTabs() {
		TabHost tabHost = getTabHost();
		if (tabHost != null) {
			tabHost.setup();

			tabHost.setOnTabChangedListener(new TabChangeListener(this));
			/* 已抢礼包 */
			int currentTabIndex = 0;
			View tab0 = LayoutInflater.from(this).inflate(
					(R.layout.main_bottom_tab), null);
			// The view tag holds the index as an Integer, while the spec tag is the same index as
			// text, which is the form onCreate parses back.
			tab0.setTag(currentTabIndex);
			ImageView image = (ImageView) tab0
					.findViewById(R.id.main_tab_icon);
			TextView text = (TextView) tab0.findViewById(R.id.main_tab_text);
			Drawable drawable = getResources().getDrawable(
					R.drawable.app_mine);
			image.setTag("" + currentTabIndex);
			image.setImageDrawable(drawable);
			image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			text.setText("已抢礼包");
			tabHost.addTab(tabHost.newTabSpec("" + currentTabIndex)
					.setIndicator(tab0)
					.setContent(
							new Intent(this, ShowUserGiftActivity.class)));
			/* 一键抢号 */
			currentTabIndex = 1;
			View tab1 = LayoutInflater.from(this).inflate(
					(R.layout.main_bottom_tab), null);
			tab1.setTag(currentTabIndex);
			ImageView image1 = (ImageView) tab1
					.findViewById(R.id.main_tab_icon);
			TextView text1 = (TextView) tab1
					.findViewById(R.id.main_tab_text);
			// Tab 1 starts with its selected color and icon, matching currentTab = 1.
			text1.setTextColor(Color.rgb(250, 126, 1));// Fa7e01
			Drawable drawable1 = getResources().getDrawable(
					R.drawable.app_dataapp_selected);
			image1.setImageDrawable(drawable1);
			image1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			text1.setText("一键抢号");
			tabHost.addTab(tabHost.newTabSpec("" + currentTabIndex)
					.setIndicator(tab1)
					.setContent(new Intent(this, HomePageActivity.class)));
			/* 我的游戏 */
			currentTabIndex = 2;
			View tab2 = LayoutInflater.from(this).inflate(
					(R.layout.main_bottom_tab), null);
			tab2.setTag(currentTabIndex);
			ImageView image2 = (ImageView) tab2
					.findViewById(R.id.main_tab_icon);
			TextView text2 = (TextView) tab2
					.findViewById(R.id.main_tab_text);
			Drawable drawable2 = getResources().getDrawable(
					R.drawable.app_myapp);
			image2.setTag("" + currentTabIndex);
			image2.setImageDrawable(drawable2);
			image2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			text2.setText("我的游戏");
			Intent intent = new Intent(this, ShowNativeGameActivity.class);
			// Only this tab's intent carries the isTab=true extra.
			intent.putExtra("isTab", true);
			tabHost.addTab(tabHost.newTabSpec("" + currentTabIndex)
					.setIndicator(tab2)
					.setContent(intent));
			tabsInitialized  = true;
		}

		// Each tab view gets a click listener that carries its index.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			getTabWidget().getChildAt(i)
					.setOnClickListener(new TabClickListener(this, i));
		}

	}

	@Override
	public void onInitState(Bundle state) {
		super.onInitState(state);
		// Gives -1 when the state has no jumpTo entry, which leaves the current tab alone.
		int jumpTo =state.getInt("jumpTo",-1);
		if(jumpTo != -1){
			selectTab(jumpTo);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);
		initPush();
		setupTabs();

		// Default to tab 1. The tab tag RootActivityGroup saved under "currentTab" (the index as
		// text) overrides it.
		tabHost.setCurrentTab(1);
		if (savedInstanceState != null){
			selectTab(Integer.parseInt(savedInstanceState.getString("currentTab", "1")));
		}

		requestAppVersion();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Bundle bundle = intent.getExtras();
		if(bundle!=null){
			// Any extras bundle triggers a jump: a missing JumpToGrabCard key still gives 0, not
			// -1.
			pendingJumpTab  = bundle.getInt("JumpToGrabCard",0);
		}
		super.onNewIntent(intent);
	}
	
	
	@Override
	protected void onResume() {
		// Whatever value was stored, the jump always goes to tab 1.
		if(pendingJumpTab != -1){
			selectTab(1);
			pendingJumpTab = -1;
		}
		super.onResume();
	}
	

}
