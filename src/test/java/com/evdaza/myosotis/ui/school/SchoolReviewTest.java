/*
 * Checks the review screen of a category whose two seeded posts by Bob both wait for review. Each
 * test starts the feed activity directly with the category id and title as extras, then opens
 * review through the feed's right action-bar button. The screen shows one waiting post at a time,
 * and each like or unlike moves on to the next. The toast 没有更多内容了 marks the end of the queue. A
 * direct POST to /v1/school/content then shows which posts reached the feed. Alice is made
 * moderator only in the first test, so the second covers a plain user.
 */
package com.evdaza.myosotis.ui.school;

import static com.evdaza.myosotis.ui.wish.WishApp.assertToast;
import static com.evdaza.myosotis.ui.wish.WishApp.tap;
import static com.evdaza.myosotis.ui.wish.WishApp.text;
import static com.evdaza.myosotis.ui.wish.WishApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.server.SchoolRoutes;
import com.evdaza.myosotis.server.StubServer;
import com.evdaza.myosotis.ui.login.LoginTest;
import com.evdaza.myosotis.ui.wish.WishApp;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The review of a category's posts: a moderator lets one waiting post in and keeps one out. */
@RunWith(RobolectricTestRunner.class)
public class SchoolReviewTest {
    private StubServer server;
    private String alice;
    private int catId;

    @Before
    public void fillCategory() throws Exception {
        // A fresh server per test, stopped in stopServer, so votes never carry over.
        server = WishApp.server();
        alice = server.createUser("13800000001", "secret1", "Alice");
        String bob = server.createUser("13800000002", "secret2", "Bob");
        catId = SchoolRoutes.addCategory(server, "校园趣事", "");
        // Both posts are flagged true, so the feed starts empty and only a moderator's like can
        // let one in.
        SchoolRoutes.addPost(server, catId, bob, "新开的麻辣烫", true);
        SchoolRoutes.addPost(server, catId, bob, "广告", true);
    }

    @After
    public void stopServer() {
        WishApp.stop(server);
    }

    private Activity review() {
        // the feed's 审核 button, as SchoolContentTest reaches the feed from the 相识 tab
        Activity feed = AppRunner.start(new Intent(WishApp.start(alice), SchoolContentActivity.class)
                .putExtra("id", catId).putExtra("title", "校园趣事"));
        Activity review = WishApp.open(feed.findViewById(R.id.actionbar_right_view1));
        assertTrue(review instanceof SchoolReviewActivity);
        // The review layout turns visible once the waiting posts have loaded, so taps made before
        // that would find nothing to vote on.
        until(() -> review.findViewById(R.id.school_review_layout).getVisibility() == View.VISIBLE);
        return review;
    }

    @Test
    public void moderatorLetsTheLikedPostIntoTheFeed() throws Exception {
        SchoolRoutes.setModerator(server, alice);
        Activity review = review();
        // school_post_type is expected visible for a moderator.
        assertEquals(View.VISIBLE, review.findViewById(R.id.school_post_type).getVisibility());
        // The order of the two waiting posts is not fixed, so the test reads which one is shown
        // first and derives the other.
        String first = text(review.findViewById(R.id.item_layout1), R.id.content);
        String second = first.equals("广告") ? "新开的麻辣烫" : "广告";
        // like the good one, dislike the other
        tap(review, first.equals("广告") ? R.id.unlike : R.id.like);
        // Waits for the card to move on before the second vote, so that vote lands on the right
        // post.
        until(() -> text(review.findViewById(R.id.item_layout1), R.id.content).equals(second));
        tap(review, first.equals("广告") ? R.id.like : R.id.unlike);
        assertToast("没有更多内容了");

        JsonArray feed = LoginTest.post(server.url() + "/v1/school/content",
                "token=" + alice + "&cat_id=" + catId).getAsJsonArray("data");
        // Exactly one post passed, the liked one; the disliked post stays out.
        assertEquals(1, feed.size());
        assertEquals("新开的麻辣烫", feed.get(0).getAsJsonObject().get("text").getAsString());
    }

    @Test
    public void othersOnlyVoteAndCannotDelete() throws Exception {
        Activity review = review();
        // A non-moderator gets no delete control.
        assertEquals(View.GONE, review.findViewById(R.id.school_del).getVisibility());
        tap(review, R.id.like);
        // Gives the card time to move to the second post before the next tap.
        AppRunner.run(500);
        tap(review, R.id.like);
        assertToast("没有更多内容了");
        // Two likes from a plain user still leave the feed empty.
        assertEquals(0, LoginTest.post(server.url() + "/v1/school/content",
                "token=" + alice + "&cat_id=" + catId).getAsJsonArray("data").size());
    }
}
