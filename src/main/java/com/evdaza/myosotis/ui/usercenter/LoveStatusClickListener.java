/*
 * On confirming the love status dialog, it shows the session's label at the activity's
 * loveStatusIndex. It then sends the value at the same index in the session's value list as
 * love_status to the user-update endpoint.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.DialogInterface;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

class LoveStatusClickListener implements DialogInterface.OnClickListener {	
	LoveStatusClickListener(final UpdateDataActivity activity) {
		super();

		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.loveStatusView.setText(
				(CharSequence) UserSession.getInstance().getLoveStatusLabels().get(activity.loveStatusIndex));
		
		ApiRequest<BaseBean> callback = new LoveStatusCallback(this, activity);
		RequestParams params = new RequestParams();
		
		params.putInt("love_status",
				(Integer) UserSession.getInstance().getLoveStatusValues().get(activity.loveStatusIndex));
		
		activity.modified = true;
		callback.request("/v1/users/update", params);
		// The edited user data stores the index plus one, for example index 0 gives 1, rather than
		// the value taken from the session list.
		activity.userData.user.setLove_status(activity.loveStatusIndex + 1);
	}

	final UpdateDataActivity activity;
}
