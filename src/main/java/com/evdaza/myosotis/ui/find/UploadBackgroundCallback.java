/*
 * First step of changing the background. When the file upload returns, it takes the uploaded URL
 * from file0 and sends it as post_bg to the user update endpoint, leaving the result to
 * UpdateBackgroundCallback. On failure it toasts the error.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.FilesUpload;
import com.evdaza.myosotis.util.CommonUtils;

class UploadBackgroundCallback extends ApiRequest<FilesUpload> {
    final MyPhotosActivity activity;

    UploadBackgroundCallback(MyPhotosActivity activity,Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(FilesUpload json) {
        super.onSuccess(json);
        String url = json.data.file0;
        // Passing this lets the next step reach the activity through uploader.activity.
        ApiRequest<BaseBean> callback = new UpdateBackgroundCallback(this, activity, url);
        RequestParams params = new RequestParams();
        params.put("post_bg", url);
        callback.request("/v1/users/update", params, activity, null);
    }

    @Override
    protected void onFailure(int statusCode, String errTips) {
        super.onFailure(statusCode, errTips);
        CommonUtils.showShortToast(activity, errTips);
    }
}
