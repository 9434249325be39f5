/*
 * Applies a confirmed comment deletion to the local data. It lowers the support entry's comment
 * count by one, removes the comment at the stored index and refreshes the adapter. On failure, the
 * server's error text is shown as a toast and nothing local changes.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.SupportList;
import com.evdaza.myosotis.util.CommonUtils;

class DeleteCommentCallback extends ApiRequest<BaseBean> {
    final CommentMenuListener menuListener;
    DeleteCommentCallback(CommentMenuListener listener, Context context) {
        super(context);
        this.menuListener = listener;
    }

    @Override
    protected void onSuccess(BaseBean data) {
        // The entry is found by the row position held in CommentActionListener and the comment by
        // the index held in CommentMenuListener. Both were captured when the menu opened.
        super.onSuccess(data);
        ((SupportList.SupportListData)menuListener.parentListener.adapter.activity.supportAdapter.getItem(menuListener.parentListener.position)).setComments_count(((SupportList.SupportListData)menuListener.parentListener.adapter.activity.supportAdapter.getItem(menuListener.parentListener.position)).comments_count - 1);
        ((SupportList.SupportListData)menuListener.parentListener.adapter.activity.supportAdapter.getItem(menuListener.parentListener.position)).getComments().remove(menuListener.position);
        // Redraws rows so the row shows the new count and the shortened comment list.
        menuListener.parentListener.adapter.activity.supportAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onFailure(int errorCode, String errorInfo) {
        super.onFailure(errorCode, errorInfo);
        CommonUtils.showShortToast(menuListener.parentListener.adapter.activity, errorInfo);
    }
}
