/*
 * Handles the reply to the support-create request that WXEntryActivity sends after a share tied to
 * a post. On success it posts a HomeEvent of type 113 carrying the post id and the support record,
 * shows a toast and closes the activity. On failure it only closes the activity, so the activity
 * finishes after either result.
 */
package com.evdaza.myosotis.wxapi;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.SupportCreate;
import com.evdaza.myosotis.model.SupportList;
import com.evdaza.myosotis.ui.home.HomeEvent;

import de.greenrobot.event.EventBus;

class SupportCreateCallback extends ApiRequest<SupportCreate> {
	final WXEntryActivity activity;

	SupportCreateCallback(WXEntryActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(SupportCreate response) {
		super.onSuccess(response);
		SupportList.SupportListData data = response.data.support;
		HomeEvent event = new HomeEvent();
		event.type = 113;
		event.arg1 = data.post_id;
		// The record travels as a JSON string, so subscribers must parse event.text back with
		// Gson.
		event.text = new Gson().toJson(data);
		EventBus.getDefault().post(event);
		Toast.makeText(
				activity,
				"",
				Toast.LENGTH_LONG).show();
		activity.finish();
	}

	@Override
	protected void onFailure(int errorCode, String errorMessage) {
		super.onFailure(errorCode, errorMessage);
		activity.finish();
	}
}
