/*
 * Fills UserDetailsActivity's two friendship counters from a user-show reply; a failure goes only
 * to the base handler.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.UserShow;

class UserShowCallback extends ApiRequest<UserShow> {

	final UserDetailsActivity activity;

	UserShowCallback(UserDetailsActivity userDetailsActivity, Context ctx) {
		super(ctx);
		activity = userDetailsActivity;
	}

	@Override
	protected void onSuccess(UserShow t) {
		super.onSuccess(t);
		activity.otherFriendshipView.setText(String.valueOf(t.data.otherfriendship));
		activity.friendshipView.setText(String.valueOf(t.data.friendship));
	}

	@Override
	protected void onFailure(int errno, String error) {
		super.onFailure(errno, error);
	}

}
