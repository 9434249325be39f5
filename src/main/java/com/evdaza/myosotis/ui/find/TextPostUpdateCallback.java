/*
 * Handles the reply to a text post, with the outcome chosen by the activity's type. Type 0 returns
 * the created post to the caller as RESULT_OK data; any other type shows a submission toast
 * instead. The screen then closes. On failure the screen stays open with an error toast, and as on
 * success the send button is enabled again.
 */
package com.evdaza.myosotis.ui.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.PostsCreate;
import com.evdaza.myosotis.util.CommonUtils;

class TextPostUpdateCallback extends ApiRequest<PostsCreate> {
    TextPostUpdateCallback(CreatePostsTextActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    final CreatePostsTextActivity activity;

    @Override
    protected void onSuccess(PostsCreate bean) {
        super.onSuccess(bean);

        if (activity.type == 0) {
            Intent data = new Intent();
            data.putExtra("post", bean.data.post);
            activity.setResult(Activity.RESULT_OK, data);
        } else {
            CommonUtils.showShortToast(activity, "投稿成功");
        }

        activity.findViewById(R.id.actionbar_right_view).setEnabled(true);
        activity.finish();
    }

    @Override
    protected void onFailure(int errorType, String error) {
        super.onFailure(errorType, error);

        activity.findViewById(R.id.actionbar_right_view).setEnabled(true);
        CommonUtils.showShortToast(activity, error);
    }
}
