/*
 * Builds the overlay panel that lists gifts stored for the app in the foreground. The constructor
 * inflates the layout and wires the close and more buttons. It then reads the matching GiftDetail
 * rows from the database, writes their count into the title, and shows either the empty layout or
 * the list. The list holds at most the first three gifts, and the more button opens HomeActivity.
 */
package com.baidu.giftplatform.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.R;
import com.baidu.giftplatform.adapter.GiftPanelAdapter;
import com.baidu.giftplatform.beans.GiftDetail;
import com.baidu.giftplatform.apputil.OverlayWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel listing gifts grabbed for OverlayWindow.foregroundPackage. It shows the empty layout when
 * there are none.
 */
public class GiftListPanel extends LinearLayout {
	/**
	 * Package-visible so CloseClickListener and JumpToGrabClickListener can start activities and
	 * hide the tip with it.
	 */
	Context context;
	/**
	 * 放礼包list的item的宽度
	 */
	public static int itemWidth;
	/**
	 * 放礼包list的item的高度
	 */
	public static int itemHeight;

	
	private GiftPanelAdapter adapter;
	
	private ArrayList<GiftDetail> gifts;
	
	private Button moreButton;
	private ListView listView;
	
	private ImageView closeButton;

	private TextView titleText;
	
	private RelativeLayout emptyLayout,contentLayout;
	 /**
	  * Stays null here and is passed as is to GiftPanelAdapter.
	  */
	 private String packageName=null;
	public GiftListPanel(Context context) {
		super(context);

		this.context = context;
	
		// initViews must run first because loadGifts writes into titleText.
		initViews();
		loadGifts();
		if (gifts == null || gifts.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			
		} else {
			contentLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			showGifts();
		}
	}

	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.tip_gift_list_panel_v3, this);
		
		closeButton = (ImageView) findViewById(R.id.widget_gifts_show_close);
		
		titleText = (TextView) findViewById(R.id.widget_gift_hit_title);
		
		listView = (ListView) findViewById(R.id.widget_gifts_show_list);
		listView.setVerticalScrollBarEnabled(false);
		listView.setDivider(null);
		
		moreButton = (Button) findViewById(R.id.widget_btn_jump_to_jump_to_grab);
		
		contentLayout = (RelativeLayout) findViewById(R.id.gift_panel_container);
		
		emptyLayout = (RelativeLayout) findViewById(R.id.gift_panel_empty_container);
		
		View itemView = findViewById(R.id.gift_item_layout);
		
		// Stored in the statics, so the last panel built sets the size for every reader.
		itemWidth = itemView.getLayoutParams().width;
		itemHeight = itemView.getLayoutParams().height;
		

		closeButton.setOnClickListener(new CloseClickListener(this));
		moreButton.setOnClickListener(new JumpToGrabClickListener(this));
		

	}

	
	private void loadGifts() {
		gifts = new ArrayList<GiftDetail>();
		// Loads only rows whose packageName equals OverlayWindow.foregroundPackage and whose type
		// is 0.
		gifts.addAll(AppContext.database.findAllByWhere(GiftDetail.class,
				"packageName='" + OverlayWindow.foregroundPackage
						+ "'and type=0"));

		SpannableString title=new SpannableString("已抢到"+gifts.size()+"个礼包");
		// The count starts after the three-char prefix 已抢到, so the orange span runs from index 3
		// to 3 plus the number of digits. With 12 gifts, indexes 3 and 4 are colored.
		String count=String.valueOf(gifts.size());
		// 产生带橙色字体的字符串   
        title.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7a01")), 3, count.length()+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      
		titleText.setText(title);
	}


	private void showGifts() {
		List<Object> items = new ArrayList<Object>();
		// At most three gifts reach the adapter; with five gifts, only indexes 0 to 2 are shown.
		if (gifts != null && gifts.size() > 3) {
			for (int i = 0; i < 3; i++) {
				items.add(gifts.get(i));
			}
		} else if (gifts != null) {
			items.addAll(gifts);
		}
		adapter = new GiftPanelAdapter(context,items,packageName);
		listView.setAdapter(adapter);
	}

}
