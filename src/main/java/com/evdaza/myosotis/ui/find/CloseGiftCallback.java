/*
 * Handles the reply to the close-gift request sent from the wish menu. On success it sets
 * gift_status to 1 on the adapter item at the menu's position and redraws the list. On failure it
 * shows the error as a toast.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.util.CommonUtils;

class CloseGiftCallback extends ApiRequest<BaseBean> {
    CloseGiftCallback(CloseWishConfirmListener parent, Context context) {
        super(context);
        this.parent = parent;
    }

    final CloseWishConfirmListener parent;

    @Override
    protected void onSuccess(BaseBean bean) {
        super.onSuccess(bean);

        ((PostsListData) parent.parent.activity.postsAdapter
                .getItem(parent.parent.position))
                .setGift_status(1);
        // The item is reached through two parent links, this confirm listener and then its
        // WishMenuListener, which holds the position captured when the menu opened.
        parent.parent.activity.postsAdapter.notifyChanged();
    }

    @Override
    protected void onFailure(int errorType, String error) {
        super.onFailure(errorType, error);

        CommonUtils.showShortToast(parent.parent.activity, error);
    }
}
