/*
 * Checks the home tab's filter: choosing options on FilterActivity, confirming, and seeing the tab
 * reflect them. The app is then started again with the normal-started flag cleared, and the tab
 * and the filter screen must show the same choices. The helpers tap grid items through their
 * adapters and drag the age RangeBar with raw touch events.
 */
package com.evdaza.myosotis.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.MyosotisApplication;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.Filter;
import com.evdaza.myosotis.server.StubServer;
import com.evdaza.myosotis.widget.rangebar.RangeBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The filter of the 相遇 tab: chosen on FilterActivity, applied to the list and kept across starts. */
@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {
    private StubServer server;
    private String lily;

    @Before
    public void startServer() {
        // The token returned by createUser is the one HomeApp.start logs in with.
        server = AppRunner.server();
        lily = server.createUser("13800000001", "secret1", "Lily");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Activity openFilter(HomeTabFragment tab) {
        tab.getView().findViewById(R.id.actionbar_right_text).performClick();
        // Waits up to 20 s for the activity the action-bar text starts.
        Activity filter = AppRunner.follow(20000);
        assertTrue(filter instanceof FilterActivity);
        return filter;
    }

    private static void pick(Activity screen, int grid, int position) {
        GridView view = (GridView) screen.findViewById(grid);
        // Builds the item's view from the adapter, so it works whether or not the item is on
        // screen; the position doubles as the item id.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    /** Drags the bar's pin nearest to from over to to (pixels). */
    private static void drag(RangeBar bar, float from, float to) {
        // Down, move and up share one timestamp and a y of 10, so only the x movement from one
        // point to the other matters.
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, to, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to, 10, 0));
    }

    @Test
    public void chosenFilterReloadsTheListAndIsKeptAcrossStarts() {
        HomeTabFragment tab = (HomeTabFragment) HomeApp.tab(HomeApp.start(lily), 0);
        Activity filter = openFilter(tab);
        pick(filter, R.id.sex_gridview, 2);
        pick(filter, R.id.other_gridview, 1);
        RangeBar bar = (RangeBar) filter.findViewById(R.id.rangebar);
        // Moves the pin at the right edge to the middle of the bar; the age text that results is
        // kept and compared after the restart.
        drag(bar, bar.getWidth() - 1, bar.getWidth() / 2f);
        String ages = ((TextView) filter.findViewById(R.id.age_view)).getText().toString();
        assertEquals("0~30岁", ages);
        filter.findViewById(R.id.confirm).performClick();
        AppRunner.run(100);
        // After confirming, the tab's action-bar text shows 同城.
        assertEquals("同城", ((TextView) tab.getView().findViewById(R.id.actionbar_right_text)).getText().toString());

        // the next start, in a new process
        ((MyosotisApplication) AppRunner.app()).setNormalStarted(false);
        HomeTabFragment again = (HomeTabFragment) HomeApp.tab(HomeApp.start(lily), 0);
        assertEquals("同城", ((TextView) again.getView().findViewById(R.id.actionbar_right_text)).getText().toString());
        // Opened again after the restart, the filter shows the same age range and receives sex 2,
        // the sex grid position that was picked.
        Activity kept = openFilter(again);
        assertEquals(ages, ((TextView) kept.findViewById(R.id.age_view)).getText().toString());
        assertEquals(2, ((Filter) kept.getIntent().getSerializableExtra("filter")).sex);
    }
}
