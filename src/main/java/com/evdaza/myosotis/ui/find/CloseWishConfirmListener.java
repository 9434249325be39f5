/*
 * Positive button of the close-wish dialog: posts the wish id to /v1/posts/closegift, and
 * CloseGiftCallback applies the result to the list.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

class CloseWishConfirmListener implements DialogInterface.OnClickListener {
    CloseWishConfirmListener(WishMenuListener parent) {
        this.parent = parent;
    }

    final WishMenuListener parent;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes this listener so the callback can reach the activity and position through its
        // parent.
        ApiRequest<BaseBean> callback = new CloseGiftCallback(this,
                parent.activity);
        RequestParams params = new RequestParams();
        params.put("id", parent.wish.id);
        callback.request("/v1/posts/closegift", params,
                parent.activity, null);
    }

}
