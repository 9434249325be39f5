/*
 * Checks the system articles screen opened from the home tab's hurriedly_layout. Articles are
 * seeded into the stub server through PostRoutes. The first test taps a row and expects a WebView
 * page to load that article's URL. The second test seeds 21 articles and expects a page of 20,
 * with the next page loaded by a drag at the end.
 */
package com.evdaza.myosotis.ui.find;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.WebviewActivity;
import com.evdaza.myosotis.server.PostRoutes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The system articles of the 勿忘我 tab; a tap opens the article's page. */
@RunWith(RobolectricTestRunner.class)
public class SystemArticlesActivityTest {
    private FindApp app;

    @After
    public void stop() {
        app.server.stop();
    }

    @Test
    public void articlesAreListedAndATapOpensThePage() throws Exception {
        app = new FindApp();
        PostRoutes.addArticle(app.server, 1, "爱情", "First love", "how it began", "", app.server.url() + "/a/1");
        PostRoutes.addArticle(app.server, 1, "爱情", "Letters", "kept in a box", "", app.server.url() + "/a/2");
        SystemArticlesActivity articles = (SystemArticlesActivity) app.openFromTab(R.id.hurriedly_layout);
        ListView list = articles.listFragment.getListView();
        // Waits until two article rows are listed, since the list loads after the screen opens.
        FindApp.waitFor(() -> FindApp.rows(list) == 2);
        // Lets the rows lay out, so that getChildAt returns them.
        AppRunner.run(100);
        // The list is at its top, so the child index of the second article is the header count
        // plus one.
        int second = list.getHeaderViewsCount() + 1;
        assertEquals("Letters", ((TextView) list.getChildAt(second).findViewById(R.id.item_title)).getText().toString());

        list.performItemClick(list.getChildAt(second), second, 0);
        WebviewActivity page = (WebviewActivity) AppRunner.follow(5000);
        // The page loads the URL given as the article's last argument.
        assertEquals(app.server.url() + "/a/2", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void articlesComeTwentyAPageAndTheNextPageFollowsAtTheEnd() throws Exception {
        app = new FindApp();
        for (int i = 0; i < 21; i++) {
            // Index 0 is added first and index 20 last.
            PostRoutes.addArticle(app.server, 1, "爱情", "Article " + i, "", "", app.server.url() + "/a/" + i);
        }
        SystemArticlesActivity articles = (SystemArticlesActivity) app.openFromTab(R.id.hurriedly_layout);
        ListView list = articles.listFragment.getListView();
        FindApp.waitFor(() -> articles.adapter.getCount() > 0);
        // One page is 20 articles, leaving one of the 21 for the next page.
        assertEquals(20, articles.adapter.getCount());
        list.setSelection(list.getCount() - 3);
        AppRunner.run(200);
        FindApp.drag(list, 300, 250);
        FindApp.waitFor(() -> articles.adapter.getCount() == 21);
        // Unlike the feed, articles are listed in the order they were added, so the last one comes
        // in at index 20.
        assertEquals("Article 20", articles.adapter.getItem(20).title);
    }
}
