/*
 * On confirming the income dialog, it shows the option at the activity's incomeIndex. It then
 * sends that option as the income field to the user-update endpoint and stores it in the edited
 * profile.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

class IncomeClickListener implements DialogInterface.OnClickListener {
    IncomeClickListener(final UpdateDataActivity activity) {
        super();

        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // incomeIndex is written by IncomePickerListener, so it holds the wheel's last position.
        activity.incomeView.setText(activity.incomeOptions[activity.incomeIndex].toString());

        ApiRequest<BaseBean> callback = new IncomeCallback(this, activity);
        RequestParams params = new RequestParams();
        
        params.put("income", activity.incomeOptions[activity.incomeIndex].toString());
        activity.modified = true;
        callback.request("/v1/users/update", params);
        activity.userData.profile.setIncome(activity.incomeOptions[activity.incomeIndex].toString());
    }

    final UpdateDataActivity activity;
}
