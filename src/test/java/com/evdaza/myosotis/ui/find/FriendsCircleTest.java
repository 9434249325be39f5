/*
 * Checks the friends-circle feed by seeding posts and comments through a FindApp, driving the feed
 * activity as a user would, and reading back both the adapter and the server's copy of each post.
 * Gestures go to the pull-to-refresh wrapper, while rows are read from the ListView it wraps.
 * Results that depend on the server are awaited with FindApp.waitFor rather than asserted at once.
 * Each test builds its own FindApp, and the @After method stops that FindApp's server.
 */
package com.evdaza.myosotis.ui.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The friends circle feed: pages, pull to reload, likes, comments, reports and moderation. */
@RunWith(RobolectricTestRunner.class)
public class FriendsCircleTest {
    private FindApp app;

    @After
    public void stop() {
        app.server.stop();
    }

    /** A finger held on the feed's row of adapter item i until it counts as a long press. */
    private static void hold(FriendsCircleActivity feed, int i) {
        ListView list = feed.listView.getPullRootView();
        // List positions count header views first, so adapter item i sits at position i plus the
        // header count; with one header, item 0 is at position 1.
        list.setSelection(i + list.getHeaderViewsCount());
        // Lets the list lay out after the scroll, so the child lookup below sees the rows that are
        // now on screen.
        AppRunner.run(100);
        // A ListView only has child views for visible rows, so the child index is the position
        // minus the first visible position.
        View row = list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        long down = SystemClock.uptimeMillis();
        // The touch lands at x 5, in the vertical middle of the row.
        int y = row.getTop() + row.getHeight() / 2;
        feed.listView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, y, 0));
        // Down and up are 800 ms apart, longer than the platform's default long-press timeout of
        // 500 ms, so the press is handled as a long press rather than a tap.
        AppRunner.run(800);
        feed.listView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, y, 0));
    }

    @Test
    public void feedComesTwentyAPageAndReloadsOnPull() throws Exception {
        app = new FindApp();
        // 21 posts is one more than a page, so the first load shows 20 and leaves one for the next
        // page.
        for (int i = 0; i < 21; i++) {
            app.tomPosts("post " + i);
        }
        FriendsCircleActivity feed = app.openFeed();
        assertEquals(20, feed.postsAdapter.getCount());
        // Newest first: post 20 was created last, so it is item 0.
        assertEquals("post 20", feed.postsAdapter.getItem(0).text);
        ListView list = feed.listView.getPullRootView();
        // Scrolls near the end before the drag, so the drag happens at the bottom of the list,
        // where the next page is loaded.
        list.setSelection(list.getCount() - 3);
        AppRunner.run(200);
        FindApp.drag(feed.listView, 300, 250);
        FindApp.waitFor(() -> feed.postsAdapter.getCount() == 21);
        // The second page holds the single oldest post, which is appended at index 20.
        assertEquals("post 0", feed.postsAdapter.getItem(20).text);

        // Posted after the feed has loaded, so it only appears once the list is reloaded by a pull
        // at the top.
        app.tomPosts("newest");
        list.setSelection(0);
        AppRunner.run(100);
        FindApp.drag(feed.listView, 100, 1000);
        // A reload brings back one page: with 22 posts on the server, the count is again 20, and
        // the newest post is first.
        FindApp.waitFor(() -> feed.postsAdapter.getCount() == 20 && feed.postsAdapter.getItem(0).text.equals("newest"));
    }

    @Test
    public void likesCommentsRepliesAndReportsReachTheServer() throws Exception {
        app = new FindApp();
        int post = app.tomPosts("hello");
        // Gives the row a comment by Tom at child 0, which the reply step below taps.
        app.call("/v1/comments/create", app.tom, "post_id", post, "text", "first!");
        FriendsCircleActivity feed = app.openFeed();
        ListView list = feed.listView.getPullRootView();
        FindApp.row(list, 0).laudText.performClick();
        FindApp.waitFor(() -> app.post(post).get("likes_count").getAsInt() == 1);

        // Tapping Tom's comment makes Tom the reply target, and the input's hint names him.
        FindApp.row(list, 0).commentLayout.getChildAt(0).performClick();
        EditText input = (EditText) feed.findViewById(R.id.input);
        assertEquals("回复Tom:", input.getHint().toString());
        input.setText("thanks");
        feed.findViewById(R.id.send).performClick();
        FindApp.waitFor(() -> FindApp.row(list, 0).commentLayout.getChildCount() == 2);
        JsonObject reply = app.post(post).getAsJsonArray("comments").get(1).getAsJsonObject();
        // The server stores the reply with both the commenter's nickname and the replied-to user's
        // nickname.
        assertEquals("Lily回复Tom", reply.get("nickname").getAsString() + "回复" + reply.get("reply_user_nickname").getAsString());

        // The reply is child 1, after Tom's comment; removing it from the menu leaves one comment
        // both on the row and on the server.
        FindApp.row(list, 0).commentLayout.getChildAt(1).performClick();
        FindApp.choose("删除");
        FindApp.waitFor(() -> FindApp.row(list, 0).commentLayout.getChildCount() == 1);
        assertEquals(1, app.post(post).getAsJsonArray("comments").size());

        View first = FindApp.row(list, 0).commentLayout.getChildAt(0);
        // A long press on the comment's content view offers copy, and a long press on the whole
        // row offers report; the two are checked separately.
        first.findViewById(R.id.comment_content_view).performLongClick();
        FindApp.choose("复制");
        assertEquals("first!", ((ClipboardManager) feed.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        first.performLongClick();
        FindApp.choose("举报");
        FindApp.choose("色情暴力");
        FindApp.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the toast, so the next wait sees a new 举报成功 and not the one just shown.
        ShadowToast.reset();
        // On Tom's post, deleteText leads to the report reasons rather than to a delete.
        FindApp.row(list, 0).deleteText.performClick();
        FindApp.choose("广告诈骗");
        FindApp.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ownPostIsDeletedAndAModeratorPinsSinksAndDeletes() throws Exception {
        app = new FindApp(1);
        int older = app.tomPosts("older");
        int newer = app.tomPosts("newer");
        // Lily's post is the newest, so it is row 0, and deleteText on it asks for confirmation
        // and then deletes it.
        int mine = app.posts(app.lily, "mine");
        FriendsCircleActivity feed = app.openFeed();
        ListView list = feed.listView.getPullRootView();
        FindApp.row(list, 0).deleteText.performClick();
        FindApp.confirm();
        FindApp.waitFor(() -> feed.postsAdapter.getCount() == 2 && app.post(mine) == null);

        // After the delete, the rows are newer (0) and older (1), so this holds the older post.
        hold(feed, 1);
        // A long press must open no activity; only the moderator menu appears.
        assertNull(shadowOf(feed).getNextStartedActivity());
        FindApp.choose("置顶");
        FindApp.confirm();
        // The pinned post moves to row 0 with is_top set to 1, and the server's list for Tom
        // agrees.
        FindApp.waitFor(() -> feed.postsAdapter.getItem(0).id == older && feed.postsAdapter.getItem(0).is_top == 1);
        assertEquals(older, feed(0));
        // Row 1 is now the newer post; sinking it drops it from this feed, which leaves one row.
        hold(feed, 1);
        FindApp.choose("置底");
        FindApp.confirm();
        FindApp.waitFor(() -> feed.postsAdapter.getCount() == 1);
        app.tomPosts("newest");
        // In Tom's list from the server, the pinned post comes first, then the post just made,
        // then the sunk post at index 2, so sinking places a post after newer ones.
        assertEquals(newer, feed(2));
        hold(feed, 0);
        FindApp.choose("删除");
        FindApp.confirm();
        FindApp.waitFor(() -> feed.postsAdapter.getCount() == 0 && app.post(older) == null);
    }

    /** The id of item i of the feed as Tom gets it from the server. */
    private int feed(int i) {
        // Reads the first page (offset 0, limit 20) as Tom, and returns the id of entry i.
        return app.call("/v1/posts/list", app.tom, "offset", 0, "limit", 20).getAsJsonArray("data").get(i)
                .getAsJsonObject().get("id").getAsInt();
    }

    @Test
    public void wallImageIsUploadedAndKeptOnTheServer() throws Exception {
        app = new FindApp();
        FriendsCircleActivity feed = app.openFeed();
        FindApp.pickWall(feed.wallView);
        // Waits until the session's post background is a URL under the stub server's /files/, and
        // then checks that the server keeps the same value.
        FindApp.waitFor(() -> UserSession.getInstance().getPostBg().startsWith(app.server.url() + "/files/"));
        assertEquals(UserSession.getInstance().getPostBg(), app.wall());
    }
}
