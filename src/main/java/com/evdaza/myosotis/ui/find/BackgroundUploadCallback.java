/*
 * First step of changing the feed background: receives the result of the image upload and chains a
 * second request to /v1/users/update, with post_bg set to the returned path and handled by
 * BackgroundUpdateCallback. A failed upload ends the chain with an error toast.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.FilesUpload;
import com.evdaza.myosotis.util.CommonUtils;

class BackgroundUploadCallback extends ApiRequest<FilesUpload> {
    BackgroundUploadCallback(FriendsCircleActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    final FriendsCircleActivity activity;

    @Override
    protected void onSuccess(FilesUpload bean) {
        super.onSuccess(bean);

        // The path is sent unchanged; its query string is stripped only later, when the update
        // succeeds.
        String filePath = bean.data.file0;

        BackgroundUpdateCallback callback = new BackgroundUpdateCallback(this,
                activity, filePath);
        RequestParams params = new RequestParams();
        params.put("post_bg", filePath);
        callback.request("/v1/users/update", params, activity, null);
    }

    @Override
    protected void onFailure(int errorType, String error) {
        super.onFailure(errorType, error);
        CommonUtils.showShortToast(activity, error);
    }
}
