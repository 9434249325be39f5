/*
 * Uses LoverTestBase helpers to give the logged-in user a chat with tomId, open the home screen,
 * and push two events for one lover room. The first push, code 801, must put the room in
 * LoverRoomTable and show the status label on the first chat row. The second, code 802, is sent
 * after the room is stopped on the server; it must clear the table entry and hide the label again.
 */
package com.evdaza.myosotis.ui.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
        tomWrites();
        HomeActivity home = home();
        ListView chats = chatList(home);
        // Before any push, the status view on the first chat row, counted after the headers, is
        // hidden.
        assertEquals(View.GONE, chats.getChildAt(chats.getHeaderViewsCount()).findViewById(R.id.item_status).getVisibility());

        long room = lovers();
        JsonObject info = room(room);
        // The start and end times in the push are the room's own, as the server reports them.
        push(801, 7005, room, info.get("start_time").getAsLong(), info.get("end_time").getAsLong(), "");
        // The room table now maps tomId to this room.
        assertEquals(room, LoverRoomTable.getInstance().getRoomIdByUserId(home, tomId));
        TextView status = (TextView) chats.getChildAt(chats.getHeaderViewsCount()).findViewById(R.id.item_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("一日恋人", status.getText().toString());

        // The room is stopped on the server first, so the end_time read for the second push is the
        // value after stopping.
        call(tom, "/v1/lover_rooms/stop", "id=" + room);
        push(802, 7005, room, info.get("start_time").getAsLong(), room(room).get("end_time").getAsLong(), "");
        // After the end event, the room table returns 0 for tomId, meaning no room.
        assertEquals(0, LoverRoomTable.getInstance().getRoomIdByUserId(home, tomId));
        assertEquals(View.GONE, chats.getChildAt(chats.getHeaderViewsCount()).findViewById(R.id.item_status).getVisibility());
    }
}
