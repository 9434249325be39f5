/*
 * Lets the user compose a text-only post with emoji and send it straight to the server, choosing
 * one of two endpoints by the launch type. initData reads the type and id extras, sets the submit
 * label, shows the visibility row only for type 0 and attaches the emoji-only chat tool.
 * onItemClick edits the text from the emoji panel, onActivityResult brings back the visibility
 * index, and onClick checks the text and builds the request.
 */
package com.evdaza.myosotis.ui.find;

import android.app.Activity;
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
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.PostsCreate;
import com.evdaza.myosotis.ui.chat.ChatBarType;
import com.evdaza.myosotis.ui.chat.ChatToolFragment;
import com.evdaza.myosotis.ui.chat.KeyBoardChangeLayout;
import com.evdaza.myosotis.ui.home.ShareActivity;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.SmileyManager;
import com.evdaza.myosotis.UserSession;

public class CreatePostsTextActivity extends ShareActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView backButton;
    int unusedMode;
    /**
     * Id from the "id" extra, 0 when absent; it is sent as room_id for type 2 and as cat_id for
     * any type other than 0 and 2.
     */
    private long postId2;
    private KeyBoardChangeLayout keyboardLayout;
    EditText contentEdit;
    private TextView permissionText;
    /**
     * Visibility index, 0 at start and set from PostsPermissionActivity; it is sent only when type
     * is 0.
     */
    private int permission = 0;
    ChatToolFragment chatTool;
    boolean hasNoImageLimit = true;
    int type = 0;

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            postId2 = intent.getLongExtra("id", 0);
        }

        permissionText = (TextView) findViewById(R.id.posts_look_view);
        permissionText.setOnClickListener(this);
        ((android.widget.TextView)findViewById(R.id.actionbar_right_view)).setText(type==1?"投稿":"发布");
        backButton = (ImageView) findViewById(R.id.actionbar_back);
        findViewById(R.id.actionbar_right_view).setOnClickListener(this);
        backButton.setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.posts_content);
        findViewById(R.id.posts_look_layout).setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.share_weibo).setOnClickListener(this);
        Bundle bundle = new Bundle();
        bundle.putInt("bar_type", ChatBarType.ONLYEMOJI.ordinal());
        chatTool = (ChatToolFragment) showFragment(this, ChatToolFragment.class.getName(), bundle, "chat_tool", R.id.chattool);
        keyboardLayout = (KeyBoardChangeLayout) findViewById(R.id.layout);
        keyboardLayout.setOnKeyboardChangeListener(new ChatToolVisibilityListener(this));
        CommonUtils.showGuide(this);
        contentEdit.setOnClickListener(new SendClickListener(this));
        chatTool.setPanelListener(new KeyboardStateListener(this));
    }

    @Override
    public void finish() {
        CommonUtils.hideKeyboard(this, contentEdit);
        super.finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 23:
                    // The returned index chooses among the three labels (public, followers only,
                    // secret), so it must be 0 to 2; a missing extra gives 0.
                    permission = data.getIntExtra("position",0);
                    String[] permissionArray = new String[]{"公开","仅关注可见","秘密"};
                    permissionText.setText(permissionArray[permission]);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.actionbar_right_view:
                // Empty text only shows a toast; the button stays enabled so the user can fill in
                // the text and try again.
                if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                    CommonUtils.showShortToast(this, "内容不能为空");

                } else {
                    // The button is disabled before sending so that repeated taps cannot create
                    // the post twice.
                    findViewById(R.id.actionbar_right_view).setEnabled(false);
                    CommonUtils.hideKeyboard(this, contentEdit);
                    // Type 2 posts to the lover_posts endpoint with the text, the id extra as
                    // room_id and a fixed type of 0.
                    if (type==2) {
                        ApiRequest<PostsCreate> builder = new TextPostCreateCallback(this, this);
                        RequestParams params = new RequestParams();
                        params.put("text", contentEdit.getText().toString());
                        params.putLong("room_id", postId2);
                        params.putInt("type", 0);
                        builder.request("/v1/lover_posts/create", params, this, null);
                    } else {
                        // Every other type posts to /v1/posts/create. Type 0 adds the visibility
                        // index and any other type adds the id as cat_id; for example, type 1 with
                        // id 5 sends cat_id 5. Both add the longitude and latitude held by
                        // UserSession.
                        ApiRequest<PostsCreate> builder = new TextPostUpdateCallback(this, this);
                        RequestParams params = new RequestParams();
                        params.put("text", contentEdit.getText().toString());
                        if (type==0) {
                            params.putInt("permission", permission);
                        } else {
                            params.putLong("cat_id",postId2);
                        }
                        params.putDouble("longitude", Double.valueOf(UserSession.getInstance().getLongitude()));
                        params.putDouble("latitude", Double.valueOf(UserSession.getInstance().getLatitude()));
                        builder.request("/v1/posts/create", params, this, null);
                    }
                }

                break;
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.posts_look_view:
                Intent intent = new Intent(this,PostsPermissionActivity.class);
                intent.putExtra("position",permission);
                startActivityForResult(intent,23);
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            // Only the emoji grid is handled here; a cell's tag holds the key to insert or "del",
            // and cells with an empty tag are skipped.
            case R.id.chat_gridview:
                if (!TextUtils.isEmpty(view.getTag().toString())) {
                    String key = (String) view.getTag();
                    if (key.equals("del")) {
                        // The emoji panel's delete key acts as a soft-keyboard backspace
                        KeyEvent delEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                        contentEdit.dispatchKeyEvent(delEvent);
                    } else {
                        // The whole text goes through SmileyManager again after the append, and
                        // the cursor is moved to the end, where setText would not leave it.
                        contentEdit.setText(SmileyManager.getInstance().replaceSmileys(contentEdit.getText().append(key)));
                        contentEdit.setSelection(contentEdit.getText().length());
                    }
                }
                break;

        }
    }
}
