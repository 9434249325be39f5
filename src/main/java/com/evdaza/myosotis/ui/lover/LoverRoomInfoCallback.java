/*
 * Handles a LoverRoominfo reply for LoverExclusiveActivity. On success it sets the activity's
 * deadline and saves the room in LoverRoomTable. It then posts a type-7 event, which makes a
 * registered LoverListFragment reload, updates the room info according to mode and redraws the
 * apply layout. On failure it toasts the message.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;
import android.view.View;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.db.provider.LoverRoomTable;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.LoverRoominfo;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.util.CommonUtils;
import de.greenrobot.event.EventBus;

class LoverRoomInfoCallback extends ApiRequest<LoverRoominfo> {

    final LoverExclusiveActivity activity;
    final int mode;

    LoverRoomInfoCallback(LoverExclusiveActivity activity, Context context, int mode) {
        super(context);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    protected void onSuccess(LoverRoominfo result) {
        super.onSuccess(result);
        LoverRoominfo.LoverRoominfoData data=result.data;
        // deadline is the milliseconds left, with end_time in seconds; unlike in LoverListCallback
        // it is not clamped, so a room that has already ended gives a negative value.
        activity.deadline=data.end_time*1000L-System.currentTimeMillis();
        LoverRoomTable.getInstance().saveRoomMessage(data.id,null,null,null,data.user.id,data.start_time,data.end_time,System.currentTimeMillis(),7005,"");
        HomeEvent event = new HomeEvent();
        event.type = 7;
        EventBus.getDefault().post(event);
        // Mode 2 marks the room forever and hides the apply layout and tips; any other mode clears
        // is_other_apply and the delay button status and empties the apply text.
        if(mode==2) {

            activity.roomInfo.data.setIs_forever(1);;
            activity.findViewById(R.id.lover_apply_layout).setVisibility(View.INVISIBLE);
            activity.tipsView.setVisibility(View.INVISIBLE);
        }else{
            activity.roomInfo.data.setIs_other_apply(0);
            activity.roomInfo.data.setDelay_button_status(0);
            activity.applyView.setText("");
        }
        activity.refreshApplyLayout();
    }

    @Override
    protected void onFailure(int code, String message) {
        super.onFailure(code, message);
        CommonUtils.showShortToast(activity, message);
    }
}
