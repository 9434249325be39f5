/*
 * Saves the Weibo access token parsed from a completed authorization through AccountUtils under
 * the application context; exceptions and cancellation are ignored without feedback.
 */
package com.evdaza.myosotis.ui.home;

import android.os.Bundle;

import com.evdaza.myosotis.util.AccountUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthCallback implements WeiboAuthListener {

    final ShareActivity activity;

    WeiboAuthCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWeiboException(WeiboException e) {
    }

    @Override
    public void onComplete(Bundle bundle) {
        // parseAccessToken reads the token fields from the authorization bundle passed to
        // onComplete.
        Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(bundle);
        AccountUtils.saveAccessToken(activity.getApplicationContext(), mAccessToken);
    }

    @Override
    public void onCancel() {

    }
}
