/*
 * Pager adapter for the new-user tutorial that inflates one page per entry of the activity's
 * pageImageIds up front and reuses those views. instantiateItem attaches a page, fills its image
 * and shows the start button only on the last page. destroyItem releases the image and detaches
 * the page.
 */
package com.baidu.giftplatform.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.giftplatform.R;

import java.util.ArrayList;

/**
 * Pages are inflated with a null parent because the ViewPager adds them later; the annotation
 * silences that lint warning.
 */
@SuppressLint("InflateParams")
class TutorialPagerAdapter extends PagerAdapter {
	final NewUserTutorialsActivity activity;
	private Context context;
	private ArrayList<ViewGroup> pageViews;

	public TutorialPagerAdapter(NewUserTutorialsActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
		pageViews = new ArrayList<ViewGroup>();
		for (int i = 0; i < activity.pageImageIds.length; i++) {
			pageViews.add((ViewGroup) LayoutInflater.from(this.context)
					.inflate(R.layout.fragment_start, null));
		}
	}

	@Override
	public int getCount() {
		return activity.pageImageIds.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page view is returned as its own key, so an identity comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(pageViews.get(position));

		ImageView imageView = (ImageView) pageViews.get(position).findViewById(
				R.id.figure);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		imageView.setLayoutParams(lp);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		imageView.setImageResource(activity.pageImageIds[position]);

		// With three image ids, only position 2 gets a visible start button that calls back into
		// the activity; the other pages hide it.
		if (position == pageViews.size() - 1) {
			pageViews.get(position).findViewById(R.id.start)
					.setVisibility(View.VISIBLE);

			activity.startButton = (Button) pageViews.get(position).findViewById(
					R.id.start);
			activity.startButton.setOnClickListener(activity);
		} else {
			pageViews.get(position).findViewById(R.id.start)
					.setVisibility(View.GONE);
		}

		return pageViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = pageViews.get(position);
		ImageView imageView = (ImageView) pageViews.get(position).findViewById(
				R.id.figure);
		// Clearing the bitmap drops the image while the page is off screen; instantiateItem sets
		// it again when the page returns.
		imageView.setImageBitmap(null);
		container.removeView(view);
	}
}
