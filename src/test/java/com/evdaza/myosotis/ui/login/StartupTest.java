/*
 * Runs the app's start path with the API host pointed at a loopback port where no server is
 * started, and checks the screens that result. The first test launches with no guide flag and
 * walks through the guide. laterStart first stores user_guide=true in the userinfo preferences so
 * launch skips the guide, and the other tests act on the screen it reaches. Two tests send
 * BaseActivity's numbered commands and check the dialog and progress fragment they produce. The
 * last test checks the two-press back-key exit.
 */
package com.evdaza.myosotis.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.ui.usercenter.UserGuideActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The start path, with no API server reachable. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Before
    public void noServer() {
        // Set before any test code runs, so the app's first request already goes to a port where
        // nothing is listening.
        System.setProperty("myosotis.api.host", "http://127.0.0.1:1");
    }

    private static Activity laterStart() {
        // commit writes synchronously, so the flag is stored before launch reads it.
        AppRunner.app().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putBoolean("user_guide", true).commit();
        assertTrue(AppRunner.launch() instanceof LogoActivity);
        return AppRunner.follow(20000);
    }

    @Test
    public void firstStartShowsGuideAndItsLastPageOpensLoginSelection() {
        assertTrue(AppRunner.launch() instanceof LogoActivity);
        Activity guide = AppRunner.follow(20000);
        assertTrue(guide instanceof UserGuideActivity);

        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
        // Jumps to the last page without animation; idling the main looper then runs the pending
        // layout so the pager has built the page views.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        View last = null;
        // Only pages near the current one are children of the pager; among them, exactly one image
        // may have a click listener.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View image = ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
            if (image.hasOnClickListeners()) {
                assertNull("only the last page is clickable", last);
                last = image;
            }
        }
        // Throws NullPointerException if no page had a listener.
        last.performClick();

        // The click stores the guide flag, finishes the guide and starts the chooser.
        assertTrue(guide.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getBoolean("user_guide", false));
        assertTrue(guide.isFinishing());
        assertEquals(LoginSelectActivity.class.getName(),
                shadowOf(AppRunner.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterStartWithoutTokenOrServerGoesStraightToLoginSelection() {
        // With no token and no server, the logo screen leads straight to the login chooser.
        assertTrue(laterStart() instanceof LoginSelectActivity);
    }

    @Test
    public void dialogCommandShowsNegativeAlwaysAndPositiveOnlyWithListener() {
        BaseActivity screen = (BaseActivity) laterStart();
        DialogParams params = new DialogParams();
        params.setTitle("title");
        params.setMessage("message");
        // Command 2 with DialogParams shows an alert; with no positive listener, only the cancel
        // button is visible.
        screen.sendCommandWithData(2, params);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("title", shadowOf(dialog).getTitle().toString());
        assertEquals("message", shadowOf(dialog).getMessage().toString());
        assertEquals(screen.getString(R.string.cancel),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());

        // Once a listener is set, the same command shows the positive button with the given text.
        params.setPositiveListener((d, which) -> { });
        params.setPositiveText("yes");
        screen.sendCommandWithData(2, params);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void progressCommandsShowAndRemoveTheOverlay() {
        BaseActivity screen = (BaseActivity) laterStart();
        // Command 4 adds a fragment tagged "progressing" that shows the given string; idling lets
        // the fragment transaction run.
        screen.sendCommandWithData(4, "working");
        shadowOf(Looper.getMainLooper()).idle();
        View overlay = screen.findFragment("progressing").getView();
        assertEquals("working", ((TextView) overlay.findViewById(R.id.progress_message)).getText().toString());

        // Command 5 removes it; after idling, nothing is found by that tag.
        screen.sendCommand(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.findFragment("progressing"));
    }

    @Test
    public void backTwiceWithinTheWindowLeavesAScreenThatInterceptsKeys() {
        Activity select = laterStart();
        Intent newUser = new Intent(select, LoginSelectActivity.class);
        // login_type 1 on a new intent to the chooser makes it open the profile wizard.
        newUser.putExtra("login_type", 1);
        // Delivered through onNewIntent, the way Android delivers an intent to an existing
        // instance.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(select, newUser);
        Activity perfect = AppRunner.follow(2000);
        assertTrue(perfect instanceof PerfectDataActivity);

        // The first press only shows the press-again toast and keeps the screen open.
        perfect.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(perfect.isFinishing());
        assertEquals(perfect.getString(R.string.push_again_to_exit), ShadowToast.getTextOfLatestToast());
        // 1 s later, the second press still counts as within the window and finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        perfect.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(perfect.isFinishing());
    }
}
