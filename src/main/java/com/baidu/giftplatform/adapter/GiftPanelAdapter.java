/*
 * Shows one game's gifts in a list: an optional header row, then one row per GiftDetail with a
 * button that copies its code. The adapter is itself the click listener for the header's close
 * view, the header's game title bar and every row button, and onClick tells them apart by view id.
 * A row button finds its gift through the ViewHolder tag's position, which getView rewrites on
 * each bind. Closing the header removes item 0 from the shared list and refreshes the list.
 */
package com.baidu.giftplatform.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.R;
import com.baidu.giftplatform.activity.ShowGameGrabedGiftActivity;
import com.baidu.giftplatform.apputil.OverlayWindow;
import com.baidu.giftplatform.beans.GiftDetail;

import java.util.List;

/**
 * Adapter over a mixed list: an Integer 0 at index 0 marks a header row, and every other item is
 * cast to GiftDetail. It also handles clicks for its own rows.
 */
@android.annotation.SuppressLint("NewApi")
public class GiftPanelAdapter extends BaseAdapter implements View.OnClickListener{

	/**
	 * Kept by reference, not copied, so removing the header also changes the caller's list.
	 */
	private List<Object> itemList ;
	private Context context ;
	/**
	 * Used only as the PackageName extra when the header's game title bar is tapped.
	 */
	private String packageName ;
	public GiftPanelAdapter(Context context ,List<Object> list ,String packageName){
		super() ;
		this.itemList = list ;
		this.context = context ;
		this.packageName = packageName ;
	}
	@Override
	public int getCount() {
		// A null list reports zero rows, while getItem and getView still expect a non-null list.
		return itemList!=null?itemList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The header row is used only when position 0 holds the Integer 0. Any other item at
		// position 0 is treated as a GiftDetail.
		if(position == 0 
				&& (itemList.get(position) instanceof Integer
				&& Integer.parseInt(String.valueOf(itemList.get(position))) == 0)){
			// The header is inflated fresh on every call and never tagged. The tag check below
			// therefore never reuses it as a gift row.
			convertView = LayoutInflater.from(context).inflate(R.layout.gift_list_item_top, null) ;
	        // Inflating with a null root drops the layout root's own parameters, so the header
	        // gets AbsListView params here that fill the list's width.
	        AbsListView.LayoutParams param = new AbsListView.LayoutParams(
	                                        ViewGroup.LayoutParams.FILL_PARENT,
	                                        ViewGroup.LayoutParams.FILL_PARENT);
	        convertView.setLayoutParams(param);
			// Both header targets go to this adapter's onClick, which branches on their ids.
			convertView.findViewById(R.id.gift_close_view).setOnClickListener(this);
			convertView.findViewById(R.id.gift_item_title_bar_game).setOnClickListener(this);
		}else{
			ViewHolder holder = null ;
			// A recycled view is reused only if it carries a ViewHolder tag. Untagged views, such
			// as the header, are replaced by a newly inflated gift row.
			if(convertView != null && convertView.getTag() != null){
				holder = (ViewHolder) convertView.getTag() ;
			}else{
				convertView = LayoutInflater.from(context).inflate(R.layout.gift_list_item_layout, null);
				holder = new ViewHolder(this) ;
				holder.nameView = (TextView) convertView.findViewById(R.id.gift_name) ;
				holder.actionButton = (Button) convertView.findViewById(R.id.gift_button) ;
				// The listener is attached once when the row is created, and the gift it acts on
				// comes from holder.position at click time.
				holder.actionButton.setOnClickListener(this);
				convertView.setTag(holder) ;
			}
			// Rewritten on every bind because a recycled row can show a different position.
			// onClick reads it to find the item.
			holder.position = position ;
			// Every item other than the header must be a GiftDetail, or this cast throws
			// ClassCastException.
			GiftDetail giftDetail = (GiftDetail)itemList.get(position) ;
			// Only overdue == 1 counts as expired. Both branches set clickability, text, colour
			// and background, so a recycled row never keeps the other state.
			if(giftDetail.getOverdue() == 1){
				holder.actionButton.setClickable(false);
				holder.actionButton.setText("已过期") ;
				holder.actionButton.setTextColor(Color.parseColor("#bbbbbb"));
				holder.actionButton.setBackgroundResource(R.drawable.btn_bg_copy_yet);
			}else{
				holder.actionButton.setClickable(true);
				holder.actionButton.setText("马上使用") ;
				holder.actionButton.setTextColor(Color.parseColor("#ff7a01"));
				holder.actionButton.setBackgroundResource(R.drawable.btn_bg_copy);
			}
			holder.nameView.setText(giftDetail.getGiftName()) ;
		}
		return convertView;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		// Drops the first item, whatever it is. A null or empty list is left untouched.
		if(v.getId() == R.id.gift_close_view){
			if(itemList != null && itemList.size() > 0){
				this.itemList.remove(0) ;
				notifyDataSetChanged() ;
			}
		}else if(v.getId() == R.id.gift_button){
			// The holder is read from the button's parent, so the button must be a direct child of
			// the tagged row root.
			if(((View)v.getParent()).getTag() instanceof ViewHolder){
				ViewHolder holder = (ViewHolder) ((View)v.getParent()).getTag() ;
				// A position that no longer holds a GiftDetail, such as the header, makes the tap
				// do nothing.
				if(itemList.get(holder.position) instanceof GiftDetail){
					GiftDetail gift = (GiftDetail) itemList.get(holder.position) ;
					// The clipboard is reached through the application context, while the toast
					// below uses the adapter's own context.
					Context appContext = AppContext.getInstance().getContext() ;
					// API 12 and above use android.content.ClipboardManager. API 11 and below take
					// the older android.text branch.
					if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
						android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
						// The card number is the code the toast reports as copied.
						clipboardManager.setText(gift.getCardNo()) ;
					}else{
						android.text.ClipboardManager clipboardManager = 
								(android.text.ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
						clipboardManager.setText(gift.getCardNo()) ;
					}
					Toast.makeText(context, "礼包码已复制", Toast.LENGTH_SHORT).show();
					OverlayWindow.hideTip(context);
					OverlayWindow.showFloat(context);
				}
			}
		}else if(v.getId()==R.id.gift_item_title_bar_game){
			Intent intent = new Intent(AppContext.getInstance().getContext(), ShowGameGrabedGiftActivity.class) ;
			intent.putExtra("PackageName", packageName) ;
			// NEW_TASK is required because the start goes through the application context, not an
			// Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppContext.getInstance().getContext().startActivity(intent) ;
		}
	}


}
