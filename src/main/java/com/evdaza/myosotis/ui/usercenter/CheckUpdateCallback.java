package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.SystemUpdate;
import com.evdaza.myosotis.model.SystemUpdate.SystemUpdateData;
import com.evdaza.myosotis.update.UpdatePrompter;
import com.evdaza.myosotis.util.CommonUtils;

/**
 * Answer of the "check update" row on the about screen: offers the update when the server has a
 * newer version, else says the app is up to date.
 */
class CheckUpdateCallback extends ApiRequest<SystemUpdate> {

    final AboutActivity activity;

    CheckUpdateCallback(AboutActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(SystemUpdate model) {
        super.onSuccess(model);
        SystemUpdateData data = model.data;
        if (data == null || data.is_update != 1
                || data.last_version.equals(AppConfig.getInstance().getVersionName())) {
            CommonUtils.showShortToast(activity, "已是最新版本");
            return;
        }
        UserSession.getInstance().getSettings().saveWhatNew(data.whatnew);
        new UpdatePrompter(activity).checkUpdate(data.download_url, data.force != 0);
    }

    @Override
    protected void onFailure(int statusCode, String msg) {
        super.onFailure(statusCode, msg);
        CommonUtils.showShortToast(activity, msg);
    }
}
