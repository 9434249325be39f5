/*
 * Checks the home tab's header, which is built from /v1/home/user, and its list of recommended
 * users. Recommendations are put in the shared preferences before the start, in the form of a
 * cached HomeRecommendData, so rows exist before the server's own data arrives. open waits for
 * both the user data and the end of the refresh, and row finds a user's adapter position. The test
 * seeds a reward from Tom to Ann and a post by Ann, then expects both in the header and a tap on
 * Ann's row to start her user centre.
 */
package com.evdaza.myosotis.ui.home;

import static com.evdaza.myosotis.ui.home.HomeApp.until;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.evdaza.myosotis.AppRunner;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.HomeRecommend;
import com.evdaza.myosotis.server.SearchRoutes;
import com.evdaza.myosotis.server.StubServer;
import com.evdaza.myosotis.ui.login.LoginTest;
import com.evdaza.myosotis.ui.usercenter.UserCenterActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 相遇 tab: the header from /v1/home/user and the recommended users. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabFragmentTest {
    private StubServer server;

    @Before
    public void startServer() {
        server = AppRunner.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The recommendations an earlier start left in the cache, shown until the server's arrive. */
    static void cacheRecommended(StubServer server, String... tokens) throws Exception {
        HomeRecommend.HomeRecommendData data = new HomeRecommend.HomeRecommendData();
        // One page marked as last, so no further page is asked for.
        data.is_last_page = 1;
        for (String token : tokens) {
            HomeRecommend.HomeRecommendList item = new HomeRecommend.HomeRecommendList();
            // Each token is turned into the full user object the refresh call returns, and its id
            // is copied to user_id, which row() matches on.
            item.user = new Gson().fromJson(LoginTest.post(server.url() + "/v1/auth/refresh", "token=" + token)
                    .getAsJsonObject("data").get("user"), com.evdaza.myosotis.model.User.class);
            item.user_id = item.user.id;
            data.list.add(item);
        }
        // Stored in the userinfo preferences under the class's simple name, which is the cache
        // key.
        AppRunner.app().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putString(HomeRecommend.HomeRecommendData.class.getSimpleName(), new Gson().toJson(data)).commit();
    }

    /** Opens the 相遇 tab and lets it load the user and the recommendations. */
    static HomeTabFragment open(HomeActivity home) {
        HomeTabFragment tab = (HomeTabFragment) HomeApp.tab(home, 0);
        // The user data alone is not enough; the list's refresh must also have ended before the
        // tab is used.
        until(() -> tab.userData != null && !tab.listFragment.getRefreshLayout().isRefreshing());
        return tab;
    }

    /** The adapter position of the user's row. */
    static int row(HomeTabFragment tab, int userId) {
        // Waits until the adapter has at least one item, then scans it; if the user is not there,
        // it returns -1.
        until(() -> tab.recommendAdapter.getCount() > 0);
        for (int i = 0; i < tab.recommendAdapter.getCount(); i++) {
            if (tab.recommendAdapter.getItem(i).user_id == userId) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void headerShowsTheLatestRewardsAndARowOpensTheUsersCentre() throws Exception {
        String lily = server.createUser("13800000001", "secret1", "Lily");
        String tom = server.createUser("13800000002", "secret2", "Tom");
        String ann = server.createUser("13800000003", "secret3", "Ann");
        // Gives Tom a balance of 1, enough for the 0.5 reward to Ann.
        SearchRoutes.setBalance(server, tom, 1);
        LoginTest.post(server.url() + "/v1/users/reward", "token=" + tom + "&type=5&pay_type=1&post_id=0&total_fee=0.5"
                + "&reward_user_id=" + HomeApp.id(server, ann));
        // Ann's post is what the header's content line shows.
        LoginTest.post(server.url() + "/v1/posts/create", "token=" + ann + "&text=春天来了");
        cacheRecommended(server, tom, ann);

        HomeTabFragment tab = open(HomeApp.start(lily));
        // The header names the giver and the receiver of the latest reward.
        assertEquals("Tom 打赏了 Ann", ((TextView) tab.getView().findViewById(R.id.lover_view))
                .getText().toString());
        assertEquals("Lily", tab.userData.user.nickname);
        assertEquals("春天来了", ((TextView) tab.getView().findViewById(R.id.home_tab_head_content)).getText().toString());

        int annId = HomeApp.id(server, ann);
        HomeApp.click(tab.listFragment.getListView(), row(tab, annId));
        Intent centre = AppRunner.nextStarted(20000);
        assertEquals(UserCenterActivity.class.getName(), centre.getComponent().getClassName());
        // The user centre is started with Ann's id in the userid extra.
        assertEquals(annId, centre.getIntExtra("userid", 0));
    }
}
