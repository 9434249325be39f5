/*
 * Supplies the two pages of the letters screen, each a LoveLetterListFragment created through
 * Fragment.instantiate with a "type" argument. Position 0 gets type 2 and position 1 gets type 1.
 * FragmentPagerAdapter calls getItem only when it holds no fragment for that position.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

class LoveLetterPagerAdapter extends FragmentPagerAdapter {

    /**
     * Context passed to Fragment.instantiate when a page is created.
     */
    Context context;
    final LoveLetterActivity activity;

    public LoveLetterPagerAdapter(LoveLetterActivity loveletteractivity, FragmentManager manager, Context ctx) {
        super(manager);
        activity = loveletteractivity;
        context = ctx;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        Bundle bundle = null;
        switch (i) {
        // Any other position yields null, so keep this switch in step with the 2 returned by getCount().
        default:
            return fragment;
        case 0:
            bundle = new Bundle();
            bundle.putInt("type", 2);
            return Fragment.instantiate(context, LoveLetterListFragment.class.getName(), bundle);

        case 1:
            bundle = new Bundle();
            bundle.putInt("type", 1);
            return Fragment.instantiate(context, LoveLetterListFragment.class.getName(), bundle);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
