/*
 * Finishes the upload of a recorded voice file and hands off to post creation. createPostFor
 * receives the activity, the file key given at construction, the server's file0 path and the
 * recorder's duration. On failure it enables the send button again, sends command 5 and shows the
 * error as a toast.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.FilesUpload;
import com.evdaza.myosotis.util.CommonUtils;

class VoiceUploadCallback extends ApiRequest<FilesUpload> {
    VoiceUploadCallback(CreatePostsVoiceActivity activity, Context context,
            String fileKey) {
        super(context);
        this.activity = activity;
        this.fileKey = fileKey;
    }

    final CreatePostsVoiceActivity activity;
    final String fileKey;

    @Override
    protected void onSuccess(FilesUpload bean) {
        super.onSuccess(bean);
        // The duration is read from the record fragment when the reply arrives, not when the
        // upload began.
        CreatePostsVoiceActivity.createPostFor(activity, fileKey, bean.data.file0,
                activity.recordFragment.getVoiceDuration());
    }

    @Override
    protected void onFailure(int errorType, String error) {
        super.onFailure(errorType, error);
        activity.findViewById(R.id.actionbar_right_view).setEnabled(true);
        activity.sendCommand(5);
        CommonUtils.showShortToast(activity, error);
    }
}
