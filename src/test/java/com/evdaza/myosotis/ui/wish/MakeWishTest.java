/*
 * Makes one wish end to end from the 我的愿望 screen. The first form takes title, content, amount and
 * one photo from the picker; the second takes reward and finish time. Submits that fail are
 * checked by toast and by the screen staying, followed by a successful upload. Finally the
 * server's gift list is compared field by field with what was typed, and the wish must appear in
 * the screen's own list. Setup gives the picker exactly one 800×600 image, "bike".
 */
package com.evdaza.myosotis.ui.wish;

import static com.evdaza.myosotis.ui.wish.WishApp.assertToast;
import static com.evdaza.myosotis.ui.wish.WishApp.open;
import static com.evdaza.myosotis.ui.wish.WishApp.tap;
import static com.evdaza.myosotis.ui.wish.WishApp.text;
import static com.evdaza.myosotis.ui.wish.WishApp.type;
import static com.evdaza.myosotis.ui.wish.WishApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.server.StubServer;
import com.evdaza.myosotis.ui.login.LoginTest;
import com.evdaza.myosotis.ui.photo.MediaImages;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Making a wish from 我的愿望: its two steps, the finish time, the post and the share offered. */
@RunWith(RobolectricTestRunner.class)
public class MakeWishTest {
    private StubServer server;
    private String token;

    @Before
    public void logIn() throws Exception {
        server = WishApp.server();
        token = server.createUser("13800000001", "secret1", "Alice");
        // `MediaImages` is installed and filled in setup, before any screen opens, so the picker
        // finds the image.
        MediaImages.install();
        MediaImages.add("bike", 800, 600);
    }

    @After
    public void stopServer() {
        WishApp.stop(server);
    }

    /** The photo picker's grid (built without an id). */
    private static GridView grid(View view) {
        // This is a depth-first search. It descends only while the view is a `ViewGroup` that is
        // not a `GridView` and returns the first `GridView` in child order. A root that is itself
        // a `GridView` is returned as is; `null` means none was found.
        for (int i = 0; view instanceof ViewGroup && !(view instanceof GridView) && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView found = grid(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof GridView ? (GridView) view : null;
    }

    /** Drags the right pin of the finish time's bar to its end. */
    private static void dragToEnd(View bar) {
        long now = SystemClock.uptimeMillis();
        // The drag runs along the bar's vertical middle from half its width to its full width. All
        // three events share one timestamp and a meta state of 0.
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, bar.getWidth(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth(), y, 0));
    }

    @Test
    public void wishIsPostedAndListedInMyWishes() throws Exception {
        // Tab index 4 of the app started with this token holds the 我的愿望 row.
        Activity mine = open(WishApp.tab(WishApp.start(token), 4).findViewById(R.id.gift_layout));
        assertTrue(mine instanceof MyWishActivity);
        Activity first = open(mine.findViewById(R.id.actionbar_right_view));
        // the first visit offers a sample wish
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        type(first, R.id.posts_title, "A bicycle");
        type(first, R.id.posts_content, "To ride to school");
        type(first, R.id.posts_money, "300");
        tap(first, R.id.actionbar_right_view);
        // Going on without a photo must be refused by toast.
        assertToast("请上传图片");
        GridView grid = (GridView) first.findViewById(R.id.gridview);
        // Position 0 of the form's grid opens the picker. Once the picker's count passes 1, its
        // position 1 is chosen.
        grid.performItemClick(null, 0, 0);
        Activity selector = AppRunner.follow(20000);
        GridView photos = grid(selector.getWindow().getDecorView());
        until(() -> photos.getCount() > 1);
        photos.performItemClick(null, 1, 1);
        tap(selector, R.id.actionbar_right_view);
        // After confirming in the picker, the form's grid must hold 2 entries.
        until(() -> grid.getCount() == 2);
        // an empty amount is refused with a message, and the screen stays
        type(first, R.id.posts_money, "");
        tap(first, R.id.actionbar_right_view);
        assertToast("请输入筹款金额");
        // `nextStarted` with a 500 limit returning `null` shows the refused tap started no screen.
        assertNull(AppRunner.nextStarted(500));
        type(first, R.id.posts_money, "300");

        Activity second = open(first.findViewById(R.id.actionbar_right_view));
        tap(second, R.id.actionbar_right_view);
        assertToast("请输入众筹回报");
        type(second, R.id.posts_reward, "A ride");
        Activity time = open(second.findViewById(R.id.item_end_time_layout));
        dragToEnd(time.findViewById(R.id.rangebar));
        // Dragging to the end gives 61 days; the second form must then show the date
        // `formatDateAfterDays(61)` returns.
        assertEquals("61", text(time, R.id.item_day));
        tap(time, R.id.actionbar_right_view);
        AppRunner.run(100);
        assertEquals(WishFinishTimeActivity.formatDateAfterDays(61), text(second, R.id.item_end_tiem));
        // an upload that fails (the photo gone meanwhile) leaves submit to be tapped again
        File photo = new File(second.getIntent().getStringArrayListExtra("photo").get(0));
        // The chosen photo's path comes from the second screen's "photo" extra. Moving the file
        // aside makes the upload fail; moving it back lets the next submit succeed.
        File kept = new File(photo.getPath() + ".kept");
        assertTrue(photo.renameTo(kept));
        tap(second, R.id.actionbar_right_view);
        assertToast("文件不能为空");
        // After the failed upload the submit button must still be enabled.
        assertTrue(second.findViewById(R.id.actionbar_right_view).isEnabled());
        assertTrue(kept.renameTo(photo));
        Activity success = open(second.findViewById(R.id.actionbar_right_view));
        assertTrue(success instanceof CreateWishSuccessActivity);
        assertEquals("你的许愿成功了", text(success, R.id.actionbar_title));

        JsonObject wish = LoginTest.post(server.url() + "/v1/users/giftlist", "token=" + token)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        // The posted wish is expected to carry type 8 on the server.
        assertEquals(8, wish.get("type").getAsInt());
        assertEquals("A bicycle", wish.get("title").getAsString());
        assertEquals("A ride", wish.get("reward").getAsString());
        assertEquals(300, wish.get("price").getAsInt());
        assertEquals(1, wish.getAsJsonArray("images").size());
        // `end_time` is in seconds: 61 × 86400 = 5270400 seconds after now, within 60 seconds
        // either way.
        assertEquals(System.currentTimeMillis() / 1000 + 61 * 86400, wish.get("end_time").getAsLong(), 60);

        // Backing out of the success screen returns to 我的愿望, whose list must show the new wish as
        // the first row after its headers.
        success.findViewById(R.id.actionbar_back).performClick();
        AppRunner.run(100);
        ListView list = (ListView) mine.findViewById(android.R.id.list);
        until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        assertEquals("A bicycle", text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.item_title));
    }
}
