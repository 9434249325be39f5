/*
 * Checks each kind of new post by driving its composer screen through Robolectric and then reading
 * the result twice: from the feed's adapter and from the server as Tom sees it. Before each test a
 * FindApp starts the server and app, two gallery images of different shapes are registered, and
 * the friends circle feed is opened. open starts a composer from the post bar, pick selects
 * gallery images, failUpload makes one submit fail before the real one, and send submits and waits
 * for the post to head the feed.
 */
package com.evdaza.myosotis.ui.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.audio.AudioHelper;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.ui.photo.MediaImages;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** New posts from the feed's post bar (and the gift form): each is stored and heads the feed. */
@RunWith(RobolectricTestRunner.class)
public class CreatePostsTest {
    /**
     * A new app and server per test; stopped in stop.
     */
    private FindApp app;
    /**
     * The friends circle screen, whose adapter each test reads for the new post.
     */
    private FriendsCircleActivity feed;

    @Before
    public void openFeed() throws Exception {
        app = new FindApp();
        // The images are registered before the feed opens, so the gallery lists them when a test
        // opens it.
        MediaImages.install();
        MediaImages.add("one", 800, 600);
        MediaImages.add("two", 600, 800);
        feed = app.openFeed();
    }

    @After
    public void stop() {
        app.server.stop();
    }

    /** Opens the screen a button of the feed's post bar starts. */
    private Activity open(int button) {
        feed.findViewById(button).performClick();
        // Returns the composer the click started.
        return AppRunner.follow(5000);
    }

    /** Picks the first count images in the gallery the screen opened; the screen gets them when done. */
    private static void pick(int count, BooleanSupplier done) {
        Activity selector = AppRunner.follow(5000);
        GridView grid = FindApp.find(selector.getWindow().getDecorView(), GridView.class);
        // Items are clicked from position 1, so cell 0 is never picked and the grid must show more
        // than count cells before clicking.
        FindApp.waitFor(() -> grid.getCount() > count);
        for (int i = 1; i <= count; i++) {
            grid.performItemClick(null, i, i);
        }
        // The right action bar button confirms the selection and hands it back to the composer.
        selector.findViewById(R.id.actionbar_right_view).performClick();
        FindApp.waitFor(done);
    }

    /** Sends the post with the screen's right button; the feed's first post once it is back. */
    private PostsListData send(Activity screen) {
        screen.findViewById(R.id.actionbar_right_view).performClick();
        // Assumes the feed was empty, so a count of exactly 1 means the new post has arrived and
        // sits at index 0.
        FindApp.waitFor(() -> feed.postsAdapter.getCount() == 1);
        return feed.postsAdapter.getItem(0);
    }

    /** Taps submit with the picked pictures gone meanwhile: the upload fails and submit can be tapped again. */
    private static void failUpload(Activity screen) {
        // Renaming the thumb folder hides the picked pictures from the upload; renaming it back
        // lets the following submit succeed.
        File thumbs = new File(AppRunner.app().getFilesDir(), "thumb");
        File kept = new File(AppRunner.app().getFilesDir(), "thumb.kept");
        assertTrue(thumbs.renameTo(kept));
        screen.findViewById(R.id.actionbar_right_view).performClick();
        FindApp.waitFor(() -> "文件不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // The submit button must be enabled again after the failure, or the retry could not be
        // tapped.
        assertTrue(screen.findViewById(R.id.actionbar_right_view).isEnabled());
        assertTrue(kept.renameTo(thumbs));
    }

    @Test
    public void textPostNeedsTextAndKeepsTheChosenPermission() {
        Activity text = open(R.id.post_text_view);
        text.findViewById(R.id.actionbar_right_view).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        text.findViewById(R.id.posts_look_view).performClick();
        PostsPermissionActivity permission = (PostsPermissionActivity) AppRunner.follow(5000);
        ListView rows = FindApp.find(permission.getWindow().getDecorView(), ListView.class);
        // Picks the third permission row; the label below is the text that row is expected to set.
        rows.performItemClick(null, 2 + rows.getHeaderViewsCount(), 2);
        AppRunner.run(50);
        assertEquals("秘密", ((TextView) text.findViewById(R.id.posts_look_view)).getText().toString());
        ((EditText) text.findViewById(R.id.posts_content)).setText("only me");
        PostsListData post = send(text);
        assertEquals("only me", post.text);
        // post returns null when the server does not answer Tom with code 200, so the chosen
        // permission hides the post from him.
        assertNull(app.post(post.id));
    }

    @Test
    public void imagePostUploadsItsImages() {
        Activity image = open(R.id.post_image_view);
        GridView grid = (GridView) image.findViewById(R.id.gridview);
        // The grid shows three cells once the two picked pictures have arrived.
        pick(2, () -> grid.getCount() == 3);
        ((EditText) image.findViewById(R.id.posts_content)).setText("two pictures");
        // The upload fails once here; send then submits again and succeeds.
        failUpload(image);
        PostsListData post = send(image);
        assertEquals(2, post.images.size());
        assertTrue(post.images.get(1).startsWith(app.server.url() + "/files/"));
        assertEquals("two pictures", app.post(post.id).get("text").getAsString());
    }

    @Test
    public void voicePostUploadsItsClipAndPhoto() throws Exception {
        Activity voice = open(R.id.post_voice_view);
        voice.findViewById(R.id.photo_add_view).performClick();
        pick(1, () -> voice.findViewById(R.id.photo_layout).getVisibility() == View.VISIBLE);
        // The record view is tapped once to start and once to stop, and the clip is written in
        // between while recording runs.
        voice.findViewById(R.id.record_view).performClick();
        byte[] clip = "#!AMR\n clip".getBytes();
        Files.write(Paths.get(AudioHelper.getRecorder().getPath()), clip);
        AppRunner.run(3000);
        voice.findViewById(R.id.record_view).performClick();
        AppRunner.run(1500);
        PostsListData post = send(voice);
        // About 3 s of app time passes while recording, so the length is expected to be at least
        // 3.
        assertTrue(post.audio.length >= 3);
        assertEquals(1, post.images.size());
        JsonObject stored = app.post(post.id).getAsJsonObject("audio");
        assertEquals(post.audio.length, stored.get("length").getAsInt());
        assertTrue(stored.get("url").getAsString().startsWith(app.server.url() + "/files/"));
    }

    @Test
    public void giftPostGoesThroughPostsDateWithTypeAndPrice() {
        // as the gift list's create button starts it, without extras
        feed.startActivityForResult(new Intent(feed, CreatePostsGiftActivity.class), 21);
        Activity gift = AppRunner.follow(5000);
        gift.findViewById(R.id.post_gift_type1).performClick();
        assertTrue(gift.findViewById(R.id.post_gift_type1).isSelected());
        ((EditText) gift.findViewById(R.id.posts_money)).setText("30");
        ((EditText) gift.findViewById(R.id.posts_content)).setText("a scarf");
        gift.findViewById(R.id.actionbar_right_view).performClick();
        // Submitting with no picture shows a toast and sends nothing.
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        GridView grid = (GridView) gift.findViewById(R.id.gridview);
        // Cell 0 of an empty grid opens the gallery.
        grid.performItemClick(null, 0, 0);
        pick(1, () -> grid.getCount() == 2);
        failUpload(gift);
        gift.findViewById(R.id.actionbar_right_view).performClick();
        FindApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRunner.run(50);
        PostsListData post = feed.postsAdapter.getItem(0);
        JsonObject stored = app.post(post.id);
        // The server is expected to store gift posts as type 6, sub type 6002, with the entered
        // price.
        assertEquals(6, stored.get("type").getAsInt());
        assertEquals(6002, stored.get("sub_type").getAsInt());
        assertEquals(30, stored.get("price").getAsInt());
        assertEquals(1, stored.getAsJsonArray("images").size());
    }

    @Test
    public void videoLinkIsCheckedAndPostedWithThePageTitle() {
        Activity link = open(R.id.post_video_view);
        EditText url = (EditText) link.findViewById(R.id.edittext);
        url.setText("www.example.com/v/1");
        link.findViewById(R.id.actionbar_right_view).performClick();
        // A link whose host is not accepted is refused with a toast.
        assertEquals("输入的网址有误", ShadowToast.getTextOfLatestToast());
        // a whitelisted address whose page the server stand-in answers
        String page = "v.youku.com@" + app.server.url().substring(7) + "/v1/system/screen";
        url.setText(page);
        link.findViewById(R.id.actionbar_right_view).performClick();
        WebView web = (WebView) link.findViewById(R.id.webview);
        FindApp.waitFor(() -> ("http://" + page).equals(shadowOf(web).getLastLoadedUrl()));
        // the page loads and reports its title, as the browser engine would
        WebView loaded = new WebView(link) {
            @Override
            public int getProgress() {
                return 100;
            }

            @Override
            public String getTitle() {
                return "A video";
            }
        };
        // Calls the chrome client directly, standing for the engine's title callback, which moves
        // the flow on to the details screen.
        shadowOf(web).getWebChromeClient().onReceivedTitle(loaded, "A video");
        Activity details = AppRunner.follow(5000);
        assertEquals("A video", ((TextView) details.findViewById(R.id.post_text)).getText().toString());
        PostsListData post = send(details);
        assertEquals("A video", post.video.title);
        // The server keeps the full loaded URL, prefix included.
        assertEquals("http://" + page, app.post(post.id).getAsJsonObject("video").get("url").getAsString());
    }
}
