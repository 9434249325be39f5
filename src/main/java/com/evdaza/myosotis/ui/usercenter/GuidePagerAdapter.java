/*
 * Supplies the pages of UserGuideActivity's ViewPager, one per entry of the activity's pages
 * array. Each page is a padded FrameLayout holding a centred image. Only the last page's image
 * gets a GuideClickListener, which closes the guide.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evdaza.myosotis.util.CommonUtils;

class GuidePagerAdapter extends PagerAdapter {
	final UserGuideActivity activity;

	GuidePagerAdapter(UserGuideActivity guideActivity) {
		activity = guideActivity;
	}

	@Override
	public int getCount() {
		return activity.pages.length;
	}

	@Override
    public boolean isViewFromObject(View view, Object object) {
		// The identity check works because instantiateItem returns the frame itself as the page
		// key.
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		FrameLayout frame = new FrameLayout(activity);
		final ImageView image = new ImageView(activity);
		image.setScaleType(ImageView.ScaleType.CENTER);
		frame.setPadding(0, CommonUtils.dpToPx(70.0F, activity), 0, 0);
		image.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
		// Drawables are found by name, so position 0 loads guide0, and a name that isn't found
		// yields resource id 0.
		image.setImageResource(activity.getResources().getIdentifier("guide" + position, "drawable",
				activity.getPackageName()));
		frame.addView(image);
		// With three pages, only the image at position 2 is clickable.
		if (position == activity.pages.length - 1) {
			image.setOnClickListener(new GuideClickListener(this, image));
		}
		container.addView(frame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return frame;
	}
}
