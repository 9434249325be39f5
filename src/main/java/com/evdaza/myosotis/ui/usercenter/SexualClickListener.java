/*
 * On confirming the sexual dialog, it shows the sexual_list label at the activity's sexualIndex.
 * It sends the index plus one as the sexual field and stores that same number in the edited user
 * data.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.DialogInterface;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

class SexualClickListener implements DialogInterface.OnClickListener {
	SexualClickListener(final UpdateDataActivity activity) {
		super();

		this.activity = activity;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.sexualView.setText(activity.getResources().getStringArray(R.array.sexual_list)[activity.sexualIndex].toString());

		ApiRequest<BaseBean> callback = new SexualCallback(this, activity);
		RequestParams params = new RequestParams();
		// The sent value is one-based: for example, wheel index 0 is sent as 1 and index 2 as 3.
		params.putInt("sexual", activity.sexualIndex + 1);
		activity.modified = true;
		callback.request("/v1/users/update", params);
		activity.userData.user.setSexual((activity.sexualIndex + 1));
	}

	final UpdateDataActivity activity;
}
