/*
 * Checks the album that the feed's avatar opens, which lists only the owner's posts, newest first,
 * and lets the owner upload a new wall image. Tom's post is created between Lily's two posts, so
 * the list must leave it out and still keep Lily's posts in order.
 */
package com.evdaza.myosotis.ui.find;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The album the feed's avatar opens: the user's own posts, and the wall image its owner sets. */
@RunWith(RobolectricTestRunner.class)
public class MyPhotosActivityTest {
    private FindApp app;

    @After
    public void stop() {
        app.server.stop();
    }

    @Test
    public void albumShowsTheOwnersPostsAndTheOwnerChangesTheWall() throws Exception {
        app = new FindApp();
        app.posts(app.lily, "lily's first");
        app.tomPosts("tom's");
        app.posts(app.lily, "lily's second");
        FriendsCircleActivity feed = app.openFeed();
        feed.findViewById(R.id.user_avatar).performClick();
        MyPhotosActivity album = (MyPhotosActivity) AppRunner.follow(5000);
        assertEquals("我的相册", ((TextView) album.findViewById(R.id.actionbar_title)).getText().toString());
        // Two rows, not three: Tom's post is not listed, and Lily's second post comes first.
        FindApp.waitFor(() -> album.adapter.getCount() == 2);
        assertEquals("lily's second", album.adapter.getItem(0).text);
        assertEquals("lily's first", album.adapter.getItem(1).text);

        FindApp.pickWall(album.wallView);
        // Done once the server's wall value points under its /files/ path.
        FindApp.waitFor(() -> app.wall().startsWith(app.server.url() + "/files/"));
    }
}
