package com.evdaza.myosotis.ui.home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.DeBug;
import com.evdaza.myosotis.server.StubServer;
import com.evdaza.myosotis.ui.login.LoginTest;
import com.evdaza.myosotis.util.CommonUtils;

import java.util.function.BooleanSupplier;

/** Steps the home tests share: a server, a logged-in start, the home tabs. */
final class HomeApp {
    private HomeApp() {
    }

    /** The id of the user the token names. */
    static int id(StubServer server, String token) throws Exception {
        return LoginTest.post(server.url() + "/v1/auth/refresh", "token=" + token)
                .getAsJsonObject("data").getAsJsonObject("user").get("id").getAsInt();
    }

    /** Starts the app as the user the token names, left logged in by an earlier start. */
    static HomeActivity start(String token) {
        DeBug debug = CommonUtils.loadDebugConfig(AppRunner.app());
        debug.setT(token);
        CommonUtils.saveDebugConfig(AppRunner.app(), debug);
        AppRunner.launch();
        return (HomeActivity) AppRunner.follow(20000);
    }

    /** Opens a tab of the home screen (0..3) and returns its fragment. */
    static Fragment tab(HomeActivity home, int tab) {
        int[] tabs = { R.id.home_new_tab1, R.id.home_new_tab2, R.id.home_new_tab3, R.id.home_new_tab4 };
        home.findViewById(tabs[tab]).performClick();
        ViewPager pager = (ViewPager) home.findViewById(R.id.home_view_pager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, tab);
    }

    /** Runs the app until the condition holds (for up to ten seconds of wall time). */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            AppRunner.run(50);
        }
    }

    /** Clicks the row of a list at the adapter position, as a tap on it does. */
    static void click(android.widget.ListView list, int position) {
        int at = position + list.getHeaderViewsCount();
        View row = list.getAdapter().getView(at, null, list);
        list.performItemClick(row, at, list.getItemIdAtPosition(at));
    }
}
