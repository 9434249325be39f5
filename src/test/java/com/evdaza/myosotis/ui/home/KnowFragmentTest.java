/*
 * Checks that home tab 1 lists the school categories held on the server, and that tapping one
 * starts SchoolContentActivity with that category's id and title. Two categories are added before
 * the app starts. The test waits until the adapter holds both, then reads the second row's title
 * from a view built by the list's own adapter.
 */
package com.evdaza.myosotis.ui.home;

import static com.evdaza.myosotis.ui.home.HomeApp.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.server.SchoolRoutes;
import com.evdaza.myosotis.server.StubServer;
import com.evdaza.myosotis.ui.school.SchoolContentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 相识 tab: the school categories the server holds. */
@RunWith(RobolectricTestRunner.class)
public class KnowFragmentTest {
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
    public void categoriesAreListedAndOneOpensItsContent() {
        String lily = server.createUser("13800000001", "secret1", "Lily");
        SchoolRoutes.addCategory(server, "恋爱课堂", "");
        int second = SchoolRoutes.addCategory(server, "情感问答", "");
        KnowFragment know = (KnowFragment) HomeApp.tab(HomeApp.start(lily), 1);
        // until keeps running the app until the adapter count reaches 2.
        until(() -> know.contentAdapter.getCount() == 2);
        ListView list = know.listFragment.getListView();
        // Adapter positions include header views, so category row 1 sits at 1 plus the header
        // count; with one header, that is position 2.
        int at = 1 + list.getHeaderViewsCount();
        TextView title = (TextView) list.getAdapter().getView(at, null, list).findViewById(R.id.item_title);
        assertEquals("情感问答", title.getText().toString());

        // The click goes to row 1, the same category whose title was just checked.
        HomeApp.click(list, 1);
        Intent content = AppRunner.nextStarted(20000);
        assertEquals(SchoolContentActivity.class.getName(), content.getComponent().getClassName());
        // The id returned by addCategory must arrive as the "id" extra; 0 is the default when the
        // extra is absent.
        assertEquals(second, content.getIntExtra("id", 0));
        assertEquals("情感问答", content.getStringExtra("title"));
    }
}
