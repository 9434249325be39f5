/*
 * Handles a PostsCreate reply for the activity held by a PostUploadCallback. On success it returns
 * the created post in a RESULT_OK intent and finishes the activity, and on failure it toasts the
 * message.
 */
package com.evdaza.myosotis.ui.lover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.PostsCreate;
import com.evdaza.myosotis.util.CommonUtils;

class LoverPostCreateCallback extends ApiRequest<PostsCreate> {

     PostUploadCallback activity;
    LoverPostCreateCallback(PostUploadCallback activity,Context context) {
        super(context);
        this.activity=activity;
    }

    @Override
    protected void onSuccess(PostsCreate result) {
        super.onSuccess(result);
        final Intent intent=new Intent();
        intent.putExtra("post",result.data.post);
        activity.activity.setResult(Activity.RESULT_OK,intent);
        // The action bar's right view is re-enabled on both success and failure, so after a
        // failure the user can tap it again.
        activity.activity.findViewById(R.id.actionbar_right_view).setEnabled(true);
        activity.activity.finish();
    }

    @Override
    protected void onFailure(int code, String message) {
        super.onFailure(code, message);
        activity.activity.findViewById(R.id.actionbar_right_view).setEnabled(true);
        CommonUtils.showShortToast(activity.activity,message);
    }
}
