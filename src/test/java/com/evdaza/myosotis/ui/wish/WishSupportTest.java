/*
 * Opens the support screen directly for Alice, with a balance of 50 on the stub server, giving it
 * a wish built in memory (id 4242, price 300, owner Bob) instead of one created on the server. One
 * test pays 20 from the balance and checks the server's balance and support list; the other tries
 * 60 from the balance, Alipay and WeChat Pay, and checks that none leaves a support or moves the
 * balance. openSupport waits until the balance line shows, so the server's balance has loaded
 * before any tap.
 */
package com.evdaza.myosotis.ui.wish;

import static com.evdaza.myosotis.ui.wish.WishApp.assertToast;
import static com.evdaza.myosotis.ui.wish.WishApp.tap;
import static com.evdaza.myosotis.ui.wish.WishApp.text;
import static com.evdaza.myosotis.ui.wish.WishApp.type;
import static com.evdaza.myosotis.ui.wish.WishApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.model.User;
import com.evdaza.myosotis.server.StubServer;
import com.evdaza.myosotis.server.WishRoutes;
import com.evdaza.myosotis.ui.login.LoginTest;
import com.evdaza.myosotis.wxapi.WXPayEntryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Supporting another user's wish: from the balance, and with Alipay or WeChat Pay left unpaid. */
@RunWith(RobolectricTestRunner.class)
public class WishSupportTest {
    private StubServer server;
    private String token;
    /**
     * The screen under test, started fresh in openSupport.
     */
    private Activity support;

    @Before
    public void openSupport() throws Exception {
        server = WishApp.server();
        token = server.createUser("13800000001", "secret1", "Alice");
        WishRoutes.setBalance(server, token, 50);
        // The wish lives only in this object, passed as the data extra; the server is only asked
        // about id 4242 afterwards.
        PostsListData wish = new PostsListData();
        wish.id = 4242;
        wish.title = "A bicycle";
        wish.price = 300;
        wish.user = new User();
        wish.user.nickname = "Bob";
        // WishDetailsActivity's commit button opens this screen for the wish
        support = AppRunner.start(new Intent(WishApp.start(token), WishSupportActivity.class).putExtra("data", wish));
        // 50 shown with two decimals once the balance has loaded.
        until(() -> text(support, R.id.user_balance).equals("余额支付(剩余50.00元)"));
    }

    @After
    public void stopServer() {
        WishApp.stop(server);
    }

    private JsonObject call(String path, String form) throws Exception {
        return LoginTest.post(server.url() + path, "token=" + token + "&" + form);
    }

    private JsonArray supports() throws Exception {
        return call("/v1/support/list", "post_id=4242").getAsJsonArray("data");
    }

    @Test
    public void supportFromTheBalanceLowersItOnTheServer() throws Exception {
        tap(support, R.id.remainder_layout);
        type(support, R.id.posts_money, "20");
        tap(support, R.id.commit_view);
        assertToast("支付成功");
        // The toast comes first, then the app moves on to the success screen.
        Activity success = AppRunner.follow(20000);
        assertTrue(success instanceof CreateWishSuccessActivity);
        assertEquals("成功支持", text(success, R.id.actionbar_title));
        // 50 minus the 20 paid leaves 30.
        assertEquals(30, call("/v1/users/balance", "").getAsJsonObject("data").get("balance").getAsDouble(), 0);
        JsonObject paid = supports().get(0).getAsJsonObject();
        assertEquals(20, paid.get("total_fee").getAsDouble(), 0);
        // The support is recorded under the payer, Alice, not the wish's owner.
        assertEquals("Alice", paid.getAsJsonObject("user").get("nickname").getAsString());
    }

    @Test
    public void balanceTooLowOrPaymentCancelledMakesNoSupport() throws Exception {
        tap(support, R.id.remainder_layout);
        type(support, R.id.posts_money, "60");
        tap(support, R.id.commit_view);
        // 60 is more than the 50 held, so the balance payment is refused.
        assertToast("余额不足");

        // Alipay: CommonUtils.buildAlipayOrder cannot sign the order with the blank key, so no pay
        // request is made either
        tap(support, R.id.alipay_layout);
        tap(support, R.id.commit_view);
        // Lets the Alipay path finish; its outcome is checked only by the counts at the end.
        AppRunner.run(500);

        tap(support, R.id.wechat_layout);
        tap(support, R.id.commit_view);
        assertTrue(AppRunner.follow(20000) instanceof WXPayEntryActivity);
        AppRunner.run(200);
        // The support screen still open means the unpaid WeChat order was not taken as success.
        assertFalse(support.isFinishing());
        // No support and an untouched 50 cover all three attempts.
        assertEquals(0, supports().size());
        assertEquals(50, call("/v1/users/balance", "").getAsJsonObject("data").get("balance").getAsDouble(), 0);
    }
}
