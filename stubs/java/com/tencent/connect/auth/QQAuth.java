// Stand-in for the Tencent QQ open SDK (com.tencent.connect.auth): plays QQ's part in a sign-in, which is
// always granted, with a fresh token, to the QQ user of this device (an openid made once per run); the
// listener hears of it on the main thread.
package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.UUID;

public class QQAuth {
    private static final long EXPIRES_IN = 7776000L;
    private static final String OPEN_ID = newId();

    private final QQToken token = new QQToken();

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth();
    }

    public boolean isSessionValid() {
        return token.accessToken != null && System.currentTimeMillis() < token.expireTime;
    }

    public void logout(Context context) {
        token.openId = null;
        token.accessToken = null;
        token.expireTime = 0;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        token.openId = OPEN_ID;
        token.accessToken = newId();
        token.expireTime = System.currentTimeMillis() + EXPIRES_IN * 1000;
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", token.openId);
            response.put("access_token", token.accessToken);
            response.put("expires_in", String.valueOf(EXPIRES_IN));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        final IUiListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onComplete(response);
            }
        });
        return 0;
    }

    public int reAuth(Activity activity, String scope, IUiListener listener) {
        return login(activity, scope, listener);
    }

    /**
     * Always false here, since login answers directly; QQ's SDK uses this call to hand its sign-in
     * screen's result to the listener.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public QQToken getQQToken() {
        return token;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
    }
}
