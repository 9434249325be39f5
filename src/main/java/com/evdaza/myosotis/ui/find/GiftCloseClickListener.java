/*
 * Handles taps on a gift post's apply button while the post's status is 0. The post's author gets
 * a confirmation dialog whose positive button closes the gift through GiftCloseConfirmListener.
 * Anyone else gets the comment input for this row. Any other status ignores the tap.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.ui.lover.GiftItemHolder;

class GiftCloseClickListener implements View.OnClickListener {

    final PostsListAdapter adapter;
    final PostsListData data;
    final int position;
    final GiftItemHolder holder;

    GiftCloseClickListener(PostsListAdapter adapter, PostsListData data, int position, GiftItemHolder holder) {
        this.adapter = adapter;
        this.data = data;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        if (data.status == 0) {
            if (data.user.id == UserSession.getInstance().getUserId()) {
                DialogParams params = new DialogParams();
                params.setTitle("提示");
                params.setMessage("关闭后不能报名且不能再次开启,确定要关闭吗?");
                params.setPositiveListener(new GiftCloseConfirmListener(this));
                // The dialog warns that a closed gift cannot take sign-ups and cannot be reopened.
                adapter.activity.sendCommandWithData(2, params);
            } else {
                adapter.activity.showCommentInput(position, holder.line);
            }
        }
    }
}
