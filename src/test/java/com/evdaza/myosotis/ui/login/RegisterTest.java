/*
 * Drives sign-up and password reset through the app's screens while a local API server runs, and
 * reads SMS codes from what that server prints. Before each test, System.out is teed into an
 * in-memory buffer and then the server is started. After each test, the server is stopped and
 * System.out is restored. smsCode scans the buffer, so it only finds codes printed during the
 * current test. toast and shown advance the app in 50 ms steps until something appears.
 * phoneScreen records the login chooser in select, and later steps reuse it.
 */
package com.evdaza.myosotis.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;


import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.server.StubServer;
import com.evdaza.myosotis.ui.home.HomeActivity;
import com.evdaza.myosotis.widget.GXAvatar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-up by phone with the profile wizard, and password reset, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Created fresh in startServer for each test and stopped in stopServer.
     */
    private StubServer server;
    /**
     * Captured when the test object is built, before startServer swaps System.out, so the tee can
     * echo to it and stopServer can put it back.
     */
    private final PrintStream stdout = System.out;
    /**
     * Collects every byte printed during the test; smsCode searches its string form.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    /**
     * The login chooser reached by phoneScreen: the expected target of the CLEAR_TOP return and
     * the context for starting the reset screen directly.
     */
    private Activity select;

    @Before
    public void startServer() throws Exception {
        // Each byte goes to both the buffer and the original console, so server output stays
        // visible in the test log and can still be searched; autoflush is on.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                stdout.write(b);
            }
        }, true));
        // Must come after the redirection so anything the server prints, SMS codes included,
        // reaches the buffer.
        server = AppRunner.server();
    }

    @After
    public void stopServer() {
        server.stop();
        // Restored last, so the tee still catches output while the server stops.
        System.setOut(stdout);
    }

    /** The SMS code the server printed last for the phone. */
    private String smsCode(String phone) {
        // The phone is placed into the regex unquoted, which matches literally only for plain
        // digit strings like the ones used here.
        Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d+)").matcher(console.toString());
        String code = null;
        // Keeps the last match, so after a resend the newest code wins; stays null if no code was
        // printed for that phone.
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Runs the app until a toast shows and returns its text. */
    private static String toast() {
        // At most 200 polls of 50 ms, about 10 s of app time; if no toast shows, the loop just
        // ends and the latest toast text is read anyway.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            AppRunner.run(50);
        }
        String text = ShadowToast.getTextOfLatestToast();
        // Clearing the record makes the next call wait for a new toast instead of returning this
        // one again.
        ShadowToast.reset();
        return text;
    }

    /** The app's path from the start to the phone screen of sign-up (mode 0) or reset (mode 1). */
    private Activity phoneScreen(int mode) {
        AppRunner.launch();
        // Launch ends on the login chooser, which is kept in select.
        select = AppRunner.follow(20000);
        if (mode == 0) {
            tap(select, R.id.register_view);
            // Mode 0 reaches the sign-up phone screen through the chooser's register button, as a
            // user would.
            return AppRunner.follow(20000);
        }
        // LoginPhoneActivity's find_password
        return AppRunner.start(new Intent(select, RegisterPhoneActivity.class).putExtra("type", 1));
    }

    /** Types the phone and confirms the dialog that sends the code. */
    private static void sendCode(Activity phoneScreen, String phone, int button) {
        // The same screen serves sign-up and reset, but with different send buttons
        // (login_nextstep or actionbar_right_view), hence the parameter.
        type(phoneScreen, R.id.login_phone, phone);
        tap(phoneScreen, button);
        // The code is only sent once the confirm dialog's positive button is pressed.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String post(String url, String form) throws Exception {
        // A form POST straight to the server, outside the app, to check state the UI does not
        // show; setDoOutput turns the request into a POST.
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // getInputStream throws on an error status, so this returns a body only for a success
        // response.
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Runs the app until the view shows. */
    private static View shown(Activity screen, int id) {
        // Up to 200 steps of 50 ms; returns the view either way, which may still be null or
        // hidden.
        for (int i = 0; i < 200 && (screen.findViewById(id) == null || !screen.findViewById(id).isShown()); i++) {
            AppRunner.run(50);
        }
        return screen.findViewById(id);
    }

    /** Taps the next-step button of the wizard page with this tag. */
    private static void next(FragmentActivity wizard, String tag) {
        // The page is found by fragment tag because each wizard page has its own login_nextstep,
        // and an activity-wide lookup could hit another page's button.
        wizard.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.login_nextstep).performClick();
    }

    @Test
    public void registerByPhoneThenProfileWizardOpensHome() throws Exception {
        server.createUser("13900000001", "secret1", "Amy");
        server.createUser("13900000002", "secret2", "Ann");
        Activity phone = phoneScreen(0);
        // This phone has no account, so the server sends a code instead of refusing.
        sendCode(phone, "13812345678", R.id.login_nextstep);
        Activity password = AppRunner.follow(20000);
        assertTrue(password instanceof RegisterPasswordActivity);
        type(password, R.id.login_code, smsCode("13812345678"));
        type(password, R.id.login_password, "secret9");
        tap(password, R.id.login_nextstep);
        // CLEAR_TOP|SINGLE_TOP: Android hands the intent to the login chooser below
        assertSame(select, AppRunner.follow(20000));
        // The chooser then opens the profile wizard.
        FragmentActivity wizard = (FragmentActivity) AppRunner.follow(20000);
        assertTrue(wizard instanceof PerfectDataActivity);

        // Choosing the woman radio is what makes the saved gender 2 checked at the end.
        tap(wizard, R.id.register_woman_radio);
        next(wizard, PerfectDataFragment2.TAG);
        // Recommendations load asynchronously, so the test waits for the second avatar before
        // tapping it; the wizard text read right after is checked at the end.
        shown(wizard, R.id.follow_avatar2_layout).performClick();
        String followed = ((PerfectDataActivity) wizard).getSecondFragmentText();
        next(wizard, FollowRecommendFragment.TAG);

        ((TextView) shown(wizard, R.id.user_nickname)).setText("小明");
        tap(wizard, R.id.user_birthday);
        DatePickerDialog date = (DatePickerDialog) dialog();
        // DatePicker months are zero-based, so 5 is June; the day is 1.
        date.updateDate(1995, 5, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(wizard, R.id.user_district);
        // Accepts the district picker's default choice.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the photo chooser answers as Android would: an album pick, then the cropped image
        tap(wizard, R.id.avatar);
        // Item index 1 is the choice that starts the album intent captured next.
        shadowOf(dialog()).clickOnItem(1);
        // The captured intent is needed so receiveResult answers that exact request.
        Intent album = AppRunner.nextStarted(5000);
        ArrayList<String> picked = new ArrayList<String>();
        // An image from the project's resources, resolved against the working directory the tests
        // run in.
        picked.add(new File("src/main/res/drawable/guide1.png").getAbsolutePath());
        shadowOf(wizard).receiveResult(album, Activity.RESULT_OK,
                new Intent().putExtra("select_count_mode", 0).putStringArrayListExtra("select_result", picked));
        Intent crop = AppRunner.nextStarted(5000);
        // The crop answer returns the same file path under "photo".
        shadowOf(wizard).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("photo", picked.get(0)));
        GXAvatar avatar = (GXAvatar) wizard.findViewById(R.id.avatar);
        // The avatar URL is set once the upload finishes; waiting for it, up to about 10 s, keeps
        // the last step from racing the upload.
        for (int i = 0; i < 200 && avatar.getUrl() == null; i++) {
            AppRunner.run(50);
        }
        next(wizard, PerfectDataFragment.TAG);
        assertTrue(AppRunner.follow(20000) instanceof HomeActivity);

        // The refresh endpoint returns the user record for the session token, so the saved profile
        // is checked on the server side.
        String user = post(server.url() + "/v1/auth/refresh", "token=" + UserSession.getInstance().getToken());
        assertTrue(user, user.contains("\"is_new_user\":false"));
        assertTrue(user, user.contains("\"nickname\":\"小明\"") && user.contains("\"gender\":2"));
        // An avatar URL under the server's /files/ path shows that the picked image was uploaded.
        assertTrue(user, user.contains("\"avatar\":\"" + server.url() + "/files/"));
        // One followed user on the server, and a single entry (no comma) in the wizard's text.
        assertTrue(user, user.contains("\"following\":1") && !followed.contains(","));
    }

    @Test
    public void resetPasswordBySmsCodeReturnsToPhoneLogin() throws Exception {
        server.createUser("13700000000", "oldpass1", "Bob");
        Activity phone = phoneScreen(1);
        // Reset mode uses the action-bar button as the send button.
        sendCode(phone, "13700000000", R.id.actionbar_right_view);
        Activity password = AppRunner.follow(20000);
        // Kept so the final request can try the same code again.
        String code = smsCode("13700000000");
        type(password, R.id.login_code, code);
        type(password, R.id.login_password, "newpass1");
        tap(password, R.id.actionbar_right_view);
        // The success message arrives as a toast before the phone login screen is started.
        assertEquals("密码修改成功", toast());
        assertEquals(LoginPhoneActivity.class.getName(), AppRunner.nextStarted(20000).getComponent().getClassName());
        // the reset spent the code
        assertTrue(post(server.url() + "/v1/password/resetbyphone",
                "phone=13700000000&newpassword=other1&checkcode=" + code).contains("验证码错误"));
    }

    @Test
    public void takenPhoneWrongCodeAndUnknownPhoneShowTheServersMessage() {
        server.createUser("13700000000", "oldpass1", "Bob");
        Activity phone = phoneScreen(0);
        // A registered phone is refused with a toast and the app stays on this screen, so the
        // screen is reused below.
        sendCode(phone, "13700000000", R.id.login_nextstep);
        assertEquals("该手机号已注册", toast());
        sendCode(phone, "13711111111", R.id.login_nextstep);
        Activity password = AppRunner.follow(20000);
        // A code the server never sent.
        type(password, R.id.login_code, "000000");
        type(password, R.id.login_password, "secret9");
        tap(password, R.id.login_nextstep);
        assertEquals("验证码错误", toast());
        // Nothing starts within 500 ms after the wrong code, so the user stays on the password
        // screen.
        assertNull(AppRunner.nextStarted(500));

        // The reset screen is opened directly from the kept chooser with type 1.
        Activity reset = AppRunner.start(new Intent(select, RegisterPhoneActivity.class).putExtra("type", 1));
        sendCode(reset, "13722222222", R.id.actionbar_right_view);
        assertEquals("该手机号未注册", toast());
    }
}
