/*
 * Handles taps on a gift post's apply button while the post is still open, with status 0. The
 * post's own author gets a confirmation dialog that leads to the close request. Anyone else gets
 * the chat input bar opened as a reply to this row, and the list is then scrolled so the row sits
 * at the bar.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.view.View;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.ui.lover.GiftItemHolder;

class CloseGiftClickListener implements View.OnClickListener {

    final GiftListAdapter adapter;
    final PostsListData data;
    final int position;
    /**
     * Kept so ScrollToInputRunnable can measure the row's line on screen.
     */
    final GiftItemHolder holder;

    CloseGiftClickListener(GiftListAdapter giftListAdapter, PostsListData postsListData, int _pos,
                           GiftItemHolder giftItemHolder) {
        this.adapter = giftListAdapter;
        data = postsListData;
        position = _pos;
        holder = giftItemHolder;
    }

    @Override
    public void onClick(View view) {
        // Any other status ignores the tap.
        if (data.status == 0) {
            if (data.user.id == UserSession.getInstance().getUserId()) {
                DialogParams dp = new DialogParams();
                dp.setTitle("提示");
                dp.setMessage("确认要关闭?");
                dp.setPositiveListener(new CloseGiftConfirmListener(this));
                adapter.activity.sendCommandWithData(2, dp);
            } else {
                adapter.activity.chatToolFragment.getInputEditText().setMaxLines(1);
                if (adapter.activity.chatToolFragment != null) {
                    // replyPosition records which row the typed message answers, and replyTarget
                    // is cleared so no earlier target carries over.
                    adapter.activity.replyPosition = position;
                    adapter.activity.replyTarget = null;
                    adapter.activity.chatToolFragment.setInputHint("输入留言");
                    adapter.activity.chatBottom.setVisibility(View.VISIBLE);
                }
                // Delayed 300 ms so the bar, just made visible, is laid out before its screen
                // position is read.
                adapter.activity.chatBottom.postDelayed(new ScrollToInputRunnable(this), 300L);
            }
        }
    }
}
