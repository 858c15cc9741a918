/*
 * Shows the outcome of a grab as a list: a GiftResultModel summary row followed by the stored
 * GameGiftDetail rows. readIntent takes the success flag, the grab and exchange counts and a
 * timestamp from the launching Intent. It loads game details only on success and builds or updates
 * the summary model. initViews wires the back and grab-again buttons. initAdapter needs both
 * earlier steps and assembles the adapter list.
 */
package com.baidu.giftplatform.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.R;
import com.baidu.giftplatform.adapter.GiftAdapter;
import com.baidu.giftplatform.beans.GameGiftDetail;
import com.baidu.giftplatform.requests.model.GiftResultModel;

import java.util.ArrayList;
import java.util.List;

/*该界面的主要功能是抢号结果信息*/
public class GrabCardActivity extends RootActivity {
	private Button grabAgainButton;
	private GiftAdapter adapter;
	private ListView listView;
	private ImageView backButton;
	private ArrayList<GameGiftDetail> gameList;
	
	private int grabNum;
	
	private int exchangeNum;
	
	private long currentTime;
	
	private GiftResultModel resultModel;
	
	//获取抢号结果的参数，是否成功
	private boolean httpSucceeded = false;
	
	//适配器默认容量5个单元
	private int listCapacity = 5;

	/**
	 * 获取Intent传递过来的参数：数量和成功与否
	 */
	private void readIntent() {
		//读取传递过来的bool值，判断抢号是否成功
		httpSucceeded = getIntent().getBooleanExtra("httpSucc", false);
		//传递过来的抢号和淘号数量
		grabNum = getIntent().getIntExtra("qiangNum", 0);
		// Absent extras leave both counts at 0, which initAdapter treats as nothing grabbed.
		exchangeNum = getIntent().getIntExtra("taoNum", 0);
		//获取时间，默认为当前系统时间
		currentTime = getIntent().getLongExtra("currentTime",
				System.currentTimeMillis());

		gameList = new ArrayList<GameGiftDetail>();
		if (httpSucceeded) {
			//如果与服务器数据交互成功，那么从数据库中拿到GameGiftDetail游戏数据
			gameList.addAll(AppContext.database
					.findAll(GameGiftDetail.class));
		}

		// resultModel is null on a fresh instance, so onCreate builds it here; the else branch
		// only updates the counts of an existing model.
		if (resultModel == null) {
			resultModel = new GiftResultModel(grabNum, exchangeNum);
		} else {
			resultModel.setQiangNum(grabNum);
			resultModel.setTaoNum(exchangeNum);
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new GrabCardBackListener(this));
		listView = (ListView) findViewById(R.id.list_view);
		grabAgainButton = (Button) findViewById(R.id.start_grab);
		grabAgainButton.setOnClickListener(new GrabCardStartListener(this));
	}

	/**
	 * 初始化列表适配器
	 */
	@SuppressLint("InflateParams")
	private void initAdapter() {
		List<Object> list = new ArrayList<Object>(listCapacity);

		list.add(resultModel);
		list.addAll(gameList);

		//没有抢到礼包时，列表只显示空数据提示
		if (grabNum + exchangeNum == 0 || gameList.isEmpty()) {
			list.clear();
			list.add(R.layout.listitem_empty_card);
			listView.setEnabled(false);
		}

		adapter = new GiftAdapter(this, list);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_list_view_activity);

		readIntent();

		initViews();

		initAdapter();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
