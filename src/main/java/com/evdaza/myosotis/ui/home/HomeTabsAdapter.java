/*
 * Supplies the home ViewPager's fragments by class name. Each tab index maps to one entry of TABS.
 */
package com.evdaza.myosotis.ui.home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The four pages of the home ViewPager, in tab order: 相遇 (HomeTabFragment), 相识 (KnowFragment),
 * messages (ChatListFragment) and 勿忘我 (HomeFragment).
 */
public class HomeTabsAdapter extends FragmentPagerAdapter {

    /**
     * Class names, not instances; the array order is the tab order and its length is the page
     * count.
     */
    static final String[] TABS = {
            HomeTabFragment.class.getName(),
            KnowFragment.class.getName(),
            ChatListFragment.class.getName(),
            HomeFragment.class.getName()
    };

    final HomeActivity activity;
    final Context context;

    public HomeTabsAdapter(HomeActivity activity, FragmentManager fm, Context context) {
        super(fm);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Instantiate uses the fragment's no-argument constructor; FragmentPagerAdapter calls
        // getItem only when the manager holds no fragment for that position.
        return Fragment.instantiate(context, TABS[position]);
    }

    @Override
    public int getCount() {
        return TABS.length;
    }
}
