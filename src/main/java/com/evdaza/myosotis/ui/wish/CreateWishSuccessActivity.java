/*
 * Success screen shown after a wish is created (type 0) or supported (any other type). It has one
 * button per share channel, each handled by the inherited ShareActivity methods. initData reads
 * the post and the chosen share type from the intent and records the post id both through
 * setPostId and under postid in prefs. It also adjusts the labels and the icon to the success
 * type. A share_type from 0 to 4 clicks the matching share button at once, so sharing starts
 * without another tap.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.ui.home.ShareActivity;

public class CreateWishSuccessActivity extends ShareActivity implements View.OnClickListener {

    private int successType = 0;
    private int shareType = -1;
    private PostsListData post;

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            successType = intent.getIntExtra("type", 0);
            shareType = intent.getIntExtra("share_type", -1);
            post = (PostsListData) intent.getSerializableExtra("data");
        }
        setContentView(R.layout.activity_create_wish_success);
        findViewById(R.id.actionbar_right_view).setOnClickListener(this);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.share_item_qq).setOnClickListener(this);
        findViewById(R.id.share_item_weixin).setOnClickListener(this);
        findViewById(R.id.share_item_pyq).setOnClickListener(this);
        findViewById(R.id.share_item_weibo).setOnClickListener(this);
        findViewById(R.id.share_item_qzone).setOnClickListener(this);
        findViewById(R.id.actionbar_back).setVisibility(successType == 0 ? View.VISIBLE : View.INVISIBLE);
        // A missing post is recorded as id 0.
        setPostId(post == null ? 0 : post.id);
        prefs.edit().putInt("postid", post == null ? 0 : post.id).commit();
        ((TextView) findViewById(R.id.actionbar_right_view)).setText(successType == 0 ? "查看" : "确定");
        ((TextView) findViewById(R.id.actionbar_title)).setText(successType == 0 ? "你的许愿成功了" : "成功支持");
        ((TextView) findViewById(R.id.success_type_view)).setText(successType == 0 ? "转发让更多人来支持你" : "转发就是力量");
        ((ImageView) findViewById(R.id.wish_success_icon)).setImageResource(successType == 0 ? R.drawable.wish_success : R.drawable.wish_support);
        // These clicks come after every listener is set, because performClick runs onClick at
        // once. The mapping is 0 weixin, 1 pyq, 2 weibo, 3 qq and 4 qzone; the default of -1
        // clicks nothing.
        if (shareType == 0) {
            findViewById(R.id.share_item_weixin).performClick();
        } else if (shareType == 1) {
            findViewById(R.id.share_item_pyq).performClick();
        } else if (shareType == 2) {
            findViewById(R.id.share_item_weibo).performClick();
        } else if (shareType == 3) {
            findViewById(R.id.share_item_qq).performClick();
        } else if (shareType == 4) {
            findViewById(R.id.share_item_qzone).performClick();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.actionbar_right_view:
                // For a support success the right button only closes the screen. Otherwise it
                // opens WishDetailsActivity for the post and then closes, or does nothing when no
                // post was passed.
                if (successType == 1) {
                    finish();
                    break;
                }
                if (post != null) {
                    Intent intent = new Intent(this, WishDetailsActivity.class);
                    intent.putExtra("postid", post.id);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.share_item_weixin:
                // Each share button does nothing without a post. All five pass the poster's
                // nickname, the avatars, the title and the wish detail address ending in the post
                // id.
                if (post != null) {
                    shareToWeixin(true, post.user.nickname, post.title, post.user.avatar, post.user.vavatar, "http://wish.example/wish_detail?id=" + post.id);
                }
                break;
            case R.id.share_item_pyq:
                if (post!=null) {
                    // Same as the weixin button, but with false as the first argument.
                    shareToWeixin(false, post.user.nickname, post.title, post.user.avatar, post.user.vavatar, "http://wish.example/wish_detail?id=" + post.id);
                }
                break;
            case R.id.share_item_weibo:
                if (post != null) {
                    shareWithImage(post.user.nickname, post.title, post.user.avatar, post.user.vavatar, "http://wish.example/wish_detail?id=" + post.id);
                }
                break;
            case R.id.share_item_qq:
                if (post != null) {
                    shareToQq(buildQqBundle(false, post.user.nickname, post.title, post.user.avatar, post.user.vavatar, "http://wish.example/wish_detail?id=" + post.id));
                }
                break;
            case R.id.share_item_qzone:
                if (post != null) {
                    // The qzone bundle is built with true and the qq one with false.
                    shareToQzone(buildQqBundle(true, post.user.nickname, post.title, post.user.avatar, post.user.vavatar, "http://wish.example/wish_detail?id=" + post.id));
                }
                break;
        }
    }
}
