/*
 * Sends the current post's id to the delete endpoint with no progress message.
 * SilentDeletePostCallback closes the activity once the server confirms. It differs from
 * DeletePostDialogListener only in that message argument.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

class SilentDeletePostDialogListener implements DialogInterface.OnClickListener {
    final WishDetailsActivity activity;
    SilentDeletePostDialogListener(WishDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApiRequest<BaseBean> api = new SilentDeletePostCallback(this, activity);
        RequestParams params = new RequestParams();
        params.putInt("id", activity.post.id);
        api.request("/v1/posts/delete", params, activity, null);
    }
}
