/*
 * Tests the app's start path against a StubServer. A splash image set on the server is saved on
 * first start and shown by ScreenActivity on the next cold start. A newer release shows an update
 * dialog: an optional one can be postponed, and a forced one downloads the file and starts an
 * install intent. A saved token either opens the home screen or, if the server does not know it,
 * falls back to login selection with no dialog. The dialog and followTo helpers advance the app in
 * bounded steps.
 */
package com.evdaza.myosotis.ui.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdaza.myosotis.AppPaths;
import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.MyosotisApplication;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.DeBug;
import com.evdaza.myosotis.server.StubServer;
import com.evdaza.myosotis.ui.home.HomeActivity;
import com.evdaza.myosotis.update.VersionUtil;
import com.evdaza.myosotis.util.CommonUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start path against the API server stand-in: splash image, update check, token refresh. */
@RunWith(RobolectricTestRunner.class)
public class LaunchWithServerTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRunner.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static byte[] png() throws Exception {
        // The same resource PNG serves as both the splash image and the release file; its bytes
        // are only compared, never read as an APK.
        return Files.readAllBytes(Paths.get("src/main/res/drawable/guide1.png"));
    }

    /** Runs the app until a dialog shows. */
    private static AlertDialog dialog() {
        // Up to 200 rounds of 50 ms; null is returned if no dialog appears.
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            AppRunner.run(50);
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static Activity followTo(Class<?> screen) {
        Activity activity;
        // Follows started screens until one is an instance of screen; a null from follow ends the
        // loop, and null is returned.
        do {
            activity = AppRunner.follow(20000);
        } while (activity != null && !screen.isInstance(activity));
        return activity;
    }

    @Test
    public void splashImageFromServerShowsOnTheNextStart() throws Exception {
        byte[] image = png();
        // The server now offers the uploaded file as its splash image.
        server.setScreen(server.putFile("splash.png", "image/png", image));
        AppRunner.launch();
        assertNotNull(followTo(LoginSelectActivity.class));
        File saved = new File(AppPaths.getScreenImagePath(AppRunner.app()));
        // The saved copy must equal the served image byte for byte.
        assertArrayEquals(image, Files.readAllBytes(saved.toPath()));

        // the next start, in a new process
        ((MyosotisApplication) AppRunner.app()).setNormalStarted(false);
        AppRunner.launch();
        Activity splash = AppRunner.follow(20000);
        assertTrue(splash instanceof ScreenActivity);
        ImageView view = (ImageView) splash.findViewById(R.id.screen_image_view);
        // The image is set after the screen starts, so the test polls up to 100 rounds of 50 ms
        // for a drawable.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            AppRunner.run(50);
        }
        assertNotNull(view.getDrawable());
        assertTrue(AppRunner.follow(20000) instanceof LoginSelectActivity);
    }

    @Test
    public void optionalUpdateCanBePostponed() throws Exception {
        // false makes this release optional. The markup in the notes is expected to be stripped,
        // so the dialog shows "better".
        server.setRelease("9.0.0", "<b>better</b>", server.putFile("new.apk", "application/octet-stream", png()), false);
        AppRunner.launch();
        AlertDialog dialog = dialog();
        assertEquals("better", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("否", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(AppRunner.follow(20000) instanceof LoginSelectActivity);
    }

    @Test
    public void forcedUpdateDownloadsTheNewVersionFromTheServer() throws Exception {
        byte[] apk = png();
        // true makes the release forced, and its negative button reads "退出" instead of "否".
        server.setRelease("9.0.0", "must", server.putFile("new.apk", "application/octet-stream", apk), true);
        Context app = AppRunner.app();
        // The download target is the download directory plus "wuwangwo.apk".
        String target = AppPaths.getDownloadDir(app) + "wuwangwo.apk";
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[] { new Signature("0a0b") };
        // Archive info is registered for the target path, and the installed package gets the same
        // signatures, so the package name and signatures the app can read for the downloaded file
        // match its own.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(target, archive);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                archive.signatures;

        AppRunner.launch();
        AlertDialog dialog = dialog();
        assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The positive button starts the download, which must end in a VIEW intent carrying the
        // package-archive type.
        Intent install = AppRunner.nextStarted(20000);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file equals the served bytes.
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(target)));
        AppRunner.run(500);
        // After a short run, the app's own version code is stored under "version_code" in the
        // userinfo preferences.
        assertEquals(VersionUtil.getVersionCode(app),
                app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getInt("version_code", 0));
    }

    private static void saveToken(String token) {
        DeBug debug = CommonUtils.loadDebugConfig(AppRunner.app());
        debug.setT(token);
        CommonUtils.saveDebugConfig(AppRunner.app(), debug);
    }

    @Test
    public void savedTokenLogsInWithoutTheLoginScreen() {
        saveToken(server.createUser("13800000001", "secret", "Lily"));
        AppRunner.launch();
        assertTrue(AppRunner.follow(20000) instanceof HomeActivity);
    }

    @Test
    public void unknownSavedTokenLeadsToLoginSelection() {
        saveToken("no-such-token");
        AppRunner.launch();
        assertTrue(AppRunner.follow(20000) instanceof LoginSelectActivity);
        // No dialog was shown on the way to login selection.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
