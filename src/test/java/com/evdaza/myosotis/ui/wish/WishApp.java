package com.evdaza.myosotis.ui.wish;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.DeBug;
import com.evdaza.myosotis.server.StubServer;
import com.evdaza.myosotis.ui.home.HomeActivity;
import com.evdaza.myosotis.util.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowToast;

/** Steps the wish, wallet and school tests share: a server, a logged-in start, the home tabs. */
public final class WishApp {
    private static final PrintStream STDOUT = System.out;
    private static final ByteArrayOutputStream CONSOLE = new ByteArrayOutputStream();

    private WishApp() {
    }

    /** A server the app is pointed at; its console is kept for SMS codes. */
    public static StubServer server() throws Exception {
        CONSOLE.reset();
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                CONSOLE.write(b);
                STDOUT.write(b);
            }
        }, true));
        StubServer server = AppRunner.server();
        return server;
    }

    public static void stop(StubServer server) {
        server.stop();
        System.setOut(STDOUT);
    }

    /** Starts the app as the user the token names, left logged in by an earlier start. */
    public static HomeActivity start(String token) {
        DeBug debug = CommonUtils.loadDebugConfig(AppRunner.app());
        debug.setT(token);
        CommonUtils.saveDebugConfig(AppRunner.app(), debug);
        AppRunner.launch();
        return (HomeActivity) AppRunner.follow(20000);
    }

    /** Opens a tab of the home screen (tab 1..4) and returns its page. */
    public static View tab(HomeActivity home, int tab) {
        int[] tabs = { R.id.home_new_tab1, R.id.home_new_tab2, R.id.home_new_tab3, R.id.home_new_tab4 };
        home.findViewById(tabs[tab - 1]).performClick();
        ViewPager pager = (ViewPager) home.findViewById(R.id.home_view_pager);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, tab - 1)).getView();
    }

    /** Taps the view and follows the app to the screen it opens. */
    public static Activity open(View view) {
        view.performClick();
        return AppRunner.follow(20000);
    }

    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Runs the app until the condition holds (for up to ten seconds of wall time). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            AppRunner.run(50);
        }
    }

    /** Runs the app until it shows the toast (and forgets the toasts shown so far). */
    public static void assertToast(String text) {
        until(() -> ShadowToast.showedToast(text));
        String shown = ShadowToast.showedToast(text) ? text : ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        assertEquals(text, shown);
    }

    /** The SMS code the server printed last for the phone. */
    public static String smsCode(String phone) {
        until(() -> CONSOLE.toString().contains("SMS code for " + phone));
        Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d+)").matcher(CONSOLE.toString());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }
}
