/*
 * Tests sharing from the settings screen, reached through the action bar of home tab 3. In the
 * first test the user has an uploaded avatar and shares to each of the five targets in turn. The
 * server must record one share per target, with share_type 1 to 5 in the order of items and this
 * user's id. The second test shares once as a user without an avatar and expects the same record
 * of type 1.
 */
package com.evdaza.myosotis.ui.home;

import static com.evdaza.myosotis.ui.home.HomeApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.server.SearchRoutes;
import com.evdaza.myosotis.server.StubServer;
import com.evdaza.myosotis.ui.login.LoginTest;
import com.evdaza.myosotis.ui.usercenter.SettingsActivity;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sharing the app from settings (勿忘我 tab) through the share dialog. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private StubServer server;

    @Before
    public void startServer() {
        server = AppRunner.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void eachShareTargetReportsTheShare() throws Exception {
        String lily = server.createUser("13800000001", "secret1", "Lily");
        // A PNG from the app's resources is uploaded and set as the avatar with a direct POST, so
        // the share has a user image; the second test skips this.
        String avatar = server.fileUrl(server.putFile("lily.png", "image/png",
                Files.readAllBytes(Paths.get("src/main/res/drawable/guide1.png"))));
        LoginTest.post(server.url() + "/v1/users/update", "token=" + lily + "&avatar=" + avatar);
        HomeApp.tab(HomeApp.start(lily), 3).getView().findViewById(R.id.actionbar_right_text).performClick();
        Activity next = AppRunner.follow(20000);
        assertTrue(next instanceof SettingsActivity);
        SettingsActivity settings = (SettingsActivity) next;
        // WeChat, moments, QQ and Qzone, then Weibo, whose answer also closes the screen
        int[] items = { R.id.share_item_weixin, R.id.share_item_pyq, R.id.share_item_qq, R.id.share_item_qzone,
                R.id.share_item_weibo };
        for (int i = 0; i < items.length; i++) {
            // The share dialog is opened again by a click before every target.
            settings.findViewById(R.id.setting_share_layout).performClick();
            assertTrue(settings.shareDialog.isShowing());
            settings.shareDialog.findViewById(items[i]).performClick();
            // A fresh local copy, because the lambda needs an effectively final value; one more
            // recorded share is expected after each target.
            int shared = i + 1;
            until(() -> {
                // Each poll follows any screen the share started, so that screen can run and
                // return before the server is checked again.
                AppRunner.follow(100);
                return SearchRoutes.shares(server).size() == shared;
            });
        }
        List<JsonObject> shares = SearchRoutes.shares(server);
        int[] types = { 1, 2, 3, 4, 5 };
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], shares.get(i).get("share_type").getAsInt());
            assertEquals(HomeApp.id(server, lily), shares.get(i).get("user_id").getAsInt());
        }
        // Gives the screen 200 ms to finish after the last share has been recorded.
        AppRunner.run(200);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aUserWithoutAvatarSharesWithTheAppIcon() throws Exception {
        String lily = server.createUser("13800000001", "secret1", "Lily");
        HomeApp.tab(HomeApp.start(lily), 3).getView().findViewById(R.id.actionbar_right_text).performClick();
        SettingsActivity settings = (SettingsActivity) AppRunner.follow(20000);
        settings.findViewById(R.id.setting_share_layout).performClick();
        settings.shareDialog.findViewById(R.id.share_item_weixin).performClick();
        // The same wait as above, for the single share.
        until(() -> {
            AppRunner.follow(100);
            return SearchRoutes.shares(server).size() == 1;
        });
        assertEquals(1, SearchRoutes.shares(server).get(0).get("share_type").getAsInt());
    }
}
