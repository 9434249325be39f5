/*
 * Request callback for share reports that keeps the share activity but adds no handling beyond
 * ApiRequest's own.
 */
package com.evdaza.myosotis.ui.home;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;

class ShareRequestCallback extends ApiRequest<BaseBean> {

    final ShareActivity activity;

    ShareRequestCallback(ShareActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }
}
