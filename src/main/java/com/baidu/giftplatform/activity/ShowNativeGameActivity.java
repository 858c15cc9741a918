/*
 * Shows the stored AppInfo rows in a four-column grid under the title 我的游戏. Back sends jumpTo=1
 * through sendOpBroadcast instead of closing the screen.
 */
package com.baidu.giftplatform.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.R;
import com.baidu.giftplatform.adapter.AppListAdapter;
import com.baidu.giftplatform.beans.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class ShowNativeGameActivity extends BaseActivity {
	private GridView gridView;
	private List<AppInfo> apps;
	private AppListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.show_natice_game);
		this.setTitleText("我的游戏");
		apps = new ArrayList<AppInfo>();
		gridView = (GridView)findViewById(R.id.gridView);
		gridView.setNumColumns(4);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The rows are reloaded on every resume, so apps added or removed while the screen was
		// hidden appear on return.
		apps = AppContext.database.findAll(AppInfo.class);
		adapter = new AppListAdapter(this,apps);
		gridView.setAdapter(adapter);
	}

	@Override
	public void onBackPressed() {
		Bundle bundle = new Bundle();
		bundle.putInt("jumpTo",1);
		this.sendOpBroadcast(bundle);
	}
}
