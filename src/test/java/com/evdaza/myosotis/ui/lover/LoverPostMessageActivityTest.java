/*
 * Follows a comment Tom pushes about Lily's post: the space's new-message hint, the message list
 * opened from the room menu, and the post details reached from that list, checked by postId4.
 */
package com.evdaza.myosotis.ui.lover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A comment Tom makes in the room, pushed to Lily: the space's hint, the message list, the post. */
@RunWith(RobolectricTestRunner.class)
public class LoverPostMessageActivityTest extends LoverTestBase {

    @Test
    public void pushedCommentLeadsFromTheSpaceToThePost() throws Exception {
        long room = lovers();
        int post = call(lily, "/v1/lover_posts/create", "room_id=" + room + "&type=0&text=mine")
                .getAsJsonObject("data").getAsJsonObject("post").get("id").getAsInt();
        LoverSpaceActivity space = space();
        // The last argument is spliced into the push body after its end time, so it opens with a
        // comma; it carries the comment text and the post it belongs to.
        push(777, 7002, room, 0, 0, ",\"comment\":\"nice\",\"post\":{\"id\":" + post + ",\"type\":0,\"text\":\"mine\"}");
        assertEquals("1条新消息", ((TextView) space.findViewById(R.id.item_content)).getText().toString());
        assertEquals(View.VISIBLE, space.findViewById(R.id.post_msg_layout).getVisibility());

        space.findViewById(R.id.actionbar_right_icon).performClick();
        choose("消息列表");
        Activity messages = AppRunner.follow(20000);
        AppRunner.run(1000);
        ListView list = (ListView) messages.findViewById(android.R.id.list);
        // The first message row sits right after the list's headers.
        assertEquals("nice", ((TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.item_comment)).getText().toString());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Activity details = AppRunner.follow(20000);
        assertTrue(details instanceof LoverPostDetailsActivity);
        // The details screen must be for the post the push named.
        assertEquals(post, ((LoverPostDetailsActivity) details).postId4);
    }
}
