/*
 * Checks what the app does when Bob writes while Lily is logged in or away. The message must
 * arrive over the push channel, be stored, listed on the home screen's message tab with an unread
 * badge, notified, vibrated and played, and acknowledged so the server's sync has nothing left for
 * Lily. The sound counter is fed by the media player's info provider, so each sound the app
 * prepares raises it. Further cases reconnect an open channel, deliver messages kept while Lily
 * was away, and check that sound and vibration turned off in settings stay off.
 */
package com.evdaza.myosotis.ui.chat;

import static com.evdaza.myosotis.ui.chat.ChatParty.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.db.provider.MessageTable;
import com.evdaza.myosotis.push.ConnectionManager;
import com.evdaza.myosotis.push.ConnectionState;
import com.evdaza.myosotis.ui.home.ChatListFragment;
import com.evdaza.myosotis.ui.home.HomeActivity;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A message another user sends reaches the app over the push channel. */
@RunWith(RobolectricTestRunner.class)
public class ChatReceiveTest {
    private ChatParty party;
    /** Sounds the app played (the notification sound included). */
    private final AtomicInteger sounds = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        party = new ChatParty();
        // Set after ChatParty's constructor, which installs its own provider, so this counting
        // provider is the one in effect.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.incrementAndGet();
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
    }

    @After
    public void stopServer() {
        party.server.stop();
    }

    /** The home screen's messages tab. */
    static ListView messagesTab(HomeActivity home) {
        // Clicks the third tab, then looks for the ChatListFragment among the fragments; null is
        // returned when none is found, and callers do not check for it.
        home.findViewById(R.id.home_new_tab3).performClick();
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ChatListFragment) {
                return (ListView) tab.getView().findViewById(android.R.id.list);
            }
        }
        return null;
    }

    @Test
    public void messageIsStoredAckedListedAndNotified() throws Exception {
        ListView list = messagesTab(party.launchAsLily());
        party.bobSays("hi");
        // the sound is the last thing the app does with a message
        waitFor(() -> list.getChildCount() == 1 + list.getHeaderViewsCount() && sounds.get() == 1);
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("Bob", ((TextView) row.findViewById(R.id.chat_list_title_view)).getText().toString());
        assertEquals("hi", ((TextView) row.findViewById(R.id.chat_list_content_view)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.chat_list_badge_view)).getText().toString());
        NotificationManager notifications = (NotificationManager) AppRunner.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = notifications.getActiveNotifications()[0].getNotification();
        assertEquals("hi", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The vibrator shadow records the last vibration's length: 300 ms for a received message.
        assertEquals(300, shadowOf((Vibrator) AppRunner.app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // the app acked it, so the server keeps nothing for the next sync
        assertEquals(0, party.post("/v1/messages/syncmsgs", "token", party.lily).getAsJsonArray("data").size());
    }

    /** A later login connects again (NetService.saveAndConnect) while the socket is still open. */
    @Test
    public void connectingAgainWhileOpenReopensTheChannel() throws Exception {
        ListView list = messagesTab(party.launchAsLily());
        // Connecting again with the current push token while the channel is already open.
        ConnectionManager.getInstance().connect(UserSession.getInstance().getPushToken());
        waitFor(() -> ConnectionManager.getInstance().getState() == ConnectionState.OPEN);
        party.bobSays("hi");
        waitFor(() -> list.getChildCount() == 1 + list.getHeaderViewsCount() && sounds.get() == 1);
        // The message still arrives once and is acknowledged after the reconnect.
        assertEquals(0, party.post("/v1/messages/syncmsgs", "token", party.lily).getAsJsonArray("data").size());
    }

    /** Two messages kept while Lily was away come through the unread sync only: both count as unread. */
    @Test
    public void messagesKeptWhileAwayAreAllUnread() throws Exception {
        // Both messages are sent before the app starts, so they can only arrive through the sync
        // at launch.
        party.bobSays("hi");
        party.bobSays("are you there");
        ListView list = messagesTab(party.launchAsLily());
        // Both messages are in one conversation, so a single row is expected.
        waitFor(() -> list.getChildCount() == 1 + list.getHeaderViewsCount() && sounds.get() > 0);
        // Extra time lets the second message finish processing before the badge is read.
        AppRunner.run(500);
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("2", ((TextView) row.findViewById(R.id.chat_list_badge_view)).getText().toString());
        Cursor rows = AppRunner.app().getContentResolver().query(MessageTable.getInstance().getUri(100, 0), null, null, null, null);
        // Both messages are stored, not only the latest one.
        assertEquals(2, rows.getCount());
        rows.close();
    }

    @Test
    public void soundAndVibrationSwitchedOffInSettingsStayOff() throws Exception {
        HomeActivity home = party.launchAsLily();
        home.findViewById(R.id.home_new_tab4).performClick();
        ViewPager pager = (ViewPager) home.findViewById(R.id.home_view_pager);
        ((Fragment) pager.getAdapter().instantiateItem(pager, 3)).getView().findViewById(R.id.actionbar_right_text).performClick();
        Activity settings = ChatParty.follow();
        // One click each turns the message sound and vibration off.
        settings.findViewById(R.id.setting_msg_sound).performClick();
        settings.findViewById(R.id.setting_msg_shake).performClick();
        party.bobSays("hi");
        NotificationManager notifications = (NotificationManager) AppRunner.app().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> notifications.getActiveNotifications().length == 1);
        // A further second of running lets any late sound or vibration happen before the checks.
        AppRunner.run(1000);
        assertEquals(0, shadowOf((Vibrator) AppRunner.app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(0, sounds.get());
    }
}
