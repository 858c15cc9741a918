/*
 * Home screen whose grab button starts a gift grab, sending the user to Baidu login first when
 * they are not logged in. On create and on each resume it works out which installed apps are
 * games. When AppFilter.needMatch is set, local packages are compared with stored AppIsGame
 * records and any unknown ones are sent to a match request; otherwise the stored AppInfo rows are
 * counted. A grab plays a press animation, issues one GrabCardRequest and, through jumpTask, opens
 * the result screen no sooner than jumpDelay after the tap. resetGrabState cancels a running grab
 * and restores the button on every resume and stop.
 */
package com.baidu.giftplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.AppFilter;
import com.baidu.giftplatform.R;
import com.baidu.giftplatform.beans.AppInfo;
import com.baidu.giftplatform.beans.AppIsGame;
import com.baidu.giftplatform.apputil.PackageUtils;
import com.baidu.giftplatform.dialog.ExitDialogBuilder;
import com.baidu.giftplatform.requests.GrabCardRequest;
import com.baidu.giftplatform.requests.IsGameRequest;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccountManager;

import java.util.ArrayList;
import java.util.List;

/* 主界面，有抢号按钮，未登录时跳转百度登陆 */
public class NewHomePageActivity extends BaseGrabActivity implements
		View.OnClickListener {
	private TextView installedCountText;/** 已安装游戏数量 */

	private ImageView spinImage;

	private ScaleAnimation pressAnimation;
	private RotateAnimation spinOnceAnimation;

	
	/**
	 * Created in initData as a GiftCountdownTask; postGrabRunnable posts it, and resetGrabState
	 * and onDestroy remove it.
	 */
	private Runnable jumpTask;
	/**数据库中已安装的游戏数据*/
	private List<AppInfo> appList;
	/** 数据库中记录的应用是否为游戏的数据 */
	private List<AppIsGame> gameList;
	/**数据库中存在的应用数据*/
	private List<AppInfo> allApps;

	private long startTime;
	private long endTime;

	boolean loginRequested;
	
	/** 提示用户没有安装任何游戏 */
	private final String exitHint = "再点一次就退出了";
	
	/** 上次按下back键的时间*/
	public long lastBackTime = 0;
	
	/** 间隔时间，以毫秒为单位*/
	private long exitInterval = 2000;
	/**
	 * Minimum time in milliseconds from startGrabAnimation to the jump to the result screen.
	 */
	private final long jumpDelay = 2000;


	private void initViews() {
		ringImage = (ImageView) findViewById(R.id.grabbing_image);
		grabButton = (ImageView) findViewById(R.id.grab_button);
		spinImage = (ImageView) findViewById(R.id.spin_image);
		grabText = (TextView) findViewById(R.id.grab_text);
		installedCountText = (TextView) findViewById(R.id.load_installed_count);
		grabButton.setVisibility(View.VISIBLE);
		grabText.setText("一键抢号");
		grabText.setTextSize(30);// 设置字体号
		grabButton.setOnClickListener(this);
	}

	private void initAnimations() {
		// Shrinks to 80% around the centre over 500 ms. The scale is not kept, and
		// GiftAnimationEndListener runs when it ends.
		pressAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		pressAnimation.setDuration(500);
		pressAnimation.setFillAfter(false);
		pressAnimation.setAnimationListener(new GiftAnimationEndListener(this));

		// spinAnimation turns once per second without end; spinOnceAnimation below is the
		// single-turn variant that onResume plays.
		spinAnimation = new RotateAnimation(0.0f, 360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		spinAnimation.setDuration(1000);
		spinAnimation.setRepeatCount(Animation.INFINITE);
		spinAnimation.setInterpolator(new LinearInterpolator());

		spinOnceAnimation = new RotateAnimation(0.0f, 360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		spinOnceAnimation.setDuration(1000);
	}

	/**
	 * 开始抢号
	 */
	private void startGrabAnimation() {
		startTime = System.currentTimeMillis();
		// While grabRunning is set, onBackPressed asks for confirmation instead of exiting.
		grabRunning = true;
		grabButton.setVisibility(View.INVISIBLE);// 隐藏抢号按钮
		grabButton.startAnimation(pressAnimation);
	}

	/**
	 * 初始化游戏数据
	 */
	private void initData() {
		appList = new ArrayList<AppInfo>();

		if (!AppFilter.needMatch) {
			loadInstalledApps();
		} else {
			matchLocalApps();
		}
		// jumpTask is created only here, so initData must run before any grab.
		jumpTask = new GiftCountdownTask(this);
	}

	/**
	 * 检查所有已安装的游戏列表
	 */
	final void loadInstalledApps() {
		appList = AppContext.database.findAll(AppInfo.class);

		// hasInstalledGames records whether any game is stored. The count text is updated in both cases.
		if (appList.size() == 0) {
			/**提示用户未安装游戏*/
			hasInstalledGames = false;
			toast = Toast.makeText(this, "你还没有安装任何游戏，无法抢礼包哦~",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			hasInstalledGames = true;
		}
		installedCountText.setText("已安装" + appList.size() + "个游戏");
	}

	/**
	 * 匹配本地已安装的App
	 */
	private void matchLocalApps() {
		gameList = AppContext.database.findAll(AppIsGame.class);
		// unmatchedApps is the list that requestMatch later sends, so it must hold only the apps
		// left after the loop below.
		unmatchedApps = PackageUtils.listInstalledApps(AppContext.getInstance()
				.getContext());
		allApps = AppContext.database.findAll(AppInfo.class);
		// Each local app whose package is known in AppIsGame is removed from unmatchedApps. If it is
		// marked as a game and has no AppInfo row yet, it is saved first. What remains in
		// unmatchedApps are the apps with no record.
		for (int i = 0; i < gameList.size(); i++) {
			for (int j = 0; j < unmatchedApps.size(); j++) {
				if (gameList.get(i).getPackageName()
						.equals(unmatchedApps.get(j).getPackageName())) {
					if (gameList.get(i).isGame()) {
						boolean stored = false;

						for (int k = 0; k < allApps.size(); k++) {
							if (allApps.get(k).getPackageName()
									.equals(unmatchedApps.get(j).getPackageName())) {
								stored = true;
								break;
							}
						}

						if (!stored) {
							AppContext.database.save(unmatchedApps.get(j));
						}
					}
					// j-- keeps the loop on the element that slid into index j after the removal.
					// Example: with packages a, b, c and a record for b, b is removed at j = 1, j
					// drops to 0 and then rises to 1 again, now pointing at c.
					unmatchedApps.remove(j--);
				}
			}
		}

		// When every local app was already known, matching is switched off for later resumes and
		// clicks, and the stored games are counted directly.
		if (unmatchedApps.size() == 0) {
			// 没有待匹配的应用，直接读取数据库中的游戏
			AppFilter.needMatch = false;
			loadInstalledApps();
		} else {
			requestMatch();
		}
	}

	/**
	 * 匹配本地已安装的游戏
	 */
	private void requestMatch() {
		// While matchRequest is still set from an earlier call, no new match request is sent.
		if (matchRequest == null) {
			matchRequest = new IsGameRequest(unmatchedApps);
			// 百度统计自定义事件，主页匹配APP的次数
			StatService.onEvent(this, "start_match", "匹配本机app次数");

			matchRequest.StartRequest(new IsGameCallback(this));
		}
	}

	/**
	 * 开始抢号请求
	 */
	final void startGrabRequest() {
		// While cardRequest is set, repeated calls start no second grab request.
		if (cardRequest == null) {
			cardRequest = new GrabCardRequest(appList);
			cardRequest.StartRequest(new GrabCardCallback(this));
		}
	}

	/** 开启抢号结果界面 */
	final void goToResult() {
		startActivity(buildResultIntent());
	}

	/** 配置结果界面Intent */
	private Intent buildResultIntent() {
		Intent intent = new Intent(this, QiangHaoResultActivity.class);
		intent.putExtra("currentTime", resultTime);
		return intent;
	}

	/**
	 * 如果点击抢号时间超过两秒则跳转到抢号结果界面
	 */
	final void postGrabRunnable() {
		endTime = System.currentTimeMillis();
		/** 如果超过jumpDelay两秒则开启抢号结果界面 */
		if ((endTime - startTime) > jumpDelay) {
			AppContext.handler.post(jumpTask);
		}
		/** 否则延迟跳转 */
		else {
			AppContext.handler.postDelayed(jumpTask, (jumpDelay - (endTime - startTime)));
		}
	}

	public void onGrabStart() {
		startGrabAnimation();
		// While matching is pending, no grab is requested here; requestMatch runs instead and
		// sends nothing if a match request already exists.
		if (!AppFilter.needMatch) {
			startGrabRequest();
		} else {
			requestMatch();
		}
	}

	public void resetGrabState() {
		if (cardRequest != null) {
			cardRequest.breakHttpTask();
			cardRequest = null;
		}
		// A match still running starts no grab when it answers.
		grabClicked = false;
		// Removing jumpTask stops a pending jump to the result screen from firing after the reset.
		AppContext.handler.removeCallbacks(jumpTask);
		grabRunning = false;
		grabButton.clearAnimation();
		ringImage.clearAnimation();
		grabRunning = false;
		grabButton.setVisibility(View.VISIBLE);
		ringImage.setVisibility(View.INVISIBLE);
		grabButton.setClickable(true);
		grabText.setText("一键抢号");
		grabText.setTextSize(30);
		grabButton.setClickable(true);
	}

	/**
	 * 抢号中弹出确认对话框，否则连续快速点击两次back键返回桌面
	 */
	@Override
	public void onBackPressed() {
		if (grabRunning) {
			ExitDialogBuilder dialog = new ExitDialogBuilder(this);
			dialog.setConfirmListener(new ExitDialogOkListener(this));
			dialog.setCancelListener(new ExitDialogDismissListener(this));
			dialog.create().show();
		} else {
			/**记录当前时间*/
			long currentTime = System.currentTimeMillis();
			/**判断是否在曾经记录的时间间隔内*/
			if ((currentTime - lastBackTime) < exitInterval) {
				/**百度统计自定义事件，启动次数*/
				StatService.onEvent(this, "start_actvie", "启动次数");
				lastBackTime = 0;
				/** 返回桌面，程序转入后台 */
				Intent homeIntent = new Intent(Intent.ACTION_MAIN);
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				homeIntent.addCategory(Intent.CATEGORY_HOME);
				startActivity(homeIntent);
			} else {
				//设置退出提示，显示出来
				Toast.makeText(this, exitHint, Toast.LENGTH_SHORT).show();
				lastBackTime = currentTime;
			}
		}

	}

	/**
	 * 点击监听事件，抢号界面，同时判断用户是否登录了百度账号
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == grabButton.getId()) {
			// grabClicked is set before the login check, so it also stays true while the login
			// screen is open; onResume and resetGrabState clear it.
			grabClicked = true;
			// 百度统计自定义事件，一键抢号点击次数
			StatService.onEvent(this, "grab", "一键抢号点击次数");
			if (!SapiAccountManager.getInstance().isLogin()) {
				Intent intent = new Intent(this, BaiduLoginBackActivity.class);
				startActivity(intent);
			} else {
				onGrabStart();
			}
			// Disabled in both branches to block repeat taps. resetGrabState makes it clickable
			// again.
			grabButton.setClickable(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activent_home_page);
		initViews();
		initAnimations();
		initData();
	}

	@Override
	protected void onDestroy() {
		AppContext.handler.removeCallbacks(jumpTask);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		grabClicked = false;
		// Repeated on every resume while needMatch stays set, so the installed packages are read
		// and compared again each time.
		if (AppFilter.needMatch) {
			matchLocalApps();
		}
		resetGrabState();
		// Plays one 1-second turn of the spin image each time the screen comes back.
		spinImage.startAnimation(spinOnceAnimation);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stopping breaks any grab request and removes a pending jump, so a grab does not carry on
		// while the screen is not visible.
		resetGrabState();
	}
}
