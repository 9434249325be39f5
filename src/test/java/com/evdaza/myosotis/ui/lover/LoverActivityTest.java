/*
 * Tests the lover finder reached from the home screen. entry switches to the fourth home tab and
 * returns its lover entry, and finder taps it and waits for the card screen. Users and likes are
 * set up through the server API before the screens open. shown reads Robolectric's description of
 * a bitmap, which records its source size and scaling, so two image views can be compared for
 * showing the same picture.
 */
package com.evdaza.myosotis.ui.lover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Finding a lover: the cards from the home screen's 恋人 entry, like, pass, the daily limit. */
@RunWith(RobolectricTestRunner.class)
public class LoverActivityTest extends LoverTestBase {

    /** The 勿忘我 tab's 恋人 entry. */
    private static View entry(HomeActivity home) {
        home.findViewById(R.id.home_new_tab4).performClick();
        // A short run so the tab's content is laid out before the entry is looked up.
        AppRunner.run(500);
        return home.findViewById(R.id.lover_apply_layout);
    }

    private LoverActivity finder(HomeActivity home) {
        entry(home).performClick();
        Activity finder = AppRunner.follow(20000);
        // 1 s for the cards to load.
        AppRunner.run(1000);
        return (LoverActivity) finder;
    }

    /** The image an image view shows: its source's size and how it was scaled. */
    private static String shown(View view) {
        // Throws ClassCastException if the view is not showing a BitmapDrawable.
        return shadowOf(((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap()).getDescription();
    }

    /** The avatar on the top card. */
    private static String topAvatar(LoverActivity finder) {
        return shown(finder.cardView.getSelectedView().findViewById(R.id.card_avatar));
    }

    @Test
    public void passSkipsACardAndLikingBackMakesLovers() throws Exception {
        String sam = user("13800000003", "Sam", 1, "chat_lover_bg.png");
        // Sam has already liked Lily, so her like below is a like back.
        call(sam, "/v1/lover_applies/like", "to_user_id=" + lilyId);
        LoverActivity finder = finder(home());
        assertEquals("Tom", ((TextView) finder.findViewById(R.id.item_nickname)).getText().toString());
        // the top card shows Tom's avatar; the image under the cards, the next user's
        String next = shown(finder.findViewById(R.id.image));
        assertFalse(topAvatar(finder).equals(next));

        finder.findViewById(R.id.unlike).performClick();
        AppRunner.run(1000);
        assertEquals("Sam", ((TextView) finder.findViewById(R.id.item_nickname)).getText().toString());
        // After passing on Tom, Sam's card is on top and shows the image that was under the cards.
        assertEquals(next, topAvatar(finder));
        finder.findViewById(R.id.like).performClick();
        AppRunner.run(1000);

        assertEquals("原来你们互相暗恋着对方！恭喜，成为恋人.", ShadowToast.getTextOfLatestToast());
        // Passing on Tom left him with no applications of status 0.
        assertEquals(0, call(tom, "/v1/lover_applies/list", "status=0").getAsJsonArray("data").size());
        assertEquals(id(sam), call(lily, "/v1/lover_rooms/list", "").getAsJsonArray("data").get(0)
                .getAsJsonObject().getAsJsonObject("user").get("id").getAsInt());
    }

    @Test
    public void likesRunOutForTheDay() throws Exception {
        // 19 likes from Lily to Tom (i from 1 to 19); the two UI likes below are her 20th and
        // 21st, and only the 21st disables the button.
        for (int i = 1; i < 20; i++) {
            call(lily, "/v1/lover_applies/like", "to_user_id=" + tomId);
        }
        // Two more users so there are cards to like.
        user("13800000003", "Sam", 1);
        user("13800000004", "Max", 1);
        HomeActivity home = home();
        LoverActivity finder = finder(home);
        finder.findViewById(R.id.like).performClick();
        AppRunner.run(1000);
        assertTrue(finder.findViewById(R.id.like).isEnabled());
        finder.findViewById(R.id.like).performClick();
        AppRunner.run(1000);
        assertFalse(finder.findViewById(R.id.like).isEnabled());
        assertEquals("今天的喜欢次数已用完,明天再来吧", ShadowToast.getTextOfLatestToast());

        finder.findViewById(R.id.actionbar_back).performClick();
        AppRunner.run(100);
        entry(home).performClick();
        // With likes used up, the entry opens nothing and repeats the toast.
        assertNull(AppRunner.nextStarted(2000));
        assertEquals("今天的喜欢次数已用完,明天再来吧", ShadowToast.getTextOfLatestToast());
    }
}
