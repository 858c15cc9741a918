/*
 * Abstract base whose package-private fields hold one-tap grab state, so the grab callbacks in
 * this package read and write them directly. Subclasses supply the steps: loading installed apps,
 * sending the grab request, opening the result and posting the grab runnable. The flags start
 * false, so a new screen begins with no click and no running grab.
 */
package com.baidu.giftplatform.activity;

import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.giftplatform.beans.AppInfo;
import com.baidu.giftplatform.requests.GrabCardRequest;
import com.baidu.giftplatform.requests.IsGameRequest;
import com.baidu.giftplatform.response.GrabCardResponse;

import java.util.List;

/**
 * What the grab callbacks (IsGameCallback, GrabCardCallback, GiftCountdownTask,
 * GiftAnimationEndListener and the exit dialog listeners) use of a one-tap grab screen:
 * HomePageActivity and NewHomePageActivity.
 */
public abstract class BaseGrabActivity extends RootActivity {

	ImageView ringImage;
	ImageView grabButton;
	TextView grabText;
	RotateAnimation spinAnimation;
	IsGameRequest matchRequest;
	List<AppInfo> unmatchedApps;
	Toast toast;
	boolean hasInstalledGames = false;
	GrabCardRequest cardRequest;
	GrabCardResponse grabResponse;
	int grabNum;
	int exchangeNum;
	long resultTime;
	boolean grabClicked = false;
	boolean resultReady;
	boolean grabRunning = false;

	abstract void loadInstalledApps();

	abstract void startGrabRequest();

	abstract void goToResult();

	abstract void postGrabRunnable();

	/**
	 * Public, unlike the other steps, and ExitDialogOkListener calls it on confirm.
	 */
	public abstract void resetGrabState();
}
