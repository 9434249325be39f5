/*
 * Drives the wish details screen from both sides against a fresh stub server per test, where Alice
 * owns a wish priced 300 and Bob holds a balance of 100. One test follows Bob: commenting is
 * refused until he pays, he pays 30 from his balance, then leaves a message and reports the wish.
 * The other follows Alice: Bob's 45 and message are seeded through the server, and she opens the
 * wish from her list, replies and closes it. Setup and server-side checks go through call, which
 * posts a form carrying a user's token, and UI checks wait with WishApp.until so loads finish
 * first.
 */
package com.evdaza.myosotis.ui.wish;

import static com.evdaza.myosotis.ui.wish.WishApp.assertToast;
import static com.evdaza.myosotis.ui.wish.WishApp.open;
import static com.evdaza.myosotis.ui.wish.WishApp.tap;
import static com.evdaza.myosotis.ui.wish.WishApp.text;
import static com.evdaza.myosotis.ui.wish.WishApp.type;
import static com.evdaza.myosotis.ui.wish.WishApp.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.server.StubServer;
import com.evdaza.myosotis.server.WishRoutes;
import com.evdaza.myosotis.ui.login.LoginTest;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A wish's details: a supporter's payment, message and report; the owner's reply and close. */
@RunWith(RobolectricTestRunner.class)
public class WishDetailsTest {
    /**
     * Made in makeWish for each test and stopped in stopServer, which also gives System.out back.
     */
    private StubServer server;
    /**
     * Tokens from createUser; call sends them as the token field of each form.
     */
    private String alice;
    private String bob;
    /**
     * Id of Alice's wish as the server returned it; both the details intent and support use it.
     */
    private int wishId;

    @Before
    public void makeWish() throws Exception {
        server = WishApp.server();
        alice = server.createUser("13800000001", "secret1", "Alice");
        bob = server.createUser("13800000002", "secret2", "Bob");
        WishRoutes.setBalance(server, bob, 100);
        // end_time is in seconds, one day (86400 s) ahead, so the wish stays open during the test;
        // price 300 is the goal the ￥x/300 and percentage labels measure against.
        wishId = call(alice, "/v1/posts/date", "type=8&sub_type=8001&title=A bicycle&text=To ride&reward=A ride&price=300&end_time="
                + (System.currentTimeMillis() / 1000 + 86400)).getAsJsonObject("data").getAsJsonObject("post").get("id").getAsInt();
    }

    @After
    public void stopServer() {
        WishApp.stop(server);
    }

    private JsonObject call(String token, String path, String form) throws IOException {
        return LoginTest.post(server.url() + path, "token=" + token + "&" + form);
    }

    /** The wish's support on the server, newest first. */
    private JsonObject support(int row) {
        try {
            // Row 0 is the newest; get throws when the list is shorter, so callers poll only after
            // a support exists.
            return call(alice, "/v1/support/list", "post_id=" + wishId).getAsJsonArray("data").get(row).getAsJsonObject();
        } catch (IOException e) {
            // Unchecked so support can run inside the BooleanSupplier lambdas that until takes.
            throw new UncheckedIOException(e);
        }
    }

    /** Types a text in the details' input bar and sends it. */
    private static void send(Activity details, String text) {
        type(details, R.id.input, text);
        tap(details, R.id.send);
    }

    @Test
    public void supporterPaysLeavesAMessageAndReports() throws Exception {
        // as the friends circle's wish row opens it
        Activity details = AppRunner.start(new Intent(WishApp.start(bob), WishDetailsActivity.class).putExtra("postid", wishId));
        // Waits for the wish to load: nothing paid yet of 300.
        until(() -> text(details, R.id.head_price).equals("￥0/300"));
        tap(details, R.id.actionbar_right_view);
        // The comment action is refused with a toast before the user has paid.
        assertToast("支持筹款后可以评论");

        Activity pay = open(details.findViewById(R.id.commit_layout));
        // Picks paying from the balance before the amount is typed.
        tap(pay, R.id.remainder_layout);
        type(pay, R.id.posts_money, "30");
        Activity success = open(pay.findViewById(R.id.commit_view));
        tap(success, R.id.actionbar_right_view);
        // Closing the success screen returns to details; the run lets it refresh from the server.
        AppRunner.run(100);
        assertEquals("1人", text(details, R.id.head_support));
        assertEquals("￥30/300", text(details, R.id.head_price));
        // 30 of 300 gives 10%.
        assertEquals("完成10%", text(details, R.id.head_complete));

        tap(details, R.id.actionbar_right_view);
        send(details, "Good luck");
        // A message is stored as a support of type 2 and, being newest, sits at row 0 above the
        // payment.
        until(() -> support(0).get("type").getAsInt() == 2);
        assertEquals("Good luck", support(0).get("body").getAsString());

        tap(details, R.id.head_report);
        // Item 1 of the report dialog; the toast confirms the server accepted it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertToast("举报成功");
    }

    @Test
    public void ownerSeesTheProgressRepliesAndCloses() throws Exception {
        // Seeds Bob's 45; the final balance check shows it was taken from his 100.
        call(bob, "/v1/support/create", "type=0&pay_type=1&total_fee=45&post_id=" + wishId);
        call(bob, "/v1/support/create", "type=2&body=Good luck&post_id=" + wishId);
        // Tab 4 of home, then gift_layout, opens Alice's own wishes.
        Activity mine = open(WishApp.tab(WishApp.start(alice), 4).findViewById(R.id.gift_layout));
        ListView wishes = (ListView) mine.findViewById(android.R.id.list);
        until(() -> wishes.getAdapter().getCount() > wishes.getHeaderViewsCount());
        // Index getHeaderViewsCount is the first real row, so headers are skipped.
        wishes.performItemClick(null, wishes.getHeaderViewsCount(), 0);
        Activity details = AppRunner.follow(20000);
        until(() -> text(details, R.id.head_support).equals("1人"));
        assertEquals("￥45/300", text(details, R.id.head_price));
        // 45 of 300 gives 15%.
        assertEquals("完成15%", text(details, R.id.head_complete));

        ListView rows = (ListView) details.findViewById(android.R.id.list);
        // Needs two rows past the headers, payment and message; newest first puts the message at
        // the first of them.
        until(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + 1);
        View message = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        message.findViewById(R.id.item_comment_textview).performClick();
        send(details, "Thank you");
        // The reply lands as a comment on Bob's message, not as a new support.
        until(() -> support(0).get("comments_count").getAsInt() == 1);
        assertEquals("Thank you", support(0).getAsJsonArray("comments").get(0).getAsJsonObject().get("text").getAsString());

        tap(details, R.id.details_delete_view);
        // The close is confirmed with the dialog's negative button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        until(() -> text(details, R.id.commit_view).equals("已关闭"));
        // gift_status turns 1 once the wish is closed.
        assertEquals(1, call(alice, "/v1/users/giftlist", "").getAsJsonArray("data").get(0).getAsJsonObject()
                .get("gift_status").getAsInt());
        // Bob's 45 went back to his balance
        assertEquals(100, call(bob, "/v1/users/balance", "").getAsJsonObject("data").get("balance").getAsDouble(), 0);
    }
}
