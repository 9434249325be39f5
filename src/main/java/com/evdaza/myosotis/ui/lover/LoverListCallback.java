/*
 * Handles the lover_rooms/list reply for LoverListFragment. On success it clears the adapter when
 * refreshing, computes each room's remaining time and caches the user and room in local tables. It
 * then posts a type-110 event for short lists, appends the rows, enables load-more only after a
 * full page and restarts the fragment's one-second handler message. On failure it ends the refresh
 * and toasts the message.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.db.provider.AvatarTable;
import com.evdaza.myosotis.db.provider.LoverRoomTable;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.LoverAppliesList;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.util.CommonUtils;
import de.greenrobot.event.EventBus;

class LoverListCallback extends ApiRequest<LoverAppliesList> {


    LoverListFragment fragment;
    boolean isRefresh;

    LoverListCallback(LoverListFragment fragment,Context context,boolean isRefresh) {
        super(context);
        this.fragment=fragment;
        this.isRefresh=isRefresh;
    }

    @Override
    protected void onSuccess(LoverAppliesList result) {
        super.onSuccess(result);
        if (isRefresh) {
            fragment.adapter.clearItems();

        }
        for (int i = 0; i < result.data.size(); i++) {
            LoverAppliesList.LoverAppliesListData data = result.data.get(i);

            // end_time is in seconds, so the remaining time is end_time×1000 minus now, clamped at
            // zero; e.g. end_time 1,000,100 with now at 1,000,000,000 ms leaves 100,000 ms.
            long tempDeadline = result.data.get(i).end_time * 1000L - System.currentTimeMillis();
            result.data.get(i).setSpacing_time(tempDeadline > 0 ? tempDeadline : 0);

            AvatarTable.getInstance().saveUser(data.user.id, data.user.nickname, data.user.avatar, data.user.vavatar, data.user.age, data.user.love_status, data.user.gender, data.user.address, System.currentTimeMillis());
            // last_post is read without a null check, so each room in the reply must carry one.
            LoverRoomTable.getInstance().saveRoomMessage(data.id, data.last_post.text, data.last_post.images, data.last_post.audio, data.user.id,data.start_time,data.end_time, data.start_time * 1000L, -1, "");


        }

        if (result.data.size() <= 3&&!fragment.prefs.getBoolean("randomlover_tip",false)) {
            // 匹配
            HomeEvent event = new HomeEvent();
            event.type = 110;
            EventBus.getDefault().post(event);
        }
        fragment.adapter.appendItems(result.data);
        fragment.refreshComplete();
        // Load-more stays attached only when the row count is a non-zero multiple of 100, the page
        // size fetchApplies requests; e.g. 100 rows keeps it, while 137 or 0 rows detach it.
        fragment.getListView().setOnLoadMoreListener(
                fragment.adapter.getCount() % 100 == 0 &&fragment.adapter.getCount() != 0 ? fragment
                        .loadMoreListener : null);
        // Removing pending what=1 messages first leaves only one queued message after repeated
        // loads.
        fragment.handler.removeMessages(1);
        fragment.handler.sendMessageDelayed(fragment.handler.obtainMessage(1), 1000);

    }

    @Override
    protected void onFailure(int code, String message) {
        super.onFailure(code, message);
        fragment.refreshComplete();
        CommonUtils.showShortToast(fragment.getActivity(),message);
    }
}
