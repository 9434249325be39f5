package com.evdaza.myosotis;

import android.app.Activity;
import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test run): starts the app from its launcher,
 * follows every screen it opens, prints each one and saves a screenshot of the last to
 * target/screens/last.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        // -Dmyosotis.prefs=user_guide=true,... sets booleans of the app's "userinfo" preferences
        // first, as a later start would find them.
        for (String pref : System.getProperty("myosotis.prefs", "").split(",")) {
            String[] kv = pref.split("=");
            if (kv.length == 2) {
                AppRunner.app().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                        .putBoolean(kv[0], Boolean.parseBoolean(kv[1])).commit();
            }
        }
        Activity screen = AppRunner.launch();
        System.out.println("screen: " + screen.getClass().getName());
        Activity next;
        while ((next = AppRunner.follow(Long.getLong("myosotis.wait", 8000))) != null) {
            screen = next;
            System.out.println("screen: " + screen.getClass().getName());
        }
        File png = new File("target/screens/last.png");
        AppRunner.screenshot(screen, png);
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
