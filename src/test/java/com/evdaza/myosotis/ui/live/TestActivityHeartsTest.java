/*
 * Tests that a user created with HomeRoutes.createUser and the number 100045 gets TestActivity on
 * top of HomeActivity after launch. The token is saved in the debug config first, so the app logs
 * in without the login screen. After 2.5 seconds of app time, the FavorLayout must hold 20 hearts,
 * each drawn above its laid-out top and partly transparent.
 */
package com.evdaza.myosotis.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.model.DeBug;
import com.evdaza.myosotis.server.HomeRoutes;
import com.evdaza.myosotis.server.StubServer;
import com.evdaza.myosotis.ui.home.HomeActivity;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.widget.FavorLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** User 100045 gets the rising-hearts screen on top of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityHeartsTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRunner.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void user100045SeesHeartsRiseFromTheBottom() {
        // The hearts never stop animating, so frames wait for the app's clock instead of moving
        // it on; otherwise letting the app run idle would never end.
        ShadowChoreographer.setPaused(true);
        DeBug debug = CommonUtils.loadDebugConfig(AppRunner.app());
        // The token returned by HomeRoutes.createUser is saved before launch, so the start path
        // logs in as this user.
        debug.setT(HomeRoutes.createUser(server, 100045, "13800000001", "secret", "live"));
        CommonUtils.saveDebugConfig(AppRunner.app(), debug);
        AppRunner.launch();
        // Home comes first, and TestActivity is expected as the next started screen.
        assertTrue(AppRunner.follow(20000) instanceof HomeActivity);
        Activity test = AppRunner.follow(20000);
        assertTrue(test instanceof TestActivity);

        // 2500 ms of app time for the hearts to be added and start moving.
        AppRunner.run(2500);
        FavorLayout hearts = ((TestActivity) test).favorLayout;
        assertEquals(20, hearts.getChildCount());
        for (int i = 0; i < 20; i++) {
            View heart = hearts.getChildAt(i);
            // getY is top plus translationY, so a value below getTop means the heart has moved
            // upward.
            assertTrue(heart.getY() < heart.getTop());
            // An alpha below 1 shows the heart has begun to fade.
            assertTrue(heart.getAlpha() < 1);
        }
    }
}
