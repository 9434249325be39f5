/*
 * Before each test, Lily's token is written into the saved debug config, so that launching the app
 * goes straight to HomeActivity. askToLogOut then opens the fourth home tab, goes on to settings
 * and taps exit, returning the confirmation dialog. One test confirms and checks that the local
 * session is cleared, the debug token is empty and the server answers 401 for the old token. The
 * other logs the same account in again through a direct POST before confirming. The logout call
 * then gets a "logged in elsewhere" dialog, and confirming it also ends on LoginSelectActivity
 * with the session cleared.
 */
package com.evdaza.myosotis.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.model.DeBug;
import com.evdaza.myosotis.server.StubServer;
import com.evdaza.myosotis.ui.home.HomeActivity;
import com.evdaza.myosotis.ui.login.LoginSelectActivity;
import com.evdaza.myosotis.ui.login.LoginTest;
import com.evdaza.myosotis.util.CommonUtils;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Logging out from settings, and being sent out when the account logged in elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    /**
     * Comes from AppRunner, not WishApp, and is stopped directly in stopServer.
     */
    private StubServer server;
    private String token;

    @Before
    public void logIn() throws Exception {
        server = AppRunner.server();
        token = server.createUser("13800000001", "secret123", "Lily");
        // The token saved here is what the launched app starts with; without it the cast to
        // HomeActivity in askToLogOut would fail.
        DeBug debug = CommonUtils.loadDebugConfig(AppRunner.app());
        debug.setT(token);
        CommonUtils.saveDebugConfig(AppRunner.app(), debug);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the app, opens settings from the 勿忘我 tab and asks to log out. */
    private static AlertDialog askToLogOut() {
        AppRunner.launch();
        HomeActivity home = (HomeActivity) AppRunner.follow(20000);
        home.findViewById(R.id.home_new_tab4).performClick();
        ViewPager pager = (ViewPager) home.findViewById(R.id.home_view_pager);
        // The fragment for page 3, the fourth tab, is fetched through the adapter to reach its
        // view and the settings button in its action bar.
        Fragment me = (Fragment) pager.getAdapter().instantiateItem(pager, 3);
        me.getView().findViewById(R.id.actionbar_right_text).performClick();
        Activity settings = AppRunner.follow(20000);
        assertTrue(settings instanceof SettingsActivity);
        settings.findViewById(R.id.setting_exit).performClick();
        // The confirmation is not answered here, so each test chooses when to confirm.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Follows started activities one after another until one is of the wanted class; a null from
     * follow ends the loop, so the caller's instanceof fails instead of waiting forever.
     */
    private static Activity followTo(Class<?> screen) {
        Activity activity;
        do {
            activity = AppRunner.follow(20000);
        } while (activity != null && !screen.isInstance(activity));
        return activity;
    }

    private static void assertLoggedOut() {
        // Both checks are needed: the stored token is emptied and the global loggedIn flag is
        // cleared.
        assertEquals("", UserSession.getInstance().getToken());
        assertFalse(AppConfig.loggedIn);
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToLoginSelection() throws Exception {
        askToLogOut().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(followTo(LoginSelectActivity.class) instanceof LoginSelectActivity);
        assertLoggedOut();
        // The debug config is wiped too, so a relaunch would not log Lily back in.
        assertEquals("", CommonUtils.loadDebugConfig(AppRunner.app()).getT());
        // The old token is refused with 401 once the logout has reached the server.
        assertEquals(401, LoginTest.post(server.url() + "/v1/auth/refresh", "token=" + token).get("code").getAsInt());
    }

    @Test
    public void callAnsweredUnauthorizedSaysLoggedInElsewhereAndEndsTheSession() throws Exception {
        AlertDialog confirm = askToLogOut();
        // the same account logs in on another phone
        LoginTest.post(server.url() + "/v1/auth/login",
                "auth_provider=gx&auth_user_id=13800000001&auth_access_token=secret123");
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits up to 100 steps of 50 for a new dialog to replace the confirmation, and stops
        // early once it does.
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == confirm; i++) {
            AppRunner.run(50);
        }
        AlertDialog elsewhere = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(confirm, elsewhere);
        assertEquals("你的账号已在其他设备登录",
                ((TextView) elsewhere.findViewById(android.R.id.message)).getText().toString());
        elsewhere.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the message leads straight to login selection.
        assertTrue(AppRunner.follow(20000) instanceof LoginSelectActivity);
        assertLoggedOut();
    }
}
