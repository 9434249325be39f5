/*
 * Works on the adapter item at the position captured when the comment request was built. On
 * success it marks the item as commented, appends the returned comment and redraws the list. If
 * the reply carries a positive chat_id, it also sends the comment text as a private message to the
 * stored user. On failure, if the activity is still open, it clears the commented flag, lowers
 * comments_count by one and shows the error as a toast.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.CommentsCreate;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.model.User;
import com.evdaza.myosotis.ui.home.KnowFragment;
import com.evdaza.myosotis.util.CommonUtils;

/**
 * Confirms a comment sent from the feed: the server's copy joins the post's comments. Failure
 * undoes the local update on the item at positionCopy.
 */
class CommentPostCallback extends ApiRequest<CommentsCreate> {
    CommentPostCallback(FriendsCircleActivity activity2, Context context,
            int rowIndex, int position, String text, User user) {
        super(context);
        this.activity = activity2;
        this.rowIndex = rowIndex;
        this.position = position;
        this.text = text;
        this.user = user;
        rowIndexCopy = rowIndex;
        positionCopy = position;
    }

    final FriendsCircleActivity activity;
    final int rowIndex;
    final int position;
    final String text;
    final User user;
    /**
     * Copies of the constructor's row index and position, taken as the request is built.
     */
    final int rowIndexCopy;
    final int positionCopy;

    @Override
    protected void onSuccess(CommentsCreate bean) {
        super.onSuccess(bean);

        ((PostsListData) activity.postsAdapter.getItem(positionCopy))
                .setIs_comment(1);
        // The comment appended is the server's returned object, not one built locally from text.
        activity.postsAdapter.getItem(positionCopy).getComments().add(bean.data);
        activity.postsAdapter.notifyChanged();

        // A chat_id of 0 or less means there is no chat to notify, so no private message goes out.
        long chat_id = bean.data.chat_id;
        if (chat_id > 0) {
            KnowFragment.sendPrivateMessage(text, chat_id, user);
        }
    }

    @Override
    protected void onFailure(int errorType, String error) {
        super.onFailure(errorType, error);

        // Nothing is touched once the activity is finishing, so a closing screen gets no adapter
        // change or toast.
        if (!activity.isFinishing()) {
            ((PostsListData) activity.postsAdapter.getItem(positionCopy))
                    .setIs_comment(0);
            ((PostsListData) activity.postsAdapter.getItem(positionCopy))
                    .setComments_count(((PostsListData) activity.postsAdapter
                            .getItem(positionCopy)).comments_count - 1);
            activity.postsAdapter.notifyChanged();
            CommonUtils.showShortToast(activity, error);
        }
    }
}
