package com.baidu.giftplatform.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.giftplatform.R;

public class TestActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the floating window layout; nothing else is set up.
		setContentView(R.layout.float_window_small);
		
	}
	
}
