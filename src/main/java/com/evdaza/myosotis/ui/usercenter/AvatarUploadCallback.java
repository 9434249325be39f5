/*
 * First step of an avatar change. When the file upload succeeds, it takes the URL returned for the
 * first file and posts it to the user-update endpoint through AvatarUpdateCallback, which applies
 * it locally on success. Upload errors are shown as a toast.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.FilesUpload;
import com.evdaza.myosotis.util.CommonUtils;

class AvatarUploadCallback extends ApiRequest<FilesUpload> {
	AvatarUploadCallback(final UpdateDataActivity activity, Context context) {
		super(context);

		this.activity = activity;
	}

	@Override
	protected void onSuccess(FilesUpload filesUpload) {
		super.onSuccess(filesUpload);
		
		// The URL is passed into the next callback so it can be saved locally once the update
		// request succeeds.
		String newAvatarUrl = filesUpload.data.file0;

		ApiRequest<BaseBean> callback = new AvatarUpdateCallback(this, activity, newAvatarUrl);
		RequestParams params = new RequestParams();

		params.put("avatar", filesUpload.data.file0);
		callback.request("/v1/users/update", params, activity, null);
	}

	@Override
	protected void onFailure(int errorCode, String errorMsg) {
		super.onFailure(errorCode, errorMsg);

		CommonUtils.showShortToast(activity, errorMsg);
	}

	final UpdateDataActivity activity;
}
