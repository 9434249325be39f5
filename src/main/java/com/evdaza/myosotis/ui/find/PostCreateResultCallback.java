/*
 * Handles the reply to creating a post, reaching the screen through the image upload callback.
 * When the activity's type is 0, it returns the created post as RESULT_OK data. For any other type
 * it shows a submitted toast instead. Either way it then enables the send button and finishes the
 * screen.
 */
package com.evdaza.myosotis.ui.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.PostsCreate;
import com.evdaza.myosotis.util.CommonUtils;

class PostCreateResultCallback extends ApiRequest<PostsCreate> {
    PostCreateResultCallback(ImagePostUploadCallback host, Context context) {
        super(context);
        this.host = host;
    }

    final ImagePostUploadCallback host;

    @Override
    protected void onSuccess(PostsCreate bean) {
        super.onSuccess(bean);

        if (host.activity.type == 0) {
            Intent data = new Intent();
            data.putExtra("post", bean.data.post);
            host.activity.setResult(Activity.RESULT_OK, data);
        } else {
            CommonUtils.showShortToast(host.activity, "投稿成功");
        }

        // The button is enabled on success as well as failure. On failure the screen stays open,
        // so the button has to work again for a retry.
        host.activity.findViewById(R.id.actionbar_right_view).setEnabled(true);
        host.activity.finish();
    }

    @Override
    protected void onFailure(int errorType, String error) {
        super.onFailure(errorType, error);

        host.activity.findViewById(R.id.actionbar_right_view).setEnabled(true);
        CommonUtils.showShortToast(host.activity, error);
    }
}
