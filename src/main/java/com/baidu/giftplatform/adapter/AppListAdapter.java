/*
 * A list adapter that shows installed apps as icon-and-name rows. Rows are recycled through an
 * AppViewHolder stored in the view tag. Each bind looks the app up again by package name through
 * PackageUtils, using the AppContext context, so what is shown can differ from the stored AppInfo.
 */
package com.baidu.giftplatform.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.R;
import com.baidu.giftplatform.apputil.PackageUtils;
import com.baidu.giftplatform.beans.AppInfo;

import java.util.LinkedList;
import java.util.List;

public class AppListAdapter extends BaseAdapter {
	private List<AppInfo> apps;
	private LayoutInflater inflater;

	/**
	 * The list is held by reference, so the caller's later changes show after
	 * notifyDataSetChanged.
	 */
	public AppListAdapter(Context context, List<AppInfo> apps) {
		if (apps == null) {
			new LinkedList<AppInfo>();
		} else {
			this.apps = apps;
		}
		this.inflater = LayoutInflater.from(context);
	}

	public AppInfo getApp(int position) {
		return apps.get(position);
	}

	@Override
	public int getCount() {
		// Reports zero rows when no list is held.
		return (apps == null) ? 0 : apps.size();
	}

	@Override
	public Object getItem(int position) {
		return getApp(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift when items are inserted or removed.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppViewHolder holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so layout params from the row XML root are not applied.
			convertView = inflater.inflate(R.layout.applistitem, null);
			holder = new AppViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
			holder.name = (TextView) convertView.findViewById(R.id.app_name);
			convertView.setTag(holder);
		} else {
			holder = (AppViewHolder) convertView.getTag();
		}
		
		// The icon and name come from a fresh lookup by package name, not from the stored AppInfo.
		// If the lookup fails, the row is hidden with GONE; a recycled row is shown again.
		if(apps.get(position).getPackageName() != null){
			AppInfo appInfo = PackageUtils.getAppInfo(AppContext.getInstance().getContext(),apps.get(position).getPackageName());
			if (appInfo == null){
				convertView.setVisibility(View.GONE);
			}else{
				convertView.setVisibility(View.VISIBLE);
				holder.icon.setImageDrawable(appInfo.getAppIcon());
				holder.name.setText(appInfo.getAppName());
			}
		}

		// A row whose item has no package name comes back unchanged, so a recycled view keeps the
		// previous item's icon and name.
		return convertView;
	}
}
