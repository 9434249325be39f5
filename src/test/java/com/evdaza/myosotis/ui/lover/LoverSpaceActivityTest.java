/*
 * Drives the lover space as Lily, in a room made by lovers(), and checks each action both on the
 * server, read as Tom through posts, and in the space's list. row is shared with other tests of
 * the space and finds a post or tip row by a view id it holds. The tests read the newest post at
 * index 0 of the server's list: after the greeting and then the truth, index 0 is the truth.
 */
package com.evdaza.myosotis.ui.lover;

import static com.evdaza.myosotis.ui.chat.ChatParty.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.ui.find.CreatePostsGiftActivity;
import com.evdaza.myosotis.ui.photo.MediaImages;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The lover space: its countdown, tips, posts, likes, comments and the room menu. */
@RunWith(RobolectricTestRunner.class)
public class LoverSpaceActivityTest extends LoverTestBase {

    /** The first list row (after the header) holding a view with this id. */
    static View row(LoverSpaceActivity space, int id) {
        // Child 0 is the header, so the search starts at 1; only rows on screen are children, and
        // null comes back when none holds the id.
        ListView list = space.listFragment.getListView();
        for (int i = 1; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private JsonArray posts(long room) throws Exception {
        return call(tom, "/v1/lover_posts/list", "lover_room_id=" + room).getAsJsonArray("data");
    }

    @Test
    public void countdownGreetingAndTruth() throws Exception {
        long room = lovers();
        LoverSpaceActivity space = space();
        space.findViewById(R.id.progressbar_icon).performClick();
        // The countdown icon opens a popup; the app's shadow hands back the latest one.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(AppRunner.app()).getLatestPopupWindow();
        assertEquals("23小时", ((TextView) popup.getContentView().findViewById(R.id.item_time)).getText().toString());

        // The tip row's button first greets; after the greeting it offers a truth question
        // instead.
        TextView greet = (TextView) row(space, R.id.item_ok).findViewById(R.id.item_ok);
        assertEquals("打招呼", greet.getText().toString());
        greet.performClick();
        AppRunner.run(1000);
        assertEquals("向Tom打了个招呼", posts(room).get(0).getAsJsonObject().get("text").getAsString());
        assertEquals("发起真心话", ((TextView) row(space, R.id.item_ok).findViewById(R.id.item_ok)).getText().toString());

        space.findViewById(R.id.lover_truth_view).performClick();
        AppRunner.run(1000);
        // The question is read from the dialog before sending, since the stored post and the row
        // are compared with whatever text the dialog held.
        String question = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.item_content)).getText().toString();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_send).performClick();
        AppRunner.run(1000);
        JsonObject truth = posts(room).get(0).getAsJsonObject();
        assertEquals(1, truth.get("type").getAsInt());
        assertEquals(question, truth.get("text").getAsString());
        assertEquals(question, ((TextView) row(space, R.id.item_task_content).findViewById(R.id.item_task_content))
                .getText().toString());
    }

    @Test
    public void likeAndCommentTomsPost() throws Exception {
        long room = lovers();
        call(tom, "/v1/lover_posts/create", "room_id=" + room + "&type=0&text=hello");
        LoverSpaceActivity space = space();
        // Tom's post is the only post row, so it is the first holding a like view.
        View post = row(space, R.id.friends_laud_textview);
        post.findViewById(R.id.friends_laud_textview).performClick();
        // The comment view opens the space's input, which send then posts for that row.
        post.findViewById(R.id.friends_comment_textview).performClick();
        ((EditText) space.findViewById(R.id.input)).setText("好的");
        space.findViewById(R.id.send).performClick();
        AppRunner.run(1000);

        JsonObject hello = posts(room).get(0).getAsJsonObject();
        // The like and the comment reach the server as Lily's, and the row's count shows one.
        assertEquals(lilyId, hello.getAsJsonArray("likers").get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals("好的", hello.getAsJsonArray("comments").get(0).getAsJsonObject().get("text").getAsString());
        assertEquals("1", ((TextView) row(space, R.id.friends_comment_textview)
                .findViewById(R.id.friends_comment_textview)).getText().toString());
    }

    @Test
    public void giftPostedInTheSpaceJoinsTheRoomsPosts() throws Exception {
        long room = lovers();
        // The media store must be in place before the gift screen's picker queries it.
        MediaImages.install();
        MediaImages.add("scarf", 600, 600);
        space().findViewById(R.id.lover_gift_view).performClick();
        // Other screens may open on the way; followTo skips them until the gift editor.
        Activity gift = followTo(CreatePostsGiftActivity.class);
        gift.findViewById(R.id.post_gift_type1).performClick();
        ((EditText) gift.findViewById(R.id.posts_money)).setText("30");
        ((EditText) gift.findViewById(R.id.posts_content)).setText("a scarf");
        ((GridView) gift.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        // Tapping the first cell of the gift's image grid started the photo selector.
        Activity selector = AppRunner.follow(20000);
        GridView photos = CreateTaskActivityTest.grid(selector.getWindow().getDecorView());
        // Cell 0 of the selector is the camera, so the grid holds an image only once it has more
        // than one cell; position 1 is that image.
        waitFor(() -> photos.getCount() > 1);
        photos.performItemClick(null, 1, 1);
        selector.findViewById(R.id.actionbar_right_view).performClick();
        // The gift's grid counts the picked image plus one extra cell.
        waitFor(() -> ((GridView) gift.findViewById(R.id.gridview)).getCount() == 2);
        gift.findViewById(R.id.actionbar_right_view).performClick();
        waitFor(gift::isFinishing);

        JsonObject posted = posts(room).get(0).getAsJsonObject();
        assertEquals(6, posted.get("type").getAsInt());
        assertEquals("a scarf", posted.get("text").getAsString());
        assertEquals(1, posted.getAsJsonArray("images").size());
    }

    @Test
    public void deletePostAskForMoreTimeAndEndTheLove() throws Exception {
        long room = lovers();
        call(lily, "/v1/lover_posts/create", "room_id=" + room + "&type=0&text=oops");
        LoverSpaceActivity space = space();
        // Lily's own post row has a delete view, which asks for confirmation.
        row(space, R.id.friends_laud_textview).findViewById(R.id.delete_view).performClick();
        confirm();
        assertEquals(0, posts(room).size());

        space.findViewById(R.id.actionbar_right_icon).performClick();
        // Asking for more time leaves Tom a pending request (status 0) whose type field is 1.
        choose("申请延长");
        assertEquals(1, call(tom, "/v1/lover_applies/list", "status=0").getAsJsonArray("data").get(0)
                .getAsJsonObject().get("type").getAsInt());

        space.findViewById(R.id.actionbar_right_icon).performClick();
        choose("终止恋爱");
        // Ending the love asks again; the positive button ends it, a toast confirms it and the
        // room's status turns to 1.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("终止恋爱成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, room(room).get("status").getAsInt());
    }
}
