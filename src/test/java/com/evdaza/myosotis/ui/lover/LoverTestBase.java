package com.evdaza.myosotis.ui.lover;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.DeBug;
import com.evdaza.myosotis.push.ConnectionManager;
import com.evdaza.myosotis.push.PushDispatcher;
import com.evdaza.myosotis.server.StubServer;
import com.evdaza.myosotis.ui.home.HomeActivity;
import com.evdaza.myosotis.ui.login.LoginTest;
import com.evdaza.myosotis.util.CommonUtils;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

/** Lily, logged in on the device, and Tom, on a fresh server stand-in. */
public abstract class LoverTestBase {
    protected StubServer server;
    protected String lily;
    protected String tom;
    protected int lilyId;
    protected int tomId;

    @Before
    public void startServer() throws Exception {
        // frames are drawn as the app's clock moves, so an endless animation cannot keep it busy
        ShadowChoreographer.setPaused(true);
        server = AppRunner.server();
        lily = user("13800000001", "Lily", 2);
        tom = user("13800000002", "Tom", 1);
        lilyId = id(lily);
        tomId = id(tom);
        DeBug debug = CommonUtils.loadDebugConfig(AppRunner.app());
        debug.setT(lily);
        CommonUtils.saveDebugConfig(AppRunner.app(), debug);
        // a new start of the app is a new process: no push channel left over from an earlier test
        ConnectionManager.getInstance().disconnect(false);
        Field instance = ConnectionManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A user who finished sign-up, with a gender and an avatar; returns the token. */
    protected String user(String phone, String nickname, int gender) throws Exception {
        return user(phone, nickname, gender, "guide1.png");
    }

    /** The same, with that drawable's image as the avatar. */
    protected String user(String phone, String nickname, int gender, String avatarImage) throws Exception {
        String token = server.createUser(phone, "secret", nickname);
        String avatar = server.fileUrl(server.putFile("a.png", "image/png",
                Files.readAllBytes(Paths.get("src/main/res/drawable", avatarImage))));
        call(token, "/v1/users/update", "gender=" + gender + "&avatar=" + URLEncoder.encode(avatar, "UTF-8"));
        return token;
    }

    protected JsonObject call(String token, String path, String form) throws Exception {
        return LoginTest.post(server.url() + path, "token=" + token + "&" + form);
    }

    protected int id(String token) throws Exception {
        return call(token, "/v1/auth/refresh", "").getAsJsonObject("data").getAsJsonObject("user").get("id").getAsInt();
    }

    /** Lily and Tom like each other; returns their room's id. */
    protected long lovers() throws Exception {
        call(tom, "/v1/lover_applies/like", "to_user_id=" + lilyId);
        return call(lily, "/v1/lover_applies/like", "to_user_id=" + tomId).getAsJsonObject("data").get("id").getAsLong();
    }

    protected JsonObject room(long id) throws Exception {
        return call(tom, "/v1/lover_rooms/roominfo", "id=" + id).getAsJsonObject("data");
    }

    /**
     * Stores a lover-room event from Tom the way the push channel hands it over (PushDispatcher),
     * and lets the app hear of it.
     */
    protected void push(int id, int subType, long room, long start, long end, String body) {
        new PushDispatcher().dispatch("{\"id\":" + id + ",\"type\":7,\"sub_type\":" + subType + ",\"sender_id\":" + tomId
                + ",\"chat_id\":" + room + ",\"sent_at\":" + System.currentTimeMillis() / 1000 + ",\"body\":{\"room_id\":"
                + room + ",\"start_time\":" + start + ",\"end_time\":" + end + body + "},\"extra\":{\"sender_name\":\"Tom\"}}");
        AppRunner.run(500);
    }

    protected HomeActivity home() {
        AppRunner.launch();
        return (HomeActivity) followTo(HomeActivity.class);
    }

    /** Tom writes "hi" to Lily. */
    protected void tomWrites() throws Exception {
        int chat = call(tom, "/v1/chat/create", "p1=" + lilyId + "&p2=" + tomId).getAsJsonObject("data").get("id").getAsInt();
        call(tom, "/v1/chat_msg/send", "uid=" + lilyId + "&type=1&sub_type=1001&chat_id=" + chat + "&body="
                + URLEncoder.encode("{\"mime\":\"text\",\"content\":{\"text\":\"hi\",\"type\":0}}", "UTF-8"));
    }

    /** Opens the home screen's 消息 tab; answers its list of chats. */
    protected static ListView chatList(HomeActivity home) {
        home.findViewById(R.id.home_new_tab3).performClick();
        AppRunner.run(1000);
        ViewPager pager = (ViewPager) home.findViewById(R.id.home_view_pager);
        return (ListView) ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView()
                .findViewById(android.R.id.list);
    }

    /** Tom writes to Lily; she opens the chat from the 消息 tab. */
    protected Activity chatWithTom() throws Exception {
        tomWrites();
        ListView chats = chatList(home());
        chats.performItemClick(null, chats.getHeaderViewsCount(), 0);
        return AppRunner.follow(20000);
    }

    /** The chat's 恋人 button opens the room's screen. */
    protected LoverExclusiveActivity exclusive() throws Exception {
        chatWithTom().findViewById(R.id.actionbar_right_view).performClick();
        Activity exclusive = AppRunner.follow(20000);
        AppRunner.run(500);
        return (LoverExclusiveActivity) exclusive;
    }

    /** The room's screen opens the lover space. */
    protected LoverSpaceActivity space() throws Exception {
        exclusive().findViewById(R.id.lover_space).performClick();
        Activity space = AppRunner.follow(20000);
        AppRunner.run(1000);
        return (LoverSpaceActivity) space;
    }

    protected static Activity followTo(Class<?> screen) {
        Activity activity;
        do {
            activity = AppRunner.follow(20000);
        } while (activity != null && !screen.isInstance(activity));
        return activity;
    }

    /** Presses the button of the latest dialog and lets its request run. */
    protected static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        AppRunner.run(1000);
    }

    protected static void confirm() {
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    /** Picks an item of the latest list dialog. */
    protected static void choose(String item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog menu = org.robolectric.Shadows.shadowOf(dialog);
        for (int i = 0; i < menu.getItems().length; i++) {
            if (menu.getItems()[i].toString().equals(item)) {
                menu.clickOnItem(i);
            }
        }
        AppRunner.run(1000);
    }
}
