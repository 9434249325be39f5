/*
 * Logs Lily in through the debug config, fills the media store with two JPEGs of known sizes,
 * launches the app and keeps its first screen as home. Tests drive each screen by hand:
 * AppRunner.nextStarted gives the intent a screen asked to start, AppRunner.start opens it, and
 * returnResult lets a finished screen's result reach the one below. gallery waits for the
 * selector's grid to hold the camera cell and both images, and postWithTwoImages uses it to build
 * a post holding both. The tests check picked paths, thumbnail sizes, the browser's page counter
 * and the avatar crop.
 */
package com.evdaza.myosotis.ui.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.model.DeBug;
import com.evdaza.myosotis.model.UserShow;
import com.evdaza.myosotis.server.StubServer;
import com.evdaza.myosotis.ui.find.CreatePostsImageActivity;
import com.evdaza.myosotis.ui.usercenter.UpdateDataActivity;
import com.evdaza.myosotis.util.CommonUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Picking images from the media store through PhotoProxy (thumbnails made by libphoto), cropping
 * an avatar, and browsing and deleting picked images, from the screens that use them.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoScreensTest {
    private StubServer server;
    private Activity home;

    @Before
    public void logIn() throws Exception {
        server = AppRunner.server();
        DeBug debug = CommonUtils.loadDebugConfig(AppRunner.app());
        // The token of a fresh user, put into the debug config, logs the app in as Lily.
        debug.setT(server.createUser("13800000001", "secret", "Lily"));
        CommonUtils.saveDebugConfig(AppRunner.app(), debug);
        MediaImages.install();
        // These sizes feed the thumbnail test: scaling the longer side to 1024 turns 2048x1536
        // into 1024x768 and 1200x2400 into 512x1024.
        MediaImages.add("wide", 2048, 1536);
        MediaImages.add("tall", 1200, 2400);
        AppRunner.launch();
        home = AppRunner.follow(20000);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets a finished screen's result reach the screen that asked for it. */
    private static void returnResult(Activity finished) {
        // An activity's result is sent only once it finishes, so this catches a screen that stayed
        // open before the app runs to deliver it.
        assertTrue(finished.isFinishing());
        AppRunner.run(50);
    }

    /** Runs the app until done, for up to 20 s of wall time (the gallery loads on a background thread). */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            AppRunner.run(50);
        }
        // Checked once more so that running out of time fails the test.
        assertTrue(done.getAsBoolean());
    }

    /** The gallery's grid once the media store's images (and the camera cell) are in it. */
    private static GridView gallery(Activity selector) {
        GridView grid = ((MultiImageSelectorFragment) ((BaseActivity) selector).getSupportFragmentManager()
                .findFragmentByTag("MultiImageSelectorFragment")).gridView;
        // Three cells: the camera cell at 0 and the two images after it.
        waitFor(() -> grid.getCount() == 3);
        return grid;
    }

    /** A new image post, as the friends circle opens it, with both gallery images picked. */
    private Activity postWithTwoImages() {
        // On opening, the post screen asks for the picker itself; that intent is taken and started
        // here.
        Activity post = AppRunner.start(new Intent(home, CreatePostsImageActivity.class));
        Intent pick = AppRunner.nextStarted(5000);
        Activity selector = AppRunner.start(pick);
        // gallery is called again for each tap, so each tap waits for the full grid.
        gallery(selector).performItemClick(null, 1, 1);
        gallery(selector).performItemClick(null, 2, 2);
        // The done button shows the picked count, 2, against 9.
        assertEquals("完成(2/9)", ((TextView) selector.findViewById(R.id.actionbar_right_view)).getText().toString());
        selector.findViewById(R.id.actionbar_right_view).performClick();
        returnResult(selector);
        GridView images = (GridView) post.findViewById(R.id.gridview);
        // Two images plus one extra cell after them.
        waitFor(() -> images.getCount() == 3);
        return post;
    }

    private static String size(String path) throws Exception {
        BufferedImage image = ImageIO.read(new File(path));
        return image.getWidth() + "x" + image.getHeight();
    }

    @Test
    public void twoPickedImagesComeBackAsThumbnailsMadeByLibphoto() throws Exception {
        Activity post = postWithTwoImages();
        ((GridView) post.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        // Tapping image 0 starts the browser with the paths of every picked image, now the
        // thumbnails.
        List<String> thumbs = AppRunner.nextStarted(5000).getStringArrayListExtra("images");
        assertEquals(2, thumbs.size());
        // Thumbnails are written under the app's files folder, in thumb.
        assertTrue(thumbs.get(0).startsWith(AppRunner.app().getFilesDir() + "/thumb/"));
        // libphoto scales the longer side to 1024 (the fallback decode gives 512x384 and 400x800)
        assertEquals(new HashSet<String>(Arrays.asList("1024x768", "512x1024")),
                new HashSet<String>(Arrays.asList(size(thumbs.get(0)), size(thumbs.get(1)))));
    }

    @Test
    public void cameraCellsPhotoComesBackToThePost() {
        Activity post = AppRunner.start(new Intent(home, CreatePostsImageActivity.class));
        Activity selector = AppRunner.start(AppRunner.nextStarted(5000));
        // Cell 0 of the grid is the camera.
        gallery(selector).performItemClick(null, 0, 0);
        // the device's camera takes the photo; none of the app's screens opens
        assertNull(AppRunner.follow(5000));
        returnResult(selector);
        GridView images = (GridView) post.findViewById(R.id.gridview);
        // The camera's one photo plus the extra cell.
        waitFor(() -> images.getCount() == 2);
    }

    @Test
    public void leavingTheGalleryWithoutPickingClosesTheNewPost() {
        Activity post = AppRunner.start(new Intent(home, CreatePostsImageActivity.class));
        Intent pick = AppRunner.nextStarted(5000);
        Activity selector = AppRunner.start(pick);
        // An image is picked, but back is pressed instead of done, so nothing comes back and the
        // post screen closes.
        gallery(selector).performItemClick(null, 1, 1);
        selector.findViewById(R.id.actionbar_back).performClick();
        returnResult(selector);
        waitFor(post::isFinishing);
    }

    @Test
    public void deletingInTheBrowserReturnsTheRemainingImages() {
        Activity post = postWithTwoImages();
        GridView grid = (GridView) post.findViewById(R.id.gridview);
        // Position 1 is the second image, so the browser opens on page 2 of 2; its first path is
        // kept to check what survives.
        grid.performItemClick(null, 1, 1);
        Intent browse = AppRunner.nextStarted(5000);
        String first = browse.getStringArrayListExtra("images").get(0);
        Activity browser = AppRunner.start(browse);
        assertEquals("2/2", ((TextView) browser.findViewById(R.id.imagebrowser_ptv_page)).getText().toString());
        // Delete removes the shown page, leaving one image: 1/1.
        browser.findViewById(R.id.delete).performClick();
        assertEquals("1/1", ((TextView) browser.findViewById(R.id.imagebrowser_ptv_page)).getText().toString());
        browser.findViewById(R.id.back).performClick();
        returnResult(browser);
        // One image plus the extra cell remain, and browsing from it lists only the first path.
        assertEquals(2, grid.getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList(first), AppRunner.nextStarted(5000).getStringArrayListExtra("images"));
    }

    /** The profile editor from the "me" tab, with the profile it was given; the avatar row tapped. */
    private Activity avatarGallery(List<String> picked) {
        home.findViewById(R.id.home_new_tab4).performClick();
        AppRunner.run(200);
        home.findViewById(R.id.item_update).performClick();
        Intent edit = AppRunner.nextStarted(5000);
        // The editor is given an empty profile object in its data extra.
        edit.putExtra("data", new UserShow.UserShowData());
        BaseActivity update = (BaseActivity) AppRunner.start(edit);
        // The listener collects the paths the editor hands on once a photo is done.
        update.setPhotoListener((mode, paths) -> picked.addAll(paths));
        update.findViewById(R.id.update_avatar_layout).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the avatar chooser is 从手机相册选择; item 0 is the one the camera test uses.
        assertEquals("从手机相册选择", chooser.getListView().getAdapter().getItem(1).toString());
        chooser.getListView().performItemClick(null, 1, 1);
        return update;
    }

    @Test
    public void avatarIsCroppedToASquareAndThumbnailed() throws Exception {
        List<String> picked = new ArrayList<String>();
        Activity update = avatarGallery(picked);
        Intent pick = AppRunner.nextStarted(5000);
        Activity selector = AppRunner.start(pick);
        gallery(selector).performItemClick(null, 2, 2);
        returnResult(selector);
        // Picking one image makes the editor start the crop screen, whose confirm button ends it.
        Intent crop = AppRunner.nextStarted(5000);
        Activity intercept = AppRunner.start(crop);
        AppRunner.run(200);
        intercept.findViewById(R.id.photo_ok_view).performClick();
        returnResult(intercept);
        waitFor(() -> picked.size() == 1);
        // The cropped thumbnail must be square and wider than 100 pixels.
        String[] thumb = size(picked.get(0)).split("x");
        assertTrue(Integer.parseInt(thumb[0]) > 100);
        assertEquals(thumb[0], thumb[1]);
    }

    @Test
    public void cameraAvatarIsCroppedThoughTheScreenWasMadeAnewMeanwhile() throws Exception {
        Intent edit = new Intent(home, UpdateDataActivity.class).putExtra("data", new UserShow.UserShowData());
        // The editor is built directly from the same intent, so its state can be saved and a
        // second editor built from it.
        ActivityController<UpdateDataActivity> first = Robolectric.buildActivity(UpdateDataActivity.class, edit).setup();
        first.get().findViewById(R.id.update_avatar_layout).performClick();
        // Item 0 of the chooser starts the camera with an output file, where the test writes an
        // 800x600 photo as the camera would.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(first.get()).getNextStartedActivityForResult().intent;
        File photo = new File(camera.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath());
        MediaImages.write(photo, "camera", 800, 600);
        // the system ends the app while the camera is open and later makes the screen anew from its saved state
        Bundle saved = new Bundle();
        first.saveInstanceState(saved);
        UpdateDataActivity again = Robolectric.buildActivity(UpdateDataActivity.class, edit).setup(saved).get();
        // The result reaches the new editor with request code 6 and an empty intent, so the photo
        // path can only come from the saved state.
        shadowOf(again).callOnActivityResult(6, Activity.RESULT_OK, new Intent());
        // The new editor starts the crop with the photo's path in its name extra.
        assertEquals(photo.getPath(), shadowOf(again).getNextStartedActivity().getStringExtra("name"));
    }
}
