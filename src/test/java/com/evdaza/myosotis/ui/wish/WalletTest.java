/*
 * Drives the wallet from the tab's balance row with a server balance of 100 set in setup. The
 * first test sets a withdrawal password with an SMS code and checks the refusals of an amount too
 * large and a malformed one. It then withdraws all 100 and expects 0 on the screen and the server,
 * plus a record of -100.00. The second test gets a wrong code refused, then sets the password;
 * after that the balance screen goes straight to the form, and a wrong password leaves the server
 * balance at 100.
 */
package com.evdaza.myosotis.ui.wish;

import static com.evdaza.myosotis.ui.wish.WishApp.open;
import static com.evdaza.myosotis.ui.wish.WishApp.tap;
import static com.evdaza.myosotis.ui.wish.WishApp.text;
import static com.evdaza.myosotis.ui.wish.WishApp.assertToast;
import static com.evdaza.myosotis.ui.wish.WishApp.type;
import static com.evdaza.myosotis.ui.wish.WishApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.server.StubServer;
import com.evdaza.myosotis.server.WishRoutes;
import com.evdaza.myosotis.ui.login.LoginTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The wallet: balance, withdrawal password by SMS code, a withdrawal and the account records. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private StubServer server;
    private String token;

    @Before
    public void logIn() throws Exception {
        server = WishApp.server();
        token = server.createUser("13800000001", "secret1", "Alice");
        // The balance is set on the server before the app starts, so the balance screen first
        // reads "100.00元".
        WishRoutes.setBalance(server, token, 100);
    }

    @After
    public void stopServer() {
        WishApp.stop(server);
    }

    private Activity balanceScreen() {
        return open(WishApp.tab(WishApp.start(token), 4).findViewById(R.id.balances_layout));
    }

    /**
     * Reads the balance from the server directly, independent of anything the app shows.
     */
    private double serverBalance() throws Exception {
        return LoginTest.post(server.url() + "/v1/users/balance", "token=" + token)
                .getAsJsonObject("data").get("balance").getAsDouble();
    }

    /** Fills the withdrawal form for Alipay and confirms it in the password dialog. */
    private static void withdraw(Activity cash, String amount, String password) {
        type(cash, R.id.posts_money, amount);
        type(cash, R.id.alipay_account_view, "alice@pay.example");
        type(cash, R.id.alipay_account_view1, "alice@pay.example");
        type(cash, R.id.alipay_name_view, "Alice");
        tap(cash, R.id.commit_view);
        // The password dialog is read right after the tap, with no run between.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.setting_password)).setText(password);
        dialog.findViewById(R.id.item_confirm).performClick();
    }

    @Test
    public void withdrawalWithANewPasswordLowersTheBalanceAndIsRecorded() throws Exception {
        Activity balance = balanceScreen();
        assertEquals("100.00元", text(balance, R.id.item_balance));
        Activity password = open(balance.findViewById(R.id.actionbar_right_view));
        assertTrue(password instanceof SettingAxtractionPwActivity);
        type(password, R.id.setting_phone, "13800000001");
        // `setting_repeat` asks for the SMS code, which `WishApp.smsCode` then reads back for this
        // phone number.
        tap(password, R.id.setting_repeat);
        type(password, R.id.setting_code, WishApp.smsCode("13800000001"));
        type(password, R.id.setting_password, "2468");
        Activity cash = open(password.findViewById(R.id.actionbar_right_view));
        assertTrue(cash instanceof ExtractionCashActivity);

        // 150 exceeds the balance of 100, and 99999999999 must be refused as malformed. Both are
        // refused by toast before any password dialog appears.
        type(cash, R.id.posts_money, "150");
        tap(cash, R.id.commit_view);
        assertToast("账户余额不足");
        type(cash, R.id.posts_money, "99999999999");
        tap(cash, R.id.commit_view);
        assertToast("提现金额格式不正确");
        withdraw(cash, "100", "2468");
        assertToast("提现成功,工作人员将在3个工作日内处理该申请,请耐心等待。");
        AppRunner.run(100);
        // A successful withdrawal destroys the form, and the balance screen must already show 0.
        assertTrue(cash.isDestroyed());
        assertEquals("0.00元", text(balance, R.id.item_balance));
        assertEquals(0, serverBalance(), 0);

        Activity records = open(balance.findViewById(R.id.record_layout));
        ListView list = (ListView) records.findViewById(android.R.id.list);
        // `getChildCount` counts laid-out rows, so the wait ends once a record row is actually
        // drawn below the headers.
        until(() -> list.getChildCount() > list.getHeaderViewsCount());
        assertEquals("-100.00", ((TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.item_money)).getText().toString());
        assertEquals("提现到支付宝", ((TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.item_title)).getText().toString());
    }

    @Test
    public void wrongCodeOrPasswordIsRefusedByTheServer() throws Exception {
        Activity balance = balanceScreen();
        Activity password = open(balance.findViewById(R.id.actionbar_right_view));
        type(password, R.id.setting_phone, "13800000001");
        tap(password, R.id.setting_repeat);
        String code = WishApp.smsCode("13800000001");
        // Whichever of "111111" and "222222" differs from the real code is typed, so the code is
        // always wrong.
        type(password, R.id.setting_code, code.equals("111111") ? "222222" : "111111");
        type(password, R.id.setting_password, "2468");
        tap(password, R.id.actionbar_right_view);
        assertToast("验证码错误");

        // the password set, the next withdrawal goes straight to the form
        type(password, R.id.setting_code, code);
        tap(password, R.id.actionbar_right_view);
        // With the correct code the password is saved and the form opens; it is closed at once to
        // return to the balance screen.
        AppRunner.follow(20000).finish();
        Activity again = open(balance.findViewById(R.id.actionbar_right_view));
        assertTrue(again instanceof ExtractionCashActivity);
        // "1357" differs from the "2468" set above, so the withdrawal must be refused.
        withdraw(again, "30", "1357");
        assertToast("提现密码错误");
        assertEquals(100, serverBalance(), 0);
    }
}
