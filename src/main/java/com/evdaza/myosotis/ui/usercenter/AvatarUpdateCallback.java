/*
 * Second step of an avatar change. After the server accepts the new avatar URL, it stores the URL
 * in the user session, in the local avatar table row for the current user id, and in the edited
 * user data. It then redraws the avatar view.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.ContentValues;
import android.content.Context;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.db.provider.AvatarTable;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.ImageOptions;

class AvatarUpdateCallback extends ApiRequest<BaseBean> {
	AvatarUpdateCallback(final AvatarUploadCallback parent, Context context, String avatarUrl) {
		super(context);

		this.parent = parent;
		this.avatarUrl = avatarUrl;
	}

	@Override
	protected void onSuccess(BaseBean baseBean) {
		super.onSuccess(baseBean);

		ContentValues values = new ContentValues();

		values.put("avatar", avatarUrl);
		UserSession.getInstance().setAvatar(avatarUrl);
		// Only the row whose userid matches the session's user id is updated, so the stored avatar
		// for this user holds the new URL.
		parent.activity.getContentResolver().update(
				AvatarTable.getInstance().getUri(1, 0),
				values, "userid=?", new String[]{String.valueOf(UserSession.getInstance().getUserId())});
		//profile修改头像成功
		parent.activity.modified = true;
		parent.activity.userData.user.setAvatar(avatarUrl);
		ImageOptions.display(parent.activity, parent.activity.avatarView, avatarUrl);
	}

	@Override
	protected void onFailure(int errorCode, String errorMsg) {
		super.onFailure(errorCode, errorMsg);

		CommonUtils.showShortToast(parent.activity, errorMsg);
	}

	final AvatarUploadCallback parent;
	final String avatarUrl;
}
