/*
 * Confirms closing a wish's fundraising by sending the current post's id to the close-gift
 * endpoint. WishCloseCallback receives the response, and null is passed where the delete requests
 * pass a progress message.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

class CloseGiftDialogListener implements DialogInterface.OnClickListener {
    final WishDetailsActivity activity;
    CloseGiftDialogListener(WishDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The callback keeps this listener so it can reach the activity when the response arrives.
        ApiRequest<BaseBean> api = new WishCloseCallback(this, activity);
        RequestParams params = new RequestParams();
        params.putInt("id", activity.post.id);
        api.request("/v1/posts/closegift", params, activity, null);
    }
}
