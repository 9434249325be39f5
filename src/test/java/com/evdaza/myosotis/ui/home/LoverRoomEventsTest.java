package com.evdaza.myosotis.ui.home;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.db.provider.LoverRoomTable;
import com.evdaza.myosotis.ui.lover.LoverTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Lover-room events pushed to Lily: a new room and its end, in the room table and the chat list. */
@RunWith(RobolectricTestRunner.class)
public class LoverRoomEventsTest extends LoverTestBase {

    @Test
    public void newRoomShowsOnTheChatAndEndedRoomLeavesIt() throws Exception {
        int chat = call(tom, "/v1/chat/create", "p1=" + lilyId + "&p2=" + tomId).getAsJsonObject("data").get("id").getAsInt();
        call(tom, "/v1/chat_msg/send", "uid=" + lilyId + "&type=1&sub_type=1001&chat_id=" + chat
                + "&body=%7B%22mime%22%3A%22text%22%2C%22content%22%3A%7B%22text%22%3A%22hi%22%7D%7D");
        HomeActivity home = home();
        home.findViewById(R.id.home_new_tab3).performClick();
        AppRunner.run(1000);
        ViewPager pager = (ViewPager) home.findViewById(R.id.home_view_pager);
        ListView chats = (ListView) ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView()
                .findViewById(android.R.id.list);
        assertEquals(View.GONE, chats.getChildAt(chats.getHeaderViewsCount()).findViewById(R.id.item_status).getVisibility());

        long room = lovers();
        JsonObject info = room(room);
        push(801, 7005, room, info.get("start_time").getAsLong(), info.get("end_time").getAsLong(), "");
        assertEquals(room, LoverRoomTable.getInstance().getRoomIdByUserId(home, tomId));
        TextView status = (TextView) chats.getChildAt(chats.getHeaderViewsCount()).findViewById(R.id.item_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("一日恋人", status.getText().toString());

        call(tom, "/v1/lover_rooms/stop", "id=" + room);
        push(802, 7005, room, info.get("start_time").getAsLong(), room(room).get("end_time").getAsLong(), "");
        assertEquals(0, LoverRoomTable.getInstance().getRoomIdByUserId(home, tomId));
        assertEquals(View.GONE, chats.getChildAt(chats.getHeaderViewsCount()).findViewById(R.id.item_status).getVisibility());
    }
}
