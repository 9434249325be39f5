/*
 * Handles the server reply to creating a comment on a post shown in GiftActivity's adapter. On
 * success it replaces the comment at commentIndex of the post at postIndex with the server's copy.
 * When that reply carries a positive chat_id, it also sends a private message through
 * KnowFragment. On failure it removes that comment, lowers the post's comments_count by one and
 * shows the error text. Both paths call remove(commentIndex), so that post must already hold a
 * comment at that index when the reply arrives.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.CommentsCreate;
import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.model.User;
import com.evdaza.myosotis.ui.home.KnowFragment;
import com.evdaza.myosotis.util.CommonUtils;

class CommentCreateCallback extends ApiRequest<CommentsCreate> {
    final int commentPosition;
    final int postPosition;
    final String sessionKey;
    final User user;
    final int commentIndex;
    final int postIndex;
    final GiftActivity activity;

    CommentCreateCallback(GiftActivity giftactivity, Context context, int i, int j, String s, User chatUser) {
        super(context);
        activity = giftactivity;
        commentPosition = i;
        postPosition = j;
        sessionKey = s;
        user = chatUser;
        // commentIndex and postIndex copy commentPosition and postPosition; both callbacks read
        // only the copies.
        commentIndex = commentPosition;
        postIndex = postPosition;
    }

    @Override
    protected void onSuccess(CommentsCreate commentscreate) {
        super.onSuccess(commentscreate);
        // Removing and then adding at the same index swaps the local entry for the server's
        // comment without moving the other comments, and notifyChanged redraws the list.
        PostsListComments postslistcomments = commentscreate.data;
        ((PostsListData) activity.adapter.getItem(postIndex)).getComments().remove(commentIndex);
        ((PostsListData) activity.adapter.getItem(postIndex)).getComments().add(commentIndex, postslistcomments);
        activity.adapter.notifyChanged();
        long chatId = commentscreate.data.chat_id;
        // Only a positive chat_id sends the private message to user under sessionKey; zero or
        // below skips it.
        if (chatId > 0L) {
            KnowFragment.sendPrivateMessage(sessionKey, chatId, user);
        }
    }

    @Override
    protected void onFailure(int i, String s) {
        // Undoes the local entry: the comment at commentIndex is dropped and comments_count is
        // reduced by one, so the list and the count agree again.
        super.onFailure(i, s);
        ((PostsListData) activity.adapter.getItem(postIndex)).getComments().remove(commentIndex);
        ((PostsListData) activity.adapter.getItem(postIndex)).setComments_count(((PostsListData) activity.adapter.getItem(postIndex)).comments_count - 1);
        activity.adapter.notifyChanged();
        CommonUtils.showShortToast(activity, s);
    }
}
