/*
 * Stores the room-check reply on the activity so RandomLoverDialogCallback can read its message
 * later; unlike RandomLoverCheckCallback, it neither disables the main image nor sets the tip.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.LoverRoomsCheckran;

class RandomLoverCheckStoreCallback extends ApiRequest<LoverRoomsCheckran> {
    final RandomLoverActivity activity;

    RandomLoverCheckStoreCallback(RandomLoverActivity randomloveractivity, Context context) {
        super(context);
        activity = randomloveractivity;
    }

    @Override
    protected void onSuccess(LoverRoomsCheckran loverroomscheckran) {
        super.onSuccess(loverroomscheckran);
        activity.roomsData = loverroomscheckran;
    }
}
