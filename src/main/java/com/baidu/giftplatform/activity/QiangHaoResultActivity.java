/*
 * Builds the result screen for one batch of grabbed gifts, identified by the currentTime extra.
 * loadData groups that batch's stored gifts under each stored game by package name, counts them,
 * sums the grabbed total and moves games without grabbed gifts to the end. initViews shows that
 * total in the title, so it must run after loadData. showList then flattens the games and up to
 * two gifts each into the mixed list, or shows an empty layout instead.
 */
package com.baidu.giftplatform.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.R;
import com.baidu.giftplatform.adapter.MixedGiftAdapter;
import com.baidu.giftplatform.beans.GameGiftDetail;
import com.baidu.giftplatform.beans.GiftDetail;
import com.baidu.giftplatform.view.PullListView;

import java.util.ArrayList;
import java.util.List;

public class QiangHaoResultActivity extends RootActivity implements View.OnClickListener{
	private ArrayList<GameGiftDetail> gameGifts;
	private ArrayList<GiftDetail> gifts;
	private MixedGiftAdapter adapter;
	private PullListView listView;
	RelativeLayout contentLayout;
	private TextView titleView;
	private TextView countView;
	ImageView backButton;
	private int totalCount = 0;
	boolean hasGifts = false;
	private SpannableString countText;
	private long currentTime;

	// 加载数据
	private void loadData() {
		// A missing extra gives 0, so only gifts stored with currentTime 0 match the query below.
		currentTime = getIntent().getLongExtra("currentTime",0);
		totalCount = 0;
		//动态加载数据库中的数据，合并装入gameGifts中
		gameGifts = new ArrayList<GameGiftDetail>();
		gifts = new ArrayList<GiftDetail>();
		gameGifts.addAll(AppContext.database.findAll(GameGiftDetail.class));
		gifts.addAll(AppContext.database.findAllByWhere(GiftDetail.class, "currentTime=" + currentTime));
		if (gameGifts != null) {
			if (gifts != null) {
				for (int i = 0; i < gameGifts.size(); i++) {
					List<GiftDetail> matchedGifts = new ArrayList<GiftDetail>();
					int qiangCount = 0;
					int taoCount = 0;
					for (int j = 0; j < gifts.size(); j++) {
						if (gameGifts.get(i).getPackageName() != null && gifts.get(j).getPackageName() != null){
							if (gameGifts.get(i).getPackageName().equals(gifts.get(j).getPackageName())) {
								matchedGifts.add(gifts.get(j));
								// Type 1 is counted as a tao gift, and any other type as a qiang
								// gift.
								if (gifts.get(j).getType() == 1) {
									taoCount++;
								} else {
									qiangCount++;
								}
							}
					   }
					}
					//分别保存抢号的数量，和淘号的数量
					gameGifts.get(i).setGiftList(matchedGifts);
					gameGifts.get(i).setQiangNum(qiangCount);
					// Tao gifts are capped at 10 in both the quantity and taoNum. For example, 2
					// qiang and 13 tao give a quantity of 12 and a taoNum of 10, while 2 and 5
					// give 7 and 5.
					if (taoCount <= 10)
						gameGifts.get(i).setGiftQuantity(taoCount+qiangCount);
					else
						gameGifts.get(i).setGiftQuantity(qiangCount+10);
					if (taoCount <= 10) {
                        gameGifts.get(i).setTaoNum(taoCount);
                    }else{
                        gameGifts.get(i).setTaoNum(10);
                    }

					//保存该游戏所有的抢号数量
					totalCount += gameGifts.get(i).getQiangNum() ;
				}
			}
		}
		// The length counter bounds the loop to one pass per original game. After a move, i--
		// rechecks the same index, which now holds the next game, and the moved games at the tail
		// are not examined again. For example, [A:0, B:5, C:0] becomes [B, A, C] after three
		// passes. Without the bound, a list made only of zero-count games would keep cycling.
		int length = gameGifts.size();
		//将无抢号成功的游戏，放入集合的末尾
		for (int i = 0; i < gameGifts.size(); i++) {
			if (gameGifts.get(i).getQiangNum() == 0 ) {
				gameGifts.add(gameGifts.get(i));
				gameGifts.remove(i);
				i--;
			}
			length --;
			if(length == 0){
				break;
			}
		}
	}

	// 初始化控件
	private void initViews() {
		listView = (PullListView) findViewById(R.id.result_list);
		contentLayout = (RelativeLayout) findViewById(R.id.result_layout);
		titleView = (TextView) findViewById(R.id.tv_title);
		countView = (TextView) findViewById(R.id.tv_result_count);
		backButton = (ImageView) findViewById(R.id.btn_back);
		// 修改字体大小
		String text = String.valueOf(totalCount);
		countView.setText(text);
		// The text is "已抢", then the digits, then "礼包". The first two characters get 17 dip, the
		// digits 25 dip and the last two 17 dip; for a totalCount of 12 the spans cover 0–2, 2–4
		// and 4–6.
		countText = new SpannableString("已抢" + totalCount + "礼包");
        countText.setSpan(new AbsoluteSizeSpan(17,true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		countText.setSpan(new AbsoluteSizeSpan(25,true), 2, text.length() + 2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        countText.setSpan(new AbsoluteSizeSpan(17,true), text.length() + 2,text.length() + 4,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleView.setText(countText);
		backButton.setOnClickListener(this);
        backButton.bringToFront();
        listView.setPullListener(new ResultVisibilityListener(this));
        contentLayout.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        backButton.bringToFront();
	}

	// 显示礼包列表
	private void showList() {
		// Each game with a positive quantity adds its own row followed by at most two of its
		// type-0 gifts. Games with quantity 0 add nothing.
		ArrayList<Object> data = new ArrayList<Object>(5);
		if(gameGifts.size()>0&&gameGifts!=null){
			for (int i = 0; i < gameGifts.size(); i++) {
				//抢号和淘号使用的是同一个集合，currentTime相同，注意区分
				if (gameGifts.get(i).getGiftQuantity() > 0) { // 显示有礼包的游戏
					data.add(gameGifts.get(i));
					// 对于需要展开礼包
					if (gameGifts.get(i).getGiftList() != null && gameGifts.get(i).getGiftList().size() > 0) {
						int count = 0;
						for (int k = 0; k < gameGifts.get(i).getGiftList().size(); k++) {
							if (gameGifts.get(i).getGiftList().get(k).getType() == 0) {
								data.add(gameGifts.get(i).getGiftList().get(k));
								count++;
							}
							if (count == 2)
								break;
						}
					}

				}
			}
		}else{
			// With no games, the list holds only the Integer layout id R.layout.result_empty and
			// is disabled.
			data.clear();
			data.add(R.layout.result_empty);
			listView.setEnabled(false);
		}
		adapter = new MixedGiftAdapter(this, data);
		listView.setListAdapter(adapter);
	}

	// 点击事件的处理
	public void onClick(View v) {
		if(v.getId() == backButton.getId()){
			onBackPressed();
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);
		// 加载数据
		loadData();
		//初始化控件和设置监听
		initViews();
		//显示结果列表
		showList();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
    }

	@Override
	protected void onStop(){
		super.onStop();
	}
}
