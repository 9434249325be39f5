/*
 * Tests Lily's love tree after Tom acts on her account through direct POSTs, using the users and
 * helpers inherited from TwoUsers. visitedTree has Tom view and water Lily's centre, then opens
 * the tree from her me tab. It waits until the watering count reads 1. The tests then check the
 * counters, the level shown in the view and in a dialog, the adapter of friends, and the lists
 * opened from the counters. A visitor push is sent as a broadcast, and the test checks that
 * opening the list clears the server's new-visitor count.
 */
package com.evdaza.myosotis.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The love tree: what others did for it, its level, and the lists of visitors and waterings. */
@RunWith(RobolectricTestRunner.class)
public class LoveTreeTest extends TwoUsers {

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Tom visits Lily's centre and waters her tree; then Lily opens her love tree. */
    private MyLoveTreeActivity visitedTree() {
        // Viewing Lily's profile and watering her tree are the two actions the tree is expected to
        // count.
        post(tom, "/v1/users/show", "id=" + LILY);
        post(tom, "/v1/users/water", "id=" + LILY);
        MyLoveTreeActivity tree = (MyLoveTreeActivity) open(meTab().findViewById(R.id.love_tree_layout));
        // The watering count turns 1 only once the tree's data has loaded, so it serves as the
        // wait.
        waitFor(() -> text(tree.wateringView).equals("1"));
        return tree;
    }

    @Test
    public void treeCountsWhatOthersDidAndTellsOfANewLevel() {
        // Tom's two letters, added to his visit and watering, are expected to bring the tree to 11
        // experience and level 2.
        post(tom, "/v1/letters/create", "to_user_id=" + LILY + "&body=a");
        post(tom, "/v1/letters/create", "to_user_id=" + LILY + "&body=b");
        MyLoveTreeActivity tree = visitedTree();
        // letterView is expected to read 1 here; the next test opens the visitor list from this
        // same view.
        assertEquals("1", text(tree.letterView));
        assertEquals("11", text(tree.expView));
        assertEquals("Lv.2", text(tree.levelView));
        // The level dialog is created after the data loads, so the test waits for it to exist
        // before checking that it shows.
        waitFor(() -> tree.treeDialog != null);
        assertTrue(tree.treeDialog.isShowing());
        assertEquals("2级", text(tree.treeDialog.findViewById(R.id.item_level)));
        waitFor(() -> tree.adapter.getCount() == 1);
        assertEquals("Tom", tree.adapter.getItem(0).user.nickname);
        // Tom's row carries the same 11 as the tree's experience.
        assertEquals(11, tree.adapter.getItem(0).otherfriendship);
    }

    @Test
    public void wateringsAndVisitorsListWhoCame() {
        MyLoveTreeActivity tree = visitedTree();
        VisitorsActivity waterings = (VisitorsActivity) open(tree.wateringView);
        waitFor(() -> waterings.adapter.getCount() == 1);
        assertEquals(TOM, waterings.adapter.getItem(0).user.id);
        // In the waterings list Tom's entry carries 1.
        assertEquals(1, waterings.adapter.getItem(0).otherfriendship);
        waterings.finish();
        // the push that tells Lily of the new visitor
        AppRunner.app().sendBroadcast(new Intent("user_nb_update_received").putExtra("content", "{\"new_visitors\":1}"));
        AppRunner.run(100);
        VisitorsActivity visitors = (VisitorsActivity) open(tree.letterView);
        waitFor(() -> visitors.adapter.getCount() == 1);
        // the new visitor's row is marked
        assertEquals(1, visitors.highlightCount);
        ListView list = (ListView) visitors.findViewById(android.R.id.list);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // Tapping the first row, after the headers, opens Tom's centre.
        UserCenterActivity centre = (UserCenterActivity) AppRunner.follow(20000);
        waitFor(() -> centre.userData != null);
        assertEquals("Tom", text(centre.findViewById(R.id.actionbar_title)));
        // Viewing the list resets Lily's new_visitors to 0 on the server.
        assertEquals(0, post(lily, "/v1/home/user", "").getAsJsonObject("data").getAsJsonObject("user")
                .get("new_visitors").getAsInt());
    }
}
