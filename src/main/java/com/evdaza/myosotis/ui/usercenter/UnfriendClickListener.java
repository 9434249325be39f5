/*
 * Starts the unfriend request for one visitors-list row. It sends action 0, type 1 and the row
 * user's id to the relations endpoint with a progress message, and UnfriendCallback handles the
 * reply.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.view.View;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.ListFriendships;

class UnfriendClickListener implements View.OnClickListener {
	final VisitorsAdapter adapter;
	/**
	 * The row index at bind time, passed on to UnfriendCallback for removal.
	 */
	final int position;
	final ListFriendships.ListFriendshipsData data;

	UnfriendClickListener(VisitorsAdapter visitorsAdapter, int itemPosition, ListFriendships.ListFriendshipsData listFriendshipsData) {
		adapter = visitorsAdapter;
		position = itemPosition;
		data = listFriendshipsData;
	}

	@Override
	public void onClick(View v) {
		ApiRequest<BaseBean> request = new UnfriendCallback(this, adapter.activity);
		RequestParams params = new RequestParams();
		params.putInt("action", 0);
		params.putInt("type", 1);
		params.putLong("other_id", data.user.id);
		request.request("/v1/relations/store", params, adapter.activity, "正在解除中...");
	}
}
