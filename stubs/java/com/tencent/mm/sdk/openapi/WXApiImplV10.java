// Stand-in for the WeChat SDK (com.tencent.mm.sdk): plays WeChat's part. A sign-in is granted to the WeChat
// user of this device (an account made once per run) with a fresh code "<account>.<nonce>" that WeChat's
// server (stubs/server LoginRoutes) exchanges for that user's openid; a share is sent, a payment is
// cancelled by the user; the answer goes, as WeChat sends it, to the app's <package>.wxapi.WXEntryActivity
// (WXPayEntryActivity for payments), which reads it with handleIntent.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.UUID;

/**
 * sendReq puts the answer WeChat would give into an intent's extras and starts the entry activity;
 * handleIntent reads those extras back into a response chosen by command type.
 */
final class WXApiImplV10 implements IWXAPI {
    private static final String COMMAND_TYPE = "_wxapi_command_type";
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String ERR_STR = "_wxapi_baseresp_errstr";
    private static final String TRANSACTION = "_wxapi_baseresp_transaction";
    private static final String AUTH_CODE = "_wxapi_sendauth_resp_token";
    private static final String AUTH_STATE = "_wxapi_sendauth_resp_state";
    private static final String ACCOUNT = UUID.randomUUID().toString().replace("-", "");

    private final Context context;
    private String appId;

    WXApiImplV10(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        // Always true in this stub, whereas the WeChat SDK reports whether the WeChat app is
        // really installed on the device.
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req == null) {
            return false;
        }
        String entry = "WXEntryActivity";
        Intent intent = new Intent();
        intent.putExtra(COMMAND_TYPE, req.getType());
        intent.putExtra(TRANSACTION, req.transaction);
        if (req instanceof SendAuth.Req) {
            intent.putExtra(ERR_CODE, 0);
            intent.putExtra(AUTH_CODE, ACCOUNT + "." + UUID.randomUUID().toString().replace("-", ""));
            intent.putExtra(AUTH_STATE, ((SendAuth.Req) req).state);
        } else if (req instanceof SendMessageToWX.Req) {
            intent.putExtra(ERR_CODE, 0);
        } else if (req.getType() == 5) {
            entry = "WXPayEntryActivity";
            intent.putExtra(ERR_CODE, -2);
            intent.putExtra(ERR_STR, "Payment cancelled");
        } else {
            return false;
        }
        String pkg = context.getPackageName();
        intent.setClassName(pkg, pkg + ".wxapi." + entry);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || !intent.hasExtra(COMMAND_TYPE)) {
            return false;
        }
        BaseResp resp;
        switch (intent.getIntExtra(COMMAND_TYPE, 0)) {
        case 1:
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = intent.getStringExtra(AUTH_CODE);
            auth.state = intent.getStringExtra(AUTH_STATE);
            resp = auth;
            break;
        case 2:
            resp = new SendMessageToWX.Resp();
            break;
        case 5:
            resp = new PayResp();
            break;
        default:
            return false;
        }
        resp.errCode = intent.getIntExtra(ERR_CODE, 0);
        resp.errStr = intent.getStringExtra(ERR_STR);
        resp.transaction = intent.getStringExtra(TRANSACTION);
        handler.onResp(resp);
        return true;
    }
}
