/*
 * Lets the user compose a gift post with a price, a description with emoji, one of two gift types
 * and a set of local images, then uploads the images to the server. initData builds the layout,
 * tags the two type views and attaches the emoji-only ChatToolFragment and the keyboard listeners.
 * onItemClick serves both the emoji grid and the image grid. Picked images arrive through
 * onListResult and edits from the image browser through onActivityResult; both write the shared
 * images list that the grid adapter shows. onClick checks the fields in order and sends every
 * image to /v1/files/upload through GiftPostUploadCallback.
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
import android.widget.ScrollView;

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

public class CreatePostsGiftActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Local file paths of the chosen images, in grid order; the adapter, the image browser and the
     * upload all read this list, and it is replaced outright when the browser returns a list of a
     * different size.
     */
    private ArrayList<String> images = new ArrayList<String>();
    private ImageGridAdapter adapter;
    private MGridView gridView;
    private KeyBoardChangeLayout keyboardLayout;
    /**
     * The type view now drawn as selected; onClick clears its selected state before marking the
     * tapped view, so only one of the two stays selected.
     */
    private View selectedTypeView;
    ChatToolFragment chatTool;
    boolean hasNoImageLimit = true;
    int type = 0;
    long postId;
    int postType;
    EditText contentEdit;
    EditText moneyEdit;
    /**
     * Integer tag of the selected type view, 6001 at start and overwritten on each type tap.
     */
    int selectedTypeId;

    @Override
    protected void initData() {
        super.initData();
        setContentView(R.layout.activity_create_posts_gift);
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras fall back to 0 when the launching Intent lacks them.
            type = intent.getIntExtra("type", 0);
            postId = intent.getLongExtra("id", 0);
        }
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.actionbar_right_view).setOnClickListener(this);
        // Each type view carries an Integer tag that onClick copies into selectedTypeId; the first
        // view starts selected to match the 6001 set just below.
        findViewById(R.id.post_gift_type).setTag(Integer.valueOf(6001));
        findViewById(R.id.post_gift_type1).setTag(Integer.valueOf(6002));
        findViewById(R.id.post_gift_type).setOnClickListener(this);
        findViewById(R.id.post_gift_type1).setOnClickListener(this);
        findViewById(R.id.post_gift_type).setSelected(true);
        selectedTypeView = findViewById(R.id.post_gift_type);
        selectedTypeId = 6001;
        keyboardLayout = (KeyBoardChangeLayout) findViewById(R.id.layout);
        ScrollviewEdit scrollviewEdit = (ScrollviewEdit) findViewById(R.id.scrollviewEdit);
        scrollviewEdit.setParent_scrollview((ScrollView) findViewById(R.id.scrollview));
        gridView = (MGridView) findViewById(R.id.gridview);
        contentEdit = (EditText) findViewById(R.id.posts_content);
        moneyEdit = (EditText) findViewById(R.id.posts_money);
        contentEdit.setOnClickListener(this);
        // A transparent drawable (colour 0) as selector stops the grid from drawing a highlight on
        // a tapped cell.
        gridView.setSelector(new ColorDrawable(0));
        adapter = new ImageGridAdapter(this, images);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        Bundle bundle = new Bundle();
        // The chat tool receives its bar mode as the ordinal of ChatBarType.ONLYEMOJI, so it shows
        // only the emoji panel.
        bundle.putInt("bar_type", ChatBarType.ONLYEMOJI.ordinal());
        chatTool = (ChatToolFragment) showFragment(this, ChatToolFragment.class.getName(), bundle, "chat_tool", R.id.chattool);
        keyboardLayout.setOnKeyboardChangeListener(new ChatToolVisibilityListener3(this));
        chatTool.setItemClickListener(this);
        // A View keeps a single click listener, so this one takes the place of the activity
        // listener set on contentEdit above.
        contentEdit.setOnClickListener(new GiftInputClickListener(this));
        chatTool.setPanelListener(new GiftKeyboardVisibilityListener(this));
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.chat_gridview:
                // Each emoji cell's tag holds either the key to insert or "del" for the delete
                // key; a cell whose tag is empty is ignored.
                if (!TextUtils.isEmpty(view.getTag().toString())) {
                    String key = (String) view.getTag();
                    if (key.equals("del")) {
                        // The emoji panel's delete key acts as a soft-keyboard backspace
                        KeyEvent delEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                        contentEdit.dispatchKeyEvent(delEvent);
                    } else {
                        // The key is appended to the live Editable and the whole text is run
                        // through SmileyManager, so the new key becomes a smiley span. The cursor
                        // is then moved to the end, because setText would leave it at the start.
                        contentEdit.setText(SmileyManager.getInstance().replaceSmileys(contentEdit.getText().append(key)));
                        contentEdit.setSelection(contentEdit.getText().length());
                    }
                }
                break;
            case R.id.gridview:
                // A tap at the position equal to the image count is the cell after the last image
                // and asks for more pictures, passing 9 minus the count; with 3 images it passes
                // 6.
                if (images.size() == position) {
                    dispatchCommand(10, Integer.valueOf(1), 9 - images.size());
                } else {
                    // Any other cell opens the browser on the tapped image with the full list and
                    // deletion allowed; the answer returns under request code 22.
                    Intent imageIntent = new Intent(CreatePostsGiftActivity.this, ImageBrowserActivity.class);
                        imageIntent.putStringArrayListExtra("images", images);
                    imageIntent.putExtra("position",position);
                    imageIntent.putExtra("isdel",true);
                    startActivityForResult(imageIntent, 22);
                }

                break;
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden here so that every path that closes the screen, including the
        // back button, drops it first.
        CommonUtils.hideKeyboard(this, contentEdit);
        super.finish();
    }

    @Override
    public void onListResult(int requestCode, ArrayList<String> value) {
        super.onListResult(requestCode, value);
        // New paths are added after the ones already chosen and the adapter is refreshed. An empty
        // result under request code 0 closes the screen instead.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 22:
                    // The browser's list replaces ours only when its size differs, which is how a
                    // deletion there shows up; a list of the same size is ignored.
                    if (data.getStringArrayListExtra("images").size() != images.size()) {
                        images = data.getStringArrayListExtra("images");
                        adapter.setImages(data.getStringArrayListExtra("images"));
                    }

                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.actionbar_right_view:
                // The checks run in this order: price, description, then images. The first one
                // that fails shows its prompt toast and stops the submit.
                if (TextUtils.isEmpty(moneyEdit.getText().toString())) {
                    CommonUtils.showShortToast(this, "请输入价格");
                    break;
                }
                if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                    CommonUtils.showShortToast(this, "请输入礼物描述");
                    break;
                }
                if (images.size() > 0) {
                    // The submit button is disabled before the request goes out, so a second tap
                    // cannot send the same files again.
                    findViewById(R.id.actionbar_right_view).setEnabled(false);
                    CommonUtils.hideKeyboard(this, contentEdit);
                    ApiRequest<FilesUpload> builder = new GiftPostUploadCallback(this, this);
                    RequestParams params = new RequestParams();
                    params.putInt("type", 1);
                    // Each path becomes its own file part named by index next to type 1; two
                    // images give parts file0 and file1.
                    for (int i=0;i<images.size();i++) {
                        File file = new File(images.get(i));
                        params.putFile("file"+i, file);
                    }
                    builder.request("/v1/files/upload", params, this, null);
                } else {
                    CommonUtils.showShortToast(this, "请上传图片");
                }

                break;
            case R.id.post_gift_type:
            case R.id.post_gift_type1:
                // Only a view with an Integer tag switches the selection. The old view is cleared,
                // the tag is stored, and the price hint changes: tag 6001 gets one hint and any
                // other tag gets the other.
                if (v.getTag() != null) {
                    Integer tag = (Integer) v.getTag();
                    if (tag != null) {
                        selectedTypeView.setSelected(false);
                        v.setSelected(true);
                        selectedTypeView = v;
                        selectedTypeId = tag;
                        if (selectedTypeId==6001) {
                            moneyEdit.setHint("不超过99999");
                        } else {
                            moneyEdit.setHint("价值不超过50元更容易得到赠送");
                        }
                    }
                }
                break;
            // Tapping the text field closes the chat tool's pop-up.
            case R.id.posts_content:
                chatTool.hidePopUp();
                break;
        }
    }

}
