/*
 * On confirming the height dialog, it looks up the label at the activity's heightIndex in the
 * height_list array. It shows the label, stores it in the edited profile, and sends it as the
 * height field to the user-update endpoint.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.DialogInterface;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

class HeightClickListener implements DialogInterface.OnClickListener {
HeightClickListener(final UpdateDataActivity activity) {
        super();

        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // heightIndex is written by HeightPickerListener as the wheel turns, so this reads the
        // wheel's last position.
        activity.statureView.setText(
                activity.getResources().getStringArray(R.array.height_list)[activity.heightIndex].toString());

        ApiRequest<BaseBean> callback = new HeightCallback(this, activity);

        activity.modified = true;

        RequestParams params = new RequestParams();
        
        params.put("height", activity.getResources().getStringArray(R.array.height_list)[activity.heightIndex].toString());
        activity.userData.profile.setHeight(activity.getResources()
                .getStringArray(R.array.height_list)[activity.heightIndex].toString());

        callback.request("/v1/users/update", params);
    }

    final UpdateDataActivity activity;
}
