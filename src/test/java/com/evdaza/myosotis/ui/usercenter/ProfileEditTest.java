/*
 * Tests the profile screens using the two users and helpers inherited from TwoUsers. find walks a
 * view tree to collect wheels or grids, and pick uses it to set a picker dialog's wheels before
 * confirming. Each test drives the screens and then reads the result back through /v1/users/show.
 * The tests cover profile fields set by pickers and a text editor, an avatar chosen through a
 * gallery and crop screen, Tom's details as Lily sees them, and a remark name for a followed user.
 */
package com.evdaza.myosotis.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.ui.photo.MediaImages;
import com.evdaza.myosotis.widget.wheel.WheelView;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Editing one's profile (pickers, text fields, avatar), a user's details, and remark names. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends TwoUsers {

    /** The views of this class in the tree, in order. */
    private static void find(View view, Class<?> type, List<View> found) {
        // Depth-first, in child order; a matching view group is added, and its children are not
        // searched.
        if (type.isInstance(view)) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    private static View first(View root, Class<?> type) {
        List<View> found = new ArrayList<View>();
        find(root, type, found);
        // Throws IndexOutOfBoundsException when nothing of the type is found.
        return found.get(0);
    }

    /** Taps the row, turns the picker's wheels to these items and confirms. */
    private static void pick(Activity update, int row, int... items) {
        update.findViewById(row).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<View> found = new ArrayList<View>();
        // The wheels are found in tree order, so items[i] turns the i-th wheel; extra wheels stay
        // as they were, and too few wheels throws.
        find(dialog.getWindow().getDecorView(), WheelView.class, found);
        for (int i = 0; i < items.length; i++) {
            ((WheelView) found.get(i)).setCurrentItem(items[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the save that follows the confirm time to run before the next step.
        AppRunner.run(100);
    }

    private JsonObject lilysProfile() {
        return post(lily, "/v1/users/show", "").getAsJsonObject("data");
    }

    @Test
    public void pickersAndTextEditorsSaveTheProfile() throws Exception {
        Activity update = open(meTab().findViewById(R.id.item_update));
        // Wheel index 10 of the height list, so the server is expected to hold heights[10].
        pick(update, R.id.update_stature_layout, 10);
        String[] heights = update.getResources().getStringArray(R.array.height_list);
        // The district picker has two wheels, both set to 1; the resulting text is read back below
        // rather than derived.
        pick(update, R.id.update_district_layout, 1, 1);
        // The server stores one more than the wheel index: item 1 is saved as love_status 2.
        pick(update, R.id.update_love_status_layout, 1);
        assertEquals(update.getResources().getStringArray(R.array.love_status)[1],
                ((TextView) update.findViewById(R.id.update_love_status)).getText().toString());
        String address = ((TextView) update.findViewById(R.id.update_district)).getText().toString();
        Activity name = open(update.findViewById(R.id.update_nickname_layout));
        // a name wider than 12 is cut to 12, an emoji counting as two wide halves
        ((EditText) name.findViewById(R.id.setting_name_edittext)).setText("Lily\uD83D\uDE00\uD83D\uDE00\uD83D\uDE00");
        // Worked: a wide character counts 2, so each emoji counts 4. "Lily" counts 4 and two emoji
        // bring it to 12; a third would make 16, so it is dropped.
        assertEquals("Lily\uD83D\uDE00\uD83D\uDE00", ((EditText) name.findViewById(R.id.setting_name_edittext)).getText().toString());
        ((EditText) name.findViewById(R.id.setting_name_edittext)).setText("Lily2");
        name.findViewById(R.id.actionbar_right_view).performClick();
        // Saving finishes the editor, and the update screen then shows the new name after a short
        // run.
        waitFor(name::isFinishing);
        AppRunner.run(100);
        assertEquals("Lily2", ((TextView) update.findViewById(R.id.update_nickname)).getText().toString());
        JsonObject profile = lilysProfile();
        assertEquals(heights[10], profile.getAsJsonObject("profile").get("height").getAsString());
        assertEquals(address, profile.getAsJsonObject("user").get("address").getAsString());
        assertEquals("Lily2", profile.getAsJsonObject("user").get("nickname").getAsString());
        assertEquals(2, profile.getAsJsonObject("user").get("love_status").getAsInt());
    }

    @Test
    public void avatarPickedFromTheGalleryIsUploadedAndSaved() throws Exception {
        MediaImages.install();
        MediaImages.add("face", 800, 600);
        Activity update = open(meTab().findViewById(R.id.item_update));
        update.findViewById(R.id.update_avatar_layout).performClick();
        // Item 1 of the avatar dialog leads to the gallery screen.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        Activity selector = AppRunner.follow(5000);
        GridView grid = (GridView) first(selector.getWindow().getDecorView(), GridView.class);
        // With one image added, the grid is expected to hold two items, and item 1 is tapped.
        waitFor(() -> grid.getCount() == 2);
        grid.performItemClick(null, 1, 1);
        Activity crop = AppRunner.follow(5000);
        // Lets the crop screen load the image before it is confirmed.
        AppRunner.run(200);
        crop.findViewById(R.id.photo_ok_view).performClick();
        // The upload and save happen in the background, so the server is polled until the avatar
        // is set.
        waitFor(() -> !lilysProfile().getAsJsonObject("user").get("avatar").getAsString().isEmpty());
        String avatar = lilysProfile().getAsJsonObject("user").get("avatar").getAsString();
        // The saved avatar must point at a file the stub server itself serves.
        assertTrue(avatar, avatar.startsWith(server.url() + "/files/"));
    }

    @Test
    public void detailsShowBothFriendshipsAndHidePrivateContactsBelowTheLimit() throws Exception {
        // Tom sets a private contact, waters Lily's tree, and receives a letter from her before
        // she opens his details.
        post(tom, "/v1/users/update", "private_qq=12345");
        post(tom, "/v1/users/water", "id=" + LILY);
        post(lily, "/v1/letters/create", "to_user_id=" + TOM + "&body=hi");
        UserCenterActivity centre = tomsCentre();
        Activity details = open(centre.findViewById(R.id.item_user_layout));
        AppRunner.run(500);
        // Lily's side reads 5 and Tom's side 1, each friendship shown separately.
        assertEquals("5", ((TextView) details.findViewById(R.id.user_me)).getText().toString());
        assertEquals("1", ((TextView) details.findViewById(R.id.user_other)).getText().toString());
        String info = ((TextView) details.findViewById(R.id.item_content)).getText().toString();
        // The contact is only marked as filled, because the friendship is below the 30 needed to
        // see it.
        assertTrue(info, info.endsWith("联系方式：已填，好感度达到30可见"));
    }

    @Test
    public void remarkNamesAFollowedUser() throws Exception {
        // Lily's relation to Tom is stored on the server so he appears in her follow list.
        post(lily, "/v1/relations/store", "action=1&type=0&other_id=" + TOM);
        Activity follows = open(meTab().findViewById(R.id.item_follow_me_layout));
        ListView list = (ListView) follows.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        // A fresh row with its listeners wired, built by the adapter from a null convertView.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // This button opens the name editor filled with Tom's nickname.
        Activity name = open(row.findViewById(R.id.add_blacklist));
        assertEquals("Tom", ((EditText) name.findViewById(R.id.setting_name_edittext)).getText().toString());
        ((EditText) name.findViewById(R.id.setting_name_edittext)).setText("小汤");
        name.findViewById(R.id.actionbar_right_view).performClick();
        waitFor(name::isFinishing);
        AppRunner.run(100);
        // The row is rebuilt after saving, since the earlier view keeps its old text.
        row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The row shows the remark followed by the nickname in brackets, and the server keeps the
        // remark as remark_name.
        assertEquals("小汤(Tom)", ((TextView) row.findViewById(R.id.item_nickname)).getText().toString());
        assertEquals("小汤", post(lily, "/v1/users/show", "id=" + TOM).getAsJsonObject("data")
                .getAsJsonObject("user").get("remark_name").getAsString());
    }
}
