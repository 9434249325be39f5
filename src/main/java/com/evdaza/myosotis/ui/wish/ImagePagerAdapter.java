/*
 * Feeds WishDetailsActivity's image pager. Each page is an inflated view whose image view displays
 * one entry of images and opens the image browser at that index when tapped. The page view itself
 * is the key object handed back to the pager, which isViewFromObject and destroyItem both rely on.
 */
package com.evdaza.myosotis.ui.wish;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.util.ImageOptions;

import java.util.ArrayList;

class ImagePagerAdapter extends PagerAdapter {

	final WishDetailsActivity activity;
	/**
	 * Its size is the page count, read on each getCount call.
	 */
	ArrayList<String> images;

	public ImagePagerAdapter(WishDetailsActivity activity, ArrayList images) {
		this.activity = activity;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View home_banner_item = LayoutInflater.from(activity).inflate(R.layout.home_top_item_view, null, false);
		final ImageView home_icon = (ImageView) home_banner_item.findViewById(R.id.home_icon);
		ImageOptions.display(activity, home_icon, images.get(position), ImageOptions.getDefaultOptions());
		home_icon.setOnClickListener(new ImageClickListener(this, position));
		// Passing -1 for both width and height means MATCH_PARENT, so each page fills the pager.
		container.addView(home_banner_item, -1, -1);
		return home_banner_item;
	}
}
