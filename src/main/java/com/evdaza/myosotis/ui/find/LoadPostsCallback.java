/*
 * Applies one page of posts to MyPhotosActivity. A refresh stops progressView's rotation and
 * clears the list first. A load-more resets hasHeaderDone and hides the footer. Then the page is
 * appended. Success and failure both end with listView.onLoadComplete so that another load can
 * start.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.PostsList;

class LoadPostsCallback extends ApiRequest<PostsList> {
    final MyPhotosActivity activity;
    final boolean refreshing;

    LoadPostsCallback(MyPhotosActivity activity,Context context, boolean refreshing) {
        super(context);
        this.activity = activity;
        this.refreshing = refreshing;
    }

    @Override
    protected void onSuccess(PostsList content) {
        super.onSuccess(content);
        if(refreshing){
            activity.stopRotateAnmiation(activity.progressView);
            activity.adapter.clearItems();
        }
        else {
            activity.hasHeaderDone = false;
            activity.hideLoadingFooter();
        }
        activity.adapter.appendItems(content.data);
        // Set true only when the page held at least one post, so an empty page sets it false.
        activity.inputVisible = content.data.size() > 0 ;
        activity.listView.onLoadComplete();
    }

    @Override
    protected void onFailure(int statusCode, String errTips) {
        super.onFailure(statusCode, errTips);
        if(refreshing) {
            activity.stopRotateAnmiation(activity.progressView);
        }
        else {
            activity.hasHeaderDone = false;
            activity.hideLoadingFooter();
        }
        activity.listView.onLoadComplete();
    }
}
