/*
 * Second step of publishing a task post. When the file upload succeeds, it creates the post from
 * the uploaded file name, the typed text and the task id; when the upload fails, it restores the
 * send button so the user can retry.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;
import android.text.TextUtils;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.FilesUpload;
import com.evdaza.myosotis.model.PostsCreate;
import com.evdaza.myosotis.util.CommonUtils;

class PostUploadCallback extends ApiRequest<FilesUpload> {

    final CreateTaskActivity activity;

    PostUploadCallback(CreateTaskActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(FilesUpload data) {
        super.onSuccess(data);
        ApiRequest<PostsCreate> callback = new LoverPostCreateCallback(this, activity);
        RequestParams params = new RequestParams();
        // Only the first upload slot is read; if the reply has no file0, the post is created as
        // text only.
        if (!TextUtils.isEmpty(data.data.file0)) {
            params.put("images[0]", data.data.file0);
        }
        params.put("text", activity.contentEdit.getText().toString());
        params.put("room_id", activity.taskId);
        params.putInt("type", 2);
        // LoverPostCreateCallback is given this callback and the activity, so the create reply can
        // act on the same CreateTaskActivity.
        callback.request("/v1/lover_posts/create", params, activity, null);
    }

    @Override
    protected void onFailure(int errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
        activity.findViewById(R.id.actionbar_right_view).setEnabled(true);
        // The send button is re-enabled first, then command 5 is passed to the activity and the
        // server message is toasted.
        activity.sendCommand(5);
        CommonUtils.showShortToast(activity, errorMsg);
    }
}
