/*
 * Tests the random-lover screen, which randomLover starts over the home screen. hold presses the
 * heart with a touch down, lets the app run, then lifts. What the press does depends on the
 * server: with Tom praying (startran), Lily gets a room with him; after three start and end rounds
 * by Lily, her prayers for the day are used up, so the tip says so, and holding shows no dialog
 * and makes no room.
 */
package com.evdaza.myosotis.ui.lover;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Random lover: holding the heart while someone else holds it makes them lovers. */
@RunWith(RobolectricTestRunner.class)
public class RandomLoverActivityTest extends LoverTestBase {

    /**
     * Down and up share the down time and the point (1, 1) inside the view, so the view sees one
     * press held while the app runs in between.
     */
    private static void hold(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppRunner.run(1500);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        AppRunner.run(1000);
    }

    /** Nothing in the app opens the screen; it is started as an activity of the app's task. */
    private Activity randomLover() {
        Activity screen = AppRunner.start(new Intent(home(), RandomLoverActivity.class));
        AppRunner.run(1000);
        return screen;
    }

    @Test
    public void holdingWhileTomPraysBringsALover() throws Exception {
        call(tom, "/v1/lover_rooms/startran", "");
        Activity screen = randomLover();
        // Lily has not prayed yet, so the tip shows 3 left.
        assertEquals("按住爱神祈祷,今天还可以祈祷3次", ((TextView) screen.findViewById(R.id.tipbg_view)).getText().toString());

        hold(screen.findViewById(R.id.image));
        assertEquals("爱神显灵,给你带来了1恋人",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.item_content)).getText().toString());
        assertEquals(tomId, call(lily, "/v1/lover_rooms/list", "").getAsJsonArray("data").get(0)
                .getAsJsonObject().getAsJsonObject("user").get("id").getAsInt());
    }

    @Test
    public void prayersRunOutForTheDay() throws Exception {
        // Each start and end round counts as one prayer; three use up the day's count.
        for (int i = 0; i < 3; i++) {
            call(lily, "/v1/lover_rooms/startran", "");
            call(lily, "/v1/lover_rooms/endran", "");
        }
        call(tom, "/v1/lover_rooms/startran", "");
        Activity screen = randomLover();
        assertEquals("今天的祈祷次数已用完,明天再来吧", ((TextView) screen.findViewById(R.id.tipbg_view)).getText().toString());
        hold(screen.findViewById(R.id.image));
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(0, call(lily, "/v1/lover_rooms/list", "").getAsJsonArray("data").size());
    }
}
