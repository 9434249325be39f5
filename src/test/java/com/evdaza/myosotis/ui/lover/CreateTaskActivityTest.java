/*
 * Tests creating a task in a lover space. newTask first makes two posts as Tom through the server
 * API, then opens the task screen from the space's start button. One test picks a reward image
 * (registered through MediaImages, installed before the image is added) in the photo selector,
 * posts the task, completes it from its row, and reads the post back from the server. The other
 * test posts without an image and checks that nothing was added.
 */
package com.evdaza.myosotis.ui.lover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.ui.photo.MediaImages;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Tasks: Lily starts one from the space's tip, with a reward image, and marks it done. */
@RunWith(RobolectricTestRunner.class)
public class CreateTaskActivityTest extends LoverTestBase {

    /**
     * Depth-first search that returns the first GridView in the tree, or null; it finds the
     * selector's grid without knowing its id.
     */
    static GridView grid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        // For a view that is not a ViewGroup, the loop condition fails at once, so a leaf returns
        // null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView grid = grid(((ViewGroup) view).getChildAt(i));
            if (grid != null) {
                return grid;
            }
        }
        return null;
    }

    /** Tom has greeted and told a truth, so the space offers a task. */
    private Activity newTask(long room) throws Exception {
        call(tom, "/v1/lover_posts/greeting", "room_id=" + room);
        call(tom, "/v1/lover_posts/create", "room_id=" + room + "&type=1&text=truth");
        LoverSpaceActivity space = space();
        // row finds the space's list row that holds item_ok; the button text is checked before it
        // is tapped.
        TextView start = (TextView) LoverSpaceActivityTest.row(space, R.id.item_ok).findViewById(R.id.item_ok);
        assertEquals("发起任务", start.getText().toString());
        start.performClick();
        return AppRunner.follow(20000);
    }

    @Test
    public void taskWithARewardIsPostedAndCompleted() throws Exception {
        MediaImages.install();
        MediaImages.add("reward", 400, 300);
        long room = lovers();
        Activity task = newTask(room);
        // The screen pre-fills sample text naming Tom, and the posted row must match it exactly.
        String sample = ((EditText) task.findViewById(R.id.task_content)).getText().toString();
        assertTrue(sample.contains("Tom"));
        task.findViewById(R.id.task_image).performClick();
        Activity selector = AppRunner.follow(20000);
        // A 1 s run lets the selector fill its grid before an item is clicked.
        AppRunner.run(1000);
        // Clicks the grid item at position 1 (id 1), then confirms with the action-bar button.
        grid(selector.getWindow().getDecorView()).performItemClick(null, 1, 1);
        selector.findViewById(R.id.actionbar_right_view).performClick();
        AppRunner.run(500);
        task.findViewById(R.id.actionbar_right_view).performClick();
        // Gives the upload and the post 2 s to finish and the space time to return to the top.
        AppRunner.run(2000);

        LoverSpaceActivity space = (LoverSpaceActivity) AppRunner.top();
        View row = LoverSpaceActivityTest.row(space, R.id.item_task_ok);
        assertEquals(sample, ((TextView) row.findViewById(R.id.item_task_content)).getText().toString());
        row.findViewById(R.id.item_task_ok).performClick();
        // confirm answers the dialog that completing a task opens.
        confirm();
        assertEquals("已完成", ((TextView) LoverSpaceActivityTest.row(space, R.id.item_task_ok)
                .findViewById(R.id.item_task_ok)).getText().toString());
        // The first entry in the list is read as the new task.
        JsonObject posted = call(tom, "/v1/lover_posts/list", "lover_room_id=" + room).getAsJsonArray("data")
                .get(0).getAsJsonObject();
        // Type 2, the same value the exclusive test uses when posting a task.
        assertEquals(2, posted.get("type").getAsInt());
        assertEquals(1, posted.get("is_complate").getAsInt());
        // A reward URL on the server shows the image was uploaded.
        assertTrue(posted.getAsJsonArray("images").get(0).getAsString().startsWith(server.url()));
    }

    @Test
    public void taskNeedsARewardImage() throws Exception {
        long room = lovers();
        Activity task = newTask(room);
        task.findViewById(R.id.actionbar_right_view).performClick();
        assertEquals("请上传任务奖励", ShadowToast.getTextOfLatestToast());
        // Still only the two posts newTask made, so the blocked task was never sent.
        assertEquals(2, call(tom, "/v1/lover_posts/list", "lover_room_id=" + room).getAsJsonArray("data").size());
    }
}
