/*
 * Confirm handler that sends the current post's id to the delete endpoint and shows a progress
 * message while the request runs. DeletePostCallback closes the activity once the server confirms.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

class DeletePostDialogListener implements DialogInterface.OnClickListener {
    final WishDetailsActivity activity;
    DeletePostDialogListener(WishDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApiRequest<BaseBean> api = new DeletePostCallback(this, activity);
        RequestParams params = new RequestParams();
        params.putInt("id", activity.post.id);
        api.request("/v1/posts/delete", params, activity, "正在删除中...");
    }
}
