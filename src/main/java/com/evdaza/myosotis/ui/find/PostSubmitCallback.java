/*
 * Handles the server reply to a post submission from CreatePostVideo1Activity, with the success
 * path depending on the activity's postType. When postType is 0, the new post is handed back to
 * the caller as the "post" extra with RESULT_OK. Any other value shows a success toast and sets no
 * result. Success always finishes the activity, while failure toasts the error message and keeps
 * the screen open. Both paths re-enable the right action-bar view so it can be pressed again.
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

class PostSubmitCallback extends ApiRequest<PostsCreate>
{
    final CreatePostVideo1Activity activity;

    PostSubmitCallback(CreatePostVideo1Activity activity,
            Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(PostsCreate t)
    {
        super.onSuccess(t);
        if (activity.postType == 0)
        {
            Intent intent = new Intent();
            intent.putExtra("post", t.data.post);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        else
        {
            CommonUtils.showShortToast(activity, "投稿成功");
        }
        View view = activity.findViewById(R.id.actionbar_right_view);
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
