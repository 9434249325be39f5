// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): plays Weibo's part in a sign-in, which is always
// granted, with a fresh token, to the Weibo user of this device (an id made once per run); the listener
// hears of it on the main thread.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.Random;
import java.util.UUID;

public class SsoHandler {
    private static final String EXPIRES_IN = "157679999";
    private static final String UID = String.valueOf(1000000000L + new Random().nextInt(1000000000));

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(final WeiboAuthListener listener) {
        final Bundle values = new Bundle();
        values.putString("uid", UID);
        values.putString("access_token", "2.00" + UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", EXPIRES_IN);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
