/*
 * Receives WeChat SDK callbacks for both login and sharing. initData reads the pending post id and
 * hands the launching intent to the SDK, which calls onResp. An auth response either posts a
 * failed AuthLoginInfo or exchanges its code for a token through AccessTokenCallback. Any other
 * response is treated as a share result: it shows a toast and finishes, or, when a post id is
 * stored, reports the share and creates a support record whose callback closes the activity.
 */
package com.evdaza.myosotis.wxapi;

import android.content.Intent;
import android.widget.Toast;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.HttpHelper;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.SupportCreate;
import com.evdaza.myosotis.ui.login.AuthLoginInfo;
import com.evdaza.myosotis.ui.login.LoginBaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXEntryActivity extends LoginBaseActivity implements
		IWXAPIEventHandler {
	private IWXAPI wxApi;
	private int postId;
	@Override
    protected void initData() {
        super.initData();
        // A stored id above 0 selects the post-share branch in onResp and share type 3 in
        // shareToWechat; the default 0 means a plain share.
        postId = userPrefs.getInt("postid", 0);
        wxApi = WXAPIFactory.createWXAPI(this, "");
        wxApi.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent comes first so later getIntent calls see the new intent rather than the one
		// that launched the activity.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq arg0) {
		switch (arg0.getType()) {
		}
	}

	@Override
	public void onResp(BaseResp arg0) {
		if (arg0 instanceof SendAuth.Resp) {
			// The stored login-flow type is copied into errorCode so AuthLoginInfo subscribers can
			// match the result to their request.
			int type = userPrefs.getInt("wechat", 0);
			if (arg0.errCode != 0) {
				AuthLoginInfo info = new AuthLoginInfo();
				info.expiresIn = -1;
				info.errorCode = type;
				info.wsUrl = "";
				EventBus.getDefault().post(info);
				finish();
			} else {
				// Command 4 is sent before the token request starts; AccessTokenCallback sends
				// command 5 once the request completes either way.
				sendCommandWithData(4, (Object) null);
				SendAuth.Resp resp = (SendAuth.Resp) arg0;
				// exchange the auth code for an access token
				StringBuilder sb = new StringBuilder();
				// The host can be overridden with a system property; otherwise requests go to the
				// WeChat API host.
				sb.append(System.getProperty("myosotis.api.host", "https://api.weixin.qq.com") + "/sns/oauth2/access_token?");
				sb.append("appid=");
				sb.append("YOUR_WECHAT_APP_ID");
				sb.append("&secret=");
				sb.append("YOUR_WECHAT_APP_SECRET");
				sb.append("&code=");
				sb.append(resp.code);
				sb.append("&grant_type=authorization_code");
				new HttpHelper().get(sb.toString(), new AccessTokenCallback(
						this, type));
			}
		} else {
			String text = "";
			// Codes -4 and -2 pick a message, and 0 reports the share; any other code leaves the
			// text empty and the activity still toasts and finishes.
			switch (arg0.errCode) {
			case -4:
				text = arg0 instanceof SendAuth.Resp ? ""
						: "";
				break;
			case -2:
				text = arg0 instanceof SendAuth.Resp ? ""
						: "";
				break;
			case 0:
				if (postId <= 0) {
					text = "";
					shareToWechat();
				} else {
					shareToWechat();
					createSupport();
					// Returning skips the toast and finish below, because SupportCreateCallback
					// closes the activity once its request completes.
					return;
				}
				break;
			}
			Toast.makeText(this, text, Toast.LENGTH_LONG).show();
			finish();
		}
	}

	private void shareToWechat() {
		ApiRequest<BaseBean> request = new ShareCallback(this, this);
		RequestParams params = new RequestParams();
		// For example, a stored post id of 42 reports type 3, and a post id of 0 reports type 1.
		params.putInt("type", postId > 0 ? 3 : 1);
		params.putInt("share_type", userPrefs.getInt("share_wechat", 1));
		request.request("/v1/users/share", params);
	}

	private void createSupport() {
		ApiRequest<SupportCreate> request = new SupportCreateCallback(this, this);
		RequestParams params = new RequestParams();
		params.putInt("type", 1);
		params.putInt("post_id", postId);
		params.putInt("share_type", userPrefs.getInt("share_wechat", 1));
		request.request("/v1/support/create", params, this, null);
	}

}
