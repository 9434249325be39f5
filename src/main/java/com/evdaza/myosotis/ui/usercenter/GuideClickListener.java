/*
 * Ends the guide on a tap of its last page: it records that the guide was seen and moves on to
 * LoginSelectActivity.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.evdaza.myosotis.ui.login.LoginSelectActivity;

class GuideClickListener implements View.OnClickListener {
	final GuidePagerAdapter adapter;
	final ImageView view;

	GuideClickListener(GuidePagerAdapter guidePagerAdapter, ImageView imageView) {
		adapter = guidePagerAdapter;
		view = imageView;
	}

	@Override
    public void onClick(View v) {
		// Disabling the image first stops a second tap from launching the login screen again
		// before finish takes effect.
		view.setClickable(false);
		adapter.activity.userPrefs.edit().putBoolean("user_guide", true)
				.commit();
		adapter.activity.startActivity(new Intent(adapter.activity, LoginSelectActivity.class));
		adapter.activity.finish();
	}
}
