/*
 * Handles the reply to creating a text post. On success the created post goes back to the caller
 * as RESULT_OK data and the screen closes. On failure the screen stays open and shows the error as
 * a toast. The action-bar send button is enabled again on both paths.
 */
package com.evdaza.myosotis.ui.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.PostsCreate;
import com.evdaza.myosotis.util.CommonUtils;

class TextPostCreateCallback extends ApiRequest<PostsCreate> {
    TextPostCreateCallback(CreatePostsTextActivity activity2, Context context) {
        super(context);
        this.activity = activity2;
    }

    final CreatePostsTextActivity activity;

    @Override
    protected void onSuccess(PostsCreate bean) {
        super.onSuccess(bean);
        Intent data = new Intent();
        data.putExtra("post", bean.data.post);
        activity.setResult(Activity.RESULT_OK, data);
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
