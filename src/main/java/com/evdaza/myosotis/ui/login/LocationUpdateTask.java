/*
 * Receives a location from LocationHelper and uploads it. Each reported location is posted as lat
 * and lng to /v1/devices/setloc through a SetLocationCallback request. LoginBaseActivity creates
 * this task after a login with singleUpdate set to true.
 */
package com.evdaza.myosotis.ui.login;

import android.content.Context;

import com.evdaza.myosotis.MyosotisApplication;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.LocationHelper;
import com.evdaza.myosotis.util.LocationInfo;

class LocationUpdateTask extends LocationHelper {
	final LoginBaseActivity loginActivity;

	LocationUpdateTask(LoginBaseActivity activity, Context context,
			boolean singleUpdate) {
		super(context, singleUpdate);
		loginActivity = activity;
	}

	@Override
	protected void onLocationReceived(LocationInfo locationInfo) {
		super.onLocationReceived(locationInfo);
		// The request is built with the application instance as context; onLoginSuccess finishes
		// the login activity right after creating this task.
		ApiRequest<BaseBean> request = new SetLocationCallback(this,
				MyosotisApplication.getInstance());
		RequestParams params = new RequestParams();
		params.put("lat", Double.valueOf(locationInfo.latitude));
		params.put("lng", Double.valueOf(locationInfo.longitude));
		request.request("/v1/devices/setloc", params);
	}
}
