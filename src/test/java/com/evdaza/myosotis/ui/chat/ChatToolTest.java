/*
 * Drives the chat screen's tool bar under Robolectric against a ChatParty whose server is created
 * before and stopped after each test. openChat has Bob send a message, launches the app as Lily,
 * opens the chat list tab and taps Bob's row to reach ChatLoverActivity. record simulates a press
 * on the record button: it writes the clip to the recorder's file during the press, advances the
 * main looper by the hold time, then moves and lifts at a chosen y. voiceRows reads the chat
 * adapter's cursor back and keeps only the audio bodies, so the tests check what the app stored
 * rather than what it drew.
 */
package com.evdaza.myosotis.ui.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdaza.myosotis.AppPaths;
import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.audio.AudioHelper;
import com.evdaza.myosotis.model.PushPrivateMsg;
import com.evdaza.myosotis.ui.home.ChatListFragment;
import com.evdaza.myosotis.ui.home.HomeActivity;
import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The chat screen's tool bar: voice clips recorded with the record button, emoji from the panel. */
@RunWith(RobolectricTestRunner.class)
public class ChatToolTest {
    /**
     * Recreated for every test, so no test sees another's messages or server.
     */
    private ChatParty party;

    @Before
    public void startServer() throws Exception {
        party = new ChatParty();
    }

    @After
    public void stopServer() {
        // Shuts down the server created in startServer.
        party.server.stop();
    }

    /** Bob writes to Lily; Lily starts the app, opens the messages tab and the chat with Bob. */
    private ChatLoverActivity openChat() throws Exception {
        // The incoming message is what gives Lily's chat list a row to open.
        party.bobSays("hi");
        HomeActivity home = party.launchAsLily();
        home.findViewById(R.id.home_new_tab3).performClick();
        ListView list = null;
        // The list is found by scanning the tab fragments for ChatListFragment; if none is
        // present, list stays null and the wait below cannot run.
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ChatListFragment) {
                list = (ListView) tab.getView().findViewById(android.R.id.list);
            }
        }
        // Polls up to 100 times, 50 ms of app time each (about 5 s), until the adapter holds more
        // items than the list has header views, meaning at least one real row.
        for (int i = 0; i < 100 && list.getAdapter().getCount() == list.getHeaderViewsCount(); i++) {
            AppRunner.run(50);
        }
        // The first real row sits at the header count, e.g. position 1 with one header.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        return (ChatLoverActivity) AppRunner.follow(20000);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; x is fixed at 10 because only the y value matters
        // to the record button.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    /** Holds the record button for holdMillis (after writing the clip the recorder makes). */
    private static void record(ChatLoverActivity chat, byte[] clip, long holdMillis, float releaseY) throws Exception {
        View button = chat.findViewById(R.id.record_btn);
        touch(button, MotionEvent.ACTION_DOWN, 100);
        // Written after ACTION_DOWN, while recording runs, so these bytes are what sits at the
        // recorder's path when the press ends and the clip is sent.
        Files.write(Paths.get(AudioHelper.getRecorder().getPath()), clip);
        // idleFor moves the main looper clock forward by holdMillis and runs the delayed tasks
        // that fall due, which is how the hold length is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        // The move comes before the lift so a release point far above the press registers as a
        // slide.
        touch(button, MotionEvent.ACTION_MOVE, releaseY);
        touch(button, MotionEvent.ACTION_UP, releaseY);
        // Gives the app time to finish uploading and sending before the caller inspects the chat.
        AppRunner.run(2000);
    }

    /** The bodies of the voice messages the chat list shows, oldest first. */
    private static List<PushPrivateMsg.PrivateMsgBody> voiceRows(ChatLoverActivity chat) {
        List<PushPrivateMsg.PrivateMsgBody> rows = new ArrayList<PushPrivateMsg.PrivateMsgBody>();
        for (int i = 0; i < chat.adapter.getCount(); i++) {
            Cursor row = (Cursor) chat.adapter.getItem(i);
            // Each row's bodyStr column holds the message body as JSON.
            PushPrivateMsg.PrivateMsgBody body = new Gson().fromJson(row.getString(row.getColumnIndex("bodyStr")),
                    PushPrivateMsg.PrivateMsgBody.class);
            // Only audio bodies are kept, so Bob's opening text message is skipped.
            if (body.mime.equals("audio")) {
                rows.add(body);
            }
        }
        return rows;
    }

    @Test
    public void recordedClipIsSentAndPlaysBackInItsBubble() throws Exception {
        ChatLoverActivity chat = openChat();
        // Every source reports a 2000 ms duration, giving the bubble something to play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        byte[] clip = "3gp clip".getBytes(StandardCharsets.UTF_8);
        // Switches the input bar to the record button.
        chat.findViewById(R.id.voice).performClick();
        record(chat, clip, 3100, 100);

        PushPrivateMsg.PrivateMsgBody sent = voiceRows(chat).get(0);
        assertTrue(sent.content.url.startsWith(party.server.url() + "/files/"));
        // A 3100 ms hold is expected to be stored with length 4.
        assertEquals(4, sent.content.length);
        ListView list = chat.listFragment.getListView();
        // The last visible child holds the newest message, the clip just sent.
        View bubble = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.chat_voice_view);
        bubble.performClick();
        // The bubble downloads before playing, so this waits up to 100 rounds of 50 ms for the
        // session to start.
        for (int i = 0; i < 100 && !AudioHelper.getSession().isActive(); i++) {
            AppRunner.run(50);
        }
        // the bubble downloaded the uploaded clip and plays it
        File saved = new File(AppPaths.getVoiceDir(chat), String.valueOf(sent.content.url.hashCode()));
        assertArrayEquals(clip, Files.readAllBytes(saved.toPath()));
        assertTrue(AudioHelper.getSession().isActive());
        assertTrue(bubble.findViewById(R.id.bubble_wave).getBackground() instanceof AnimationDrawable);
        bubble.performClick();
        assertFalse(AudioHelper.getSession().isActive());
        assertFalse(bubble.findViewById(R.id.bubble_wave).getBackground() instanceof AnimationDrawable);
    }

    @Test
    public void tooShortOrCancelledPressSendsNothingAndTheLimitEndsALongOne() throws Exception {
        ChatLoverActivity chat = openChat();
        byte[] clip = "3gp clip".getBytes(StandardCharsets.UTF_8);
        chat.findViewById(R.id.voice).performClick();
        // A 50 ms hold is expected to end in the toast checked below, with no message sent.
        record(chat, clip, 50, 100);
        assertTrue(shadowOf(AppRunner.app()).getShownToasts().stream().anyMatch(toast -> toast.getView() instanceof TextView
                && ((TextView) toast.getView()).getText().toString().equals("录音时间太短")));
        // Lifting half the screen height above the press point slides off the button; with a 1920
        // px tall screen the release y is 100 - 960 = -860.
        record(chat, clip, 1500, 100 - chat.getResources().getDisplayMetrics().heightPixels / 2f);
        assertEquals(0, voiceRows(chat).size());
        // a press the system cancels ends the recording and sends nothing
        View button = chat.findViewById(R.id.record_btn);
        touch(button, MotionEvent.ACTION_DOWN, 100);
        Files.write(Paths.get(AudioHelper.getRecorder().getPath()), clip);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // ACTION_CANCEL takes the place of ACTION_UP, as when the system takes the gesture away.
        touch(button, MotionEvent.ACTION_CANCEL, 100);
        AppRunner.run(2000);
        assertFalse(AudioHelper.getRecorder().isRecording());
        assertEquals(0, voiceRows(chat).size());

        // Holding 181 s passes the 180 s limit named in the expected dialog text, and the clip
        // sent is expected to have length 181.
        record(chat, clip, 181000, 100);
        assertEquals(chat.getString(R.string.post_over_time, 180),
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(181, voiceRows(chat).get(0).content.length);
    }

    @Test
    public void emojiFromThePanelShowsAsImageAndTheDeleteCellRemovesIt() throws Exception {
        ChatLoverActivity chat = openChat();
        chat.findViewById(R.id.plus_emoticon).performClick();
        ViewPager pager = (ViewPager) chat.findViewById(R.id.emoticon_viewpager);
        AppRunner.run(100);
        // The emoji panel is expected to have 10 pages.
        assertEquals(10, pager.getAdapter().getCount());
        GridView page = (GridView) pager.getChildAt(0).findViewById(R.id.chat_gridview);
        EditText input = (EditText) chat.findViewById(R.id.input);
        input.setText("hi");
        // Cell 3 inserts its code "[e3]" after "hi".
        page.performItemClick(page.getAdapter().getView(3, null, page), 3, 3);
        assertEquals("hi[e3]", input.getText().toString());
        ImageSpan[] spans = input.getText().getSpans(0, 6, ImageSpan.class);
        assertEquals(1, spans.length);
        // The single image span starts at index 2, right after "hi", so it covers the inserted
        // code.
        assertEquals(2, input.getText().getSpanStart(spans[0]));
        // the last cell of a page is the delete key
        page.performItemClick(page.getAdapter().getView(20, null, page), 20, 20);
        assertEquals("hi", input.getText().toString());
    }
}
