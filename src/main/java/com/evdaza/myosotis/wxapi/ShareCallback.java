/*
 * Request callback for the share report sent by WXEntryActivity; it keeps ApiRequest's default
 * handling for both outcomes.
 */
package com.evdaza.myosotis.wxapi;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;

class ShareCallback extends ApiRequest<BaseBean> {
	final WXEntryActivity activity;

	ShareCallback(WXEntryActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
}
