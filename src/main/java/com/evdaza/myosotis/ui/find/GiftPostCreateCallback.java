/*
 * Finishes the gift post screen once the create request sent by GiftPostUploadCallback succeeds,
 * returning the created post to the caller. On failure it keeps the screen open. It reaches the
 * activity through uploader.activity.
 */
package com.evdaza.myosotis.ui.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.PostsCreate;
import com.evdaza.myosotis.util.CommonUtils;

class GiftPostCreateCallback extends ApiRequest<PostsCreate> {

    final GiftPostUploadCallback uploader;

    GiftPostCreateCallback(GiftPostUploadCallback uploader, Context context) {
        super(context);
        this.uploader = uploader;
    }

    @Override
    protected void onSuccess(PostsCreate result) {
        super.onSuccess(result);
        // The new post goes back under the "post" extra with RESULT_OK, and the submit view is
        // re-enabled before finish().
        Intent intent = new Intent();
        intent.putExtra("post", result.data.post);
        uploader.activity.setResult(Activity.RESULT_OK, intent);
        uploader.activity.findViewById(R.id.actionbar_right_view).setEnabled(true);
        uploader.activity.finish();
    }

    @Override
    protected void onFailure(int errorNo, String message) {
        // The submit view is re-enabled so the user can retry, and the server's message is shown
        // as a short toast.
        super.onFailure(errorNo, message);
        uploader.activity.findViewById(R.id.actionbar_right_view).setEnabled(true);
        CommonUtils.showShortToast(uploader.activity, message);
    }

}
