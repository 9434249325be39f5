/*
 * Supplies a two-page pager where each page is a RewardListFragment whose type argument equals the
 * page index, 0 or 1. FragmentPagerAdapter calls getItem only when it has no fragment for a page
 * yet, so each page's argument is fixed when that page is created.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

class RewardPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    final RewardListActivity activity;

    /**
     * Context used only to instantiate the page fragments.
     */
    Context context;

    public RewardPagerAdapter(RewardListActivity activity, android.support.v4.app.FragmentManager fm, Context context) {
        super(fm);
        this.activity = activity;
        this.context = context;
    }

    /**
     * Positions other than 0 and 1 return null. getCount() reports 2 pages, so only those positions are
     * valid.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fmt = null;
        switch (position) {
            case 0 : {
                // RewardListFragment reads this argument in onCreate as rewardType.
                Bundle args = new Bundle();
                args.putInt("type", 0);
                fmt = Fragment.instantiate(context, RewardListFragment.class.getName(), args);
            } break;
            case 1 : {
                Bundle args = new Bundle();
                args.putInt("type", 1);
                fmt = Fragment.instantiate(context, RewardListFragment.class.getName(), args);
            } break;
            default: break;
        }

        return fmt;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
