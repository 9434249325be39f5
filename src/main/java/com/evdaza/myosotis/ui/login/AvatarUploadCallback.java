/*
 * Handles the result of the avatar upload started by the next-step click in
 * PerfectDataFragment.onClick. On success it hands data.file0, the uploaded file's server name, to
 * saveProfile so the profile update request follows. On failure it toasts the message.
 */
package com.evdaza.myosotis.ui.login;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.FilesUpload;
import com.evdaza.myosotis.util.CommonUtils;

class AvatarUploadCallback extends ApiRequest<FilesUpload> {
    final PerfectDataFragment fragment;

    AvatarUploadCallback(PerfectDataFragment perfectDataFragment, Context context) {
        super(context);
        this.fragment = perfectDataFragment;
    }

    protected void onSuccess(FilesUpload model) {
        super.onSuccess(model);
		fragment.saveProfile(model.data.file0);
	}

    protected void onFailure(int statusCode, String msg) {
        super.onFailure(statusCode, msg);
        CommonUtils.showShortToast(fragment.getActivity(), msg);
    }
}
