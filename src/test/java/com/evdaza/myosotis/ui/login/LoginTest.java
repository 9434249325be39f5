/*
 * Tests the login flows against a StubServer that this class starts on a free port; its address
 * reaches the app through the myosotis.api.host property. Phone login must store the token, prefs,
 * avatar row and saved credentials and then open home. A wrong password shows the server's
 * message. Each third-party login button must create or reuse an account. A location set through a
 * system property must reach the server after login. post sends a form straight to the server, and
 * other tests reuse it to change or read the server's state.
 */
package com.evdaza.myosotis.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;


import com.evdaza.myosotis.AppPaths;
import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.db.provider.AvatarTable;
import com.evdaza.myosotis.model.DeBug;
import com.evdaza.myosotis.server.StubServer;
import com.evdaza.myosotis.ui.home.HomeActivity;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging in by phone and by WeChat, QQ and Weibo against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and server.url() then gives the address
        // actually bound.
        server = new StubServer(0).start();
        System.setProperty("myosotis.api.host", server.url());
        // user_guide is set to true in the userinfo preferences before any launch.
        prefs().edit().putBoolean("user_guide", true).commit();
    }

    @After
    public void stopServer() {
        server.stop();
        // The location property is cleared so it does not carry over into later tests.
        System.clearProperty("myosotis.location");
    }

    private static SharedPreferences prefs() {
        return AppRunner.app().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    /** Posts a form straight to the server, as another phone or a look at the server's state. */
    public static JsonObject post(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // setDoOutput makes the connection send the form as a POST body. A server error makes
        // getInputStream throw, which surfaces as the IOException.
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    private static LoginSelectActivity loginSelect() {
        AppRunner.launch();
        // The first screen after launch must be login selection; otherwise the cast fails.
        return (LoginSelectActivity) AppRunner.follow(20000);
    }

    private static void phoneLogin(LoginSelectActivity select, String phone, String password) {
        select.findViewById(R.id.login_phone).performClick();
        // The phone login screen started by the click.
        Activity screen = AppRunner.follow(20000);
        ((EditText) screen.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.login_password)).setText(password);
        screen.findViewById(R.id.login_view).performClick();
    }

    @Test
    public void phoneLoginStoresTheSessionAndOpensHome() throws Exception {
        server.createUser("13800000001", "secret123", "Lily");
        // a saved login that no longer decrypts (a damaged file) counts as none
        Files.write(Paths.get(AppPaths.getBasePath(AppRunner.app()) + "debug.dat"), "AAAA".getBytes());
        LoginSelectActivity select = loginSelect();
        phoneLogin(select, "13800000001", "secret123");
        // login selection, still under the phone screen, is brought back to the top
        assertSame(select, AppRunner.follow(20000));
        assertTrue(AppRunner.follow(20000) instanceof HomeActivity);

        // The session, the saved debug config and the prefs must all hold the same token and user
        // id.
        UserSession session = UserSession.getInstance();
        assertEquals("Lily", session.getNickname());
        assertFalse(session.getToken().isEmpty());
        assertEquals(session.getToken(), CommonUtils.loadDebugConfig(AppRunner.app()).getT());
        // Phone login stores "gx" as the platform.
        assertEquals("gx", prefs().getString("platform", ""));
        assertEquals(session.getUserId(), prefs().getInt("userid", 0));
        // The avatar table must hold a row for this user id with the nickname from the server.
        Cursor row = AppRunner.app().getContentResolver().query(AvatarTable.getInstance().getUri(1, 0), null,
                "userid=?", new String[] { String.valueOf(session.getUserId()) }, null);
        assertTrue(row.moveToFirst());
        assertEquals("Lily", row.getString(row.getColumnIndexOrThrow("nickname")));
        row.close();
        // the phone screen offers the saved phone and password next time
        Activity again = AppRunner.start(new Intent(AppRunner.app(), LoginPhoneActivity.class));
        assertEquals("13800000001", ((EditText) again.findViewById(R.id.login_phone)).getText().toString());
        assertEquals("secret123", ((EditText) again.findViewById(R.id.login_password)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        server.createUser("13800000001", "secret123", "Lily");
        phoneLogin(loginSelect(), "13800000001", "wrong123");
        assertNull(AppRunner.nextStarted(3000));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachProviderUserSignsInToAnAccountOfTheirOwn() {
        Activity screen = loginSelect();
        // The QQ button appears twice, so the last login is by the same QQ user as the second.
        int[] buttons = { R.id.login_weixin, R.id.login_qq, R.id.login_sina, R.id.login_qq };
        Integer[] users = new Integer[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            // Intermediate WXEntryActivity screens are skipped until the next real screen.
            do {
                screen = AppRunner.follow(20000);
            } while (screen instanceof WXEntryActivity);
            // Each provider login lands on PerfectDataActivity, and the id it stored is recorded.
            assertTrue(screen instanceof PerfectDataActivity);
            users[i] = prefs().getInt("userid", 0);
            // Login selection is started again for the next button.
            screen = AppRunner.start(new Intent(AppRunner.app(), LoginSelectActivity.class));
        }
        // The first three logins must give three different user ids.
        assertEquals(3, new HashSet<Integer>(Arrays.asList(users[0], users[1], users[2])).size());
        // the same QQ user again: the same account
        assertEquals(users[1], users[3]);
    }

    @Test
    public void placeIsSentToTheServerAfterLogin() throws Exception {
        // The property gives latitude, longitude and a place name separated by commas; the test
        // later expects 31.23 and 121.47 on the server.
        System.setProperty("myosotis.location", "31.23,121.47,上海市黄浦区");
        String token = server.createUser("13800000001", "secret123", "Lily");
        DeBug debug = CommonUtils.loadDebugConfig(AppRunner.app());
        debug.setT(token);
        CommonUtils.saveDebugConfig(AppRunner.app(), debug);
        AppRunner.launch();
        assertTrue(AppRunner.follow(20000) instanceof HomeActivity);
        JsonObject user = null;
        // Polls the server's refresh endpoint, up to 100 rounds of 50 ms, until the user object
        // holds "lat".
        for (int i = 0; i < 100 && (user == null || !user.has("lat")); i++) {
            AppRunner.run(50);
            user = post(server.url() + "/v1/auth/refresh", "token=" + token).getAsJsonObject("data")
                    .getAsJsonObject("user");
        }
        // A tolerance of 1e-9 means the values must arrive unrounded.
        assertEquals(31.23, user.get("lat").getAsDouble(), 1e-9);
        assertEquals(121.47, user.get("lng").getAsDouble(), 1e-9);
    }
}
