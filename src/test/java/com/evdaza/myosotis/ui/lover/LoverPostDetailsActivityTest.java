/*
 * Tests the screen a lover post opens in, reached from Lily's own post in the lover space.
 * spaceWithLilysPost makes the room and Lily's post through the server and then opens the space.
 * It must run before details and shown, which read the room and post fields it sets. Each test
 * acts in the details screen and checks the result on the server through shown, and, for a new
 * comment, back in the space's row.
 */
package com.evdaza.myosotis.ui.lover;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A lover post's details, opened from its row in the lover space. */
@RunWith(RobolectricTestRunner.class)
public class LoverPostDetailsActivityTest extends LoverTestBase {
    private long room;
    private int post;

    /**
     * Taps the first post row (the one holding a like view) and returns the screen that tap
     * starts, after letting it load.
     */
    private LoverPostDetailsActivity details(LoverSpaceActivity space) {
        ListView list = space.listFragment.getListView();
        View row = LoverSpaceActivityTest.row(space, R.id.friends_laud_textview);
        // ListView item positions count from the list's top, but child indexes count from the
        // first visible row, so the child index is shifted by the first visible position.
        list.performItemClick(row, list.getFirstVisiblePosition() + list.indexOfChild(row), 0);
        Activity details = AppRunner.follow(20000);
        AppRunner.run(1000);
        return (LoverPostDetailsActivity) details;
    }

    private JsonObject shown() throws Exception {
        return call(tom, "/v1/lover_posts/show", "id=" + post).getAsJsonObject("data");
    }

    private LoverSpaceActivity spaceWithLilysPost() throws Exception {
        room = lovers();
        post = call(lily, "/v1/lover_posts/create", "room_id=" + room + "&type=0&text=mine")
                .getAsJsonObject("data").getAsJsonObject("post").get("id").getAsInt();
        return space();
    }

    @Test
    public void commentMadeInDetailsShowsInTheSpace() throws Exception {
        LoverSpaceActivity space = spaceWithLilysPost();
        int toasts = ShadowToast.shownToastCount();
        LoverPostDetailsActivity details = details(space);
        // Opening the details raises no toast.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals("mine", ((TextView) details.findViewById(R.id.content)).getText().toString());
        ((EditText) details.findViewById(R.id.input)).setText("thanks");
        details.findViewById(R.id.send).performClick();
        AppRunner.run(1000);
        assertEquals("thanks", shown().getAsJsonArray("comments").get(0).getAsJsonObject().get("text").getAsString());

        // Going back must show the new comment in the space's comment count for that post.
        details.findViewById(R.id.actionbar_back).performClick();
        AppRunner.run(500);
        assertEquals("1", ((TextView) LoverSpaceActivityTest.row(space, R.id.friends_comment_textview)
                .findViewById(R.id.friends_comment_textview)).getText().toString());
    }

    @Test
    public void ownCommentIsDeletedFromTheLoverPost() throws Exception {
        LoverSpaceActivity space = spaceWithLilysPost();
        // Lily comments through the server before the details open, so the screen loads with one
        // comment of hers.
        call(lily, "/v1/lover_comments/create", "post_id=" + post + "&text=typo");
        LoverPostDetailsActivity details = details(space);
        ((ViewGroup) details.findViewById(R.id.comment_layout)).getChildAt(0).performClick();
        choose("删除");
        assertEquals(0, shown().getAsJsonArray("comments").size());
    }
}
