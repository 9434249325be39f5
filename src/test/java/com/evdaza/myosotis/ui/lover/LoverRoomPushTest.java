/*
 * Checks that rooms made and ended by Tom's requests reach Lily's running app over the push
 * channel. Lily likes Tom first and Tom writes to her, so her chat list holds his chat. Tom likes
 * her back only once the channel is open; the test then waits for the room in LoverRoomTable and
 * the chat row's status, and after Tom stops the room, for its id to drop to 0.
 */
package com.evdaza.myosotis.ui.lover;

import static com.evdaza.myosotis.ui.chat.ChatParty.waitFor;

import android.widget.ListView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.db.provider.LoverRoomTable;
import com.evdaza.myosotis.push.ConnectionManager;
import com.evdaza.myosotis.push.ConnectionState;
import com.evdaza.myosotis.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A room Tom's request makes or ends reaches Lily's app over the push channel. */
@RunWith(RobolectricTestRunner.class)
public class LoverRoomPushTest extends LoverTestBase {

    @Test
    public void roomTomMakesAndEndsIsPushed() throws Exception {
        call(lily, "/v1/lover_applies/like", "to_user_id=" + tomId);
        tomWrites();
        // a device has a default notification sound (the ringtone a received message plays)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        HomeActivity home = home();
        ListView chats = chatList(home);
        waitFor(() -> ConnectionManager.getInstance().getState() == ConnectionState.OPEN);

        long room = call(tom, "/v1/lover_applies/like", "to_user_id=" + lilyId).getAsJsonObject("data").get("id").getAsLong();
        // All three must hold: the stored room id, a chat row past the headers, and that row's
        // 一日恋人 status.
        waitFor(() -> LoverRoomTable.getInstance().getRoomIdByUserId(home, tomId) == room
                && chats.getChildCount() > chats.getHeaderViewsCount() && "一日恋人".equals(((TextView) chats
                        .getChildAt(chats.getHeaderViewsCount()).findViewById(R.id.item_status)).getText().toString()));

        call(tom, "/v1/lover_rooms/stop", "id=" + room);
        waitFor(() -> LoverRoomTable.getInstance().getRoomIdByUserId(home, tomId) == 0);
    }
}
