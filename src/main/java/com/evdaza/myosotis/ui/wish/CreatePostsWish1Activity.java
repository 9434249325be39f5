/*
 * Second step of creating a wish. It takes the title, content, amount, days, reward and photo
 * paths passed in by CreatePostsWishActivity, asks for the crowdfunding reward, and lets the user
 * change the end date and the share channel. Submitting uploads the photos first through
 * CreatePostsUploadCallback, which is given this activity so it can carry on. The end date
 * round-trips through WishFinishTimeActivity under request code 10020. When the screen closes
 * while confirmed is false, finish hands dayCount and the reward text back so the first step can
 * keep them for the next visit.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.FilesUpload;
import com.evdaza.myosotis.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;

public class CreatePostsWish1Activity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    String title, content;
    int dayCount, money;
    private String reward;
    boolean confirmed = false;
    EditText rewardInput;
    private TextView endTimeView;
    private ArrayList<String> photos = new ArrayList<String>();
    /**
     * The share choice is numbered 0 to 4 in onCheckedChanged and starts at 4, the number given to
     * the QQ zone button. CreateWishSuccessActivity acts on its share_type values with the same
     * numbering.
     */
    int shareChannel = 4;

    @Override
    protected void initData() {
        super.initData();
        setContentView(R.layout.activity_create_posts_wish1);
        Intent intent = getIntent();
        if (intent != null) {
            dayCount = intent.getIntExtra("dayCount", 0);
            money = intent.getIntExtra("money", 0);
            title = intent.getStringExtra("title");
            content = intent.getStringExtra("content");
            reward = intent.getStringExtra("reward");
            photos = intent.getStringArrayListExtra("photo");
        }
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.actionbar_right_view).setOnClickListener(this);
        findViewById(R.id.wish_clause).setOnClickListener(this);
        findViewById(R.id.item_end_time_layout).setOnClickListener(this);
        rewardInput = (EditText) findViewById(R.id.posts_reward);
        rewardInput.setText(reward);
        endTimeView = (TextView) findViewById(R.id.item_end_tiem);
        // formatDateAfterDays gets dayCount + 1, so a dayCount of 0 from the first step is passed
        // as 1.
        endTimeView.setText(WishFinishTimeActivity.formatDateAfterDays(dayCount + 1));
        CommonUtils.showKeyboard(this, rewardInput);
        RadioGroup group = (RadioGroup) findViewById(R.id.wish_share_layout);
        group.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.actionbar_right_view:
                if (TextUtils.isEmpty(rewardInput.getText().toString())) {
                    CommonUtils.showShortToast(this, "请输入众筹回报");
                    return;
                }
                // Disabled so repeated taps cannot start a second upload; the upload's and the
                // post's callbacks enable it again.
                findViewById(R.id.actionbar_right_view).setEnabled(false);
                CommonUtils.hideKeyboard(this, rewardInput);

                // Upload the chosen photos first; the callback continues the wish creation.
                ApiRequest<FilesUpload> filesUploadCallback = new CreatePostsUploadCallback(this, this);
                RequestParams params = new RequestParams();
                params.putInt("type", 1);
                for (int i = 0; i < photos.size(); i++) {
                    // Each photo path becomes its own file part named by its index, so three
                    // photos give file0, file1 and file2. With no photos the request carries only
                    // type.
                    params.putFile("file" + i, new File(photos.get(i)));
                }
                filesUploadCallback.request("/v1/files/upload", params, this, null);
                break;
            case R.id.actionbar_back:
                // Backing out clears confirmed, so finish returns the draft values.
                confirmed = false;
                finish();
                break;
            case R.id.item_end_time_layout: {
                Intent intent = new Intent(this, WishFinishTimeActivity.class);
                intent.putExtra("dayCount", dayCount);
                startActivityForResult(intent, 10020);
                break;
            }
            case R.id.wish_clause: {
                Intent intent = new Intent(this, WishClauseActivity.class);
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result for the 10020 request updates dayCount and the shown date; a cancelled
        // picker leaves the old date.
        if (resultCode == RESULT_OK && requestCode == 10020) {
            dayCount = intent.getIntExtra("dayCount", 0);
            endTimeView.setText(WishFinishTimeActivity.formatDateAfterDays(dayCount + 1));
        }
    }

    @Override
    public void finish() {
        CommonUtils.hideKeyboard(this, rewardInput);
        // Hands back dayCount, the reward text and type, which is always false inside this branch,
        // so the first step can prefill them next time. Once confirmed is true, no result is set
        // here.
        if (!confirmed) {
            Intent intent = new Intent();
            intent.putExtra("dayCount", dayCount);
            intent.putExtra("type", confirmed);
            intent.putExtra("reward", rewardInput.getText().toString());
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // An id that matches none of the five buttons leaves shareChannel unchanged.
        if (i == R.id.wish_share_wechat) {
            shareChannel = 0;
        } else if (i == R.id.wish_share_wechat_friend) {
            shareChannel = 1;
        } else if (i == R.id.wish_share_sina) {
            shareChannel = 2;
        } else if (i == R.id.wish_share_qq) {
            shareChannel = 3;
        } else if (i == R.id.wish_share_qzone) {
            shareChannel = 4;
        }
    }
}
