/*
 * On confirm, sends the menu's post id to the /v1/posts/closegift endpoint, and CloseWishCallback
 * updates the list when the reply arrives.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.DialogInterface;

import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;

class ConfirmCloseWishListener implements DialogInterface.OnClickListener {
    final WishMenuClickListener parent;

    ConfirmCloseWishListener(final WishMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The callback keeps this listener so that it can reach the wish list and the position
        // through it.
        ApiRequest<BaseBean> request = new CloseWishCallback(this, parent.wishList.getActivity());
        RequestParams params = new RequestParams();
        params.put("id", parent.post.id);

        request.request("/v1/posts/closegift", params, parent.wishList.activity, null);
    }
}
