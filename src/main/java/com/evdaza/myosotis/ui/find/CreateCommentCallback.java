/*
 * Finishes a comment whose local copy already sits in the list at commentIndex. On success it
 * replaces that entry with the server's comment, marks the item as commented and redraws. On
 * failure it removes the entry, clears the mark and lowers comments_count by one, which reverses
 * what the caller added. When the server returns a positive chat_id, it also sends the comment
 * text as a private message to targetUser through KnowFragment.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.CommentsCreate;
import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.model.User;
import com.evdaza.myosotis.ui.home.KnowFragment;
import com.evdaza.myosotis.util.CommonUtils;

class CreateCommentCallback extends ApiRequest<CommentsCreate> {
    final int position;
    final int commentIndex;
    final int savedPosition;
    final int savedCommentIndex;
    final String content;
    final User targetUser;
    final MyPhotosActivity activity;

    CreateCommentCallback(MyPhotosActivity activity,Context context, int commentIndex, int position, String content, User targetUser) {
        super(context);
        this.activity = activity;
        this.position = position;
        this.commentIndex = commentIndex;
        // savedPosition picks the adapter item, and savedCommentIndex picks the slot in that
        // item's comment list.
        this.savedPosition = position;
        this.savedCommentIndex = commentIndex;
        this.content = content;
        this.targetUser = targetUser;
    }

    @Override
    protected void onSuccess(CommentsCreate json) {
        super.onSuccess(json);
        PostsListComments comments = json.data;
        ((PostsListData) activity.adapter.getItem(savedPosition)).getComments().remove(savedCommentIndex);
        ((PostsListData) activity.adapter.getItem(savedPosition)).getComments().add(savedCommentIndex, comments);
        ((PostsListData) activity.adapter.getItem(savedPosition)).setIs_comment(1);
        activity.adapter.notifyChanged();
        long chatId = json.data.chat_id;
        // Only a chat_id above zero sends the message. For example, 0 skips it and 15 sends it.
        if (0 < chatId) {
            KnowFragment.sendPrivateMessage(content, chatId, targetUser);
        }
    }

    @Override
    protected void onFailure(int statusCode, String errTips) {
        super.onFailure(statusCode, errTips);
        // Skipped once the activity is finishing, so a late failure neither edits the list nor
        // toasts on a closing screen.
        if (!activity.isFinishing()) {
            ((PostsListData) activity.adapter.getItem(savedPosition)).getComments().remove(savedCommentIndex);
            ((PostsListData) activity.adapter.getItem(savedPosition)).setIs_comment(0);
            ((PostsListData) activity.adapter.getItem(savedPosition)).setComments_count(((PostsListData) activity.adapter.getItem(savedPosition)).comments_count - 1);
            activity.adapter.notifyChanged();
            CommonUtils.showShortToast(activity, errTips);
        }
    }
}
