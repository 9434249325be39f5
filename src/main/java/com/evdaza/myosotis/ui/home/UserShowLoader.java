/*
 * Requests the user profile for HomeFragment. On success it stores the response data in the
 * fragment and in UserSession; on success or failure it stops the list's pull-to-refresh
 * indicator.
 */
package com.evdaza.myosotis.ui.home;

import android.content.Context;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.UserShow;

  class UserShowLoader extends ApiRequest<UserShow> {

	  final HomeFragment fragment;

	  UserShowLoader(final HomeFragment fragment, Context context) {
		  super(context);
		  this.fragment = fragment;
      }

	  @Override
	  protected void onSuccess(UserShow response) {
          super.onSuccess(response);
		  fragment.userShowData = response.data;
		  // The session user is replaced by the profile's user, but no header view is redrawn
		  // here.
		  UserSession.getInstance().setUser(fragment.userShowData.user);
		  UserSession.getInstance().setUserShowData(fragment.userShowData);
		  fragment.listFragment.getRefreshLayout().setRefreshing(false);
      }

      @Override
      protected void onFailure(int errorCode, String msg) {
          super.onFailure(errorCode, msg);
		  fragment.listFragment.getRefreshLayout().setRefreshing(false);
      }

}
