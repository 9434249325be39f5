/*
 * Applies a wish list action to the list once the server accepts it, choosing by the action code
 * the callback was built with. Code 2 moves the row to the bottom, 3 only confirms with a toast, 1
 * and 5 set the top flag, and 4 clears it. Failures toast the server message.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Context;

import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.util.CommonUtils;

class WishTopCallback extends ApiRequest<BaseBean> {
    final int position;
    final int type;
    final WishListFragment wishList;

    WishTopCallback(final WishListFragment wishList, final Context context, final int type,
                    final int position) {
        super(context);

        this.wishList = wishList;
        this.type = type;
        this.position = position;
    }

    @Override
    protected void onSuccess(BaseBean data) {
        super.onSuccess(data);

        if (type == 2) { // bottom
            wishList.adapter.moveToBottom(position);
            CommonUtils.showShortToast(wishList.getActivity(), "置底成功");
        } else if (type == 3) { // recommend
            CommonUtils.showShortToast(wishList.getActivity(), "推荐成功");
        } else if (type == 1 || type == 5) { // top, top for one day
            ((PostsListData) wishList.adapter.getItem(position)).setIs_top(1);
            // notifyChanged redraws the rows after the item is edited in place, so position must
            // still point at the same post.
            wishList.adapter.notifyChanged();
            CommonUtils.showShortToast(wishList.getActivity(), "置顶成功");
        } else if (type == 4) { // cancel top
            ((PostsListData) wishList.adapter.getItem(position)).setIs_top(0);
            // Cancel-top refreshes without a toast, and any code not listed above changes nothing.
            wishList.adapter.notifyChanged();
        }
    }

    @Override
    protected void onFailure(int statusCode, String message) {
        super.onFailure(statusCode, message);

        CommonUtils.showShortToast(wishList.getActivity(), message);
    }
}
