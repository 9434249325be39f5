/*
 * Handles the reply to a voice post that goes to review. On success it sends command 5. For type 0
 * it then returns the created post as RESULT_OK data; for other types it shows a toast saying the
 * post was submitted and awaits review. It then closes the screen. On failure it sends the same
 * command and shows the error as a toast. Both paths enable the send button again.
 */
package com.evdaza.myosotis.ui.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.PostsCreate;
import com.evdaza.myosotis.util.CommonUtils;

class VoicePostReviewCallback extends ApiRequest<PostsCreate> {
    VoicePostReviewCallback(CreatePostsVoiceActivity activity2, Context context) {
        super(context);
        this.activity = activity2;
    }

    final CreatePostsVoiceActivity activity;

    @Override
    protected void onSuccess(PostsCreate bean) {
        super.onSuccess(bean);
        activity.sendCommand(5);

        if (activity.type == 0) {
            Intent data = new Intent();
            data.putExtra("post", bean.data.post);
            activity.setResult(Activity.RESULT_OK, data);
        } else {
            CommonUtils.showShortToast(activity, "投稿成功，请等待审核");
        }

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
