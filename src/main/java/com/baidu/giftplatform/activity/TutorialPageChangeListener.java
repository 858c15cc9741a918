package com.baidu.giftplatform.activity;

import android.support.v4.view.cc;

class TutorialPageChangeListener implements cc {
	final NewUserTutorialsActivity activity;

	TutorialPageChangeListener(NewUserTutorialsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int arg0, float arg1, int arg2) {

	}

	@Override
	public void a(int arg0) {
		// On each page change, the background toggle and icon are updated with the new page index.
		// The other two callbacks stay empty.
		activity.toggleInsBackground(true);
		activity.setInsIcon(arg0);
	}

	@Override
	public void b(int arg0) {

	}
}
