package com.evdaza.myosotis.ui.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.PostsCreate;
import com.evdaza.myosotis.util.CommonUtils;

/**
 * Handles the type 2 image post response. It returns the created post to the caller in the "post"
 * extra and closes the screen.
 */
class ImagePostCreateCallback extends ApiRequest<PostsCreate> {

    final ImagePostUploadCallback uploader;

    ImagePostCreateCallback(ImagePostUploadCallback uploader, Context context) {
        super(context);
        this.uploader = uploader;
    }

    @Override
    protected void onSuccess(PostsCreate result) {
        super.onSuccess(result);
        Intent intent = new Intent();
        intent.putExtra("post", result.data.post);
        uploader.activity.setResult(Activity.RESULT_OK, intent);
        // The action bar button is re-enabled on both outcomes, so a failed create can be
        // submitted again.
        uploader.activity.findViewById(R.id.actionbar_right_view).setEnabled(true);
        uploader.activity.finish();
    }

    @Override
    protected void onFailure(int errorNo, String message) {
        super.onFailure(errorNo, message);
        uploader.activity.findViewById(R.id.actionbar_right_view).setEnabled(true);
        CommonUtils.showShortToast(uploader.activity, message);
    }

}
