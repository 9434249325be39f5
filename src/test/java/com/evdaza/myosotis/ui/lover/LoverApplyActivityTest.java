/*
 * Tests Lily's lover application list. applications creates Tom's application on the server,
 * starts the list over the home screen, waits for it to load and returns the ListView. Every row
 * lookup skips the header views, because getChildAt counts them too. Agreeing opens the space for
 * the new room; ignoring empties the list, and the action-bar button opens the handled list, where
 * the item shows as ignored.
 */
package com.evdaza.myosotis.ui.lover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Applications: Tom asks Lily to be lovers; she agrees (a room) or ignores it (handled list). */
@RunWith(RobolectricTestRunner.class)
public class LoverApplyActivityTest extends LoverTestBase {

    /** Nothing in the app opens the list; it is started the way its own 已处理 button starts it. */
    private ListView applications() throws Exception {
        // Type 0 is the application whose row text the agree test checks.
        call(tom, "/v1/lover_applies/create", "to_user_id=" + lilyId + "&type=0");
        // A 1 s run follows so the list has loaded before it is returned.
        Activity list = AppRunner.start(new Intent(home(), LoverApplyActivity.class));
        AppRunner.run(1000);
        return (ListView) list.findViewById(android.R.id.list);
    }

    @Test
    public void waitingApplicationShowsOnTheBadgeOfTheMeTab() throws Exception {
        call(tom, "/v1/lover_applies/create", "to_user_id=" + lilyId + "&type=0");
        HomeActivity home = home();
        home.findViewById(R.id.home_new_tab4).performClick();
        AppRunner.run(1000);
        // The badge counts waiting applications; here there is one.
        TextView badge = (TextView) home.findViewById(R.id.new_lover_apply);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void agreeingOpensTheirNewRoom() throws Exception {
        ListView list = applications();
        assertEquals("Tom深深地渴望做你的男票,哪怕只有一天时间!",
                ((TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.item_content)).getText().toString());
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.item_agree).performClick();
        Activity space = AppRunner.follow(20000);

        assertTrue(space instanceof LoverSpaceActivity);
        assertEquals("我&Tom", ((TextView) space.findViewById(R.id.actionbar_title)).getText().toString());
        // The only room on the server must be the one the space shows.
        long room = call(lily, "/v1/lover_rooms/list", "").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsLong();
        assertEquals(room, ((LoverSpaceActivity) space).roomId);
        // The time extra passed to the space is over 23 h expressed in ms (82,800,000).
        assertTrue(space.getIntent().getLongExtra("time", 0) > 23 * 3600 * 1000L);
    }

    @Test
    public void ignoredApplicationMovesToTheHandledList() throws Exception {
        ListView list = applications();
        Activity screen = (Activity) list.getContext();
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.item_ignore).performClick();
        AppRunner.run(1000);
        // Adapter count minus headers and footers is the number of real rows, zero once the
        // application is ignored.
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        screen.findViewById(R.id.actionbar_right_view).performClick();
        ListView handled = (ListView) AppRunner.follow(20000).findViewById(android.R.id.list);
        AppRunner.run(1000);
        assertEquals("已忽略", ((TextView) handled.getChildAt(handled.getHeaderViewsCount()).findViewById(R.id.item_dispose)).getText().toString());
        // Ignoring created no room.
        assertEquals(0, call(lily, "/v1/lover_rooms/list", "").getAsJsonArray("data").size());
    }
}
