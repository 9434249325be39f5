/*
 * Checks how pushed post events reach the feed's banner and the events list. Each event is built
 * as JSON and given straight to PushDispatcher, the same way a push would arrive. The test pushes
 * a like and then a comment on Lily's post, and expects the banner to count two. The list shows
 * the events newest first, and tapping one opens its post in the details screen. Leaving the list
 * hides the banner.
 */
package com.evdaza.myosotis.ui.find;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.push.PushDispatcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Likes and comments on the user's posts, as the push channel stores them, from the feed's banner. */
@RunWith(RobolectricTestRunner.class)
public class PostMessageActivityTest {
    private FindApp app;

    @After
    public void stop() {
        app.server.stop();
    }

    /** A post event pushed to Lily: Tom liked (4001) or commented on (4002) her post. */
    private void pushed(int id, int subType, String comment, int post, long sentAt) {
        // Looks up Tom's user id with the refresh call, so the event's sender_id is his real id.
        int tom = app.call("/v1/auth/refresh", app.tom).getAsJsonObject("data").getAsJsonObject("user")
                .get("id").getAsInt();
        // chat_id and body.post both carry the post id, and sent_at is in seconds.
        new PushDispatcher().dispatch("{\"id\":" + id + ",\"type\":4,\"sub_type\":" + subType + ",\"sender_id\":" + tom
                + ",\"chat_id\":" + post + ",\"sent_at\":" + sentAt + ",\"body\":{\"is_at_me\":1,\"comment\":\"" + comment
                + "\",\"post\":{\"id\":" + post + ",\"type\":0,\"text\":\"mine\"}},"
                + "\"extra\":{\"sender_name\":\"Tom\",\"sender_avatar\":\"\",\"gender\":1}}");
    }

    @Test
    public void bannerOpensTheEventsNewestFirstAndAnEventOpensItsPost() throws Exception {
        app = new FindApp();
        int post = app.posts(app.lily, "mine");
        // Seconds, to match sent_at; the like is stamped a minute before the comment, which fixes
        // their order.
        long now = System.currentTimeMillis() / 1000;
        pushed(1, 4001, "", post, now - 60);
        pushed(2, 4002, "great", post, now);
        FriendsCircleActivity feed = app.openFeed();
        assertEquals("2条新消息", ((TextView) feed.findViewById(R.id.item_content)).getText().toString());
        feed.findViewById(R.id.post_msg_layout).performClick();
        PostMessageActivity messages = (PostMessageActivity) AppRunner.follow(5000);
        ListView list = FindApp.find(messages.getWindow().getDecorView(), ListView.class);
        // Waits for at least two rows after the headers, since the events load after the activity
        // starts.
        FindApp.waitFor(() -> list.getChildCount() >= 2 + list.getHeaderViewsCount());
        // The comment, sent last, is the first row after the headers.
        View newest = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("great", ((TextView) newest.findViewById(R.id.item_comment)).getText().toString());
        // The second row is the like, and its item_laud view is visible.
        assertEquals(View.VISIBLE, list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.item_laud).getVisibility());

        list.performItemClick(newest, list.getHeaderViewsCount(), 0);
        PostDetailsActivity details = (PostDetailsActivity) AppRunner.follow(5000);
        FindApp.waitFor(() -> details.post != null);
        assertEquals("mine", details.post.text);
        // Finishing the details directly leaves the events list on top, so its back button returns
        // to the feed.
        details.finish();
        messages.findViewById(R.id.actionbar_back).performClick();
        AppRunner.run(100);
        assertEquals(View.GONE, feed.findViewById(R.id.post_msg_layout).getVisibility());
    }
}
