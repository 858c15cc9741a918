/*
 * Drives the one-tap grab screen: tapping the button either opens the login page or starts a grab.
 * A grab plays the press animation, then either sends the installed-game list in a GrabCardRequest
 * or, while AppFilter.needMatch is set, first works out which installed packages are games. The
 * countdown task is posted through postGrabRunnable no sooner than two seconds after the grab
 * started. Many fields used here, such as cardRequest and grabRunning, are inherited from
 * BaseGrabActivity, and resetGrabState on resume and stop cancels pending work and restores the
 * button.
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
import com.baidu.giftplatform.apputil.PackageUtils;
import com.baidu.giftplatform.beans.AppInfo;
import com.baidu.giftplatform.beans.AppIsGame;
import com.baidu.giftplatform.dialog.ExitDialogBuilder;
import com.baidu.giftplatform.requests.GrabCardRequest;
import com.baidu.giftplatform.requests.IsGameRequest;
import com.baidu.giftplatform.response.GrabCardResponse;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccountManager;

import java.util.ArrayList;
import java.util.List;

public class HomePageActivity extends BaseGrabActivity implements View.OnClickListener {

	private ImageView spinnerImage;
	private TextView installedCountText;
	private ScaleAnimation pressAnimation;
	private RotateAnimation resumeAnimation;
	/**
	 * grabStartTime marks the start of a grab; checkTime records when postGrabRunnable last ran.
	 */
	private long grabStartTime, checkTime;
	private List<AppInfo> installedApps;
	private List<AppIsGame> appGameList;
	private List<AppInfo> allApps;

	private void initViews() {
		ringImage = (ImageView) findViewById(R.id.iv_grab_ring);
		grabButton = (ImageView) findViewById(R.id.iv_grab_button);
		spinnerImage = (ImageView) findViewById(R.id.iv_grab_spinner);
		grabText = (TextView) findViewById(R.id.tv_grab_text);
		installedCountText = (TextView) findViewById(R.id.tv_filter_state_text);
		grabButton.setVisibility(View.VISIBLE);
		grabText.setText("一键抢号");
		grabText.setTextSize(30);
		grabButton.setOnClickListener(this);
	}

	private void initAnimations() {

		// Shrinks the button to 80% about its center over 500 ms and then snaps back;
		// GiftAnimationEndListener handles its end.
		pressAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		pressAnimation.setDuration(500);
		pressAnimation.setFillAfter(false);
		pressAnimation.setAnimationListener(new GiftAnimationEndListener(this));

		// One full turn per second, at constant speed, repeated without end.
		spinAnimation = new RotateAnimation(0.0f, 360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		spinAnimation.setDuration(1000);
		spinAnimation.setRepeatCount(Animation.INFINITE);
		spinAnimation.setInterpolator(new LinearInterpolator());

		// A single turn, played on the spinner at each onResume.
		resumeAnimation = new RotateAnimation(0.0f, 360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		resumeAnimation.setDuration(1000);
	}

	private void startGrabAnimation() {
		// Read by postGrabRunnable to enforce the two-second minimum.
		grabStartTime = System.currentTimeMillis();
		grabRunning = true;
		grabButton.setVisibility(View.INVISIBLE);
		grabButton.startAnimation(pressAnimation);
	}

	private Runnable grabRunnable;

	private void initData() {

		installedApps = new ArrayList<AppInfo>();

		loadInstalledApps();

		if (AppFilter.needMatch) {
			matchGameApps();
		}
		// Created once here and reused, so removeCallbacks can find the same instance.
		grabRunnable = new GiftCountdownTask(this);

	}

	final void loadInstalledApps() {
		// Reads every saved AppInfo row; an empty table shows a centered toast, and the label then
		// shows a count of 0.
		installedApps = AppContext.database.findAll(AppInfo.class);
		if (installedApps.size() == 0) {
			hasInstalledGames = false;
			toast = Toast.makeText(this, "你还没有安装任何游戏，无法抢礼包哦~",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			hasInstalledGames = true;
		}
		installedCountText.setText("已安装" + installedApps.size() + "个游戏");
	}

	private void matchGameApps() {
		appGameList = AppContext.database.findAll(AppIsGame.class);
		// unmatchedApps starts as the list PackageUtils.listInstalledApps returns; the loops drop
		// each package that has a stored verdict and save newly found games.
		unmatchedApps = PackageUtils.listInstalledApps(AppContext.getInstance()
				.getContext());

		allApps = AppContext.database.findAll(AppInfo.class);
		if (appGameList.size() > 0 && unmatchedApps.size() > 0) {
			int size = appGameList.size();
			for (int j = 0; j < size; j++) {
				int unmatchedCount = unmatchedApps.size();
				for (int i = 0; i < unmatchedCount; i++) {
					// Example: verdicts A (game) and B (not), installed [A, C, B], A not yet
					// saved. A matches at i=0 and is saved and removed, leaving [C, B]; B matches
					// and is removed, leaving [C], so startMatchRequest asks about C.
					if (appGameList.get(j).getPackageName()
							.equals(unmatchedApps.get(i).getPackageName())) {
						if (appGameList.get(j).isGame()) {
							boolean stored = false;
							// Skips saving a package whose name is already in the AppInfo table,
							// so this loop adds no duplicate rows.
							for (int k = 0; k < allApps.size(); k++) {
								if (allApps
										.get(k)
										.getPackageName()
										.equals(unmatchedApps.get(i)
												.getPackageName())) {
									stored = true;
									break;
								}
							}
							if (!stored) {
								AppContext.database.save(unmatchedApps.get(i));
								stored = false;
							}
						}
						// The next element shifts into index i, so i and unmatchedCount step back to avoid
						// skipping it.
						unmatchedApps.remove(i);
						i--;
						unmatchedCount--;
					}
				}
			}
		}
		// With every package resolved, matching is switched off and loadInstalledApps reads the
		// saved apps again and updates the label.
		if (unmatchedApps.size() == 0) {
			AppFilter.needMatch = false;
			loadInstalledApps();
		} else {
			startMatchRequest();
		}
	}

	private void startMatchRequest() {
		// Sends at most one request while matchRequest stays set; it posts unmatchedApps, so
		// matchGameApps must have filled that list first.
		if (matchRequest == null) {
			matchRequest = new IsGameRequest(unmatchedApps);
			StatService.onEvent(this, "start_match", "匹配本机app次数");
			matchRequest.StartRequest(new IsGameCallback(this));
		}

	}

	/**
	 * Shortest time, in milliseconds, between grabStartTime and the run of the countdown task.
	 */
	private final long minGrabDuration = 2000L;

	final void startGrabRequest() {
		// Only one grab request at a time, and none when no apps are installed: then the countdown
		// ends the grab with the no-game message.
		if (cardRequest == null && installedApps != null
				&& installedApps.size() != 0) {
			cardRequest = new GrabCardRequest(installedApps);
			cardRequest.StartRequest(new GrabCardCallback(this));
		} else if (cardRequest == null) {
			resultReady = true;
			grabNum = 0;
			exchangeNum = 0;
			postGrabRunnable();
		}
	}

	final void goToResult() {
		// Closes the exit dialog if one was opened during the grab, then opens the result screen.
		if (exitDialog != null)
			exitDialog.dismiss();
		Intent intent = createResultIntent();
		startActivity(intent);
	}

	private Intent createResultIntent() {
		Intent intent = new Intent(this, QiangHaoResultActivity.class);
		intent.putExtra("currentTime", resultTime);
		return intent;
	}

	final void postGrabRunnable() {
		checkTime = System.currentTimeMillis();
		// Example: grab at 1000 ms, check at 1500 ms: the delay is 2000 - 1500 + 1000 = 1500, so
		// the task runs at 3000 ms; after 3000 ms it is posted at once.
		if ((checkTime - grabStartTime) > minGrabDuration) {
			AppContext.handler.post(grabRunnable);
		} else {
			AppContext.handler.postDelayed(grabRunnable, minGrabDuration- checkTime+ grabStartTime);
		}
	}

	public void startGrab() {
		startGrabAnimation();
		// Goes straight to the grab only when matching is finished.
		if (!AppFilter.needMatch)
			startGrabRequest();
		else
			startMatchRequest();
	}

	public void resetGrabState() {
		if (cardRequest != null) {
			// Cancels an in-flight grab request before the UI is restored, so the next tap can send
			// a new one.
			cardRequest.breakHttpTask();
			cardRequest = null;
		}
		// A match still running starts no grab when it answers.
		grabClicked = false;
		AppContext.handler.removeCallbacks(grabRunnable);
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

	private long backPressInterval = 2000;
	public long lastBackPressTime = 0;
	private final String exitHint = "再点一次就退出了";

	@Override
	public void onBackPressed() {
		// During a grab, back opens a confirm dialog instead of leaving.
		if (grabRunning) {
			exitDialog = new ExitDialogBuilder(this);
			exitDialog.setConfirmListener(new ExitDialogOkListener(this));
			exitDialog.setCancelListener(new ExitDialogDismissListener(this));
			exitDialog.create().show();
		} else {
			long currentTime = System.currentTimeMillis();
			// Example: a press at 10000 ms shows the hint and stores 10000; another at 11500 ms is
			// within 2000 ms and opens the home screen. lastBackPressTime then resets, so the next
			// press starts over, and the activity is not finished.
			if (currentTime - lastBackPressTime < backPressInterval) {

				StatService.onEvent(this, "start_actvie", "启动次数");
				
				lastBackPressTime = 0;
				
				// A failure to start the home screen is ignored.
				try {
					Intent intent = new Intent(Intent.ACTION_MAIN); 
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addCategory(Intent.CATEGORY_HOME);
					startActivity(intent);
				} catch (Exception e) {
				}
				
				/* 连续两次退出 */
			} else {
				Toast.makeText(this, exitHint, Toast.LENGTH_SHORT).show();
				/* 没有点击第二次 */
				lastBackPressTime = currentTime;
			}
		}
	}

	private ExitDialogBuilder exitDialog = null;

	@Override
	public void onClick(View v) {

		if (v.getId() == grabButton.getId()) {
			// Set before the login check, so it is true whether or not the grab starts now.
			grabClicked = true;
			StatService.onEvent(this, "grab", "一键抢号点击次数");
			if (!SapiAccountManager.getInstance().isLogin()) {

				Intent intent = new Intent(HomePageActivity.this, BaiduLoginBackActivity.class);
				startActivity(intent);

			} else {
				startGrab();
			}
			// The button stays disabled until resetGrabState runs, which onResume does when the
			// user comes back from login.
			grabButton.setClickable(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift_home_page);
		initViews();
		initAnimations();
		initData();

	}

	@Override
	protected void onDestroy() {
		// Stops a pending countdown task from running after the screen is gone.
		AppContext.handler.removeCallbacks(grabRunnable);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		grabClicked = false;
		// Matching runs again on every resume while needMatch is set.
		if (AppFilter.needMatch)
			matchGameApps();
		resetGrabState();
		spinnerImage.startAnimation(resumeAnimation);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen cancels an in-flight grab and its countdown.
		resetGrabState();
	}

}
