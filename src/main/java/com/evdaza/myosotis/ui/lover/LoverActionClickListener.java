/*
 * Runs the action named by the label bound to a post's action button. The greeting label posts a
 * greeting request. The truth and task labels store the row position on the activity and load
 * sample posts. The congratulation label sends an apply request of type 2 to the partner, but only
 * while the room's delay-forever button status is 1. A label that matches none of these does
 * nothing.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.PostsCreate;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;

class LoverActionClickListener implements View.OnClickListener {
    final LoverPostsAdapter outer;
    final String action;
    final int position;

    LoverActionClickListener(LoverPostsAdapter outer, String action, int position) {
        this.outer = outer;
        this.action = action;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (action.equals("打招呼")) {
            ApiRequest<PostsCreate> req = new GreetingCallback(this, outer.activity);
            RequestParams params = new RequestParams();
            params.put("room_id", outer.activity.roomId);
            req.request("/v1/lover_posts/greeting", params, outer.activity, null);
        } else if (action.equals("发起真心话")) {
            // Stored on the activity before loading, and the same value is also passed to
            // loadTruthPosts directly.
            outer.activity.pendingPosition = position;
            outer.activity.loadTruthPosts(outer.activity.pendingPosition);
        } else if (action.equals("发起任务")) {
            outer.activity.pendingPosition = position;
            // Sample type 23 is requested, and the row position reaches later code only through
            // pendingPosition.
            outer.activity.loadSamplePosts(23);
        } else if (action.equals("恭喜!")) {
            // LoverApplyCallback sets this status to 0 on success, so a second tap sends nothing.
            if (outer.activity.roomInfo.delay_forever_button_status == 1) {
                ApiRequest<BaseBean> req = new LoverApplyCallback(this, outer.activity);
                RequestParams params = new RequestParams();
                params.put("to_user_id", outer.activity.partnerUserId);
                params.putInt("type", 2);
                req.request("/v1/lover_applies/create", params, outer.activity, null);
            }
        }
    }
}
