/*
 * Runs the app under Robolectric against a stub server that each test seeds with one category, two
 * visible posts and one post flagged true, which the feed is expected not to show. Every test
 * except the last opens the feed the same way: start as Alice, switch to the third home tab, then
 * tap the category's album row. From there a test reads post rows, reports one, likes one or pins
 * one as moderator. It checks the result on screen and again through a direct POST to
 * /v1/school/content. The last test instead stores a people filter and counts what the tab itself
 * keeps.
 */
package com.evdaza.myosotis.ui.school;

import static com.evdaza.myosotis.ui.wish.WishApp.assertToast;
import static com.evdaza.myosotis.ui.wish.WishApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.server.SchoolRoutes;
import com.evdaza.myosotis.server.StubServer;
import com.evdaza.myosotis.ui.login.LoginTest;
import com.evdaza.myosotis.ui.wish.WishApp;
import com.google.gson.JsonArray;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A school category's feed, opened from the 相识 tab: reporting, and a moderator's pin. */
@RunWith(RobolectricTestRunner.class)
public class SchoolContentTest {
    /**
     * A fresh stub server for each test, made in fillCategory and stopped in stopServer, so seeded
     * users and posts never carry over between tests.
     */
    private StubServer server;
    /**
     * Alice's token as returned by createUser; it starts the app and signs every direct request.
     */
    private String alice;
    private int catId;

    @Before
    public void fillCategory() throws Exception {
        server = WishApp.server();
        alice = server.createUser("13800000001", "secret1", "Alice");
        String bob = server.createUser("13800000002", "secret2", "Bob");
        // Only category seeded, so the album opened at row 0 of the tab is always this one.
        catId = SchoolRoutes.addCategory(server, "校园趣事", "");
        // Insertion order matters: the feed test expects Bob's post at row 0 and Alice's at row 1,
        // and the pin test moves row 1 to the top.
        SchoolRoutes.addPost(server, catId, bob, "图书馆的猫", false);
        SchoolRoutes.addPost(server, catId, alice, "运动会加油", false);
        // The true flag marks a post still waiting for review; the count of 2 asserted in the feed
        // test shows it stays out of the feed.
        SchoolRoutes.addPost(server, catId, bob, "还在审核", true);
    }

    @After
    public void stopServer() {
        WishApp.stop(server);
    }

    /** Taps the row below the list's headers and follows the app. */
    private static Activity openRow(ListView list, int row) {
        // The adapter is set and filled asynchronously, so this waits until it holds the wanted
        // row; the position adds the header count, e.g. one header and row 0 gives position 1.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > row + list.getHeaderViewsCount());
        list.performItemClick(null, row + list.getHeaderViewsCount(), 0);
        // The tap starts a new screen; follow returns the activity it opened, with 20000 as its
        // limit.
        return AppRunner.follow(20000);
    }

    /** The feed screen of the category, from its album in the 相识 tab. */
    private Activity feed(String token) {
        View know = WishApp.tab(WishApp.start(token), 2);
        Activity feed = openRow((ListView) know.findViewById(android.R.id.list), 0);
        assertTrue(feed instanceof SchoolContentActivity);
        assertEquals("校园趣事", WishApp.text(feed, R.id.actionbar_title));
        return feed;
    }

    /** The view of a post row (after the list's headers), as the list would show it. */
    private static View row(ListView list, int row) {
        until(() -> list.getAdapter().getCount() > row + list.getHeaderViewsCount());
        // Passing a null convertView makes the adapter build a fresh row with its listeners wired,
        // so clicks on it reach the adapter's handlers even though it is not the view on screen.
        return list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
    }

    private static String rowText(ListView list, int row) {
        return ((TextView) row(list, row).findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void feedShowsTheCategorysPostsAndReportsOne() throws Exception {
        ListView list = (ListView) feed(alice).findViewById(android.R.id.list);
        assertEquals("图书馆的猫", rowText(list, 0));
        assertEquals("运动会加油", rowText(list, 1));
        // Subtracting the headers leaves only posts: 3 seeded minus the waiting one gives 2.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());

        // Row 0 is Bob's post; the second dialog item is the choice that the test expects to end
        // in the 举报成功 toast.
        row(list, 0).findViewById(R.id.delete_view).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertToast("举报成功");
    }

    @Test
    public void likeInTheFeedIsTheFeedsNextAnswer() throws Exception {
        ListView list = (ListView) feed(alice).findViewById(android.R.id.list);
        // The like goes to the server in the background, so nothing is asserted on screen here.
        row(list, 0).findViewById(R.id.friends_laud_textview).performClick();
        // Polls the server until Alice's view of the first post has is_like 1; IOException is
        // wrapped because the lambda passed to until cannot throw checked exceptions.
        until(() -> {
            try {
                return LoginTest.post(server.url() + "/v1/school/content", "token=" + alice + "&cat_id=" + catId)
                        .getAsJsonArray("data").get(0).getAsJsonObject().get("is_like").getAsInt() == 1;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    @Test
    public void moderatorPinsAPostToTheTop() throws Exception {
        // Set before the feed opens so the app works with Alice as moderator from the start.
        SchoolRoutes.setModerator(server, alice);
        Activity feed = feed(alice);
        ListView list = (ListView) feed.findViewById(android.R.id.list);
        // Called only for its wait, so row 1 exists before the long-press below uses it.
        rowText(list, 1);
        // Long-presses Alice's post by calling the listener directly, with the same header offset
        // as a tap.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 1), 1 + list.getHeaderViewsCount(), 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Choosing item 0 opens a confirmation, and its positive button sends the pin.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertToast("置顶成功");
        // The same list now shows the pinned post first, and the server answers with it first too.
        assertEquals("运动会加油", rowText(list, 0));
        JsonArray onServer = LoginTest.post(server.url() + "/v1/school/content",
                "token=" + alice + "&cat_id=" + catId).getAsJsonArray("data");
        assertEquals("运动会加油", onServer.get(0).getAsJsonObject().get("text").getAsString());
    }

    @Test
    public void knowTabKeepsTheFilteredAuthorsPosts() throws Exception {
        // Gives Alice gender 2 on the server so the filter stored below matches her and not Bob.
        LoginTest.post(server.url() + "/v1/users/update", "token=" + alice + "&gender=2");
        // Stores the filter under filter1 before the app starts: sex 2, ages 0 to 60, others set
        // to all; commit writes it at once so the launched tab reads it.
        AppRunner.app().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putString("filter1", "{\"sex\":2,\"leftAge\":0,\"rightAge\":60,\"mOthers\":[{\"type\":\"全部\",\"choose\":1}]}")
                .commit();
        ListView list = (ListView) WishApp.tab(WishApp.start(alice), 2).findViewById(android.R.id.list);
        // the album, then Alice's post only
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        // Lets any later load finish before counting, so a second refresh cannot change the result
        // after the assert; 2 is the album row plus Alice's post.
        AppRunner.run(500);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }
}
