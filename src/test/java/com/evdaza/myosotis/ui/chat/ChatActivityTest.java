/*
 * Checks the conversation list reached from the home screen's fourth tab. Bob writes to Lily, then
 * Ann does a second later, and the list must put Ann's conversation first with her name, her text
 * and the send time as HH:mm. Long presses, each confirmed in a dialog, then delete Bob's
 * conversation and then Ann's. The last deletion must also empty the home screen's message list,
 * so both lists must reflect the same stored conversations.
 */
package com.evdaza.myosotis.ui.chat;

import static com.evdaza.myosotis.ui.chat.ChatParty.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.ui.home.HomeActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The conversation list, opened from the 消息 row of the 勿忘我 tab. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private ChatParty party;

    @Before
    public void startServer() throws Exception {
        // A new party for each test gives a fresh server with its users, and no push channel left
        // from an earlier test.
        party = new ChatParty();
    }

    @After
    public void stopServer() {
        party.server.stop();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void conversationsShowNewestFirstAndALongPressDeletesOne() throws Exception {
        String ann = party.server.createUser("13800000003", "secret", "Ann");
        HomeActivity home = party.launchAsLily();
        party.bobSays("hi");
        // sent_at is in whole seconds (it is multiplied by 1000 below), so waiting more than a
        // second gives Ann's message a strictly later time than Bob's and makes the newest-first
        // order checkable.
        Thread.sleep(1100);
        long sentAt = party.says(ann, 10003, "hello").getAsJsonObject("data").get("sent_at").getAsLong();
        home.findViewById(R.id.home_new_tab4).performClick();
        ViewPager pager = (ViewPager) home.findViewById(R.id.home_view_pager);
        ((Fragment) pager.getAdapter().instantiateItem(pager, 3)).getView().findViewById(R.id.message_layout).performClick();
        ChatActivity chats = (ChatActivity) ChatParty.follow();
        ListView list = chats.listFragment.getListView();
        // Rows are counted after the list's header views; waitFor keeps running the app until both
        // conversations have loaded.
        waitFor(() -> list.getChildCount() == 2 + list.getHeaderViewsCount());
        assertEquals("Ann", text(list.getChildAt(list.getHeaderViewsCount()), R.id.chat_list_title_view));
        assertEquals("hello", text(list.getChildAt(list.getHeaderViewsCount()), R.id.chat_list_content_view));
        // The expected time is built the same way the row should show it: seconds to milliseconds,
        // formatted as hours and minutes.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(sentAt * 1000)), text(list.getChildAt(list.getHeaderViewsCount()), R.id.chat_list_time_view));
        assertEquals("hi", text(list.getChildAt(1 + list.getHeaderViewsCount()), R.id.chat_list_content_view));

        // The position includes the header rows, so this long-presses the second conversation,
        // Bob's.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1 + list.getHeaderViewsCount()), 1 + list.getHeaderViewsCount(), 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认删除此消息？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Only Ann's conversation should remain once the confirmed delete has gone through.
        waitFor(() -> list.getChildCount() == 1 + list.getHeaderViewsCount());
        assertEquals("Ann", text(list.getChildAt(list.getHeaderViewsCount()), R.id.chat_list_title_view));

        // the last one goes from this list and from the home screen's 消息 tab
        ListView homeChats = (ListView) ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView()
                .findViewById(android.R.id.list);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The home list's adapter also counts its header and footer views, so a count equal to
        // their sum means no conversation rows are left there.
        waitFor(() -> chats.conversationAdapter.getCount() == 0
                && homeChats.getAdapter().getCount() == homeChats.getHeaderViewsCount() + homeChats.getFooterViewsCount());
    }
}
