package com.evdaza.myosotis.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.DeBug;
import com.evdaza.myosotis.server.StubServer;
import com.evdaza.myosotis.ui.login.LoginTest;
import com.evdaza.myosotis.util.CommonUtils;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

/** A server stand-in with two users, Lily (10001, the app's user) and Tom (10002), for the user-centre tests. */
public abstract class TwoUsers {
    static final int LILY = 10001;
    static final int TOM = 10002;
    StubServer server;
    String lily;
    String tom;

    @Before
    public void startServer() throws Exception {
        server = AppRunner.server();
        lily = server.createUser("13800000001", "secret123", "Lily");
        tom = server.createUser("13800000002", "secret123", "Tom");
        post(tom, "/v1/users/update", "gender=1&address=" + URLEncoder.encode("上海 上海", "UTF-8"));
        DeBug debug = CommonUtils.loadDebugConfig(AppRunner.app());
        debug.setT(lily);
        CommonUtils.saveDebugConfig(AppRunner.app(), debug);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A call to the server stand-in as the user of the token; form is url-encoded. */
    JsonObject post(String token, String path, String form) {
        try {
            return LoginTest.post(server.url() + path, "token=" + token + "&" + form);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Starts the app as Lily and opens the 勿忘我 tab; answers its view. */
    static View meTab() {
        AppRunner.launch();
        Activity home = AppRunner.follow(20000);
        home.findViewById(R.id.home_new_tab4).performClick();
        ViewPager pager = (ViewPager) home.findViewById(R.id.home_view_pager);
        View me = ((Fragment) pager.getAdapter().instantiateItem(pager, 3)).getView();
        AppRunner.run(500);
        return me;
    }

    /** Taps the view and follows the app to the screen it opens. */
    static Activity open(View view) {
        view.performClick();
        return AppRunner.follow(20000);
    }

    /** Runs the app until the condition holds (at most 10 s of wall time). */
    /** Lily follows Tom, then opens his centre from her follow list. */
    UserCenterActivity tomsCentre() throws Exception {
        post(lily, "/v1/relations/store", "action=1&type=0&other_id=" + TOM);
        Activity follows = open(meTab().findViewById(R.id.item_follow_me_layout));
        ListView list = (ListView) follows.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        UserCenterActivity centre = (UserCenterActivity) AppRunner.follow(20000);
        waitFor(() -> centre.userData != null);
        return centre;
    }

    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            AppRunner.run(50);
        }
    }

    /** Runs the app until a toast with this text shows. */
    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        org.junit.Assert.assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
