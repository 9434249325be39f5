/*
 * Card-style browser of candidate users from the findlist endpoint, with like and unlike buttons.
 * likeList holds the fetched items and its head is the user on screen. showNextUser records the
 * head's id as currentUserId, drops it and renders the new head, so the like or unlike request
 * that follows targets the user who was just shown. Paging sends lastType, lastUserId and
 * lastLoginTime as a cursor, reset on a clean load, and Lover1FindListCallback receives each
 * response with the clean flag.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.FindList;
import com.evdaza.myosotis.ui.usercenter.UserCenterActivity;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.ImageOptions;

import java.util.ArrayList;
import java.util.Calendar;

public class Lover1Activity extends BaseActivity implements View.OnClickListener {
    /**
     * -1 means no user; it is also the value left by showNextUser when the list is empty.
     */
    private int currentUserId = -1;
    ImageView avatarView;
    ImageView likeView;
    TextView nicknameView;
    TextView ageView;
    TextView constellationView;
    TextView addressView;
    TextView declarationView;
    /**
     * The head of the list is the user currently displayed.
     */
    ArrayList<FindList.FindListItem> likeList;
    /**
     * Gate that lets showNextUser fetch another page.
     */
    boolean loading = false;

    /**
     * Cursor values sent with each findlist request.
     */
    String lastLoginTime;
    int lastUserId;
    int lastType;
    @Override
    protected void initData() {
        super.initData();
        setContentView(R.layout.activity_lover1);
        nicknameView = (TextView) findViewById(R.id.item_nickname);
        ageView = (TextView) findViewById(R.id.item_age);
        constellationView = (TextView) findViewById(R.id.item_constellation);
        declarationView = (TextView) findViewById(R.id.item_declaration);
        addressView = (TextView) findViewById(R.id.item_address);
        likeView = (ImageView) findViewById(R.id.like);
        findViewById(R.id.unlike).setOnClickListener(this);
        findViewById(R.id.like).setOnClickListener(this);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        likeList = new ArrayList<>();
        avatarView = (ImageView) findViewById(R.id.avatar);
        avatarView.setOnClickListener(this);
        loadFindList(true);
    }

    // Takes the current user off the list and shows the next one
    private void showNextUser() {
        if(likeList.size() > 0) {
            currentUserId = likeList.get(0).like_user.id;
        } else {
            currentUserId = -1;
        }

        if(likeList.size() > 0) {
            likeList.remove(0);
        }
        // The empty-state view and the avatar switch on whether a user remains after the removal;
        // the avatar goes INVISIBLE rather than GONE, so it keeps its space.
        findViewById(R.id.nodate).setVisibility(likeList.size() > 0 ? View.GONE : View.VISIBLE);
        avatarView.setVisibility(likeList.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        if(likeList.size() > 0) {
            nicknameView.setText(likeList.get(0).like_user.nickname);
            addressView.setText(likeList.get(0).like_user.address);
            // Gender 1 picks the man icon and any other value the woman icon. Bounds are set
            // because setCompoundDrawables draws nothing without them.
            Drawable drawable = getResources().getDrawable(likeList.get(0).like_user.gender == 1 ? R.drawable.home_man : R.drawable.home_woman);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ageView.setText(likeList.get(0).like_user.age + "岁");
            ageView.setCompoundDrawables(drawable, null, null, null);
            Calendar calendar = Calendar.getInstance();
            // birthday is in seconds, hence the multiply by 1000; the long literal makes the
            // product a long so large second counts do not overflow int.
            calendar.setTimeInMillis(likeList.get(0).like_user.birthday * 1000l);
            // Calendar months are zero-based, so 1 is added before passing month and day to
            // getLabel; a March 21 birthday is passed as 3 and 21.
            constellationView.setText(CommonUtils.getLabel(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE)));
            declarationView.setText(likeList.get(0).like_user.declaration);
            // Hidden when the declaration is null or empty.
            declarationView.setVisibility(TextUtils.isEmpty(likeList.get(0).like_user.declaration) ? View.GONE : View.VISIBLE);
        }
        if(likeList.size() > 0) {
            ImageOptions.display(this, avatarView, CommonUtils.appendImageSize(this,likeList.get(0).like_user.avatar,400), ImageOptions.imageBgOptions);
            // tip_display 0 hides the loversecret view; any other value shows it.
            findViewById(R.id.loversecret).setVisibility(likeList.get(0).tip_display == 0? View.GONE : View.VISIBLE);
        }
        // Prefetches once fewer than five users remain, and only while the loading flag is set.
        if(loading && likeList.size() < 5) {
            loadFindList(false);
        }
    }

    /**
     * Sends a like for currentUserId, which showNextUser has just set.
     */
    private void likeCurrentUser() {
        ApiRequest<BaseBean> request = new Lover1ForbiddenCallback(this, this);
        RequestParams params = new RequestParams();
        params.putInt("to_user_id", currentUserId);
        request.request("/v1/lover_applies/like", params);
    }

    /**
     * Sends an unlike for currentUserId, which showNextUser has just set.
     */
    private void unlikeCurrentUser() {
        ApiRequest<BaseBean> request = new Lover1ErrorCallback(this, this);
        RequestParams params = new RequestParams();
        params.putInt("to_user_id", currentUserId);
        request.request("/v1/lover_applies/unlike", params);
    }

    private void loadFindList(boolean clean) {
        // Cleared on every request, so showNextUser starts no further page until the flag is set
        // true again.
        loading = false;
        // The clean flag goes to the callback, which handles the response.
        ApiRequest<FindList> request = new Lover1FindListCallback(this, this,clean);
        if(clean) {
            lastType = 0;
            lastUserId = 0;
            lastLoginTime = "";
            // Only a clean load sends command 4; a follow-up page does not.
            sendCommandWithData(4, null);
        }
        RequestParams params = new RequestParams();
        // Each page holds up to 20 users.
        params.putInt("limit", 20);
        params.putInt("last_type", lastType);
        params.putInt("last_user_id", lastUserId);
        params.put("last_login_time", lastLoginTime);
        request.request("/v1/lover_applies/findlist", params);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent;
        switch (view.getId()) {
            case R.id.unlike:
                // The empty-list check runs first, so a tap with no users sends nothing.
                // showNextUser must run before the request because it is what sets currentUserId.
                if(likeList.size() > 0) {
                    showNextUser();
                    unlikeCurrentUser();
                }
                break;
            case R.id.like:
                if(likeList.size() > 0) {
                    showNextUser();
                    likeCurrentUser();
                }
                break;
            case R.id.avatar:
                if(likeList.size()> 0) {
                    intent = new Intent(this, UserCenterActivity.class);
                    // The head of the list is the user whose card is showing.
                    intent.putExtra("userid", likeList.get(0).like_user.id);
                    startActivity(intent);
                }
                break;
        }
    }
}
