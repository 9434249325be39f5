// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): plays Weibo's part in a share, which is always
// sent; as Weibo does, it answers by sending the sharing activity a new intent that handleWeiboResponse reads.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

final class WeiboShareAPIImpl implements IWeiboShareAPI {
    private static final String ERR_CODE = "_weibo_resp_errcode";
    private static final String ERR_MSG = "_weibo_resp_errstr";
    private static final String TRANSACTION = "_weibo_transaction";

    @Override
    public boolean registerApp() {
        return true;
    }

    @Override
    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
        if (intent == null || handler == null || !intent.hasExtra(ERR_CODE)) {
            return false;
        }
        BaseResponse response = new BaseResponse();
        response.errCode = intent.getIntExtra(ERR_CODE, 0);
        response.errMsg = intent.getStringExtra(ERR_MSG);
        response.transaction = intent.getStringExtra(TRANSACTION);
        handler.onResponse(response);
        return true;
    }

    @Override
    public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
            WeiboAuthListener listener) {
        if (activity == null || request == null) {
            return false;
        }
        Intent intent = new Intent(activity, activity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(ERR_CODE, 0);
        intent.putExtra(TRANSACTION, request.transaction);
        activity.startActivity(intent);
        return true;
    }
}
