/*
 * First step of creating a wish. It collects the purpose, the description, the amount and up to
 * nine photos shown in a grid, then validates them and opens CreatePostsWish1Activity under
 * request code 10033. dayCount and reward start empty; they are filled from what the second step
 * returns when the user backs out, so the next visit is prefilled. When the second step reports
 * success, the created post is passed up with RESULT_OK and this screen closes. Picked photos
 * arrive through onListResult, and the image browser returns the photo list under request code 22.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.ui.find.ImageGridAdapter;
import com.evdaza.myosotis.ui.photo.ImageBrowserActivity;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.widget.MGridView;

import java.util.ArrayList;

public class CreatePostsWishActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    EditText titleInput;
    private MGridView photoGrid;
    private EditText contentInput;
    EditText moneyInput;
    private ImageGridAdapter photoAdapter;
    private ArrayList<String> photos = new ArrayList<String>();
    private int dayCount;
    private String reward;

    @Override
    protected void initData() {
        super.initData();
        setContentView(R.layout.activity_create_posts_wish);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.actionbar_right_view).setOnClickListener(this);
        photoGrid = (MGridView) findViewById(R.id.gridview);
        contentInput = (EditText) findViewById(R.id.posts_content);
        moneyInput = (EditText) findViewById(R.id.posts_money);
        titleInput = (EditText) findViewById(R.id.posts_title);

        photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        photoAdapter = new ImageGridAdapter(this, photos);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(this);

        SharedPreferences preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        // The flag defaults to true, so the prompt appears on the first visit. It is written false
        // right after, so the prompt appears once.
        boolean isFirstCreateWish = preferences.getBoolean("first_create_wish", true);
        if (isFirstCreateWish) {
            DialogParams p = new DialogParams();
            p.setMessage("初次许愿,看看别人怎么写?");
            p.setTitle("提示");
            p.setPositiveListener(new WishDialogClickListener(this));
            sendCommandWithData(2, p);
            getSharedPreferences("userinfo", MODE_PRIVATE).edit().putBoolean("first_create_wish", false).commit();
        }
        titleInput.addTextChangedListener(new WishTextLengthWatcher(this));
        CommonUtils.showGuide(this);
        moneyInput.addTextChangedListener(new AmountLimitWatcher(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.actionbar_right_view:
                // The checks run in order and stop at the first failing one, so each tap shows at
                // most one toast.
                if (TextUtils.isEmpty(titleInput.getText().toString())) {
                    CommonUtils.showShortToast(this, "请输筹款目的");
                    return;
                }
                if (TextUtils.isEmpty(contentInput.getText().toString())) {
                    CommonUtils.showShortToast(this, "请输入描述详情");
                    return;
                }
                if (TextUtils.isEmpty(moneyInput.getText().toString())) {
                    CommonUtils.showShortToast(this, "请输入筹款金额");
                    return;
                }
                if (photos.size() <= 0) {
                    CommonUtils.showShortToast(this, "请上传图片");
                    return;
                }
                Intent intent = new Intent(this, CreatePostsWish1Activity.class);
                intent.putExtra("dayCount", dayCount);
                // The amount is parsed from the text and sent as a number, which the next screen
                // reads back with getIntExtra.
                intent.putExtra("money", Integer.valueOf(moneyInput.getText().toString()));
                intent.putExtra("title", titleInput.getText().toString());
                intent.putExtra("reward", reward);
                intent.putExtra("content", contentInput.getText().toString());
                intent.putExtra("photo", photos);
                // On the first start dayCount is 0 and reward is null; on later starts they hold
                // what the second step handed back.
                startActivityForResult(intent, 10033);
                break;

            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard before closing so it does not stay up over the previous screen.
        CommonUtils.hideKeyboard(CreatePostsWishActivity.this, contentInput);
        super.finish();
    }

    @Override
    public void onListResult(int inputType, ArrayList<String> result) {
        super.onListResult(inputType, result);
        // Picked paths are appended to the ones already shown, so the grid grows across several
        // picks.
        if (result.size() > 0) {
            photos.addAll(result);
            photoAdapter.setImages(photos);
        }
        // An empty result with inputType 0 closes the whole screen.
        if (inputType == 0 && result.size() == 0) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            // 22: returned from the image browser, where photos may have been deleted
            if (requestCode == 22) {
                // The list is replaced only when its size changed. For example, 4 photos sent and
                // 3 returned means one was deleted, and the grid is reset; an equal count keeps
                // the current list.
                if (intent.getStringArrayListExtra("images").size() != photos.size()) {
                    photos = intent.getStringArrayListExtra("images");
                    photoAdapter.setImages(intent.getStringArrayListExtra("images"));
                }
            } else if (requestCode == 10033) {
                // A type of true marks a posted wish and carries the post. The second step's
                // finish sends false when the user backs out.
                boolean isSuccess = intent.getBooleanExtra("type", false);
                if (isSuccess) {
                    Intent intent2 = new Intent();
                    intent2.putExtra("post", (PostsListData) intent.getSerializableExtra("post"));
                    setResult(RESULT_OK, intent2);
                    finish();
                } else {
                    // These are kept so the next start of the second step passes them back in.
                    dayCount = intent.getIntExtra("dayCount", 0);
                    reward = intent.getStringExtra("reward");
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.gridview:
                // The position equal to the photo count is the cell after the last photo. With 3
                // photos, position 3 asks for up to 6 more.
                if (photos.size() == i) {
                    // The last cell adds pictures, at most 9 in total.
                    dispatchCommand(10, 1, 9 - photos.size());
                } else {
                    // Any other cell opens the browser at that photo, and its result comes back
                    // under request code 22.
                    Intent intent = new Intent(this, ImageBrowserActivity.class);
                    intent.putStringArrayListExtra("images", photos);
                    intent.putExtra("position", i);
                    intent.putExtra("isdel", true);
                    startActivityForResult(intent, 22);
                }
                break;

            default:
                break;
        }
    }
}
