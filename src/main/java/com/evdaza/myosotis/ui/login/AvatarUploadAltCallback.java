/*
 * Handles the result of the avatar upload that PerfectDataFragment.submit starts. On success it
 * passes data.file0, the server's name for the uploaded file, to saveProfile, which sends the
 * profile update. On failure it toasts the server message.
 */
package com.evdaza.myosotis.ui.login;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.FilesUpload;
import com.evdaza.myosotis.util.CommonUtils;

class AvatarUploadAltCallback extends ApiRequest<FilesUpload> {
    final PerfectDataFragment fragment;

    AvatarUploadAltCallback(PerfectDataFragment perfectDataFragment, Context context) {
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
