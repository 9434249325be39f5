/*
 * Handles the reply to creating a voice post. On success and failure alike it sends command 5 to
 * the activity and enables the send button again. Success also returns the created post as
 * RESULT_OK data and closes the screen. Failure instead shows the error as a toast and keeps the
 * screen open.
 */
package com.evdaza.myosotis.ui.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.PostsCreate;
import com.evdaza.myosotis.util.CommonUtils;

class VoicePostCreateCallback extends ApiRequest<PostsCreate> {
    VoicePostCreateCallback(CreatePostsVoiceActivity activity2, Context context) {
        super(context);
        this.activity = activity2;
    }

    final CreatePostsVoiceActivity activity;

    @Override
    protected void onSuccess(PostsCreate bean) {
        super.onSuccess(bean);
        // Command 5 is sent before the result is set and the screen finishes.
        activity.sendCommand(5);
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
        activity.sendCommand(5);
        CommonUtils.showShortToast(activity, error);
    }
}
