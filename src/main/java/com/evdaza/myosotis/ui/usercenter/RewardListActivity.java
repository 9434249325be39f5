/*
 * Two-tab list screen. A `GXTabsView` and a `ViewPager` stay in step both ways: swiping a page
 * selects the tab through `onPageSelected`, and tapping a tab moves the pager through
 * `onTabSelected`. The pages come from `RewardPagerAdapter`.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.support.v4.view.ViewPager;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.widget.GXTabsView;
import com.evdaza.myosotis.widget.OnTabSelectedListener;

public class RewardListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, OnTabSelectedListener {

	private GXTabsView tabsView;
	private ViewPager viewPager;

	@Override
	protected void initData() {
		super.initData();
		setContentView(R.layout.activity_reward_list);
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		tabsView = (GXTabsView) findViewById(R.id.tab_tabs);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		
		tabsView.addTab("最近");
		tabsView.addTab("最多");
		
		// With two tabs, a limit of 2 keeps the other page alive, so switching tabs does not
		// rebuild it.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new RewardPagerAdapter(RewardListActivity.this, getSupportFragmentManager(), RewardListActivity.this));
		viewPager.setOnPageChangeListener(RewardListActivity.this);
		
		tabsView.setOnTabsItemClickListener(this);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		tabsView.setCurrentItem(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onTabSelected(GXTabsView tabs, int position) {
		// Ignores tab taps when there is no pager or its adapter reports zero pages, so
		// `setCurrentItem` is called only with pages present.
		if (viewPager != null)
			if (viewPager.getAdapter().getCount() != 0)
				viewPager.setCurrentItem(position);
	}
}
