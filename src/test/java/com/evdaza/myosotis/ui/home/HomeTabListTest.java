/*
 * Tests the recommended-users list on the home tab end to end against a StubServer. logInAs saves
 * a token in the debug config before launch, so the app opens straight onto the home screen, and
 * then finds the HomeTabFragment among that activity's fragments. The test checks a first page of
 * 20 rows, drags the list upward until a second page brings it to 25, then adds a user and pulls
 * down until a refresh starts. After the refresh the list is reloaded to a first page of 20. Every
 * wait advances the app clock through AppRunner.run in bounded rounds, so a load that never
 * finishes fails an assertion instead of hanging.
 */
package com.evdaza.myosotis.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.model.DeBug;
import com.evdaza.myosotis.server.StubServer;
import com.evdaza.myosotis.util.CommonUtils;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 相遇 tab's GXListFragment list of recommended users, paged from /v1/home/recommend. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabListTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRunner.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private HomeTabFragment logInAs(String token) {
        // The token has to be in the saved config before AppRunner.launch, because the start path
        // reads it to log in.
        DeBug debug = CommonUtils.loadDebugConfig(AppRunner.app());
        debug.setT(token);
        CommonUtils.saveDebugConfig(AppRunner.app(), debug);
        AppRunner.launch();
        Activity home = AppRunner.follow(20000);
        // The first HomeTabFragment found is returned; if there is none, the AssertionError below
        // names the activity that was reached.
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeTabFragment) {
                return (HomeTabFragment) fragment;
            }
        }
        throw new AssertionError("no 相遇 tab on " + home);
    }

    /** Runs the app until the list holds count rows. */
    private static void waitForRows(HomeTabFragment tab, int count) {
        // Up to 200 rounds of 50 ms, about 10 seconds of app time. The assertion after the loop
        // reports the count actually reached.
        for (int i = 0; i < 200 && tab.recommendAdapter.getCount() != count; i++) {
            AppRunner.run(50);
        }
        assertEquals(count, tab.recommendAdapter.getCount());
    }

    /** A slow finger drag over the view by dy pixels (up when negative), held still before lifting. */
    private static void drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // When dragging up, the drag starts 20 px above the bottom edge, and when dragging down it
        // starts 20 px below the top, so the whole move stays inside the view.
        float y = dy < 0 ? view.getHeight() - 20 : 20;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves 20 ms apart, each one tenth of dy. For example, dy = -400 from y = h - 20
            // ends at h - 420 on step 10.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f, 0));
        }
        // A last move at the same point, 480 ms after the previous one, gives the lift no
        // remaining speed.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 520, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Gives the list or refresh layout 300 ms of app time to act on the gesture.
        AppRunner.run(300);
    }

    /**
     * Robolectric runs view animations without drawing them, so the spinner's View.onAnimationEnd,
     * which SwipeRefreshLayout waits for before it reports the refresh, is called here as the
     * frame that ends the animation would call it.
     */
    private static void endSpinnerAnimation(ViewGroup refreshLayout, View list) throws Exception {
        // onAnimationEnd is protected on View, so it is reached through reflection.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < refreshLayout.getChildCount(); i++) {
            // Every child other than the list (the spinner) gets the call; the list itself is left
            // alone.
            if (refreshLayout.getChildAt(i) != list) {
                end.invoke(refreshLayout.getChildAt(i));
            }
        }
    }

    private static String firstName(HomeTabFragment tab) {
        return tab.recommendAdapter.getItem(0).user.nickname;
    }

    @Test
    public void listShowsFirstPageLoadsNextAtTheEndAndReloadsOnPull() throws Exception {
        String token = server.createUser("13800000000", "secret", "me");
        for (int i = 1; i <= 25; i++) {
            server.createUser("138000000" + (10 + i), "secret", "user" + i);
        }
        HomeTabFragment tab = logInAs(token);
        waitForRows(tab, 20);
        // user25, created last, is expected in row 0, so the server sends the newest users first.
        assertEquals("user25", firstName(tab));
        assertTrue(tab.listFragment.getListView().getChildCount() > 0);

        View list = tab.listFragment.getListView();
        // At most 30 drags of half the list height, stopping as soon as the count leaves 20.
        for (int i = 0; i < 30 && tab.recommendAdapter.getCount() == 20; i++) {
            drag(list, -list.getHeight() / 2);
        }
        waitForRows(tab, 25);
        // Row 24 holds user1, the oldest, so the second page continues the same order after row
        // 19.
        assertEquals("user1", tab.recommendAdapter.getItem(24).user.nickname);

        server.createUser("13800000099", "secret", "newcomer");
        SwipeRefreshLayout pull = tab.listFragment.getRefreshLayout();
        // The drag runs downward from the top edge, repeated until the layout reports that it is
        // refreshing.
        for (int i = 0; i < 30 && !pull.isRefreshing(); i++) {
            drag(pull, pull.getHeight() / 2);
        }
        endSpinnerAnimation(pull, list);
        // There are 27 users now, but the count returns to 20, so the refresh replaces the rows
        // with a first page instead of appending.
        waitForRows(tab, 20);
        assertEquals("newcomer", firstName(tab));
    }
}
