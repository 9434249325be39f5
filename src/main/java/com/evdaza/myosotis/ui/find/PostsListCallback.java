/*
 * Applies a page of feed posts to the friends circle list. A refresh stops the header spinner and
 * empties the adapter before adding the page. A load-more instead clears isZoomed and hides the
 * footer before appending. isPosting records whether the page held any posts.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.PostsList;

class PostsListCallback extends ApiRequest<PostsList> {
    PostsListCallback(FriendsCircleActivity activity, Context context,
            boolean refresh) {
        super(context);
        this.activity = activity;
        this.refresh = refresh;
    }

    final FriendsCircleActivity activity;
    final boolean refresh;

    @Override
    protected void onSuccess(PostsList bean) {
        super.onSuccess(bean);

        if (refresh) {
            activity.stopRotateAnmiation(activity.loadingView);
            activity.postsAdapter.clearItems();
        } else {
            activity.isZoomed = false;
            activity.hideLoadingFooter();
        }

        activity.postsAdapter.appendItems(bean.data);
        // An empty page, e.g. 0 posts returned, sets isPosting to false.
        activity.isPosting = bean.data.size() > 0;
        activity.listView.onLoadComplete();
    }

    @Override
    protected void onFailure(int errorType, String error) {
        super.onFailure(errorType, error);

        if (refresh) {
            activity.stopRotateAnmiation(activity.loadingView);
        } else {
            activity.isZoomed = false;
            activity.hideLoadingFooter();
        }

        // Also called on failure, so the list leaves its loading state even when no items arrive.
        activity.listView.onLoadComplete();
    }
}
