/*
 * Tests rewarding a recommended user from the home tab. Setup creates two users, caches the second
 * as recommended through HomeTabFragmentTest helpers, and opens the tab as the first. reward taps
 * the reward icon on that row, reads the amount from the dialog and confirms it. With a balance of
 * 1, the payment is made from the balance. With no balance set, the app shows a pay chooser, whose
 * two options lead to the payment screen and to RechargeActivity.
 */
package com.evdaza.myosotis.ui.home;

import static com.evdaza.myosotis.ui.home.HomeApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.server.SearchRoutes;
import com.evdaza.myosotis.server.StubServer;
import com.evdaza.myosotis.ui.usercenter.RechargeActivity;
import com.evdaza.myosotis.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rewarding a recommended user from the 相遇 tab (util.RewardDialog). */
@RunWith(RobolectricTestRunner.class)
public class RewardClickListenerTest {
    private StubServer server;
    private String lily;
    private String tom;
    private HomeTabFragment tab;

    @Before
    public void startOnTheHomeTab() throws Exception {
        server = AppRunner.server();
        lily = server.createUser("13800000001", "secret1", "Lily");
        tom = server.createUser("13800000002", "secret2", "Tom");
        // The recommendation is cached before the app starts, so the tab's first load already
        // contains this user.
        HomeTabFragmentTest.cacheRecommended(server, tom);
        tab = HomeTabFragmentTest.open(HomeApp.start(lily));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps the reward icon of Tom's row and confirms the amount; returns it. */
    private double reward() throws Exception {
        // The row is looked up by user id because its position in the list is not fixed.
        int row = HomeTabFragmentTest.row(tab, HomeApp.id(server, tom));
        ListView list = tab.listFragment.getListView();
        // A fresh row view is built through the list adapter, with positions shifted by the header
        // count, so the click works whether or not the row is laid out on screen.
        list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list).findViewById(R.id.item_reward)
                .performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The amount is parsed from the dialog's text, so the balance checks follow whatever
        // amount the dialog offers.
        double amount = Double.parseDouble(((TextView) dialog.findViewById(R.id.item_money)).getText().toString());
        dialog.findViewById(R.id.item_ok).performClick();
        return amount;
    }

    /** The pay chooser shown after the dialog given. */
    private static Dialog chooser(Dialog before) {
        // The chooser is the latest dialog that differs from before and contains alipay_layout.
        // Comparing against before keeps the reward dialog, or an earlier chooser, from matching.
        until(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.alipay_layout) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rewardFromTheBalanceLowersItOnTheServer() throws Exception {
        SearchRoutes.setBalance(server, lily, 1);
        double amount = reward();
        until(() -> ShadowToast.showedToast("支付成功"));
        // Both balances are checked against the parsed amount. For example, an amount of 0.5
        // leaves the payer with 0.5 and gives the receiver 0.5, within 0.001 for double rounding.
        assertEquals(1 - amount, SearchRoutes.balance(server, lily), 0.001);
        assertEquals(amount, SearchRoutes.balance(server, tom), 0.001);
        // The row is looked up again and must now carry is_reward == 1.
        assertEquals(1, tab.recommendAdapter.getItem(HomeTabFragmentTest.row(tab, HomeApp.id(server, tom))).is_reward);
    }

    @Test
    public void tooLittleBalanceOffersWechatPayAndRecharge() throws Exception {
        reward();
        Dialog pay = chooser(ShadowDialog.getLatestDialog());
        assertTrue(ShadowToast.showedToast("余额不足"));
        // alipay_arrow is visible before any choice and hidden once wechat_layout is tapped.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.alipay_arrow).getVisibility());
        pay.findViewById(R.id.wechat_layout).performClick();
        assertEquals(View.GONE, pay.findViewById(R.id.alipay_arrow).getVisibility());
        pay.findViewById(R.id.item_ok).performClick();
        // WeChat Pay answers that the user cancelled: nothing is paid
        assertTrue(AppRunner.follow(20000) instanceof WXPayEntryActivity);
        // Gives the payment screen time to finish, after which the home screen is back on top.
        AppRunner.run(200);
        assertTrue(AppRunner.top() instanceof HomeActivity);
        // Both balances stay at 0: no payment was made.
        assertEquals(0, SearchRoutes.balance(server, lily), 0);
        assertEquals(0, SearchRoutes.balance(server, tom), 0);

        reward();
        // Passing the first chooser makes chooser wait for a new one.
        Dialog again = chooser(pay);
        // The remainder option leads to RechargeActivity.
        again.findViewById(R.id.remainder_layout).performClick();
        assertTrue(AppRunner.follow(20000) instanceof RechargeActivity);
    }
}
