/*
 * Handles the reply to the home user request made by HomeTabFragment.loadUserInfo. Success stores
 * the payload on the fragment, binds the header and caches it as JSON. Both success and failure
 * then start a fresh recommend load, so the list refreshes even when the user info fails.
 */
package com.evdaza.myosotis.ui.home;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.HomeUser;
import com.evdaza.myosotis.model.HomeUser.HomeUserData;
import com.evdaza.myosotis.util.CommonUtils;

class HomeUserRequest extends ApiRequest<HomeUser> {
	final HomeTabFragment homeFragment;

	HomeUserRequest(HomeTabFragment fragment, Context context) {
		super(context);
		this.homeFragment = fragment;
	}

	@Override
	protected void onSuccess(HomeUser data) {
		super.onSuccess(data);
		homeFragment.userData = data.data;
		homeFragment.bindUserInfo();
		// Cached after binding, under the key onActivityCreated reads back.
		homeFragment.prefs
				.edit()
				.putString(HomeUserData.class.getSimpleName(),
						new com.google.gson.Gson().toJson(homeFragment.userData)).commit();
		homeFragment.loadRecommend(true);
	}

	@Override
	protected void onFailure(int statusCode, String errorStr) {
		super.onFailure(statusCode, errorStr);
		homeFragment.loadRecommend(true);
		CommonUtils.showShortToast(homeFragment.getActivity(), errorStr);
	}
}
