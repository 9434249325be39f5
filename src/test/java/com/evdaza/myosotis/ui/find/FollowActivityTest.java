/*
 * Checks the screen listing the users Lily follows. Lily follows Tom and Ann through the API
 * before the screen is opened from the tab, and the test waits for both rows. A long press on
 * Ann's row unfollows her, confirmed both on screen and by the server's follow list; a long press
 * on Tom's row, followed by confirming the dialog, blocks him, which the server's block list must
 * show.
 */
package com.evdaza.myosotis.ui.find;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.widget.GXListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The users Lily follows, from the 勿忘我 tab: unfollow one, block another. */
@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {
    private FindApp app;

    @After
    public void stop() {
        app.server.stop();
    }

    @Test
    public void followsAreListedUnfollowedAndBlocked() throws Exception {
        app = new FindApp();
        // The relation calls take user ids, so each token is turned into an id first.
        int tom = app.id(app.tom);
        int ann = app.id(app.server.createUser("13800000003", "secret", "Ann"));
        // action 1 with type 0 is the request that makes Lily follow the given user.
        app.call("/v1/relations/store", app.lily, "action", 1, "type", 0, "other_id", tom);
        app.call("/v1/relations/store", app.lily, "action", 1, "type", 0, "other_id", ann);
        FollowActivity follows = (FollowActivity) app.openFromTab(R.id.item_follow_me_layout);
        ListView list = ((GXListFragment) follows.getSupportFragmentManager()
                .findFragmentByTag("FriendshipListFragment")).getListView();
        FindApp.waitFor(() -> FindApp.rows(list) == 2);
        AppRunner.run(100);
        // Ann, followed last, is expected in the second row.
        assertEquals("Ann", ((TextView) list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.item_nickname))
                .getText().toString());

        list.getChildAt(list.getHeaderViewsCount() + 1).performLongClick();
        FindApp.choose("取消关注");
        FindApp.waitFor(() -> FindApp.rows(list) == 1);
        // Only one follow remains on the server after the unfollow.
        assertEquals(1, app.call("/v1/list/follows", app.lily, "type", 1).getAsJsonArray("data").size());

        list.getChildAt(list.getHeaderViewsCount()).performLongClick();
        FindApp.choose("拉黑");
        // Blocking asks for confirmation, so the positive button must be pressed before the toast
        // appears.
        FindApp.confirm();
        FindApp.waitFor(() -> "已拉黑".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(tom, app.call("/v1/list/blocks", app.lily).getAsJsonArray("data").get(0).getAsJsonObject()
                .getAsJsonObject("user").get("id").getAsInt());
    }
}
