/*
 * Fills the profile screen from the passed UserShowData, then requests the same user from the
 * server so UserShowCallback can update it. showDetails rebuilds all the text from userData and
 * can run again after each change. An edit from UpdateDataActivity replaces userData and sets
 * modified, and finish then hands the edited data back to the caller.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.UserShow;
import com.evdaza.myosotis.util.CommonUtils;

/**
 * A user's profile details from the "data" extra (UserShowData), with both friendship values
 * refreshed from /v1/users/show. Private contacts show only on one's own profile or once one's
 * friendship reaches private_display. On one's own profile actionbar_right_view opens
 * UpdateDataActivity; an edited profile is returned under "data" with RESULT_OK.
 * Layout "userdetails" (by class name).
 */
public class UserDetailsActivity extends BaseActivity {

    /**
     * Checked in onActivityResult, together with RESULT_OK and non-null data.
     */
    private static final int REQUEST_CODE_UPDATE_DATA = 10014;

    TextView friendshipView;
    TextView otherFriendshipView;
    TextView infoView;
    UserShow.UserShowData userData;
    /**
     * Set only after an accepted edit. finish sets a result only when it is true, so a visit
     * without edits returns none.
     */
    boolean modified = false;

    @Override
    protected void initData() {
        super.initData();
        userData = (UserShow.UserShowData) getIntent().getSerializableExtra("data");
        // Without data there is nothing to show, so the screen closes before any view lookup.
        if (userData == null) {
            finish();
            return;
        }
        // Own profile when the ids match, and only then is the edit button visible.
        boolean self = userData.user.id == UserSession.getInstance().getUserId();

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(userData.user.nickname);
        findViewById(R.id.actionbar_right_view).setVisibility(self ? View.VISIBLE : View.GONE);
        findViewById(R.id.actionbar_right_view).setOnClickListener(this);
        friendshipView = (TextView) findViewById(R.id.user_me);
        otherFriendshipView = (TextView) findViewById(R.id.user_other);
        infoView = (TextView) findViewById(R.id.item_content);
        showDetails();

        RequestParams params = new RequestParams();
        params.putInt("id", userData.user.id);
        // The cached data is shown first so the screen is filled before the reply arrives.
        new UserShowCallback(this, this).request("/v1/users/show", params);
    }

    void showDetails() {
        UserShow.Profile profile = userData.profile;
        friendshipView.setText(String.valueOf(userData.friendship));
        otherFriendshipView.setText(String.valueOf(userData.otherfriendship));

        StringBuilder sb = new StringBuilder();
        sb.append("年龄：").append(userData.user.age).append('\n');
        // Gender 1 gets one label and any other value gets the other.
        sb.append("性别：").append(userData.user.gender == 1 ? "男" : "女").append('\n');
        sb.append("身高：").append(profile.height).append('\n');
        sb.append("所在地：").append(userData.user.address).append('\n');
        sb.append("家乡：").append(profile.home_situation).append('\n');
        sb.append("收入：").append(profile.income).append('\n');
        sb.append("职业：").append(profile.work).append('\n');
        sb.append("学校：").append(profile.school).append('\n');
        sb.append("购房：").append(profile.has_house == 1 ? "已购房" : "未购房").append('\n');
        sb.append("购车：").append(profile.has_car == 1 ? "已购车" : "未购车").append('\n');
        sb.append("感情状态：").append(CommonUtils.getNameById(userData.user.love_status)).append('\n');
        sb.append("内心独白：").append(profile.declaration).append('\n');

        // filled is true when at least one of phone, WeChat and QQ is non-empty.
        boolean filled = !(TextUtils.isEmpty(profile.private_phone) && TextUtils.isEmpty(profile.private_wechat)
                && TextUtils.isEmpty(profile.private_qq));
        if (!filled) {
            sb.append("联系方式：未填写");
        } else if (userData.user.id == UserSession.getInstance().getUserId()
                || userData.friendship >= userData.private_display) {
            sb.append("手机：").append(profile.private_phone).append('\n');
            sb.append("微信：").append(profile.private_wechat).append('\n');
            sb.append("QQ：").append(profile.private_qq);
        } else {
            sb.append("联系方式：已填，好感度达到").append(userData.private_display).append("可见");
        }
        infoView.setText(sb.toString());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.actionbar_right_view) {
            Intent intent = new Intent(this, UpdateDataActivity.class);
            intent.putExtra("data", userData);
            startActivityForResult(intent, REQUEST_CODE_UPDATE_DATA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An edit is taken only when it comes back with RESULT_OK and carries data.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_UPDATE_DATA && data != null) {
            UserShow.UserShowData edited = (UserShow.UserShowData) data.getSerializableExtra("data");
            if (edited != null) {
                userData = edited;
                modified = true;
                showDetails();
            }
        }
    }

    @Override
    public void finish() {
        // With no edit, no result is set and the caller gets the default cancel result.
        if (modified) {
            Intent data = new Intent();
            data.putExtra("data", userData);
            setResult(Activity.RESULT_OK, data);
        }
        super.finish();
    }
}
