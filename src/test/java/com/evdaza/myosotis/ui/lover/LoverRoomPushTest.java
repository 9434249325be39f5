package com.evdaza.myosotis.ui.lover;

import static com.evdaza.myosotis.ui.chat.ChatParty.waitFor;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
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
        int chat = call(tom, "/v1/chat/create", "p1=" + lilyId + "&p2=" + tomId).getAsJsonObject("data").get("id").getAsInt();
        call(tom, "/v1/chat_msg/send", "uid=" + lilyId + "&type=1&sub_type=1001&chat_id=" + chat
                + "&body=%7B%22mime%22%3A%22text%22%2C%22content%22%3A%7B%22text%22%3A%22hi%22%7D%7D");
        // a device has a default notification sound (the ringtone a received message plays)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        HomeActivity home = home();
        home.findViewById(R.id.home_new_tab3).performClick();
        AppRunner.run(1000);
        ViewPager pager = (ViewPager) home.findViewById(R.id.home_view_pager);
        ListView chats = (ListView) ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView()
                .findViewById(android.R.id.list);
        waitFor(() -> ConnectionManager.getInstance().getState() == ConnectionState.OPEN);

        long room = call(tom, "/v1/lover_applies/like", "to_user_id=" + lilyId).getAsJsonObject("data").get("id").getAsLong();
        waitFor(() -> LoverRoomTable.getInstance().getRoomIdByUserId(home, tomId) == room
                && chats.getChildCount() > chats.getHeaderViewsCount() && "一日恋人".equals(((TextView) chats
                        .getChildAt(chats.getHeaderViewsCount()).findViewById(R.id.item_status)).getText().toString()));

        call(tom, "/v1/lover_rooms/stop", "id=" + room);
        waitFor(() -> LoverRoomTable.getInstance().getRoomIdByUserId(home, tomId) == 0);
    }
}
