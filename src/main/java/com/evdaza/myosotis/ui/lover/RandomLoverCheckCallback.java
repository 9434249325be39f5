/*
 * Stores the room-check reply on the activity and shows its message in the tip view; a status of 0
 * also disables the main image so it no longer responds.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.LoverRoomsCheckran;

class RandomLoverCheckCallback extends ApiRequest<LoverRoomsCheckran> {
    final RandomLoverActivity activity;

    RandomLoverCheckCallback(RandomLoverActivity randomloveractivity, Context context) {
        super(context);
        activity = randomloveractivity;
    }

    @Override
    protected void onSuccess(LoverRoomsCheckran loverroomscheckran) {
        super.onSuccess(loverroomscheckran);
        // RandomLoverDialogCallback later reads the message from this stored reply.
        activity.roomsData = loverroomscheckran;
        if (loverroomscheckran.data.status == 0) {
            activity.mainImage.setEnabled(false);
        }
        activity.tipView.setText(loverroomscheckran.data.message);
    }
}
