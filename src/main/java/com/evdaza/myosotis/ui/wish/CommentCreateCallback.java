/*
 * Finishes a comment post on WishDetailsActivity's support list. Both outcomes assume a comment
 * already sits at commentPos inside the support item at itemPos. On success, that comment is
 * swapped for the one the server returns and the item is marked as commented. On failure, it is
 * removed, the mark is cleared and comments_count drops by one.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.CommentsCreate;
import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.model.SupportList.SupportListData;
import com.evdaza.myosotis.util.CommonUtils;

class CommentCreateCallback extends ApiRequest<CommentsCreate> {

	final WishDetailsActivity activity;
	final int commentIndex, itemIndex;
	final int commentPos, itemPos;

	CommentCreateCallback(WishDetailsActivity activity, Context context, int commentIndex, int itemIndex) {
		super(context);
		this.activity = activity;
		this.commentIndex = commentIndex;
		this.itemIndex = itemIndex;
		commentPos = this.commentIndex;
		itemPos = this.itemIndex;
	}

	@Override
	protected void onSuccess(CommentsCreate response) {
		super.onSuccess(response);
		PostsListComments comment = response.data;
		((SupportListData) activity.supportAdapter.getItem(itemPos)).getComments().remove(commentPos);
		((SupportListData) activity.supportAdapter.getItem(itemPos)).getComments().add(commentPos, comment);
		((SupportListData) activity.supportAdapter.getItem(itemPos)).setIs_comment(1);
		activity.supportAdapter.notifyChanged();
	}

	@Override
	protected void onFailure(int errorCode, String msg) {
		super.onFailure(errorCode, msg);
		// When the activity is finishing, the list is left as it is and no toast is shown.
		if (!activity.isFinishing()) {
			((SupportListData) activity.supportAdapter.getItem(itemPos)).getComments().remove(commentPos);
			((SupportListData) activity.supportAdapter.getItem(itemPos)).setIs_comment(0);
			((SupportListData) activity.supportAdapter.getItem(itemPos)).setComments_count(((SupportListData) activity.supportAdapter.getItem(itemPos)).comments_count - 1);
			activity.supportAdapter.notifyChanged();
			CommonUtils.showShortToast(activity, msg);
		}
	}
}
