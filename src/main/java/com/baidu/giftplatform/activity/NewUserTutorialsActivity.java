/*
 * Shows a full-screen, four-page tutorial in a ViewPager with one indicator dot per page, and
 * leaves for HomeActivity when its button is clicked. initPager hands this activity to
 * TutorialPagerAdapter and TutorialPageChangeListener, then shows all dots and marks the first
 * one. The dot views are looked up by the resource names img_icon0 to img_icon3 rather than by
 * fixed ids.
 */
package com.baidu.giftplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.giftplatform.R;
import com.common.screen.DisplayUtils;

public class NewUserTutorialsActivity extends Activity implements View.OnClickListener{
	Button startButton;
	int[] pageImageIds = {R.drawable.newuser_tutorial1,R.drawable.newuser_tutorial2,R.drawable.newuser_tutorial3,R.drawable.newuser_tutorial4};
	private ViewPager tutorialPager;
	/**
	 * Calling finish() after starting HomeActivity removes the tutorial from the back stack, so
	 * Back from the home screen does not return here.
	 */
	private void goHome(){
		Intent intent = new Intent(this,HomeActivity.class);
		startActivity(intent);
		finish();
	}
	void selectIndicator(int position)
	{
		// The bound 4 matches the four pages in pageImageIds. For example, position 2 gives
		// img_icon2 the icon_current image and the other three icon_other, while a position
		// outside 0 to 3 leaves every dot on icon_other.
		for(int i = 0;i<4;i++)
		{
			ImageView indicator = (ImageView)findViewById(getResources().getIdentifier("img_icon" +i, "id", getPackageName()));
			if(position == i)
			{
				indicator.setImageResource(R.drawable.icon_current);
			}else
			{
				indicator.setImageResource(R.drawable.icon_other);
			}
		}
	}
	void setIndicatorsVisible(boolean visible)
	{
		for(int i=0;i<4;i++)
		{
			ImageView indicator = (ImageView)findViewById(getResources().getIdentifier("img_icon" +i, "id", getPackageName()));
			if(visible) indicator.setVisibility(View.VISIBLE);
			else indicator.setVisibility(View.INVISIBLE);
		}
	}
	private void initPager()
	{
		tutorialPager =(ViewPager)findViewById(R.id.pager);
		tutorialPager.setOffscreenPageLimit(1);
		TutorialPagerAdapter pagerAdapter = new TutorialPagerAdapter(this,this);
		tutorialPager.setAdapter(pagerAdapter);
		tutorialPager.setOnPageChangeListener(new TutorialPageChangeListener(this));
		setIndicatorsVisible(true);
		selectIndicator(0);
	}
	@Override
	public void onClick(View v) {
		// Disabling the button first means a second tap before finish takes effect cannot start
		// another HomeActivity.
		startButton.setEnabled(false);
		goHome();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_newuser_tutorial);
		LinearLayout layout = (LinearLayout)findViewById(R.id.detailLayout);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layout.getLayoutParams();
		// The 30 dp margin is converted to pixels for the current screen density before it is
		// applied.
		params.bottomMargin = DisplayUtils.dipToPx(getApplicationContext(),30);
		layout.setLayoutParams(params);
		initPager();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
