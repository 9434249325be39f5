package com.evdaza.myosotis.ui.find;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.DeBug;
import com.evdaza.myosotis.server.PostRoutes;
import com.evdaza.myosotis.server.StubServer;
import com.evdaza.myosotis.ui.lover.FriendsCircleItemView;
import com.evdaza.myosotis.ui.photo.MediaImages;
import com.evdaza.myosotis.util.CommonUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The server stand-in with Lily, who is logged in on the app, and Tom, who uses the API
 * directly; the app started at its home screen.
 */
class FindApp {
    final StubServer server;
    final String lily;
    final String tom;
    final Activity home;

    FindApp() throws IOException {
        this(0);
    }

    /** Lily with a role: 1 makes her a moderator. */
    FindApp(int lilyRole) throws IOException {
        server = new StubServer(0).start();
        System.setProperty("myosotis.api.host", server.url());
        lily = server.createUser("13800000001", "secret", "Lily");
        tom = server.createUser("13800000002", "secret", "Tom");
        PostRoutes.setRole(server, lily, lilyRole);
        AppRunner.app().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putBoolean("user_guide", true).commit();
        DeBug debug = CommonUtils.loadDebugConfig(AppRunner.app());
        debug.setT(lily);
        CommonUtils.saveDebugConfig(AppRunner.app(), debug);
        AppRunner.launch();
        home = AppRunner.follow(20000);
    }

    /** A request to the server as the token's user: fields are name, value pairs. */
    JsonObject call(String path, String token, Object... fields) {
        try {
            return send(path, token, fields);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private JsonObject send(String path, String token, Object... fields) throws IOException {
        StringBuilder form = new StringBuilder("token=" + token);
        for (int i = 0; i < fields.length; i += 2) {
            form.append('&').append(fields[i]).append('=')
                    .append(URLEncoder.encode(String.valueOf(fields[i + 1]), "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A new text post of the token's user; returns its id. */
    int posts(String token, String text) {
        return call("/v1/posts/create", token, "text", text).getAsJsonObject("data").getAsJsonObject("post")
                .get("id").getAsInt();
    }

    int tomPosts(String text) {
        return posts(tom, text);
    }

    /** The post as the server shows it to Tom, or null once it is gone. */
    JsonObject post(int id) {
        JsonObject answer = call("/v1/posts/show", tom, "id", id);
        return answer.get("code").getAsInt() == 200 ? answer.getAsJsonObject("data") : null;
    }

    /** The row of the feed showing adapter item i. */
    static FriendsCircleItemView row(ListView list, int i) {
        return (FriendsCircleItemView) list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition())
                .getTag();
    }

    /** A tap on a wall image, and a new one picked from the gallery and cropped. */
    static void pickWall(View wall) throws IOException {
        MediaImages.install();
        MediaImages.add("wall", 1200, 800);
        wall.performClick();
        choose("从手机相册选择");
        Activity selector = AppRunner.follow(5000);
        GridView grid = find(selector.getWindow().getDecorView(), GridView.class);
        waitFor(() -> grid.getCount() == 2);
        grid.performItemClick(null, 1, 1);
        Activity crop = AppRunner.follow(5000);
        AppRunner.run(200);
        crop.findViewById(R.id.photo_ok_view).performClick();
    }

    /** Lily's wall image as the server keeps it ("" before she sets one). */
    String wall() {
        JsonObject user = call("/v1/auth/refresh", lily).getAsJsonObject("data").getAsJsonObject("user");
        return user.has("post_bg") ? user.get("post_bg").getAsString() : "";
    }

    /** The first view of a class under root. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks an item of the list dialog showing. */
    static void choose(String item) {
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        for (int i = 0; i < dialog.getItems().length; i++) {
            if (dialog.getItems()[i].toString().equals(item)) {
                dialog.clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** The positive button of the dialog showing. */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.run(50);
    }

    /** The user id of a token's user. */
    int id(String token) {
        return call("/v1/auth/refresh", token).getAsJsonObject("data").getAsJsonObject("user").get("id").getAsInt();
    }

    /** The screen a view of the 勿忘我 tab opens. */
    Activity openFromTab(int id) {
        home.findViewById(R.id.home_new_tab4).performClick();
        AppRunner.run(200);
        home.findViewById(id).performClick();
        return AppRunner.follow(5000);
    }

    /** The rows a list shows, less its header and footer views. */
    static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The friends circle, opened from the 勿忘我 tab, once its first page is in. */
    FriendsCircleActivity openFeed() {
        home.findViewById(R.id.home_new_tab4).performClick();
        AppRunner.run(200);
        home.findViewById(R.id.circle_friends_layout).performClick();
        FriendsCircleActivity feed = (FriendsCircleActivity) AppRunner.follow(5000);
        waitFor(() -> feed.loadingView.getAnimation() == null);
        return feed;
    }

    /** A finger drawn down (or up, to &lt; from) the view, held still before it lifts. */
    static void drag(View view, int from, int to) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, from + (to - from) * Math.min(i, 10) / 10, 0));
            AppRunner.run(i == 10 ? 200 : 20);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, to, 0));
        AppRunner.run(50);
    }

    /** Runs the app until done, for at most 20 s of wall time (the gallery and uploads run on threads). */
    static void waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            AppRunner.run(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
