/*
 * Handles the reply to a close-wish request made from a wish's action menu. Success marks the list
 * item at the menu's position with gift status 1 and refreshes the adapter; failure toasts the
 * server message.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Context;

import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.util.CommonUtils;

class CloseWishCallback extends ApiRequest<BaseBean> {
    final ConfirmCloseWishListener parent;

    CloseWishCallback(final ConfirmCloseWishListener parent, final Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    protected void onSuccess(BaseBean data) {
        super.onSuccess(data);
        // parent.parent is the WishMenuClickListener, whose position was captured when the menu
        // opened. The lookup assumes the list still holds the same post at that index.
        PostsListData item = (PostsListData) parent.parent.wishList.adapter.getItem(parent.parent.position);
        item.setGift_status(1);

        parent.parent.wishList.adapter.notifyChanged();
    }

    @Override
    protected void onFailure(int statusCode, String message) {
        super.onFailure(statusCode, message);
        CommonUtils.showShortToast(parent.parent.wishList.getActivity(), message);
    }
}
