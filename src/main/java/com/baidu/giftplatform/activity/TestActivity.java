package com.baidu.giftplatform.activity;

import android.app.Activity;
import android.os.Bundle;

public class TestActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the layout by numeric resource id; nothing else is set up.
		setContentView(2130903051);
		
	}
	
}
