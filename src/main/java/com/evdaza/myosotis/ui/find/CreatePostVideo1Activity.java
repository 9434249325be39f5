/*
 * Composes a post around a video link handed in by the intent (title, url, id, type). initData
 * builds the screen, picks a site icon from the URL prefix and mounts an emoji-only
 * ChatToolFragment whose grid taps come back through onItemClick into the content field. The
 * submit button sends the text, link and title to one of two endpoints chosen by postType. The
 * visibility setting comes back from PostsPermissionActivity through onActivityResult and is sent
 * only for postType 0.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.WebviewActivity;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.PostsCreate;
import com.evdaza.myosotis.ui.chat.ChatBarType;
import com.evdaza.myosotis.ui.chat.ChatToolFragment;
import com.evdaza.myosotis.ui.chat.KeyBoardChangeLayout;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.SmileyManager;

public class CreatePostVideo1Activity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    EditText contentEdit;
    private TextView lookText;

    private ImageView typeIcon;
    private TextView titleText;

    ChatToolFragment chatTool;
    private KeyBoardChangeLayout keyboardLayout;
    private String title;
    private String videoUrl;
    /**
     * Sent as room_id when postType is 2, as cat_id when postType is neither 0 nor 2, and not sent
     * for 0.
     */
    private long roomId;

    int pendingType;

    /**
     * Chooses the form: 0 shows the visibility row and sends permission, 2 goes to the lover-posts
     * endpoint, any other value sends cat_id, and 1 also changes the submit label.
     */
    int postType = 0;

    @Override
    protected void initData() {
        super.initData();
        setContentView(R.layout.activity_create_video1);
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            videoUrl = intent.getStringExtra("url");
            // Missing extras leave the defaults: id 0 and postType 0.
            roomId = intent.getLongExtra("id", 0);
            postType = intent.getIntExtra("type", 0);
        }
        keyboardLayout = (KeyBoardChangeLayout) findViewById(R.id.layout);
        ((TextView)findViewById(R.id.actionbar_right_view)).setText(postType == 1 ? "投稿" : "发布");
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.posts_look_view).setOnClickListener(this);
        // Only postType 0 sends a permission, so only then is the selector shown.
        findViewById(R.id.posts_look_layout).setVisibility(postType == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.actionbar_right_view).setOnClickListener(this);
        findViewById(R.id.post_url_layout).setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.posts_content);
        lookText = (TextView) findViewById(R.id.posts_look_view);
        typeIcon = (ImageView) findViewById(R.id.post_type);
        titleText = (TextView) findViewById(R.id.post_text);
        titleText.setText(title);

        CommonUtils.showGuide(this);

        // The first matching URL prefix picks the site icon and anything unmatched gets the
        // generic one; an empty url leaves the layout's own image.
        if (!TextUtils.isEmpty(videoUrl)) {
            if (videoUrl.startsWith("http://www.bilibili.com")) {
                typeIcon.setImageResource(R.drawable.video_bilibili);
            } else if (videoUrl.startsWith("http://m.miaopai.com") || videoUrl.startsWith("http://v.xiaokaxiu.com") || videoUrl.startsWith("http://m.xiaokaxiu.com")) {
                typeIcon.setImageResource(R.drawable.video_xiaokashow);
            } else if (videoUrl.startsWith("http://www.acfun.tv")) {
                typeIcon.setImageResource(R.drawable.video_acfan);
            } else if (videoUrl.startsWith("http://m.v.qq.com")) {
                typeIcon.setImageResource(R.drawable.video_tengxun);
            } else if (videoUrl.startsWith("http://v.youku.com")) {
                typeIcon.setImageResource(R.drawable.video_youku);
            } else if (videoUrl.startsWith("http://www.meipai.com")) {
                typeIcon.setImageResource(R.drawable.video_meipai);
            } else if (videoUrl.startsWith("http://y.qq.com") || videoUrl.startsWith("http://kg.qq.com")) {
                typeIcon.setImageResource(R.drawable.video_kge);
            } else if (videoUrl.startsWith("http://pudding.cc")) {
                typeIcon.setImageResource(R.drawable.video_pudding);
            } else {
                typeIcon.setImageResource(R.drawable.vodeo_other);
            }
        }


        Bundle args = new Bundle();
        // The bar type travels as an int ordinal, the same form ChatInputWatcher compares against.
        args.putInt("bar_type", ChatBarType.ONLYEMOJI.ordinal());
        chatTool = (ChatToolFragment) showFragment(this,
                ChatToolFragment.class.getName(), args, "chat_tool", R.id.chattool);
        // Emoji grid taps are delivered to onItemClick below.
        chatTool.setItemClickListener(this);
        keyboardLayout = (KeyBoardChangeLayout) findViewById(R.id.layout);
        keyboardLayout.setOnKeyboardChangeListener(new ChatToolVisibilityListener2(this));

        contentEdit.setOnClickListener(new VideoInputClickListener(this));
        chatTool.setPanelListener(new VideoKeyboardVisibilityListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.posts_look_view:
                Intent intent2 = new Intent(this, PostsPermissionActivity.class);
                intent2.putExtra("position", permission);
                startActivityForResult(intent2, 23);
                break;
            case R.id.post_url_layout:
                Intent intent3 = new Intent(this, WebviewActivity.class);
                intent3.putExtra("args_url", videoUrl);
                startActivity(intent3);
                break;
            case R.id.actionbar_right_view:
                // Disabled before the request is built, so further taps do nothing until something
                // enables it again.
                findViewById(R.id.actionbar_right_view).setEnabled(false);
                CommonUtils.hideKeyboard(this, contentEdit);
                // postType 2 posts to the lover-posts endpoint keyed by room_id; every other type
                // goes to the general endpoint along with the session's coordinates.
                if (postType == 2) {
                    ApiRequest<PostsCreate> apiRequest = new CreatePostCallback(this,this);
                    RequestParams params = new RequestParams();
                    // Empty text is left out of the request, while video_url and video_title are
                    // always sent.
                    if(!TextUtils.isEmpty(contentEdit.getText().toString())) {
                        params.put("text", contentEdit.getText().toString());
                    }
                    params.put("video_url", videoUrl);
                    params.put("video_title", title);
                    params.putLong("room_id", roomId);
                    params.putInt("type", 0);
                    apiRequest.request("/v1/lover_posts/create",params,CreatePostVideo1Activity.this,null);
                } else {
                    ApiRequest<PostsCreate> apiRequest = new PostSubmitCallback(this,this);
                    RequestParams params = new RequestParams();
                    if(!TextUtils.isEmpty(contentEdit.getText().toString())) {
                        params.put("text", contentEdit.getText().toString());
                    }
                    params.put("video_url", videoUrl);
                    params.put("video_title", title);
                    // Type 0 sends the visibility index; any other type sends roomId as cat_id.
                    if (postType == 0) {//圈子
                        params.putInt("permission", permission);
                    } else {
                        params.putLong("cat_id", roomId);
                    }
                    params.putDouble("longitude", Double.valueOf(UserSession.getInstance().getLongitude()));
                    params.putDouble("latitude", Double.valueOf(UserSession.getInstance().getLatitude()));
                    apiRequest.request("/v1/posts/create",params,CreatePostVideo1Activity.this,null);
                }
                break;
        }
    }

    /**
     * Index into the three visibility labels in onActivityResult: 0 public, 1 followers only, 2
     * secret; it starts at 0.
     */
    private int permission = 0;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 23 is the visibility picker started in onClick; its "position" extra
        // becomes the new permission and picks the label, so 1 shows 仅关注可见.
        if (resultCode == RESULT_OK && requestCode == 23) {
            permission = data.getIntExtra("position", 0);
            String[] texts = new String[] {"公开", "仅关注可见", "秘密"} ;
            lookText.setText(texts[permission]);
        }
    }

    boolean permissionChecked = true;


    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
        switch (adapter.getId()) {
            case R.id.chat_gridview:
                // Grid items are tagged either "del" or with the smiley key to insert; an empty
                // tag is ignored.
                if (!TextUtils.isEmpty(v.getTag().toString())) {
                    String key = (String) v.getTag();
                    if (key.equals("del")) {
                        // A synthetic DEL key press makes the EditText delete at the cursor as a
                        // backspace would.
                        KeyEvent enter = new KeyEvent(0,0,
                                KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                        contentEdit.dispatchKeyEvent(enter);
                    } else {
                        // The key is appended at the end whatever the cursor position, the whole
                        // text is run through replaceSmileys again, and the cursor is moved back
                        // to the end.
                        contentEdit.setText(SmileyManager.getInstance().replaceSmileys(contentEdit.getText().append(key)));
                        contentEdit.setSelection(contentEdit.getText().length());
                    }
                }
                break;
            default:
                break;
        }
    }
}
