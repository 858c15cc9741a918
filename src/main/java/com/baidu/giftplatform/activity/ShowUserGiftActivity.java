/*
 * Screen listing the gifts taken by the logged-in user for the games stored in the local database.
 * Each resume while logged in reloads those games and, if any exist, starts a single
 * UserGiftRequest answered through UserGiftCallback. showGiftList then turns giftList into adapter
 * rows and swaps the spinner for the list. Logged-out users see the login layout, the request is
 * cancelled on stop, and a noConnect bundle skips the next automatic load.
 */
package com.baidu.giftplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.R;
import com.baidu.giftplatform.adapter.GiftListAdapter;
import com.baidu.giftplatform.beans.AppInfo;
import com.baidu.giftplatform.beans.GameGiftDetail;
import com.baidu.giftplatform.requests.UserGiftRequest;
import com.baidu.giftplatform.response.UserGiftResponse;
import com.baidu.sapi2.SapiAccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示用户已领礼包
 */
public class ShowUserGiftActivity extends BaseActivity implements
		View.OnClickListener {

	private Button refreshButton, loginButton;

	ListView giftListView; // 礼包列表

	private List<AppInfo> installedApps; // 本地已安装游戏

	List<GameGiftDetail> giftList; // 当前获取的游戏礼包列表

	UserGiftRequest giftRequest;
	UserGiftResponse userGiftResponse;

	private GiftListAdapter adapter;
	ImageView loadingIcon;
	RelativeLayout contentLayout,loginLayout;
	private Toast toast;

	
	/**
	 * Set in onCreate and by finishIfRequested; onResume reads it once and then sets it back to
	 * true.
	 */
	private Boolean loadOnResume;

	private void loadInstalledApps() {

		giftList = new ArrayList<GameGiftDetail>();
		installedApps = AppContext.database.findAll(AppInfo.class);
		// With no stored games no request is sent; giftList is still the empty list made above, so
		// the list shows no rows.
		if (installedApps.size() == 0) {
			toast = Toast.makeText(this, "您尚未安装游戏", Toast.LENGTH_SHORT);
			toast.show();
			showGiftList();
		} else {
			requestGifts();
		}
	}

	private void requestGifts() {
		// The null check keeps at most one request in flight; onStop sets the field back to null
		// so a later call can start again.
		if (giftRequest == null) {
			loadingIcon.setVisibility(View.VISIBLE);
			giftListView.setVisibility(View.INVISIBLE);
			loadingIcon.startAnimation(rotateAnimation);

			giftRequest = new UserGiftRequest(installedApps);
			giftRequest.StartRequest(new UserGiftCallback(this));
		}
	}

	/**
	 * 显示礼包列表
	 */
	final void showGiftList() {

		int capacity = 5;
		ArrayList<Object> displayApps = new ArrayList<Object>(capacity);

		if (giftList != null) {
			if (giftList.size() > 0 && giftList != null) {

				for (int i = 0; i < giftList.size(); i++) {
					displayApps.add(giftList.get(i));

					// 每个游戏最多显示两个礼包
					if (giftList.get(i).getGiftList() != null
							&& giftList.get(i).getGiftList().size() > 0) {
						for (int j = 0; j < giftList.get(i).getGiftList()
								.size(); j++) {
							displayApps.add(giftList.get(i).getGiftList().get(j));
							// Breaking after index 1 keeps at most two gifts per game, so gifts a,
							// b and c give the rows game, a, b.
							if (j > 0)
								break;
						}
					}
				}
			}
		} else {
			// Only a null giftList shows the single no-game layout row and disables list clicks.
			displayApps.clear();
			displayApps.add(R.layout.list_item_no_game);
			giftListView.setEnabled(false);
		}

		adapter = new GiftListAdapter(this, displayApps);
		giftListView.setAdapter(adapter);

		loadingIcon.setVisibility(View.INVISIBLE);
		giftListView.setVisibility(View.VISIBLE);
		loadingIcon.clearAnimation();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置主界面内容
		setContentView(R.layout.myqiangpage);

		initViews();

		loadOnResume=true;

	}

	private void initViews() {
		// 初始化组件等工作
		loadingIcon = (ImageView) findViewById(R.id.iv_qiangloading);
		giftListView = (ListView) findViewById(R.id.iv_myqiangview);
		contentLayout = (RelativeLayout) findViewById(R.id.iv_normallayout);
		loginLayout=(RelativeLayout) findViewById(R.id.iv_unloginlayout);
		refreshButton = (Button) findViewById(R.id.bt_reload);

		loginButton = (Button) findViewById(R.id.myqiang_login);

		refreshButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);

		// One full turn every 500 ms around the icon's own center, repeated until showGiftList
		// clears the animation.
		rotateAnimation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setDuration(500);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());

		
		// Both branches hide the content and the list; they differ only in whether the login
		// layout or the spinner is shown.
		if(!SapiAccountManager.getInstance().isLogin()){
			contentLayout.setVisibility(View.INVISIBLE);
			loginLayout.setVisibility(View.VISIBLE);
			giftListView.setVisibility(View.INVISIBLE);
			loadingIcon.setVisibility(View.INVISIBLE);
			
		}else{
			contentLayout.setVisibility(View.INVISIBLE);
			loginLayout.setVisibility(View.INVISIBLE);
			giftListView.setVisibility(View.INVISIBLE);
			loadingIcon.setVisibility(View.VISIBLE);
		}
		
		setTitleText("已抢礼包");
	}

	private RotateAnimation rotateAnimation;

	
	@Override
	protected void onStop() {
		super.onStop();

		if (giftRequest != null) {
			giftRequest.breakHttpTask();
			giftRequest = null;
		}

	}

	@Override
	public void finishIfRequested(Bundle bundle) {
		super.finishIfRequested(bundle);
		// A bundle carrying noConnect makes the next onResume skip its load.
		if (bundle.getInt("noConnect", -1) != -1) {
			loadOnResume = false;
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Loading happens only while logged in, so the login layout stays until a later resume
		// finds the user logged in.
		if(SapiAccountManager.getInstance().isLogin()){
			
			loginLayout.setVisibility(View.INVISIBLE);
			
			if(loadOnResume)
			loadInstalledApps();
			
			loadOnResume=true;
			
			
		}
		
	}

	@Override
	public void onClick(View view) {

		// REORDER_TO_FRONT brings an existing login activity forward rather than stacking a new
		// one.
		if (view.getId() == R.id.myqiang_login) {
			Intent intent = new Intent(this, BaiduLoginBackActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			
		} else if (view.getId() == R.id.bt_reload) {

			// requestGifts does nothing while a request is still held, but the views switch to the
			// spinner either way.
			requestGifts();
			contentLayout.setVisibility(View.INVISIBLE);
			loginLayout.setVisibility(View.INVISIBLE);
			giftListView.setVisibility(View.INVISIBLE);
			loadingIcon.setVisibility(View.VISIBLE);
		} else {
			super.onClick(view);
		}
	}

	@Override
	public void onBackPressed() {
		// Back is not passed to super; instead it broadcasts a jumpTo of 1 and cancels any running
		// request.
		Bundle bundle=new Bundle();
		bundle.putInt("jumpTo", 1);
		sendOpBroadcast(bundle);

		if (giftRequest != null) {
			giftRequest.breakHttpTask();
		}
	}

}
