/*
 * Plays a spinning ring and an icon-scaling animation while a grab request for the stored
 * installed games runs, then opens the result screen. onCreate checks the stored game list, shows
 * the first icon and starts the request, whose completion is handled by a separate listener class.
 * finishIfElapsed keeps the animation on screen for at least minDuration; if that time has not
 * passed yet, it reposts finishTask for the remainder. The counts and success flag put into the
 * result Intent are package-visible fields that this class never assigns itself. onDestroy removes
 * the delayed task and breaks off the request.
 */
package com.baidu.giftplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.R;
import com.baidu.giftplatform.beans.AppInfo;
import com.baidu.giftplatform.requests.GrabCardRequest;
import com.baidu.giftplatform.response.GrabCardResponse;

import java.util.ArrayList;
import java.util.List;

/*抢号过程界面，显示抢号动画，完成后跳转到抢号结果界面*/
public class GrabingGiftActivity extends RootActivity {
	private ImageView rotateView;
	ArrayList<AppInfo> appList;
	GrabCardRequest requestTask;
	ImageView iconView;
	private Animation rotateAnimation;
	Animation hideAnimation;
	Animation showAnimation;
	private long startTime;
	private long endTime;
	/**
	 * Index of the next app icon to show; initViews shows entry 0 and advances the index to 1.
	 */
	int iconIndex = 0;

	/** 设置动画的最小时间，至少2000毫秒 */
	private long minDuration = 2000;

	boolean httpSucceeded = false;
	int grabNum;
	int exchangeNum;
	long currentTime;
	GrabCardResponse grabResponse;

	Runnable finishTask = new GrabingDelayedTask(this);

	
	/** 检查已安装游戏列表，如果不存在则返回并提示未安装游戏 */
	private void checkGameList() {
		appList = new ArrayList<AppInfo>(1);
		List<AppInfo> gameList = AppContext.database.findAll(AppInfo.class);

		if (gameList != null && gameList.size() > 0) {
			appList.addAll(gameList);
			Log.v("tag", "GrabingGiftActivity--->gameList" + appList.size());
			// startTime is set only when games exist, and finishIfElapsed measures the minimum
			// animation time from it.
			startTime = System.currentTimeMillis();
		} else {
			// With no games the activity backs out, but onCreate still goes on to initViews and
			// startRequest with the empty list.
			onBackPressed();
			Toast.makeText(AppContext.getInstance().getContext(), "您未安装游戏", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/** 初始化相关控件 */
	private void initViews() {
		rotateView = (ImageView) findViewById(R.id.rotate_icon);
		iconView = (ImageView) findViewById(R.id.grab_icon);

		if (appList != null && iconIndex < appList.size()) {
			iconView.setImageDrawable(appList.get(iconIndex).getAppIcon());
			iconIndex++;
		}

		iconView.bringToFront();
	}

	/** 开始抢号请求 */
	private void startRequest() {
		requestTask = new GrabCardRequest(appList);
		requestTask.StartRequest(new GrabingFinishListener(this));
	}

	/**
	 * 如果持续时间超过2秒钟则启动结果界面
	 */
	final void finishIfElapsed() {
		endTime = System.currentTimeMillis();

		/** 如果超过2秒则启动结果界面 */
		if ((endTime - startTime) > minDuration) {
			startActivity(buildResultIntent());
			finish();
		}
		/** 否则延迟启动 */
		else {
			AppContext.handler.postDelayed(finishTask, (minDuration
					- (endTime - startTime)));
		}
	}

	/** 创建结果页Intent */
	final Intent buildResultIntent() {
		Intent intent = new Intent(this, QiangHaoResultActivity.class);
		intent.putExtra("httpSucc", httpSucceeded);
		intent.putExtra("currentTime", currentTime);
		intent.putExtra("qiangNum", grabNum);
		intent.putExtra("taoNum", exchangeNum);
		return intent;
	}

	/**
	 * 开启抢号动画
	 */
	final void startAnimations() {
		// The pivots are half the measured size, so before layout they are 0 and the ring rotates
		// around its top-left corner.
		int pivotX = rotateView.getWidth() / 2;
		int pivotY = rotateView.getHeight() / 2;

		rotateAnimation = new RotateAnimation(359, 0, pivotX, pivotY);// rotate
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setDuration(500);
		LinearInterpolator interpolator = new LinearInterpolator();
		rotateAnimation.setInterpolator(interpolator);
		rotateView.startAnimation(rotateAnimation);

		int anchorPoint[] = new int[2];

		iconView.getLocationOnScreen(anchorPoint);

		int anchorX = iconView.getWidth() / 2;
		int anchorY = iconView.getHeight() / 2;

		showAnimation = new ScaleAnimation(0.0f, 1.0f, 0f, 1.0f, anchorX,
				anchorY);

		showAnimation.setDuration(300);
		showAnimation.setFillAfter(true);
		showAnimation.setAnimationListener(new ShowAnimationListener(this));

		hideAnimation = new ScaleAnimation(1.0f, 0f, 1.0f, 0f, anchorX, anchorY);
		hideAnimation.setDuration(300);
		hideAnimation.setFillAfter(true);
		hideAnimation.setAnimationListener(new HideAnimationListener(this));

		// A single app has nothing to cycle, so its icon is simply shown; otherwise the icon
		// scales in from zero over 300 ms and keeps its final scale.
		if (appList.size() == 1) {
			iconView.setVisibility(View.VISIBLE);
		} else {
			iconView.startAnimation(showAnimation);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grabing);
		checkGameList();
		initViews();
		startRequest();
	}

	@Override
	protected void onDestroy() {
		/** 退出时取消延迟跳转任务并中断抢号请求 */
		if (finishTask != null) {
			AppContext.handler.removeCallbacks(finishTask);
			finishTask = null;
		}
		if (requestTask != null) {
			requestTask.breakHttpTask();
		}
		super.onDestroy();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// GrabingResumeTask runs on the shared handler 50 ms after each resume.
		AppContext.handler.postDelayed(new GrabingResumeTask(this), 50);
	}
}
