package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;

/**
 * The guide shown on the first start: one page per drawable guide0, guide1, ...; a tap on the
 * last page sets the guide flag and opens login selection (GuideClickListener).
 */
public class UserGuideActivity extends BaseActivity {
	final String[] pages = { "guide0", "guide1", "guide2" };
	SharedPreferences userPrefs;

	@Override
	protected void initData() {
		super.initData();
		userPrefs = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
		pager.setAdapter(new GuidePagerAdapter(this));
	}
}
