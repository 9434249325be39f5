/*
 * Room-info callback for LoverActivity. A 403 failure greys and disables the like button and turns
 * off card touch, and every failure toasts its message. A success whose room id is positive toasts
 * a congratulation.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.LoverRoominfo;
import com.evdaza.myosotis.util.CommonUtils;

class LoverRoomInfoCallback2 extends ApiRequest<LoverRoominfo> {

    final LoverActivity activity;
    
    LoverRoomInfoCallback2(LoverActivity activity2, Context context) {
        super(context);
        this.activity = activity2;
    }

    @Override
    protected void onFailure(int errorCode, String msg) {
        super.onFailure(errorCode, msg);
        if (errorCode == 403) {
            activity.likeView.setImageResource(R.drawable.like_gray);
            activity.likeView.setEnabled(false);
            activity.cardView.setTouchView(false);
        }
        CommonUtils.showShortToast(activity, msg);
    }

    @Override
    protected void onSuccess(LoverRoominfo data) {
        super.onSuccess(data);
        // Ids of 0 or less show nothing.
        if (data.data.id > 0) {
            CommonUtils.showShortToast(activity, "原来你们互相暗恋着对方！恭喜，成为恋人.");
        }
    }
}
