/*
 * Runs one request for chat backgrounds and writes the outcome into BackgroundActivity's adapter
 * and listFragment, so both must exist before the task runs.
 */
package com.evdaza.myosotis.ui.chat;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.ChatBg;
import com.evdaza.myosotis.util.CommonUtils;

/**
 * Loads the chat backgrounds into BackgroundActivity's list; fresh replaces the current ones.
 */
class ChatBgTask extends ApiRequest<ChatBg> {
    final BackgroundActivity activity;
    final boolean fresh;

    ChatBgTask(BackgroundActivity activity, Context context, boolean fresh) {
        super(context);
        this.activity = activity;
        this.fresh = fresh;
    }

    @Override
    protected void onSuccess(ChatBg result) {
        super.onSuccess(result);
        // Clearing waits for the response, so the old backgrounds stay on screen while a fresh
        // load is pending.
        if (fresh)
            activity.adapter.clearItems();
        activity.adapter.appendItems(result.data);
        activity.listFragment.refreshComplete();
    }

    @Override
    protected void onFailure(int errorCode, String msg) {
        super.onFailure(errorCode, msg);
        // The refresh indicator is stopped on failure as well, before the message toast.
        activity.listFragment.refreshComplete();
        CommonUtils.showShortToast(activity, msg);
    }
}
