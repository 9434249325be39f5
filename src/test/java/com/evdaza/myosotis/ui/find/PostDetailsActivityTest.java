/*
 * Checks the post details screen opened from a feed row: likes, comments, replies, deletes,
 * reports and sharing, and whether changes made there show up in the feed afterwards. The open
 * helper taps a feed row, follows the started activity, and waits for its post view to load.
 * Server-side effects are awaited through app.post, and toasts are read through ShadowToast. The
 * second test deletes the user's own post and expects the feed to come back to the top without it.
 */
package com.evdaza.myosotis.ui.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A post opened from the feed: its likes and comments, and what can be done with it. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailsActivityTest {
    private FindApp app;

    @Before
    public void start() throws Exception {
        app = new FindApp();
    }

    @After
    public void stop() {
        app.server.stop();
    }

    /** The details of the feed's post i, opened by a tap on its row, once loaded. */
    private PostDetailsActivity open(FriendsCircleActivity feed, int i) {
        ListView list = feed.listView.getPullRootView();
        // Adds the header count to turn the adapter index into a list position; the child index
        // then subtracts the first visible position.
        int position = i + list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
        PostDetailsActivity details = (PostDetailsActivity) AppRunner.follow(5000);
        // normalPostView stays null until the details have loaded, so it is not used before then.
        FindApp.waitFor(() -> details.normalPostView != null);
        return details;
    }

    private static void comment(PostDetailsActivity details, String text) {
        ((EditText) details.findViewById(R.id.input)).setText(text);
        details.findViewById(R.id.send).performClick();
    }

    @Test
    public void likesCommentsRepliesReportsAndShares() {
        int post = app.tomPosts("hello");
        app.call("/v1/comments/create", app.tom, "post_id", post, "text", "first!");
        FriendsCircleActivity feed = app.openFeed();
        PostDetailsActivity details = open(feed, 0);
        assertEquals(1, details.normalPostView.commentLayout.getChildCount());
        details.normalPostView.laudText.performClick();
        // The like list gains an entry at once, while the server's like count is awaited
        // separately.
        assertEquals(1, details.normalPostView.laudListLayout.getChildCount());
        FindApp.waitFor(() -> app.post(post).get("likes_count").getAsInt() == 1);

        details.normalPostView.commentText.performClick();
        comment(details, "nice");
        FindApp.waitFor(() -> app.post(post).getAsJsonArray("comments").size() == 2);
        // Tapping Tom's comment "first!" sets him as the reply target, shown in the input's hint.
        details.normalPostView.commentLayout.getChildAt(0).performClick();
        assertEquals("回复Tom:", ((EditText) details.findViewById(R.id.input)).getHint().toString());
        comment(details, "ok");
        FindApp.waitFor(() -> app.post(post).getAsJsonArray("comments").size() == 3);
        JsonObject reply = app.post(post).getAsJsonArray("comments").get(2).getAsJsonObject();
        assertEquals("Tom", reply.get("reply_user_nickname").getAsString());
        // the comment just made is deleted from its menu
        AppRunner.run(100);
        // After three comments (first!, nice, ok), child 1 is "nice"; deleting it leaves first!
        // and ok, so "ok" moves to index 1 on the server.
        details.normalPostView.commentLayout.getChildAt(1).performClick();
        FindApp.choose("删除");
        FindApp.waitFor(() -> details.normalPostView.commentLayout.getChildCount() == 2);
        assertEquals("ok", app.post(post).getAsJsonArray("comments").get(1).getAsJsonObject().get("text").getAsString());

        // A long press on the remaining first comment leads to the report reasons.
        details.normalPostView.commentLayout.getChildAt(0).performLongClick();
        FindApp.choose("举报");
        FindApp.choose("其他");
        FindApp.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        // On Tom's post, deleteText opens the report reasons.
        details.normalPostView.deleteText.performClick();
        FindApp.choose("色情暴力");
        FindApp.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));

        details.findViewById(R.id.actionbar_right_view).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.share_item_qq).performClick();
        // Choosing a share target closes the dialog.
        assertFalse(share.isShowing());

        details.findViewById(R.id.actionbar_back).performClick();
        AppRunner.run(100);
        // Back in the feed, row 0 shows the details' changes: one like and two comments (first!
        // and ok).
        assertEquals(1, feed.postsAdapter.getItem(0).likes_count);
        assertEquals(2, feed.postsAdapter.getItem(0).getComments().size());
    }

    @Test
    public void deletingTheOwnPostReturnsToAFeedWithoutIt() {
        app.tomPosts("Tom's");
        // Lily's post is the newest, so it is feed row 0, and that row is the one opened.
        int mine = app.posts(app.lily, "mine");
        FriendsCircleActivity feed = app.openFeed();
        PostDetailsActivity details = open(feed, 0);
        details.normalPostView.deleteText.performClick();
        FindApp.confirm();
        // Deleting the post returns to the feed, which shows only Tom's post, and the server no
        // longer has Lily's.
        FindApp.waitFor(() -> AppRunner.top() == feed);
        assertEquals(1, feed.postsAdapter.getCount());
        assertEquals("Tom's", feed.postsAdapter.getItem(0).text);
        assertEquals(null, app.post(mine));
    }
}
