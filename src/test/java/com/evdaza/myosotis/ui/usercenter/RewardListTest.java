/*
 * Opens the rewards list from the 勿忘我 tab's reward row. The first test checks that the tab strip
 * and the `ViewPager` follow each other in both directions. The second checks that a reward Tom
 * sends Lily through the server shows up as exactly one row after the list's headers.
 */
package com.evdaza.myosotis.ui.usercenter;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.server.SearchRoutes;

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
        // The tab views sit inside the strip's first child, so the count of 2 is read there and
        // not on the strip itself.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) rewards.findViewById(R.id.tab_tabs)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        // The page change is handled on the app's looper, so the app runs before the current item
        // is read.
        AppRunner.run(100);
        assertEquals(1, pager.getCurrentItem());
        // This is the reverse direction: moving the pager must mark the first tab as selected.
        pager.setCurrentItem(0);
        AppRunner.run(100);
        assertEquals(true, tabs.getChildAt(0).isSelected());
    }

    @Test
    public void aRewardFromTomIsListed() {
        // Tom gets a balance of 1 first, which is above the 0.5 `total_fee` of the reward posted
        // next.
        SearchRoutes.setBalance(server, tom, 1);
        post(tom, "/v1/users/reward", "type=5&pay_type=1&post_id=0&total_fee=0.5&reward_user_id=" + LILY);
        RewardListActivity rewards = (RewardListActivity) open(meTab().findViewById(R.id.item_reward_layout));
        ListView list = (ListView) rewards.findViewById(android.R.id.list);
        // Headers count as adapter items, so the wait is for the count to pass the header count;
        // then exactly one more row is expected.
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        assertEquals(list.getHeaderViewsCount() + 1, list.getAdapter().getCount());
    }
}
