/*
 * Stores the lover applications returned by the server and refreshes the conversation list when
 * any arrived. Each entry's user is saved to the avatar table, and its latest post and time window
 * to the lover room table, which are the tables the conversation query joins. The per-user flag in
 * prefs is set on every success, even when the list is empty.
 */
package com.evdaza.myosotis.ui.home;

import android.content.Context;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.db.provider.AvatarTable;
import com.evdaza.myosotis.db.provider.LoverRoomTable;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.LoverAppliesList;
import com.evdaza.myosotis.model.LoverAppliesList;

class LoverAppliesCallback extends ApiRequest<LoverAppliesList> {
    final ChatListFragment host;

    LoverAppliesCallback(ChatListFragment chatListFragment, Context context) {
        super(context);
        this.host = chatListFragment;
    }

    @Override
    protected void onSuccess(LoverAppliesList loverAppliesList) {
        super.onSuccess(loverAppliesList);
        this.host.prefs.edit().putBoolean("lover" + UserSession.getInstance().getUserId(), true).commit();
        for (int i = 0; i < loverAppliesList.data.size(); i++) {
            LoverAppliesList.LoverAppliesListData data = loverAppliesList.data.get(i);
            // end_time is in seconds, and the remaining time is clamped at zero, so an entry that
            // ended 5 s ago gets 0 rather than -5,000.
            long remaining = (((long) loverAppliesList.data.get(i).end_time) * 1000) - System.currentTimeMillis();
            LoverAppliesList.LoverAppliesListData target = loverAppliesList.data.get(i);
            if (remaining <= 0) {
                remaining = 0;
            }
            target.setSpacing_time(remaining);
            AvatarTable.getInstance().saveUser(data.user.id, data.user.nickname, data.user.avatar, data.user.vavatar, data.user.age, data.user.love_status, data.user.gender, data.user.address, System.currentTimeMillis());
            LoverRoomTable.getInstance().saveRoomMessage(data.id, data.last_post.text, data.last_post.images, data.last_post.audio, data.user.id, data.start_time, data.end_time, ((long) data.start_time) * 1000, -1, "");
        }
        // A reload only happens when something was saved, so an empty reply leaves the list as it
        // is.
        if (loverAppliesList.data.size() > 0) {
            this.host.loadChats();
        }
    }
}
