/*
 * Applies a successful gift close by setting the cached post's status to 1 and refreshing the
 * list; a failure shows the server message.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.util.CommonUtils;

class GiftCloseCallback extends ApiRequest<BaseBean> {

    GiftCloseConfirmListener parent;

    GiftCloseCallback(GiftCloseConfirmListener parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    protected void onSuccess(BaseBean json) {
        // With status no longer 0, GiftCloseClickListener ignores further taps on this post's
        // button.
        parent.parent.adapter.activity.postsAdapter.getItem(parent.parent.position).setStatus(1);
        parent.parent.adapter.activity.postsAdapter.notifyChanged();
    }

    @Override
    protected void onFailure(int errorCode, String message) {
        super.onFailure(errorCode, message);
        CommonUtils.showShortToast(parent.parent.adapter.activity, message);
    }
}
