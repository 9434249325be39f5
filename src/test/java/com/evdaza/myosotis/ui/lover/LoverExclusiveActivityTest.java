/*
 * Tests the room screen Lily opens for her room with Tom. Each test makes Tom's request on the
 * server, then calls exclusive to open the screen. askedFor checks the request marker, taps it and
 * returns the alert's message, and answer is given the dialog button to press. Room state is then
 * read back through room.
 */
package com.evdaza.myosotis.ui.lover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The room's screen from the chat: answering Tom's requests to extend the love, and ending it. */
@RunWith(RobolectricTestRunner.class)
public class LoverExclusiveActivityTest extends LoverTestBase {

    private static String askedFor(LoverExclusiveActivity exclusive) {
        // The marker must read as applied for before the dialog is opened.
        assertEquals("对方已申请", ((TextView) exclusive.findViewById(R.id.lover_apply_view)).getText().toString());
        exclusive.findViewById(R.id.lover_apply_layout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void agreeingToSevenMoreDays() throws Exception {
        long room = lovers();
        // end_time is in seconds, so seven more days adds 7*24*3600 = 604800.
        long end = room(room).get("end_time").getAsLong();
        call(tom, "/v1/lover_applies/create", "to_user_id=" + lilyId + "&type=1");
        LoverExclusiveActivity exclusive = exclusive();
        assertEquals("对方已申请将恋爱延长7天,你是否愿意?", askedFor(exclusive));
        answer(DialogInterface.BUTTON_POSITIVE);

        assertEquals(end + 7 * 24 * 3600, room(room).get("end_time").getAsLong());
        // Once answered, the marker text is cleared.
        assertEquals("", ((TextView) exclusive.findViewById(R.id.lover_apply_view)).getText().toString());
    }

    @Test
    public void decliningForeverThenEndingTheLove() throws Exception {
        long room = lovers();
        // Lily greets and posts a truth, and Tom posts and completes a task, before his type 2
        // request is sent.
        call(lily, "/v1/lover_posts/greeting", "room_id=" + room);
        call(lily, "/v1/lover_posts/create", "room_id=" + room + "&type=1&text=truth");
        int task = call(tom, "/v1/lover_posts/create", "room_id=" + room + "&type=2&text=task")
                .getAsJsonObject("data").getAsJsonObject("post").get("id").getAsInt();
        call(tom, "/v1/lover_posts/complatetask", "id=" + task);
        call(tom, "/v1/lover_applies/create", "to_user_id=" + lilyId + "&type=2");
        LoverExclusiveActivity exclusive = exclusive();
        assertEquals("对方已申请将恋爱延长至永久,你是否愿意?", askedFor(exclusive));
        answer(DialogInterface.BUTTON_NEGATIVE);
        JsonObject info = room(room);
        // Declining leaves both forever flags at 0.
        assertEquals(0, info.get("is_self_forever_apply").getAsInt());
        assertEquals(0, info.get("is_forever").getAsInt());

        // Tapping the end time and confirming sets the room status to 1 and finishes the screen.
        exclusive.findViewById(R.id.lover_end_time).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, room(room).get("status").getAsInt());
        assertTrue(exclusive.isFinishing());
    }
}
