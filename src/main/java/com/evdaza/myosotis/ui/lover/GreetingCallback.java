/*
 * Handles the reply to the greeting request started from a post's action button. On success it
 * marks the room as greeted, replaces the action row with the server's new post placed first, and
 * asks the activity to add its tips. On failure it shows the error.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.model.PostsCreate;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.util.CommonUtils;

class GreetingCallback extends ApiRequest<PostsCreate> {
    final LoverActionClickListener listener;

    GreetingCallback(LoverActionClickListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onSuccess(PostsCreate result) {
        super.onSuccess(result);
        listener.outer.activity.roomInfo.setIs_greeting(1);
        // The removal comes before the insert at index 0, so the stored position still points at
        // the action row.
        listener.outer.activity.postsAdapter.removeItem(listener.position);
        listener.outer.activity.postsAdapter.addItem(0, result.data.post);
        listener.outer.activity.addTips();
    }

    @Override
    protected void onFailure(int code, String error) {
        super.onFailure(code, error);
        CommonUtils.showShortToast(listener.outer.activity, error);
    }
}
