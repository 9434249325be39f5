/*
 * Lets the user compose an image post with text and emoji, a visibility setting shown only for
 * type 0, and a set of local images, then uploads those images through ImagePostUploadCallback.
 * initData reads the type and id extras, labels the submit button by type and asks for pictures
 * right away. Chosen paths arrive in onListResult and browser edits in onActivityResult; both
 * update the images list that the grid adapter shows. The visibility index is picked in
 * PostsPermissionActivity and returned under request code 23, and onClick opens that picker and
 * starts the upload.
 */
package com.evdaza.myosotis.ui.find;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.FilesUpload;
import com.evdaza.myosotis.ui.chat.ChatBarType;
import com.evdaza.myosotis.ui.chat.ChatToolFragment;
import com.evdaza.myosotis.ui.chat.KeyBoardChangeLayout;
import com.evdaza.myosotis.ui.photo.ImageBrowserActivity;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.SmileyManager;
import com.evdaza.myosotis.widget.MGridView;
import com.evdaza.myosotis.widget.ScrollviewEdit;

import java.io.File;
import java.util.ArrayList;

public class CreatePostsImageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ArrayList<String> images = new ArrayList<String>();
    private ImageGridAdapter adapter;
    private MGridView gridView;
    private ImageView backButton;
    EditText contentEdit;
    /**
     * Visibility index, 0 at start; it is set from PostsPermissionActivity and used to pick the
     * label in permissionText, so it must stay within 0 to 2.
     */
    int permission = 0;
    private TextView permissionText;
    ChatToolFragment chatTool;
    private KeyBoardChangeLayout keyboardLayout;
    long postId;
    int type = 0;
    int unusedCount;
    boolean hasNoImageLimit = true;

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            // Both extras default to 0 when the Intent does not carry them.
            postId = intent.getLongExtra("id", 0);
        }
        keyboardLayout = (KeyBoardChangeLayout) findViewById(R.id.layout);
        ScrollviewEdit scrollviewEdit = (ScrollviewEdit) findViewById(R.id.scrollviewEdit);
        scrollviewEdit.setParent_scrollview((ScrollView) findViewById(R.id.scrollview));
        backButton = (ImageView) findViewById(R.id.actionbar_back);
        findViewById(R.id.actionbar_right_view).setOnClickListener(this);
        ((android.widget.TextView)findViewById(R.id.actionbar_right_view)).setText(type==1?"投稿":"发布");
        backButton.setOnClickListener(this);
        gridView = (MGridView) findViewById(R.id.gridview);
        contentEdit = (EditText) findViewById(R.id.posts_content);
        contentEdit.setOnClickListener(this);
        permissionText = (TextView) findViewById(R.id.posts_look_view);
        gridView.setSelector(new ColorDrawable(0));
        adapter = new ImageGridAdapter(this, images);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // Pictures are requested as soon as setup runs; images is still empty here, so the count
        // passed is 9.
        dispatchCommand(10, Integer.valueOf(0), 9 - images.size());
        permissionText.setOnClickListener(this);
        // The visibility row is shown only for type 0 and removed from the layout for any other
        // type.
        findViewById(R.id.posts_look_layout).setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        Bundle bundle = new Bundle();
        bundle.putInt("bar_type", ChatBarType.ONLYEMOJI.ordinal());
        chatTool = (ChatToolFragment) showFragment(this, ChatToolFragment.class.getName(), bundle, "chat_tool", R.id.chattool);
        keyboardLayout.setOnKeyboardChangeListener(new ChatScrollListener(this));
        CommonUtils.showGuide(this);
        // This click listener replaces the activity listener set on contentEdit above, since a
        // View holds only one.
        contentEdit.setOnClickListener(new InputHideClickListener(this));
        chatTool.setPanelListener(new ChatStateListener(this));
    }

    @Override
    public void finish() {
        CommonUtils.hideKeyboard(this, contentEdit);
        super.finish();
    }

    @Override
    public void onListResult(int requestCode, ArrayList<String> value) {
        super.onListResult(requestCode, value);
        // New paths are appended to the chosen ones. An empty result under request code 0 closes
        // the screen.
        if (value.size() > 0) {
            images.addAll(value);
            adapter.setImages(images);
        }
        if (requestCode == 0) {
            if (value.size() == 0) {
                finish();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.chat_gridview:
                // A cell's tag is either the key to insert or "del"; cells whose tag is empty are
                // skipped.
                if (!TextUtils.isEmpty(view.getTag().toString())) {
                    String key = (String) view.getTag();
                    if (key.equals("del")) {
                        // The emoji panel's delete key acts as a soft-keyboard backspace
                        KeyEvent delEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                        contentEdit.dispatchKeyEvent(delEvent);
                    } else {
                        // After the append, SmileyManager runs over the whole text so the key
                        // turns into a smiley. The cursor is moved to the end because setText
                        // would leave it at the start.
                        contentEdit.setText(SmileyManager.getInstance().replaceSmileys(contentEdit.getText().append(key)));
                        contentEdit.setSelection(contentEdit.getText().length());
                    }
                }
                break;
            case R.id.gridview:
                // The position equal to the image count is the cell after the last image and asks
                // for more pictures, passing 9 minus the count. Any other position opens the
                // browser on that image with deletion allowed, answering under code 22.
                if (images.size() == position) {
                    dispatchCommand(10, Integer.valueOf(1), 9 - images.size());
                } else {
                    Intent imageIntent = new Intent(CreatePostsImageActivity.this, ImageBrowserActivity.class);
                    imageIntent.putStringArrayListExtra("images", images);
                    imageIntent.putExtra("position",position);
                    imageIntent.putExtra("isdel",true);
                    startActivityForResult(imageIntent,22);
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 22:
                    // A change in size is taken as an edit made in the browser and replaces the
                    // list; an equal size keeps the current list.
                    if (data.getStringArrayListExtra("images").size() != images.size()) {
                        images = data.getStringArrayListExtra("images");
                        adapter.setImages(data.getStringArrayListExtra("images"));
                    }

                    break;
                case 23:
                    // The returned index picks one of three labels: 0 public, 1 followers only, 2
                    // secret. A missing extra gives 0.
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
                // The upload starts only when at least one image is chosen; with none, the tap
                // does nothing. The button is disabled first so repeated taps cannot upload twice,
                // and each path is sent as file0, file1 and so on, next to type 1.
                if (images.size() > 0) {
                    findViewById(R.id.actionbar_right_view).setEnabled(false);
                    CommonUtils.hideKeyboard(this, contentEdit);
                    ApiRequest<FilesUpload> builder = new ImagePostUploadCallback(this, this);
                    RequestParams params = new RequestParams();
                    params.putInt("type", 1);
                    for (int i=0;i<images.size();i++) {
                        File file = new File(images.get(i));
                        params.putFile("file"+i, file);
                    }
                    builder.request("/v1/files/upload", params, this, null);
                }

                break;
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.posts_look_view:
                // The visibility picker opens on the current index, and its choice comes back
                // under code 23.
                Intent intent = new Intent(this,PostsPermissionActivity.class);
                intent.putExtra("position",permission);
                startActivityForResult(intent,23);
                break;
            case R.id.posts_content:
                chatTool.hidePopUp();
                break;
        }
    }
}
