/*
 * Lists every stored type-0 gift of one game, named by the PackageName extra, with the game's
 * name, icon and gift count above the list. initViews must run before loadData, which writes into
 * the views. setupAdapter then hands the loaded gifts to GiftCardAdapter, and leaving with Back
 * broadcasts noConnect=1 through sendOpBroadcast.
 */
package com.baidu.giftplatform.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.R;
import com.baidu.giftplatform.adapter.GiftCardAdapter;
import com.baidu.giftplatform.apputil.PackageUtils;
import com.baidu.giftplatform.beans.AppInfo;
import com.baidu.giftplatform.beans.GiftDetail;

import java.util.ArrayList;
import java.util.List;

public class ShowGameGrabedGiftActivity extends RootActivity implements View.OnClickListener {
	private TextView titleView;
	private ImageView backButton;
	private TextView nameView;
	private ImageView iconView;
	private TextView countView;
	private ListView listView;
	private GiftCardAdapter adapter;
	private ArrayList<GiftDetail> gifts;
	private String packageName = null;
	
	private void initViews() {
		backButton = (ImageView)this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		titleView = (TextView)this.findViewById(R.id.tv_title);
		nameView = (TextView)this.findViewById(R.id.tv_game_name);
		iconView = (ImageView)this.findViewById(R.id.img_game_icon);
		countView = (TextView)this.findViewById(R.id.tv_count);
		listView = (ListView)this.findViewById(R.id.listView);
		listView.setVerticalScrollBarEnabled(false);
		listView.setDivider(null);
	}
	
	private void loadData() {
		// Without this extra the list stays empty and the header views keep their layout text.
		packageName = this.getIntent().getStringExtra("PackageName");
		gifts = new ArrayList<GiftDetail>();
		if (packageName != null) {
			AppInfo gameInfo = PackageUtils.getAppInfo(this,packageName);
			// quotes are doubled so the package name stays a string literal in the query
			gifts.addAll(AppContext.database.findAllByWhere(GiftDetail.class, "packageName='" + packageName.replace("'", "''") + "'and type=0"));
			// The name and icon are set only if PackageUtils returns app info, but the count is
			// set either way.
			if (gameInfo != null) {
				titleView.setText(gameInfo.getAppName());
				nameView.setText(gameInfo.getAppName());
				iconView.setImageDrawable(
						PackageUtils.loadAppIcon(this,packageName));
			}
			// For example, three gifts show "3个礼包".
			countView.setText(new StringBuilder(String.valueOf(gifts.size())).append("个礼包").toString());
		}
	}
	
	private void setupAdapter() {
		List<Object> giftlist = new ArrayList<Object>();
		giftlist.addAll(this.gifts);
		adapter = new GiftCardAdapter(this,giftlist,packageName);
		listView.setAdapter(adapter);
	}
	
	public void onClick(View v) {
		if(v.getId() == backButton.getId()){
			onBackPressed();
		}
	}
	@Override
	public void onBackPressed() {
		// The default Back handling runs first, and then a bundle with noConnect=1 is sent to the
		// OP_RECEIVED receivers.
		super.onBackPressed();
		Bundle bundle = new Bundle();
		bundle.putInt("noConnect",1);
		this.sendOpBroadcast(bundle);
	}



	@Override  
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.show_game_grabed_gift);
		initViews();
		loadData();
		setupAdapter();
	} 

}
