/*
 * First step of a voice post: once the file upload succeeds, the returned file0 path goes to
 * uploadAudio on the voice screen, which carries on from there. On failure it enables the send
 * button again, sends command 5 to the activity and shows the error as a toast, leaving the screen
 * open.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.FilesUpload;
import com.evdaza.myosotis.util.CommonUtils;

class VoiceFileUploadCallback extends ApiRequest<FilesUpload> {
    VoiceFileUploadCallback(CreatePostsVoiceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    final CreatePostsVoiceActivity activity;

    @Override
    protected void onSuccess(FilesUpload bean) {
        super.onSuccess(bean);

        activity.uploadAudio(bean.data.file0);
    }

    @Override
    protected void onFailure(int errorType, String error) {
        super.onFailure(errorType, error);
        activity.findViewById(R.id.actionbar_right_view).setEnabled(true);
        activity.sendCommand(5);
        CommonUtils.showShortToast(activity, error);
    }
}
