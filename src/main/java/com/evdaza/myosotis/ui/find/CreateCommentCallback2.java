/*
 * Completes the local side of posting a comment on the details screen. On success the server's
 * comment replaces the entry at startIndex and the comment area is redrawn. A private message goes
 * out when the server returns a chat id. On failure the entry and the count change are rolled
 * back, unless the activity is finishing.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.CommentsCreate;
import com.evdaza.myosotis.model.User;
import com.evdaza.myosotis.ui.home.KnowFragment;
import com.evdaza.myosotis.util.CommonUtils;

class CreateCommentCallback2 extends ApiRequest<CommentsCreate> {
	final PostDetailsActivity activity;
	CreateCommentCallback2(PostDetailsActivity activity, Context context, int i1, String name, User user) {
        super(context);
		this.activity = activity;
		startIndex = i1;
		this.nickname = name;
		this.user = user;
    }
	/**
	 * Index of the locally shown comment in the post's comment list. Both callbacks rely on it
	 * still pointing at that entry.
	 */
	final int startIndex;
    final String nickname;
    final User user;
    @Override
    protected void onSuccess(CommentsCreate result) {
        super.onSuccess(result);
        // The server's copy (with its id) replaces the comment shown at once.
        activity.post.getComments().set(startIndex, result.data);
        // Type 6 posts refresh the apply button view instead of rebinding the normal comment list.
        if (activity.post.type == 6) {
			activity.loverPostView.refreshApplyButton(activity.post);
        } else {
			activity.normalPostView.bindComments(activity.post);
        }
		long chatId = result.data.chat_id;
        // Only a positive chat id triggers the private message to the stored nickname and user.
        if (chatId > 0L) {
            KnowFragment.sendPrivateMessage(nickname, chatId, user);
        }
    }

    @Override
    protected void onFailure(int code, String message) {
        super.onFailure(code, message);
        if (!activity.isFinishing()) {
			// For example, comments_count 5 with the failed comment at startIndex 5 goes back to
			// 4, and the list loses that entry.
			activity.post.setComments_count(activity.post.comments_count - 1);
            activity.post.getComments().remove(startIndex);
            if (activity.post.type == 6) {
				activity.loverPostView.refreshApplyButton(activity.post);
            } else {
				activity.normalPostView.bindComments(activity.post);
            }
            CommonUtils.showShortToast(activity, message);
        }
    }
}
