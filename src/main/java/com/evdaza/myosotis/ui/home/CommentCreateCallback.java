/*
 * Receives the result of a comment-creation request made for KnowFragment, and either outcome
 * refreshes the fragment's content adapter. On success, a positive chat_id in the response
 * triggers KnowFragment.sendPrivateMessage with the stored text and user. On failure, the server
 * message is shown as a toast.
 */
package com.evdaza.myosotis.ui.home;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.CommentsCreate;
import com.evdaza.myosotis.model.User;
import com.evdaza.myosotis.util.CommonUtils;

class CommentCreateCallback extends ApiRequest<CommentsCreate> {

    final KnowFragment owner;
    final int initialStartPos;
    final int initialEndPos;
    final int startPos;
    final int endPos;
    final String text;
    /**
     * Recipient that is passed to sendPrivateMessage together with text.
     */
    final User user;

    CommentCreateCallback(KnowFragment owner, Context context, int startPos, int endPos, String text, User user) {
        super(context);
        this.owner = owner;
        this.startPos = startPos;
        this.endPos = endPos;
        this.initialStartPos = startPos;
        this.initialEndPos = endPos;
        this.text = text;
        this.user = user;
    }

    @Override
    protected void onSuccess(CommentsCreate commentsCreate) {
        // In both callbacks the superclass handler runs before the adapter refresh.
        super.onSuccess(commentsCreate);
        owner.contentAdapter.notifyChanged();

        long chatId = commentsCreate.data.chat_id;
        // A chat_id of 0 or less sends no private message.
        if (chatId > 0) {
            KnowFragment.sendPrivateMessage(text, chatId, user);
        }

    }

    @Override
    protected void onFailure(int errorCode, String msg) {
        super.onFailure(errorCode, msg);
        owner.contentAdapter.notifyChanged();

        CommonUtils.showShortToast(owner.getContext(), msg);
    }
}
