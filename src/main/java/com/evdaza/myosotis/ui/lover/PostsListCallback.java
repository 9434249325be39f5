/*
 * Applies a page of posts fetched for LoverSpaceActivity to its list adapter and keeps the paging
 * offset and load-more listener in step with what arrived.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.PostsList;

class PostsListCallback extends ApiRequest<PostsList> {
	final LoverSpaceActivity activity;
	final boolean refresh;

	PostsListCallback(LoverSpaceActivity activity, Context context, boolean refresh) {
		super(context);
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	protected void onSuccess(PostsList data) {
		super.onSuccess(data);
		// A refresh resets the offset and puts the room's tip rows first, before the new page is
		// added.
		if (refresh) {
			activity.listOffset = 0;
			activity.postsAdapter.clearItems();
			activity.addTips();
		}
		activity.postsAdapter.appendItems(data.data);
		activity.listFragment.getListView()
				.setOnLoadMoreListener(data.data.size() > 0 ? activity.scrollListener : null);
		// For example, an offset of 20 and a page of 10 items move listOffset to 30.
		activity.listOffset += data.data.size();
		activity.listFragment.refreshComplete();
	}

	@Override
	protected void onFailure(int code, String msg) {
		super.onFailure(code, msg);
		// The refresh indicator stops on failure too, leaving items and offset unchanged.
		activity.listFragment.refreshComplete();
	}
}
