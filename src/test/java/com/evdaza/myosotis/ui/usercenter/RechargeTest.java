/*
 * Runs the recharge screen the way the app reaches it. The `recharge` helper launches the app as
 * the logged-in user, starts `RechargeActivity` from the 勿忘我 tab's context and types an amount.
 * Each payment test then taps through and expects a failure, with the screen still open and the
 * `UserSession` balance unchanged. The last test checks that the amount field itself caps what is
 * typed at 3000.
 */
package com.evdaza.myosotis.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Topping up the balance: the order is made, the pay stand-ins answer unpaid, the balance stays.
 * (The screen is opened as the balance screen of the wish part opens it.)
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends TwoUsers {

    private static Activity recharge(String amount) {
        // `meTab` launches and logs in the app before this screen starts; here its view serves
        // only as the `Context` for building the `Intent`.
        Activity screen = AppRunner.start(new Intent(meTab().getContext(), RechargeActivity.class));
        ((EditText) screen.findViewById(R.id.posts_money)).setText(amount);
        return screen;
    }

    @Test
    public void alipayAnswersUnpaidAndTheBalanceStays() {
        Activity screen = recharge("50");
        // The balance is captured before the tap, so the assertion compares against whatever the
        // session held rather than a fixed number.
        double balance = UserSession.getInstance().getUser().balance;
        screen.findViewById(R.id.commit_view).performClick();
        waitForToast("支付失败");
        assertFalse(screen.isFinishing());
        assertEquals(balance, UserSession.getInstance().getUser().balance, 0);
    }

    @Test
    public void wechatPayAnswersUnpaidAndTheBalanceStays() {
        Activity screen = recharge("50");
        screen.findViewById(R.id.wechat_layout).performClick();
        screen.findViewById(R.id.commit_view).performClick();
        // WeChat pay opens its own activity; `follow` fetches it with a 20000 limit, and the test
        // then runs the app until that screen finishes by itself.
        Activity wechat = AppRunner.follow(20000);
        waitFor(wechat::isFinishing);
        // This short run lets the recharge screen handle the result before it is checked.
        AppRunner.run(100);
        assertFalse(screen.isFinishing());
        // This test compares with 0 rather than a captured value, so it relies on the new user
        // starting with no balance.
        assertEquals(0, UserSession.getInstance().getUser().balance, 0);
    }

    @Test
    public void anAmountOver3000IsCutTo3000() {
        Activity screen = recharge("5000");
        // No tap is needed: setting "5000" is enough for the field to rewrite its own text to
        // "3000".
        assertEquals("3000", ((EditText) screen.findViewById(R.id.posts_money)).getText().toString());
    }
}
