/*
 * Tests user search: a click on the home tab's action-bar search icon opens SearchUserActivity,
 * with three users already on the server. find types a key, presses search, waits until both the
 * list and its refresh layout are visible, and then checks the row count. The tests cover a
 * nickname match, an id match that opens that user's centre, and a query with no match that shows
 * an empty-state view.
 */
package com.evdaza.myosotis.ui.home;

import static com.evdaza.myosotis.ui.home.HomeApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.server.StubServer;
import com.evdaza.myosotis.ui.usercenter.UserCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Searching users by nickname or id from the 相遇 tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchUserActivityTest {
    private StubServer server;
    private SearchUserActivity search;

    @Before
    public void openSearch() {
        server = AppRunner.server();
        String lily = server.createUser("13800000001", "secret1", "Lily");
        server.createUser("13800000002", "secret2", "Tom");
        server.createUser("13800000003", "secret3", "Tomas");
        // Tab 0's action bar holds the search icon, and the next started activity must be the
        // search screen.
        HomeApp.tab(HomeApp.start(lily), 0).getView().findViewById(R.id.actionbar_search).performClick();
        Activity next = AppRunner.follow(20000);
        assertTrue(next instanceof SearchUserActivity);
        search = (SearchUserActivity) next;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void find(String key, int rows) {
        ((TextView) search.findViewById(R.id.search_edit)).setText(key);
        search.findViewById(R.id.search).performClick();
        // The count is read only after the list and the refresh layout are both visible.
        until(() -> search.listFragment.getListView().getVisibility() == android.view.View.VISIBLE
                && search.listFragment.getRefreshLayout().getVisibility() == android.view.View.VISIBLE);
        assertEquals(rows, search.adapter.getCount());
    }

    @Test
    public void nicknameOrIdFindsUsersAndARowOpensTheUsersCentre() throws Exception {
        // "tom" is expected to match two users, "Tom" and "Tomas".
        find("tom", 2);
        // This user is created after the search screen opened, so finding it by id shows that the
        // server is queried when search is pressed.
        int zoe = HomeApp.id(server, server.createUser("13800000004", "secret4", "Zoe"));
        find(String.valueOf(zoe), 1);
        assertEquals("Zoe", search.adapter.getItem(0).nickname);
        HomeApp.click(search.listFragment.getListView(), 0);
        Intent centre = AppRunner.nextStarted(20000);
        assertEquals(UserCenterActivity.class.getName(), centre.getComponent().getClassName());
        // The user's id must arrive as the "userid" extra; 0 is the default when it is absent.
        assertEquals(zoe, centre.getIntExtra("userid", 0));
    }

    @Test
    public void queryWithoutMatchShowsTheEmptyState() {
        // A first search fills the list, so the no-match query must replace those rows.
        find("tom", 2);
        find("nobody", 0);
        android.widget.ListView list = search.listFragment.getListView();
        // With 0 rows, the list's adapter still serves position 0 as the empty-state view, whose
        // first child is an ImageView.
        android.view.ViewGroup empty = (android.view.ViewGroup) list.getAdapter().getView(0, null, list);
        until(() -> empty.getVisibility() == android.view.View.VISIBLE);
        assertTrue(empty.getChildAt(0) instanceof android.widget.ImageView);
    }
}
