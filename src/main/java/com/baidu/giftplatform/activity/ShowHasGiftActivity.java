/*
 * Shows one game's gifts from one grab batch, chosen by the PackageName and CurrentTime extras, on
 * two tabs: type-0 gifts on the first and all other types on the second. loadData reads the game
 * rows and the batch's gifts for that package, fills the header from the first game row and splits
 * the gifts. setupTabs then builds one GiftCardAdapter per tab, places both in a
 * ShowHasGiftPagerAdapter for the TabView, and opens the second tab when the first has nothing
 * from this batch. initViews must come before loadData, because loadData writes into the views.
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
import com.baidu.giftplatform.beans.GameGiftDetail;
import com.baidu.giftplatform.beans.GiftDetail;
import com.baidu.giftplatform.beans.PageAdapterBean;
import com.baidu.giftplatform.view.TabView;

import java.util.ArrayList;
import java.util.List;

public class ShowHasGiftActivity extends RootActivity implements View.OnClickListener {
	private ImageView backButton;
	private TextView titleView;
	private TextView nameView;
	private ImageView iconView;
	private TextView countView;
	private GiftCardAdapter latestAdapter;
	private GiftCardAdapter taoAdapter;
	List<ListView> pageViews;
	private ArrayList<GiftDetail> latestGifts;
	private ArrayList<GiftDetail> taoGifts;
	private String packageName;
	private boolean hasLatest = true;
	private long currentTime;
	
	// 初始化子控件
	private void initViews() {
		backButton = (ImageView)this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		titleView = (TextView)this.findViewById(R.id.tv_title);
		nameView = (TextView)this.findViewById(R.id.tv_game_name);
		iconView = (ImageView)this.findViewById(R.id.img_game_icon);
		countView = (TextView)this.findViewById(R.id.tv_count);
	}
	
	// 加载游戏的礼包数据
	private void loadData() {
		packageName = this.getIntent().getStringExtra("PackageName");
		// A missing extra gives 0, so only gifts stored with currentTime 0 are found.
		currentTime = this.getIntent().getLongExtra("CurrentTime", 0);
		ArrayList<GameGiftDetail> gameGifts = new ArrayList<GameGiftDetail>();
		ArrayList<GiftDetail> gifts = new ArrayList<GiftDetail>();
		List<GiftDetail> packageGifts = new ArrayList<GiftDetail>();
		taoGifts = new ArrayList<GiftDetail>();
		latestGifts = new ArrayList<GiftDetail>();
		if (packageName != null) {
			// quotes are doubled so the package name stays a string literal in the query
			String quotedName = packageName.replace("'", "''");
			gameGifts.addAll(AppContext.database.findAllByWhere(GameGiftDetail.class, "packageName='" + quotedName + "'"));
			// A gift must match both the batch time and the package.
			gifts.addAll(AppContext.database.findAllByWhere(GiftDetail.class,"currentTime="+currentTime+" and packageName='" + quotedName + "'"));
			// The header and count are set only when a game row exists; if the batch has no gifts,
			// the count view keeps its layout text.
			if (gameGifts != null && !gameGifts.isEmpty()) {
				titleView.setText(gameGifts.get(0).getGameName());
				nameView.setText(gameGifts.get(0).getGameName());
				iconView.setImageDrawable(
							PackageUtils.loadAppIcon(this,gameGifts.get(0).getPackageName()));
				if (gifts != null && !gifts.isEmpty()) {
					countView.setText(new StringBuilder(String.valueOf(gifts.size())).append("个礼包").toString());
					// Every game row comes from the same package query, so every gift matches. The
					// single packageGifts list holds each gift once and is set on each row.
					for (int i=0; i<gameGifts.size(); i++) {
						for (int j=0; j<gifts.size(); j++) {
							if (gameGifts.get(i).getPackageName().equals(gifts.get(j).getPackageName()) && !packageGifts.contains(gifts.get(j))) {
								packageGifts.add(gifts.get(j));
							}
						}			
						gameGifts.get(i).setGiftList(packageGifts);
					}
				}
			}
			// packageGifts stays empty when no game row or no gift in this batch is found, leaving both
			// tabs without gifts.
			if (!packageGifts.isEmpty()) {
				for (int i=0; i<packageGifts.size(); i++) {
					// Type 0 goes to the first tab, and every other type to the second.
					if (packageGifts.get(i).getType() == 0) {
						latestGifts.add(packageGifts.get(i));
					} else {
						taoGifts.add(packageGifts.get(i));
					}
				}
			}
		}
		
		// hasLatest later decides whether setupTabs opens on the second tab.
		if (latestGifts == null || latestGifts.size() == 0) {
			hasLatest = false;
		}
	}
	
	private void setupTabs() {
		List<Object> latestList = new ArrayList<Object>();
		if (latestGifts.size() > 0) {
			// The first tab starts with a notice string row, followed by the batch's type-0 gifts.
			latestList.add(new String("请尽快使用礼包，2个小时后将放到淘号！"));
			latestList.addAll(latestGifts);
		} else {
			// With no type-0 gifts in this batch, all stored type-0 gifts of the package are
			// counted regardless of batch. The tab then gets only a marker: Integer 0 if there are
			// none at all, or 1 if some exist from other batches. String.valueOf turns a null
			// packageName into the text "null", so the query string can still be built.
			ArrayList<GiftDetail> storedGifts = new ArrayList<GiftDetail>();
			storedGifts.addAll(AppContext.database.findAllByWhere(GiftDetail.class, "packageName='" + String.valueOf(packageName).replace("'", "''") + "'and type=0"));
			if (storedGifts.size() == 0) {
				latestList.add(0);
			} else {
				latestList.add(1);
			}
		}
		List<Object> taoList = new ArrayList<Object>();
		taoList.addAll(taoGifts);
		latestAdapter = new GiftCardAdapter(this,latestList,packageName);
		taoAdapter = new GiftCardAdapter(this,taoList,packageName);
		// Index 0 holds the first tab's adapter and index 1 the second's, in the same order as
		// tabTitles.
		PageAdapterBean adapterBeans[] = new PageAdapterBean[2];
		PageAdapterBean adapterBean = new PageAdapterBean();
		adapterBean.setAdapter(latestAdapter);
		adapterBean.setTitleText("最新礼包");
		adapterBeans[0] = adapterBean;
		adapterBean = new PageAdapterBean();
		adapterBean.setAdapter(taoAdapter);
		adapterBean.setTitleText("淘号礼包");
		adapterBeans[1] = adapterBean;
		ShowHasGiftPagerAdapter pagerAdapter = new ShowHasGiftPagerAdapter(this,adapterBeans);
		
		String tabTitles[] = {"抢号礼包","淘号礼包"};
		pageViews = new ArrayList<ListView>();
		for (int i=0; i<tabTitles.length; i++) {
			ListView pageView = new ListView(getApplicationContext());
			pageView.setVerticalScrollBarEnabled(false);
			pageViews.add(pageView);
		}
		final TabView tabView = (TabView)findViewById(R.id.tabview_wrap);
		tabView.setTabs(tabTitles);
		tabView.setPagerAdapter(pagerAdapter);
		// When this batch has no type-0 gifts, the screen opens on the second tab.
		if(!hasLatest)
			tabView.selectPage(1);
	}
	
	public void onClick(View v) {
		if(v.getId() == backButton.getId()){
			onBackPressed();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.show_game_has_gift);
		initViews();
		loadData();
		setupTabs();
	}
}
