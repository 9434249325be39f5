/*
 * Checks the home screen after a logged-in start through HomeApp: each tab shows its fragment and
 * page, and a message sent while the user was away reaches the local database and the unread
 * badge. Users and chats are created directly on the stub server with LoginTest.post. The
 * chat-history flag in the preferences is set before the start.
 */
package com.evdaza.myosotis.ui.home;

import static com.evdaza.myosotis.ui.home.HomeApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.db.provider.MessageTable;
import com.evdaza.myosotis.server.StubServer;
import com.evdaza.myosotis.ui.login.LoginTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home screen after login: its tabs, the unread badge and the messages kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private StubServer server;
    private String lily;

    @Before
    public void startServer() {
        server = AppRunner.server();
        lily = server.createUser("13800000001", "secret1", "Lily");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void tabsShowTheirPages() {
        HomeActivity home = HomeApp.start(lily);
        ViewPager pager = (ViewPager) home.findViewById(R.id.home_view_pager);
        // Fragment classes in tab order, 0 to 3.
        Class<?>[] pages = { HomeTabFragment.class, KnowFragment.class, ChatListFragment.class, HomeFragment.class };
        // Walks from the last tab to the first, so each click changes the page, and the loop ends
        // on tab 0, whose title and selected button are checked next.
        for (int tab = pages.length - 1; tab >= 0; tab--) {
            assertTrue(pages[tab].isInstance(HomeApp.tab(home, tab)));
            assertEquals(tab, pager.getCurrentItem());
        }
        assertEquals("相遇", ((TextView) HomeApp.tab(home, 0).getView().findViewById(R.id.actionbar_title))
                .getText().toString());
        assertTrue(home.findViewById(R.id.home_new_tab1).isSelected());
    }

    @Test
    public void messagesSentWhileAwayReachTheDatabaseAndTheBadge() throws Exception {
        String tom = server.createUser("13800000002", "secret2", "Tom");
        int lilyId = HomeApp.id(server, lily);
        int tomId = HomeApp.id(server, tom);
        // Tom opens a chat with Lily, then sends one text message into it with a URL-encoded body;
        // its id is checked in the database later.
        String chat = LoginTest.post(server.url() + "/v1/chat/create", "token=" + tom + "&p1=" + tomId + "&p2=" + lilyId)
                .getAsJsonObject("data").get("id").getAsString();
        long sent = LoginTest.post(server.url() + "/v1/chat_msg/send", "token=" + tom + "&uid=" + lilyId
                + "&chat_id=" + chat + "&type=1&sub_type=1001&body=%7B%22mime%22%3A%22text%22%2C%22content%22%3A%7B%22text%22%3A%22hi%22%7D%7D")
                .getAsJsonObject("data").get("id").getAsLong();
        // the chat history was fetched on an earlier start
        AppRunner.app().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putBoolean(lilyId + "chatmsg", true).commit();

        // The message was sent before this start, so it can only arrive through what the start
        // fetches.
        HomeActivity home = HomeApp.start(lily);
        // Polls for up to ten seconds until the badge is shown.
        until(() -> home.newMsg1Badge.isShown());
        assertTrue(MessageTable.getInstance().hasMessage(sent));
        // A single unread message, so the badge reads 1.
        assertEquals("1", home.newMsg1Badge.getText().toString());
    }
}
