/*
 * Decides whether LogoActivity moves on or shows an update prompt. With no data, or with a
 * last_version equal to the running version name, it calls delayedJump right away. Otherwise it
 * saves the what's-new text; is_update == 1 opens UpdatePrompter, whose dismissal jumps through
 * UpdateDismissListener. Other is_update values and failed requests also call delayedJump.
 */
package com.evdaza.myosotis.ui.login;

import android.content.Context;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.SystemUpdate;
import com.evdaza.myosotis.model.SystemUpdate.SystemUpdateData;
import com.evdaza.myosotis.update.UpdatePrompter;

class UpdateCheckCallback extends ApiRequest<SystemUpdate> {
    final LogoActivity activity;

    UpdateCheckCallback(LogoActivity logoActivity, Context context) {
        super(context);
        this.activity = logoActivity;
    }

    protected void onSuccess(SystemUpdate model) {
        super.onSuccess(model);
        SystemUpdateData data = model.data;
        AppConfig instance = AppConfig.getInstance();
        if (data == null || data.last_version.equals(instance.getVersionName())) {
            activity.delayedJump();
            return;
        }
        UserSession.getInstance().getSettings().saveWhatNew(data.whatnew);
        if (data.is_update == 1) {
            // Any nonzero force value is passed as true.
            new UpdatePrompter(activity).checkUpdate(data.download_url, data.force != 0, new UpdateDismissListener(this));
        } else {
            activity.delayedJump();
        }
    }

    protected void onFailure(int statusCode, String msg) {
        super.onFailure(statusCode, msg);
        activity.delayedJump();
    }
}
