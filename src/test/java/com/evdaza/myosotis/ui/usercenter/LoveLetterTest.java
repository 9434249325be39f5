/*
 * Tests the love-letter screen using the two users and helpers inherited from TwoUsers. Each test
 * creates exactly one letter through a direct POST, then opens the letter screen from Lily's me
 * tab. It picks the list fragment whose letterType matches: 2 for received letters, 1 for sent.
 * The system property myosotis.letter.delay sets when a letter can be opened, and it is cleared
 * after each test so the next one starts with the default delay.
 */
package com.evdaza.myosotis.ui.usercenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Love letters: the received and sent lists, a letter still on its way, and reading one. */
@RunWith(RobolectricTestRunner.class)
public class LoveLetterTest extends TwoUsers {

    @After
    public void defaultDelay() {
        // Without this, a short delay set by one test would make a later test's letter arrive
        // early.
        System.clearProperty("myosotis.letter.delay");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The list of letters of this type (2 received, 1 sent) on the love-letter screen, loaded. */
    private static LoveLetterListFragment letters(int type) {
        // A new letter screen is opened on each call, and its fragments are searched for the list
        // of the given type.
        LoveLetterActivity screen = (LoveLetterActivity) open(meTab().findViewById(R.id.love_letter_layout));
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoveLetterListFragment && ((LoveLetterListFragment) fragment).letterType == type) {
                LoveLetterListFragment list = (LoveLetterListFragment) fragment;
                // Each test creates a single letter, so a count of 1 means the list has finished
                // loading.
                waitFor(() -> list.adapter.getCount() == 1);
                return list;
            }
        }
        // No fragment of that type: fails with the type as the message.
        throw new AssertionError(type);
    }

    /** Taps the first letter of the list (below its headers). */
    private static void tapFirst(LoveLetterListFragment list) {
        // The position equals the header count, so with one header the first letter is position 1.
        list.getListView().performItemClick(null, list.getListView().getHeaderViewsCount(), 0);
    }

    @Test
    public void aLetterOnItsWaySaysWhenItCanBeOpened() {
        post(tom, "/v1/letters/create", "to_user_id=" + LILY + "&body=hi");
        tapFirst(letters(2));
        // With the default delay, a letter sent just now is expected to report 11 hours 59 minutes
        // left.
        assertEquals("情书还在路上,再过11小时59分钟可以拆看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLetterDueWithinAMinuteSaysOneMinute() {
        // A delay of 30 is under a minute, and the toast is expected to round it to 1分钟 rather
        // than show 0.
        System.setProperty("myosotis.letter.delay", "30");
        post(tom, "/v1/letters/create", "to_user_id=" + LILY + "&body=hi");
        tapFirst(letters(2));
        assertEquals("情书还在路上,再过1分钟可以拆看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anArrivedLetterOpensAndIsMarkedRead() throws Exception {
        System.setProperty("myosotis.letter.delay", "1");
        post(tom, "/v1/letters/create", "to_user_id=" + LILY + "&body=见信如面");
        // Sleeps long enough that the delay of 1 has run out, so the letter opens instead of
        // showing a toast.
        Thread.sleep(1500);
        tapFirst(letters(2));
        Activity look = AppRunner.follow(20000);
        assertEquals("见信如面", text(look, R.id.love_letter_editview));
        assertEquals("Tom", text(look, R.id.love_letter_to));
        // Opening the letter marks it read on the server, where its status becomes 1.
        assertEquals(1, post(lily, "/v1/letters/list", "type=2").getAsJsonArray("data").get(0)
                .getAsJsonObject().get("status").getAsInt());
        // The reply button opens a composer already addressed to Tom.
        Activity reply = open(look.findViewById(R.id.actionbar_right_view));
        assertEquals("Tom", text(reply, R.id.love_letter_to));
    }

    @Test
    public void aSentLetterOpensAtOnceWithoutReply() {
        post(lily, "/v1/letters/create", "to_user_id=" + TOM + "&body=早安");
        tapFirst(letters(1));
        Activity look = AppRunner.follow(20000);
        assertEquals("早安", text(look, R.id.love_letter_editview));
        // A letter Lily sent opens at once, and the reply button is hidden but keeps its space.
        assertEquals(View.INVISIBLE, look.findViewById(R.id.actionbar_right_view).getVisibility());
    }
}
