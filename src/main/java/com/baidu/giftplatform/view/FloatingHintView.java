/*
 * A small overlay bubble whose dot shows for hideDelay (3000 ms) and then fades out. The
 * constructor inflates the layout, posts hideTask on AppContext.handler and marks the dot shown.
 * FadeOutRunnable and FadeOutAnimationListener then run the fade and re-enable clicks. Clicks go
 * through FloatingHintClickListener, which reschedules the hide only while clickable is true and
 * calls switchToTip on every click to swap the bubble for the tip.
 */
package com.baidu.giftplatform.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.R;
import com.baidu.giftplatform.apputil.OverlayWindow;

@SuppressLint("ClickableViewAccessibility")
public class FloatingHintView extends LinearLayout {

	/**
	 * Static, so each new view overwrites the size read from the bubble's layout params for every
	 * reader.
	 */
	public static int itemWidth;
	public static int itemHeight;
	private Context context;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;

	private View rootView;
	ImageView iconOn, iconOff;


	private int touchX;
	private int touchY;
	private float downX = (float) 0.0;
	private float downY = (float) 0.0;
	
	Boolean visible=true, shown=false,clickable=true;

	final int hideDelay = 3000;

	public FloatingHintView(Context context) {
		super(context);
		this.context = context;
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.float_hint_card, this);
		rootView = findViewById(R.id.float_bubble);
		iconOn = (ImageView) findViewById(R.id.float_bubble_icon_on);
		iconOff = (ImageView) findViewById(R.id.float_bubble_icon_off);

		itemWidth = rootView.getLayoutParams().width;
		itemHeight = rootView.getLayoutParams().height;
		
		AppContext.handler.postDelayed(hideTask, hideDelay);
		iconOn.setImageResource(R.drawable.dot_on);
		iconOff.setVisibility(View.VISIBLE);
		shown = true;

		rootView.setOnClickListener(new FloatingHintClickListener(this));
	}

	/**
	 * Field initializers run before the constructor body, so hideTask is already set when the
	 * constructor posts it, even though it is declared below.
	 */
	Runnable hideTask = new FadeOutRunnable(this);


	final void switchToTip() {
		OverlayWindow.showTip(getContext());
		OverlayWindow.hideFloat(getContext());
	}


	public void setWindowParams(WindowManager.LayoutParams layoutParams, int touchX,
			int touchY) {
		this.layoutParams = layoutParams;
		this.touchX = touchX;
		this.touchY = touchY;
	}



}
