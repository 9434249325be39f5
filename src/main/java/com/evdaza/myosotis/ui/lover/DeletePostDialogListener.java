/*
 * Starts deletion of the activity's current post when its confirmation dialog is answered. It
 * sends the post id to the delete endpoint with a progress message and leaves the outcome to
 * DeletePostCallback.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

/**
 * 删除帖子对话框监听器
 */
class DeletePostDialogListener
        implements DialogInterface.OnClickListener {

    final LoverPostDetailsActivity activity;

    DeletePostDialogListener(LoverPostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApiRequest<BaseBean> request = new DeletePostCallback(this, activity);
        RequestParams params = new RequestParams();
        params.putInt("id", activity.post.id);
        request.request("/v1/lover_posts/delete", params, activity, "正在删除中...");
    }
}
