/*
 * Handles the server reply to a post-creation request from CreatePostVideo1Activity. On success
 * the created post goes back to the caller as the "post" extra with RESULT_OK and the activity
 * closes. On failure the message is shown as a toast and the screen stays open. Both paths
 * re-enable the right action-bar view.
 */
package com.evdaza.myosotis.ui.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.PostsCreate;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.util.CommonUtils;

class CreatePostCallback extends ApiRequest<PostsCreate>
{
    final CreatePostVideo1Activity activity;

    CreatePostCallback(CreatePostVideo1Activity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(PostsCreate t)
    {
        super.onSuccess(t);
        Intent intent = new Intent();
        // t.data is dereferenced without a check, so a reply without data throws here before the
        // button is re-enabled.
        intent.putExtra("post", t.data.post);
        activity.setResult(Activity.RESULT_OK, intent);
        View view = activity
                .findViewById(R.id.actionbar_right_view);
        view.setEnabled(true);
        activity.finish();
    }

    @Override
    protected void onFailure(int errorCode, String message)
    {
        super.onFailure(errorCode, message);
        View view = activity
                .findViewById(R.id.actionbar_right_view);
        view.setEnabled(true);
        CommonUtils.showShortToast(activity, message);
    }
}
