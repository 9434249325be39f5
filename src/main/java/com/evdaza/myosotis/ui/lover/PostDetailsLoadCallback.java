/*
 * Receives the loaded post for the details screen. On success, showPost renders the post. On
 * failure, unless the activity is finishing, the list fragment still gets the chatCallback adapter
 * and is marked shown, and then the error is toasted.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.PostsShow;
import com.evdaza.myosotis.util.CommonUtils;

/**
 * 加载帖子的结果回调
 */
class PostDetailsLoadCallback extends ApiRequest<PostsShow> {

    final LoverPostDetailsActivity activity;

    PostDetailsLoadCallback(LoverPostDetailsActivity activity,
                            Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(PostsShow result) {
        super.onSuccess(result);
        // The loaded post replaces the activity's copy before showPost is called.
        activity.post = result.data;
        activity.showPost();
    }

    @Override
    protected void onFailure(int errCode, String errMessage) {
        super.onFailure(errCode, errMessage);
        // The isFinishing check keeps a late response from touching the fragment of a closing
        // screen.
        if (!activity.isFinishing()) {
            activity.listFragment.setAdapter(
                    activity.chatCallback);
            activity.listFragment.setListShown(true);
            CommonUtils.showShortToast(activity, errMessage);
        }
    }
}
