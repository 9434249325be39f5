/*
 * A LocationHelper subclass that, after the parent has handled each received location, copies its
 * latitude and longitude into the UserSession singleton.
 */
package com.evdaza.myosotis.util;

import android.content.Context;

import com.evdaza.myosotis.UserSession;

final class ImageConfig extends LocationHelper {
         ImageConfig(Context context, boolean shouldStop) {
		super(context, shouldStop);
	}

       @Override
	protected void onLocationReceived(LocationInfo info) {
		super.onLocationReceived(info);
		UserSession.getInstance().setLatitude(info.latitude);
		UserSession.getInstance().setLongitude(info.longitude);
	}

}
