/*
 * Covers a user's centre from both sides. Lily's own centre, opened from her avatar on the 勿忘我
 * tab, hides the follow button, menu and bottom bar. Tom's centre is reached through `tomsCentre`
 * from Lily's follow list. The tests act on it (unfollow, watering, a love letter, block, unblock
 * and report through the action-bar menu, chat, lover space) and check the server's answers as
 * well as the screen. The `menu` helper opens the action-bar menu and clicks an item by its label.
 */
package com.evdaza.myosotis.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.ui.chat.ChatLoverActivity;
import com.evdaza.myosotis.ui.lover.LoverSpaceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A user's centre: one's own from the 勿忘我 tab, another's from the follow list, and what one does there. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest extends TwoUsers {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void menu(Activity centre, String item) {
        centre.findViewById(R.id.actionbar_right_view).performClick();
        // Items are matched by label, so the helper does not depend on menu order. A label not
        // found fails the test with that label as the message.
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        for (int i = 0; i < menu.getItems().length; i++) {
            if (menu.getItems()[i].toString().equals(item)) {
                menu.clickOnItem(i);
                return;
            }
        }
        throw new AssertionError(item);
    }

    @Test
    public void ownCentreHidesTheSocialActions() {
        Activity centre = open(meTab().findViewById(R.id.home_head_avatar));
        // The title fills in asynchronously, so the test waits until it reads the user's name.
        waitFor(() -> "Lily".equals(text(centre, R.id.actionbar_title)));
        assertEquals("Lily", text(centre, R.id.actionbar_title));
        assertEquals(View.GONE, centre.findViewById(R.id.item_bottom_layout).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.actionbar_right_view).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.item_follow).getVisibility());
        assertEquals("我的相册", text(centre, R.id.item_photo_layout));
    }

    @Test
    public void followWaterAndLetterChangeTheFriendship() throws Exception {
        UserCenterActivity centre = tomsCentre();
        // `tomsCentre` has Lily follow Tom first, so the button starts in its followed state.
        // Tapping it must flip the label and empty the server's follow list.
        assertEquals("√ 已关注", text(centre, R.id.item_follow));
        centre.findViewById(R.id.item_follow).performClick();
        waitFor(() -> "+ 关注".equals(text(centre, R.id.item_follow)));
        assertEquals(0, post(lily, "/v1/list/follows", "").getAsJsonArray("data").size());

        centre.findViewById(R.id.item_watering_layout).performClick();
        waitForToast("浇水成功");
        // A second watering on the same centre must be refused with a different toast; only the
        // first counts.
        centre.findViewById(R.id.item_watering_layout).performClick();
        waitForToast("今天已经给TA浇过水了");

        Activity write = open(centre.findViewById(R.id.item_lover_letter));
        assertEquals("Tom", text(write, R.id.love_letter_to));
        ((EditText) write.findViewById(R.id.love_letter_editview)).setText("想你了");
        write.findViewById(R.id.actionbar_right_view).performClick();
        waitForToast("发送成功！好感度+5。对方将在12小时以后拆看你的情书。");
        assertTrue(write.isFinishing());
        // Friendship is read from the server after the one accepted watering and the letter, whose
        // toast announces +5.
        assertEquals(6, post(lily, "/v1/users/show", "id=" + TOM).getAsJsonObject("data").get("friendship").getAsInt());
        assertEquals(1, post(tom, "/v1/letters/list", "type=2").getAsJsonArray("data").size());
    }

    @Test
    public void blockUnblockAndReport() throws Exception {
        UserCenterActivity centre = tomsCentre();
        // Lily waters Tom through the server first, so there is a friendship value for the block
        // to reset to 0.
        post(lily, "/v1/users/water", "id=" + TOM);
        menu(centre, "拉黑");
        // Blocking asks for confirmation; the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("已拉黑");
        // The server must answer Tom's watering of Lily with code 403 while she blocks him and 200
        // after the unblock.
        assertEquals(403, post(tom, "/v1/users/water", "id=" + LILY).get("code").getAsInt());
        // blocking ended the follow, and Lily's friendship to Tom
        assertEquals(0, post(lily, "/v1/list/follows", "").getAsJsonArray("data").size());
        assertEquals(0, post(lily, "/v1/users/show", "id=" + TOM).getAsJsonObject("data").get("friendship").getAsInt());
        menu(centre, "取消拉黑");
        waitForToast("已解除拉黑");
        assertEquals(200, post(tom, "/v1/users/water", "id=" + LILY).get("code").getAsInt());
        menu(centre, "举报");
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        // Reporting opens a second dialog listing reasons; the entry at index 1 is chosen.
        shadowOf(reasons).clickOnItem(1);
        waitForToast("举报成功");
    }

    @Test
    public void blockedByTheOtherTheCentreSaysSoAndCloses() throws Exception {
        // Tom blocks Lily before she opens his centre. The steps of `tomsCentre` are repeated
        // inline without its final wait on `userData`; the test waits instead for the toast and
        // for the screen to finish.
        post(tom, "/v1/relations/store", "action=1&type=1&other_id=" + LILY);
        post(lily, "/v1/relations/store", "action=1&type=0&other_id=" + TOM);
        Activity follows = open(meTab().findViewById(R.id.item_follow_me_layout));
        ListView list = (ListView) follows.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Activity centre = AppRunner.follow(20000);
        waitForToast("对方已将你拉黑");
        waitFor(centre::isFinishing);
        assertTrue(centre.isFinishing());
    }

    @Test
    public void chatOpensTheConversationOfTheTwo() throws Exception {
        UserCenterActivity centre = tomsCentre();
        centre.findViewById(R.id.item_message).performClick();
        // The chat button's `Intent` is read, not followed. It must target `ChatLoverActivity`
        // with Tom's id in "userid".
        Intent chat = AppRunner.nextStarted(20000);
        assertEquals(ChatLoverActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(TOM, chat.getIntExtra("userid", 0));
        // `chat/create` for the same two users is expected to return the id the app already put in
        // the `chat_id` extra.
        long id = post(tom, "/v1/chat/create", "p1=" + LILY + "&p2=" + TOM).getAsJsonObject("data").get("id").getAsLong();
        assertEquals(id, chat.getLongExtra("chat_id", 0));
    }

    @Test
    public void theCentreShowsTomsPhotosAndOpensTheLoverSpace() throws Exception {
        // Tom posts one image and the two send each other lover applications before the centre
        // opens. The centre must then list one photo row and offer the lover space.
        post(tom, "/v1/posts/create", "text=hi&images[0]=" + server.url() + "/a.png");
        post(lily, "/v1/lover_applies/create", "to_user_id=" + TOM);
        post(tom, "/v1/lover_applies/create", "to_user_id=" + LILY);
        UserCenterActivity centre = tomsCentre();
        ListView list = (ListView) centre.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        assertEquals(list.getHeaderViewsCount() + 1, list.getAdapter().getCount());
        assertEquals("我男票", text(centre, R.id.item_apply_textview));
        centre.findViewById(R.id.item_apply_layout).performClick();
        assertEquals(LoverSpaceActivity.class.getName(), AppRunner.nextStarted(20000).getComponent().getClassName());
    }
}
