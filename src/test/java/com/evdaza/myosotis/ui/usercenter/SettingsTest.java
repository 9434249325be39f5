/*
 * Goes through the settings screen, opened from the 勿忘我 tab's action-bar text, in three tests:
 * chat limit with sound, vibration and earpiece; cache, block list and feedback; about and share.
 * Each change is checked where it lands, not only on screen. That means the "userinfo" shared
 * preferences, `AppConfig`, the `AudioManager` mode, or the server's own answer through `post`.
 * The `text` helper reads a `TextView`'s content as a `String`.
 */
package com.evdaza.myosotis.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen from the 勿忘我 tab: each of its rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends TwoUsers {

    private static SettingsActivity settings() {
        // Each call goes through `meTab`, so it launches the app and reopens the tab before
        // tapping.
        return (SettingsActivity) open(meTab().findViewById(R.id.actionbar_right_text));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void chatLimitSoundVibrationAndEarpiece() {
        SettingsActivity settings = settings();
        // Saving on the limit screen finishes it. After a short run, the settings row and the
        // server's user record must both read 20.
        Activity limit = open(settings.findViewById(R.id.setting_chat_limit_layout));
        ((EditText) limit.findViewById(R.id.setting_name_edittext)).setText("20");
        limit.findViewById(R.id.actionbar_right_view).performClick();
        waitFor(limit::isFinishing);
        AppRunner.run(100);
        assertEquals("20", text(settings, R.id.setting_chat_limit));
        assertEquals(20, post(lily, "/v1/users/show", "").getAsJsonObject("data").getAsJsonObject("user")
                .get("chat_limit").getAsInt());

        settings.findViewById(R.id.setting_msg_sound).performClick();
        settings.findViewById(R.id.setting_msg_shake).performClick();
        // Both switches are tapped before a single 500 run. Because `getBoolean` is given true as
        // its default, reading false proves each value was written as off.
        AppRunner.run(500);
        assertFalse(settings.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getBoolean("setting_sound", true));
        assertFalse(settings.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getBoolean("setting_shake", true));
        // The earpiece switch must set both the app-wide `audioInCall` flag and the system audio
        // mode to `MODE_IN_CALL`.
        settings.findViewById(R.id.setting_audio).performClick();
        AppRunner.run(500);
        assertTrue(AppConfig.getInstance().audioInCall);
        AudioManager audio = (AudioManager) settings.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
    }

    @Test
    public void cacheBlockListAndFeedback() throws Exception {
        // A 4096-byte file in the app directory gives the cache row something to measure and
        // delete. Waiting for the row's text to become non-empty makes sure the size was computed
        // before the clear.
        File cached = new File(CommonUtils.getAppDir(AppRunner.app()), "cached.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        // Lily blocks Tom on the server with `type=1` (follows elsewhere use `type=0`), so the
        // block list should open with one entry.
        post(lily, "/v1/relations/store", "action=1&type=1&other_id=" + TOM);
        SettingsActivity settings = settings();
        waitFor(() -> !text(settings, R.id.setting_cache).isEmpty());
        settings.findViewById(R.id.setting_cache_layout).performClick();
        waitForToast("清除成功");
        assertFalse(cached.exists());
        assertEquals("", text(settings, R.id.setting_cache));

        VisitorsActivity blocks = (VisitorsActivity) open(settings.findViewById(R.id.setting_blocklist));
        waitFor(() -> blocks.adapter.getCount() == 1);
        // `getView` builds a fresh row from the adapter and its unblock button is tapped. The
        // adapter and the server's block list must then both be empty.
        blocks.adapter.getView(0, null, null).findViewById(R.id.add_blacklist).performClick();
        waitForToast("解除成功");
        assertEquals(0, blocks.adapter.getCount());
        assertEquals(0, post(lily, "/v1/list/blocks", "").getAsJsonArray("data").size());
        // The block list is closed and the app run briefly, so the next row is opened from
        // settings.
        blocks.finish();
        AppRunner.run(100);

        Activity report = open(settings.findViewById(R.id.setting_report));
        // Submitting with no text must be refused by toast; the second submit, with text, must
        // finish the screen.
        report.findViewById(R.id.actionbar_right_view).performClick();
        waitForToast("意见不能为空");
        ((EditText) report.findViewById(R.id.report_view)).setText("很好用");
        report.findViewById(R.id.actionbar_right_view).performClick();
        waitForToast("提交成功,谢谢你的反馈");
        assertTrue(report.isFinishing());
    }

    @Test
    public void aboutChecksForUpdatesAndTheAppIsShared() throws Exception {
        // the share shows the user's avatar
        String avatar = server.fileUrl(server.putFile("a.png", "image/png",
                Files.readAllBytes(Paths.get("src/main/res/drawable/icon.png"))));
        // The avatar URL is form-encoded because it carries its own ':' and '/' characters.
        post(lily, "/v1/users/update", "avatar=" + URLEncoder.encode(avatar, "UTF-8"));
        SettingsActivity settings = settings();
        Activity about = open(settings.findViewById(R.id.setting_about));
        // With no release registered the check reports the current version as latest. After
        // `setRelease` with "99.0", the same tap must show an alert dialog.
        about.findViewById(R.id.about_check_update).performClick();
        waitForToast("已是最新版本");
        server.setRelease("99.0", "新版本", server.putFile("myosotis.apk", "application/octet-stream", new byte[1]), false);
        about.findViewById(R.id.about_check_update).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        about.finish();
        AppRunner.run(100);

        settings.findViewById(R.id.setting_share_layout).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // The share dialog is read straight after the tap, with no run between, so it must be
        // shown synchronously.
        assertTrue(share.isShowing());
        share.findViewById(R.id.share_item_weixin).performClick();
        // `nextStarted` returns the started `Intent` instead of following a screen; its target
        // must be the app's `WXEntryActivity`.
        Intent sent = AppRunner.nextStarted(20000);
        assertEquals("com.evdaza.myosotis.wxapi.WXEntryActivity", sent.getComponent().getClassName());
    }
}
