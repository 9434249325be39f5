/*
 * Second step of changing the background, run once the server accepts the new post_bg URL. It
 * stores the URL without its query in the session and loads it into the activity's wallView using
 * options built from feed_bg. On failure it toasts the error.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.ImageOptions;

class UpdateBackgroundCallback extends ApiRequest<BaseBean> {
    final String url;
    final UploadBackgroundCallback uploader;

    UpdateBackgroundCallback(UploadBackgroundCallback uploader,Context context, String url) {
        super(context);
        this.uploader = uploader;
        this.url = url;
    }

    @Override
    protected void onSuccess(BaseBean instance) {
        super.onSuccess(instance);
        // The same query-stripped URL goes to both the session and the view, so the two stay in
        // step.
        UserSession.getInstance().setBackground(CommonUtils.stripQueryFromUrl(url));
        ImageOptions.display(uploader.activity, uploader.activity.wallView,
                CommonUtils.stripQueryFromUrl(url), ImageOptions.createOptions(R.drawable.feed_bg));
    }

    @Override
    protected void onFailure(int statusCode, String errTips) {
        super.onFailure(statusCode, errTips);
        CommonUtils.showShortToast(uploader.activity, errTips);
    }
}
