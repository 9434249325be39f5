/*
 * Handles taps on a gift row's apply button. On an open gift (status 0) the poster gets a confirm
 * dialog that leads to closing it, and anyone else gets the comment input. Taps on a gift with any
 * other status do nothing.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.ui.lover.GiftItemHolder;

class CloseGiftClickListener implements View.OnClickListener {
    final PostsListAdapter2 adapter;
    final PostsListData data;
    final int position;
    final GiftItemHolder holder;

    CloseGiftClickListener(PostsListAdapter2 adapter, PostsListData data, int position, GiftItemHolder holder) {
        this.adapter = adapter;
        this.data = data;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (data.status == 0) {
            // 判断我自己是否发布的帖子
            if (data.user.id == UserSession.getInstance().getUserId()) {
                DialogParams params = new DialogParams();
                params.setTitle("提示");
                params.setMessage("关闭后不能报名且不能再次开启,确定要关闭吗?");
                // Confirming runs CloseGiftConfirmListener, which reads data, position and adapter
                // back from this object.
                params.setPositiveListener(new CloseGiftConfirmListener(this));
                adapter.activity.sendCommandWithData(2, params);
            } else {
                // The row position and the holder's line view are handed to showCommentInput.
                adapter.activity.showCommentInput(position, holder.line);
            }
        }
    }
}
