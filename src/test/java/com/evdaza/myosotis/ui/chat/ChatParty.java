package com.evdaza.myosotis.ui.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.model.DeBug;
import com.evdaza.myosotis.push.ConnectionManager;
import com.evdaza.myosotis.push.ConnectionState;
import com.evdaza.myosotis.server.StubServer;
import com.evdaza.myosotis.ui.home.HomeActivity;
import com.evdaza.myosotis.util.CommonUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * For the chat tests: the server stand-in with two users, Lily (the app's user, ids 10001) and
 * Bob (10002, the other party, who acts through the server's HTTP API).
 */
public final class ChatParty {
    public static final int LILY = 10001;
    public static final int BOB = 10002;
    public final StubServer server;
    public final String lily;
    public final String bob;

    public ChatParty() throws Exception {
        server = AppRunner.server();
        lily = server.createUser("13800000001", "secret", "Lily");
        bob = server.createUser("13800000002", "secret", "Bob");
        // a device has a default notification sound (the ringtone a received message plays)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // a new start of the app is a new process: no push channel left over from an earlier test
        ConnectionManager.getInstance().disconnect(false);
        Field instance = ConnectionManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** POSTs a form to the server and returns its answer. */
    public JsonObject post(String path, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JsonParser().parse(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /** The chat of the user with this token and id with Lily (made on first use). */
    public long chat(String token, int id) throws Exception {
        return post("/v1/chat/create", "token", token, "p1", String.valueOf(LILY), "p2", String.valueOf(id))
                .getAsJsonObject("data").get("id").getAsLong();
    }

    /** The user with this token and id sends Lily a text; returns the server's answer. */
    public JsonObject says(String token, int id, String text) throws Exception {
        return sends(token, id, "text", "text", text);
    }

    /** The user with this token and id sends Lily a message of that mime with one content field. */
    public JsonObject sends(String token, int id, String mime, String field, String value) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("mime", mime);
        body.add("content", new JsonObject());
        body.getAsJsonObject("content").addProperty(field, value);
        return post("/v1/chat_msg/send", "token", token, "uid", String.valueOf(LILY), "type", "1", "sub_type", "1001",
                "chat_id", String.valueOf(chat(token, id)), "body", body.toString());
    }

    public JsonObject bobSays(String text) throws Exception {
        return says(bob, BOB, text);
    }

    /** Starts the app as Lily (logged in earlier) up to the home screen, its push channel open. */
    public HomeActivity launchAsLily() {
        DeBug debug = CommonUtils.loadDebugConfig(AppRunner.app());
        debug.setT(lily);
        CommonUtils.saveDebugConfig(AppRunner.app(), debug);
        AppRunner.launch();
        HomeActivity home = (HomeActivity) AppRunner.follow(20000);
        waitFor(() -> ConnectionManager.getInstance().getState() == ConnectionState.OPEN);
        return home;
    }

    /** Follows the app to the screen it opens (without the service starts waitFor drops). */
    public static Activity follow() {
        shadowOf(AppRunner.app()).clearStartedServices();
        return AppRunner.follow(20000);
    }

    /**
     * Runs the app until done, for up to 20 s of real time (the push socket opens in real time).
     * Robolectric lists each service the app binds as started, and AppRunner would start it
     * (NetService.onStartCommand connecting again); Android starts no service that is only bound,
     * so those are dropped first.
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(AppRunner.app()).clearStartedServices();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue(System.currentTimeMillis() < end);
            AppRunner.run(50);
        }
    }
}
