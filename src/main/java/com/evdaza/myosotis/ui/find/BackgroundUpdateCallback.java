/*
 * Handles the reply to the profile update that makes an uploaded image the feed background. On
 * success it stores the image URL, without its query string, in the user session and shows that
 * same URL in the activity's wall view with feed_bg as the placeholder. On failure it shows the
 * server's error as a toast.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.ImageOptions;
import com.evdaza.myosotis.UserSession;

class BackgroundUpdateCallback extends ApiRequest<BaseBean> {
    BackgroundUpdateCallback(BackgroundUploadCallback parent, Context context,
            String filePath) {
        super(context);
        this.parent = parent;
        this.filePath = filePath;
    }

    /**
     * The upload callback that started this request; its activity gives both the view to update
     * and the context for toasts.
     */
    final BackgroundUploadCallback parent;
    final String filePath;

    @Override
    protected void onSuccess(BaseBean bean) {
        super.onSuccess(bean);
        UserSession.getInstance().setBackgroundUrl(
                CommonUtils.stripQueryFromUrl(filePath));
        ImageOptions
                .display(parent.activity, parent.activity.wallView,
                        CommonUtils.stripQueryFromUrl(filePath),
                        ImageOptions.createOptions(R.drawable.feed_bg));
    }

    @Override
    protected void onFailure(int errorType, String error) {
        super.onFailure(errorType, error);
        CommonUtils.showShortToast(parent.activity, error);
    }
}
