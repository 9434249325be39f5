package com.evdaza.myosotis.ui.usercenter;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rewards list from the 勿忘我 tab, its "recent" and "most" tabs. */
@RunWith(RobolectricTestRunner.class)
public class RewardListTest extends TwoUsers {

    @Test
    public void tabsAndPagesFollowEachOther() {
        RewardListActivity rewards = (RewardListActivity) open(meTab().findViewById(R.id.item_reward_layout));
        ViewPager pager = (ViewPager) rewards.findViewById(R.id.viewpager);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) rewards.findViewById(R.id.tab_tabs)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        AppRunner.run(100);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        AppRunner.run(100);
        assertEquals(true, tabs.getChildAt(0).isSelected());
    }
}
