/*
 * Drives the one-to-one chat screen as it is opened for Bob: the chat is created on the server,
 * then the screen is started with Bob's id, name and the chat id. Each test sends through the
 * input box or the tools panel and follows a message's send status in the message table and in the
 * row's progress and failure icons. Bob's side is checked through the server, by syncing his
 * messages or having him send. Server-side refusal is simulated by changing the relation through
 * the server, and a stopped app by rewriting a row's status before reopening.
 */
package com.evdaza.myosotis.ui.chat;

import static com.evdaza.myosotis.ui.chat.ChatParty.BOB;
import static com.evdaza.myosotis.ui.chat.ChatParty.LILY;
import static com.evdaza.myosotis.ui.chat.ChatParty.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.db.provider.MessageTable;
import com.evdaza.myosotis.db.provider.SendStatus;
import com.evdaza.myosotis.push.ConnectionManager;
import com.evdaza.myosotis.push.ConnectionState;
import com.evdaza.myosotis.ui.photo.MediaImages;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The one-to-one chat with Bob, opened as his user page opens it. */
@RunWith(RobolectricTestRunner.class)
public class ChatLoverTest {
    private ChatParty party;
    private Activity home;
    private ChatLoverActivity chat;
    private ListView list;

    @Before
    public void openChat() throws Exception {
        party = new ChatParty();
        // Lily must be logged in with an open push channel before the chat screen starts, since
        // replies arrive over that channel.
        home = party.launchAsLily();
        open();
    }

    /** As UserCenterActivity's 私信 does: the chat made on the server, then the chat screen. */
    private void open() throws Exception {
        // Bob's token creates the chat with both ids; the returned data.id is passed to the screen
        // as chat_id.
        long chatId = party.post("/v1/chat/create", "token", party.lily, "p1", String.valueOf(BOB), "p2",
                String.valueOf(LILY)).getAsJsonObject("data").get("id").getAsLong();
        chat = (ChatLoverActivity) AppRunner.start(new Intent(home, ChatLoverActivity.class).putExtra("userid", BOB)
                .putExtra("nickname", "Bob").putExtra("chat_id", chatId).putExtra("roomid", 0L));
        // Kept so tests can count rows; row indexes below are always offset by the header view
        // count.
        list = chat.listFragment.getListView();
    }

    @After
    public void stopServer() {
        party.server.stop();
    }

    /** Types and sends a text; returns the send status its row has right away. */
    private int send(String text) {
        ((EditText) chat.findViewById(R.id.input)).setText(text);
        chat.findViewById(R.id.send).performClick();
        // Read straight after the click, before the app has run further, so it shows the status
        // the row was stored with.
        return lastStatus();
    }

    /** The send status of the latest message. */
    private int lastStatus() {
        // Newest row first by _id; at least one message must exist, since moveToFirst on an empty
        // cursor leaves nothing to read.
        try (Cursor rows = chat.getContentResolver().query(MessageTable.getInstance().getUri(100, 0),
                new String[] { "status" }, null, null, "_id DESC")) {
            rows.moveToFirst();
            return rows.getInt(0);
        }
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** What Bob's sync hands him. */
    private JsonArray bobsMessages() throws Exception {
        // Syncing with Bob's token returns what Lily sent him, in sending order as the tests read
        // it.
        return party.post("/v1/messages/syncmsgs", "token", party.bob).getAsJsonArray("data");
    }

    @Test
    public void textAndImageAreSentAndBobsAnswerShowsUp() throws Exception {
        // An image must be present for the picked image uri below to refer to.
        MediaImages.install();
        MediaImages.add("photo", 640, 480);
        // SENDING right after the click shows the row is stored before the server answers.
        assertEquals(SendStatus.SENDING.ordinal(), send("hello"));
        // The right-side progress icon hiding on the first row marks that send as finished.
        waitFor(() -> list.getChildCount() == 1 + list.getHeaderViewsCount() && !shown(list.getChildAt(list.getHeaderViewsCount()), R.id.chat_progress_right));
        assertEquals(SendStatus.SUCCESS.ordinal(), lastStatus());

        chat.findViewById(R.id.ivPopUp).performClick();
        GridView tools = (GridView) chat.findViewById(R.id.panel);
        // The tools panel opened by ivPopUp starts an activity for a result on its first item; the
        // result returned below hands back an image uri as a picker would.
        tools.performItemClick(null, 0, 0);
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        waitFor(() -> list.getChildCount() == 2 + list.getHeaderViewsCount() && !shown(list.getChildAt(1 + list.getHeaderViewsCount()), R.id.chat_progress_right));
        assertTrue(shown(list.getChildAt(1 + list.getHeaderViewsCount()), R.id.chat_list_image));

        JsonArray sent = bobsMessages();
        assertEquals("hello", sent.get(0).getAsJsonObject().getAsJsonObject("body").getAsJsonObject("content").get("text").getAsString());
        JsonObject image = sent.get(1).getAsJsonObject().getAsJsonObject("body");
        assertEquals("image", image.get("mime").getAsString());
        // The image went out with a url on the server's /files/ path, so it was uploaded before
        // being sent.
        assertTrue(image.getAsJsonObject("content").get("url").getAsString().startsWith(party.server.url() + "/files/"));

        party.bobSays("hey");
        // Bob's reply comes over the push channel and adds a third row.
        waitFor(() -> list.getChildCount() == 3 + list.getHeaderViewsCount());
        assertEquals("hey", ((TextView) list.getChildAt(2 + list.getHeaderViewsCount()).findViewById(R.id.chat_list_text)).getText().toString());

        // a wide photo Bob sends, its size in the url as the app's sending puts it, gets a wide box
        party.sends(party.bob, BOB, "image", "url", party.server.url() + "/files/wide.jpg?w=1000&h=400");
        // The adapter counts messages without the list's headers, so 4 means the wide photo has
        // arrived.
        waitFor(() -> chat.adapter.getCount() == 4);
        // A new row is built for position 3 rather than read from the list, which may not have
        // laid it out yet.
        View photo = chat.adapter.getView(3, null, list).findViewById(R.id.chat_list_image);
        // With w=1000 and h=400 in the url, the image box must be wider than it is tall.
        assertTrue(photo.getLayoutParams().width > photo.getLayoutParams().height);
    }

    @Test
    public void openingTheChatReconnectsAClosedPushChannel() throws Exception {
        chat.finish();
        // the channel drops and does not come back by itself
        ConnectionManager.getInstance().disconnect(false);
        waitFor(() -> ConnectionManager.getInstance().getState() == ConnectionState.CLOSED);
        open();
        waitFor(() -> ConnectionManager.getInstance().getState() == ConnectionState.OPEN);
        party.bobSays("hey");
        // One row shows that the reconnected channel delivers again.
        waitFor(() -> list.getChildCount() == 1 + list.getHeaderViewsCount());
    }

    @Test
    public void refusedSendIsMarkedFailedAndATapResendsIt() throws Exception {
        // Action 1 on this relation makes the server refuse Lily's messages to Bob, as the failed
        // send and toast below show.
        party.post("/v1/relations/store", "token", party.bob, "other_id", String.valueOf(LILY), "type", "1", "action", "1");
        send("hello");
        waitFor(() -> list.getChildCount() == 1 + list.getHeaderViewsCount() && shown(list.getChildAt(list.getHeaderViewsCount()), R.id.chat_fail_right));
        assertTrue(ShadowToast.showedToast("对方已将你拉黑,消息被拒收"));

        // Action 0 undoes the refusal, so the resend can go through.
        party.post("/v1/relations/store", "token", party.bob, "other_id", String.valueOf(LILY), "type", "1", "action", "0");
        // Tapping a failed row asks for confirmation before resending it.
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认重新发送吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !shown(list.getChildAt(list.getHeaderViewsCount()), R.id.chat_fail_right));
        // Exactly one message reached Bob: the refused attempt left nothing on the server.
        assertEquals(1, bobsMessages().size());
    }

    @Test
    public void reopeningTheChatMarksOnlyPendingMessagesSent() throws Exception {
        party.post("/v1/relations/store", "token", party.bob, "other_id", String.valueOf(LILY), "type", "1", "action", "1");
        send("hello");
        // Both sends are refused, so each ends as FAIL before the next one starts.
        waitFor(() -> lastStatus() == SendStatus.FAIL.ordinal());
        send("there");
        waitFor(() -> lastStatus() == SendStatus.FAIL.ordinal());
        // the app was stopped while "there" was on its way
        String there;
        try (Cursor rows = chat.getContentResolver().query(MessageTable.getInstance().getUri(100, 0),
                new String[] { "_id" }, null, null, "_id DESC")) {
            rows.moveToFirst();
            there = rows.getString(0);
        }
        ContentValues sending = new ContentValues();
        sending.put("status", SendStatus.SENDING.ordinal());
        // Marks only the newest row SENDING, as if the app had stopped while it was on its way.
        chat.getContentResolver().update(MessageTable.getInstance().getUri(100, 0), sending, "_id=?", new String[] { there });
        chat.finish();
        open();

        try (Cursor rows = chat.getContentResolver().query(MessageTable.getInstance().getUri(100, 0),
                new String[] { "status" }, null, null, "_id")) {
            rows.moveToFirst();
            assertEquals(SendStatus.FAIL.ordinal(), rows.getInt(0));
            rows.moveToNext();
            // Reopening turns the row left in SENDING into SUCCESS and leaves the earlier FAIL as
            // it was.
            assertEquals(SendStatus.SUCCESS.ordinal(), rows.getInt(0));
        }
    }

    @Test
    public void blockAndReportFromTheTitleMenu() throws Exception {
        chat.findViewById(R.id.actionbar_title).performClick();
        // The title opens a menu; its first item needs one more confirmation before the block goes
        // through.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.showedToast("已拉黑"));
        // The server then refuses Bob's message to Lily with code 400.
        assertEquals(400, party.bobSays("hi").get("code").getAsInt());

        chat.findViewById(R.id.actionbar_title).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The menu's second item opens another list whose first item sends the report.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> ShadowToast.showedToast("举报成功"));
    }
}
