/*
 * Swipe-card version of the candidate browser. Cards come from an ArrayAdapter over the names
 * list, shown in a SwipeFlingAdapterView whose fling and item-click events go to
 * LoverCardSwipeListener and LoverCardClickListener. Findlist responses go to
 * LoverFindListCallback with the clean flag. The like and unlike buttons ask the top card to swipe
 * instead of sending requests themselves, while likeCurrentUser and unlikeCurrentUser send for
 * whatever id currentUserId holds when they are called.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.FindList;
import com.evdaza.myosotis.model.LoverRoominfo;
import com.evdaza.myosotis.widget.swipefling.SwipeFlingAdapterView;

import java.util.ArrayList;

public class LoverActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Package-visible, as are the helper methods below, so the listener and callback classes in
     * this package can reach them; -1 means no user.
     */
    int currentUserId = -1;
    ImageView avatarView;
    ImageView likeView;
    TextView nicknameView;
    TextView ageView;
    TextView constellationView;
    TextView addressView;
    TextView declarationView;
    ArrayList<FindList.FindListItem> likeList;
    /**
     * Backs the adapter, so names added here become cards once the adapter is notified of the
     * change.
     */
    ArrayList<String> names;
    ArrayAdapter<String> adapter;
    SwipeFlingAdapterView cardView;
    boolean loading = false;

    int lastType;
    int lastUserId;
    String lastLoginTime;
    @Override
    protected void initData() {
        super.initData();
        setContentView(R.layout.activity_lover);
        cardView=(SwipeFlingAdapterView)findViewById(R.id.frame);
        nicknameView = (TextView) findViewById(R.id.item_nickname);
        ageView = (TextView) findViewById(R.id.item_age);
        constellationView = (TextView) findViewById(R.id.item_constellation);
        declarationView = (TextView) findViewById(R.id.item_declaration);
        addressView = (TextView) findViewById(R.id.item_address);
        likeView = (ImageView) findViewById(R.id.like);
        findViewById(R.id.unlike).setOnClickListener(this);
        findViewById(R.id.like).setOnClickListener(this);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        names = new ArrayList<>();
        likeList = new ArrayList<>();
        // Each card is inflated from layout_lover_item1, with its name placed in the helloText
        // view.
        adapter = new ArrayAdapter<String>(this, R.layout.layout_lover_item1, R.id.helloText, names);
        avatarView = (ImageView) findViewById(R.id.image);
        cardView.setAdapter(adapter);
        cardView.setFlingListener(new LoverCardSwipeListener(this));
        cardView.setOnItemClickListener(new LoverCardClickListener(this));
        loadFindList(true);
    }

    final void likeCurrentUser() {
        // A like response is parsed as LoverRoominfo by LoverRoomInfoCallback2, while unlike
        // expects only a BaseBean.
        ApiRequest<LoverRoominfo> request = new LoverRoomInfoCallback2(this, this);
        RequestParams params = new RequestParams();
        params.putInt("to_user_id", currentUserId);
        request.request("/v1/lover_applies/like", params);
    }

    final void unlikeCurrentUser() {
        ApiRequest<BaseBean> request = new LoverErrorCallback(this, this);
        RequestParams params = new RequestParams();
        params.putInt("to_user_id", currentUserId);
        request.request("/v1/lover_applies/unlike", params);
    }

    void loadFindList(boolean clean) {
        // The loading flag drops before every request; a clean load also zeroes the paging cursor
        // and sends command 4 before the request is built.
        loading = false;
        ApiRequest<FindList> request = new LoverFindListCallback(this, this, clean);
        if(clean) {
            lastType = 0;
            lastUserId = 0;
            lastLoginTime = "";
            sendCommandWithData(4, null);
        }
        RequestParams params = new RequestParams();
        // Up to 20 users per page, continuing from the current cursor fields.
        params.putInt("limit", 20);
        params.putInt("last_type", lastType);
        params.putInt("last_user_id", lastUserId);
        params.put("last_login_time", lastLoginTime);
        request.request("/v1/lover_applies/findlist", params);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.unlike:
                // The buttons act only while the adapter has a card, and they go through the top
                // card's listener, left for unlike and right for like, rather than calling the
                // request methods directly.
                if(adapter.getCount() > 0) {
                    cardView.getTopCardListener().swipeLeft();
                }
                break;
            case R.id.like:
                if(adapter.getCount() > 0) {
                    cardView.getTopCardListener().swipeRight();
                }
                break;
        }
    }
}
