/*
 * Base screen that puts a shared title bar above whatever layout a subclass sets. onCreate
 * inflates the title bar, finds its buttons and title areas, and hooks the menu button to onClick;
 * setContentView(int) then stacks that bar and the subclass layout in one RelativeLayout. The bar
 * exists only after onCreate, so subclasses must call super.onCreate before setContentView. The
 * title area shows either the plain text view or a custom view container, and setTitleText and
 * setTitleView switch between them.
 */
package com.baidu.giftplatform.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.giftplatform.R;
import com.baidu.ufosdk.UfoSDK;
import com.common.screen.DisplayUtils;

public class BaseActivity extends RootActivity implements
		android.view.View.OnClickListener {
	private RelativeLayout contentContainer;// 内容页的总容器

	private FrameLayout titleViewContainer;// 头部的自定义view的容器

	private RelativeLayout exitItem, gameItem, shareItem;

	private PopupWindow menuPopup;

	private ActivityHelper helper;

	public Typeface typeface;

	private View contentView;

	private ImageButton backButton;

	private Button rightButton;

	private ImageButton menuButton;

	public View titleBar;

	private RelativeLayout titleBarLayout;

	public ImageButton getMenuButton() {
		return menuButton;
	}

	/**
	 * 设置头部的文字
	 */
	public void setTitleText(String title) {
		// Hides any custom title view so the text shows; setTitleView does the reverse.
		titleViewContainer.setVisibility(View.GONE);
		((TextView) titleBarLayout.findViewById(R.id.titlebar_title))
				.setVisibility(View.VISIBLE);
		((TextView) titleBarLayout.findViewById(R.id.titlebar_title))
				.setText(title);
	}

	/**
	 * 子类填充自己的示图
	 */
	protected void setupViews() {

	}

	@Override
	public void onClick(View v) {
		// A menu tap shows menuPopup under the menu button only when it is set; the exit branch
		// also finishes this screen after opening the games screen.
		if (v.getId()==menuButton.getId()) {
			if (menuPopup != null) {
				menuPopup.showAsDropDown(getMenuButton());
			}
		}else if (v.getId()==shareItem.getId()) {
			menuPopup.dismiss();
			startActivity(UfoSDK.getStartFaqIntent(this));
		}else if (v.getId()==exitItem.getId()) {
			menuPopup.dismiss();
			this.startActivity(new Intent(this,ShowNativeGameActivity.class));
			finish();
		}else if (v.getId()==gameItem.getId()) {
			this.startActivity(new Intent(this,ShowNativeGameActivity.class));
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must come before any content view is set, so it precedes super.onCreate and every
		// setContentView call.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setTheme(R.style.dialog);
		AssetManager mgr = getAssets();// 得到AssetManager
		// If font.ttf is missing or unreadable, the exception is dropped and typeface stays null,
		// so code that uses typeface must allow for null.
		try {
			this.typeface = Typeface.createFromAsset(mgr, "font.ttf");
		} catch (RuntimeException rte) {
		}
		titleBar = LayoutInflater.from(this).inflate(
				R.layout.common_title, null);
		// The fixed id lets setContentView place the content BELOW the bar.
		titleBar.setId(R.id.titlebar);
		backButton = (ImageButton) titleBar.findViewById(R.id.titlebar_back);
		menuButton = (ImageButton) titleBar.findViewById(R.id.titlebar_menu);
		rightButton = (Button) titleBar.findViewById(R.id.titlebar_btn_right);
		titleBarLayout = (RelativeLayout) titleBar.findViewById(R.id.titlebar_layout);
		titleViewContainer = (FrameLayout) titleBarLayout.findViewById(R.id.titlebar_left_container);
		
		helper = new ActivityHelper(this);
		
		getMenuButton().setImageResource(R.drawable.icon_back_app);

		menuButton.setOnClickListener(this);
		
		
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void setContentView(int layoutResId) {
		// Each call builds a fresh root, but titleBar can have only one parent, so a second call
		// would make Android throw IllegalStateException when adding it again; call this once per
		// activity.
		this.contentContainer = new RelativeLayout(this);
		contentContainer.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		titleBar.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, DisplayUtils.dipToPx(this,
						48)));
		contentContainer.addView(titleBar);

		contentView = ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				layoutResId, null);
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		contentParams.addRule(RelativeLayout.BELOW, titleBar.getId());
		contentView.setLayoutParams(contentParams);
		contentContainer.setBackgroundColor(Color.rgb(24, 37, 63));
		contentContainer.addView(contentView);
		// Hands the assembled root to the View overload of setContentView, not back to this
		// method.
		setContentView(contentContainer);
	}
	
	/**
	 * 设置标题
	 */
	@Override
	public void setTitle(int resId) {
		((TextView) titleBarLayout.findViewById(R.id.titlebar_title)).setText(getString(resId));
	}
	
	/**
	 * 用customView去替换默认的标题
	 */
	public void setTitleView(View customView) {
		// A null view leaves the title area unchanged.
		if (customView != null) {
			((TextView) titleBarLayout.findViewById(R.id.titlebar_title)).setVisibility(View.GONE);
			titleViewContainer.setVisibility(View.VISIBLE);
			titleViewContainer.removeAllViews();
			titleViewContainer.addView(customView);

		}
	}
}
