/*
 * Shows the stored gift cards whose type is 0 as a list, newest first. onCreate loads the rows
 * from the database and binds the title, back button and list. It then builds the adapter input: a
 * header string followed by the cards, or, when there are none, a single empty-layout resource id
 * with the list disabled.
 */
package com.baidu.giftplatform.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.R;
import com.baidu.giftplatform.adapter.GiftAdapter;
import com.baidu.giftplatform.beans.GrabCard;

import java.util.ArrayList;
import java.util.List;

/*该界面主要显示抢到的礼包信息*/
public class GetGiftActivity extends RootActivity {
	private GiftAdapter adapter;
	private ListView listView;
	private ImageView backButton;
	private TextView titleText;

	private List<GrabCard> grabCards;
	private RelativeLayout emptyLayout;

	private int maxCount = 100;

	/**
	 * 获取抢号结果列表数据
	 */
	private void loadGrabCards() {
		//获取数据库中的抢到的礼包
		grabCards = AppContext.database.findAllByWhere(GrabCard.class,
				"type=0", "time desc limit 100");

		// The query already limits to 100 rows; this loop also trims anything past maxCount from
		// the tail, keeping the newest. With 105 rows and maxCount 100, indexes 104 down to 100
		// are removed.
		if (grabCards != null) {
			if (grabCards.size() > maxCount) {
				for (int i = grabCards.size() - 1; i > (maxCount -1); i--) {
					grabCards.remove(i);
				}
			}
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("已抢礼包");
		backButton = (ImageView) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new GetGiftBackListener(this));
		listView = (ListView) findViewById(R.id.list_view);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_relative_layout);
		// The empty case is shown as a list item by initAdapter, so this layout stays hidden.
		emptyLayout.setVisibility(View.GONE);
	}

	/**
	 * 初始化ListAdapter
	 */
	private void initAdapter() {
		List<Object> list = new ArrayList<Object>(1);

		if (grabCards != null && grabCards.size() > 0) {
			list.add("可用礼包");
			list.addAll(grabCards);
		} else {
			list.add(R.layout.listitem_empty_gift);
			listView.setEnabled(false);
		}

		adapter = new GiftAdapter(this, list);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_list_view_activity);

		loadGrabCards();

		initViews();

		initAdapter();
	}

}
