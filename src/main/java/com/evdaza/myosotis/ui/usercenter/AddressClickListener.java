/*
 * Handles confirming the region dialog. It reads the province and city wheels on
 * UpdateDataActivity, shows the pair in the given TextView, and sends it to the user-update
 * endpoint. The type picks the field: 0 updates the user's address, and any other value updates
 * the profile's home situation. Either way the change is saved locally and sent in the request.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.DialogInterface;
import android.widget.TextView;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

import java.util.ArrayList;

class AddressClickListener implements DialogInterface.OnClickListener {
	AddressClickListener(final UpdateDataActivity activity, TextView textView, int type) {
		super();

		this.activity = activity;
		this.textView = textView;
		this.type = type;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.selectedProvince = activity.provinces[activity.provinceWheel.getCurrentItem()].toString();
		// regionMap maps a province name to its list of cities, so the city wheel index is looked
		// up in the list for the chosen province.
		activity.selectedCity = (String) ((ArrayList) activity.regionMap.get(activity.selectedProvince)).get(activity.cityWheel.getCurrentItem());

		textView.setText(activity.selectedProvince + " "+ activity.selectedCity);

        ApiRequest<BaseBean> callback = new AddressCallback(this, activity);
        RequestParams params = new RequestParams();
				
		activity.modified = true;
		if (type == 0){
			activity.userData.user.setAddress(activity.selectedProvince + " "+ activity.selectedCity);
			params.put("address",  activity.selectedProvince + " "+ activity.selectedCity);
		} else {
			activity.userData.profile.setHome_situation(activity.selectedProvince + " "+ activity.selectedCity);
			params.put("home_situation",  activity.selectedProvince + " "+ activity.selectedCity);
		}
		callback.request("/v1/users/update", params);
	}

	final UpdateDataActivity activity;
	final int type;
	final TextView textView;
}
