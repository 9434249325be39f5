/*
 * Stores the lover rooms returned by the server. Each room's user goes into the avatar table and
 * its last post into the lover room table. The conversation list then reloads if any rooms came
 * back.
 */
package com.evdaza.myosotis.ui.chat;

import android.content.Context;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.db.provider.AvatarTable;
import com.evdaza.myosotis.db.provider.LoverRoomTable;
import com.evdaza.myosotis.model.LoverAppliesList;
import com.evdaza.myosotis.model.LoverAppliesList.LoverAppliesListData;
import com.evdaza.myosotis.http.ApiRequest;

class LoverAppliesCallback extends ApiRequest<LoverAppliesList> {
    final ChatActivity activity;

    LoverAppliesCallback(ChatActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(LoverAppliesList result) {
        super.onSuccess(result);
        // The per-user flag is written even when the result is empty, and commit writes it
        // synchronously.
        activity.prefs.edit().putBoolean("lover" + UserSession.getInstance().getUserId(), true).commit();
        for (int i = 0; i < result.data.size(); ++i) {
            LoverAppliesListData data = result.data.get(i);
            // end_time is in seconds. The remaining milliseconds are clamped at 0, so an ended
            // room gets 0 rather than a negative value.
            long spacing_time = result.data.get(i).end_time * 1000L - System.currentTimeMillis();
            result.data.get(i).setSpacing_time(spacing_time > 0 ? spacing_time : 0);
            AvatarTable.getInstance().saveUser(data.user.id, data.user.nickname, data.user.avatar, data.user.vavatar,
                data.user.age, data.user.love_status, data.user.gender, data.user.address, System.currentTimeMillis());

            // The room's start_time, scaled to milliseconds, is saved as its timestamp.
            LoverRoomTable.getInstance().saveRoomMessage(data.id, data.last_post.text, data.last_post.images, data.last_post.audio, data.user.id, data.start_time, data.end_time,
                data.start_time * 1000L, -1, "");
        }
        if (result.data.size() > 0) {
            activity.loadConversations();
        }
    }
}
