package com.evdaza.myosotis.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.HttpHelper;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.SupportCreate;
import com.evdaza.myosotis.util.AccountUtils;
import com.evdaza.myosotis.util.CommonUtils;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.io.File;
import java.util.ArrayList;

/**
 * 分享父类
 */

public class ShareActivity extends BaseActivity implements IWeiboHandler.Response {

    protected IWeiboShareAPI weiboApi;
    protected com.tencent.tauth.Tencent tencent;  // qq sdk
    protected com.tencent.mm.sdk.openapi.IWXAPI wxApi; // weixin sdk
    protected SharedPreferences prefs;

    protected Dialog shareDialog;
    protected View popupView;
    // 当前分享的文章
    int postId = -1;

    // 分享的默认类型
    private int defaultType = 1;

    // 分享页面到哪里去
    int shareMode = 3;
    // 分享完成,是否返回
    int shareDone = 0;


    @Override
    protected void initData() {
        super.initData();

        prefs = getSharedPreferences("userinfo", 0);
        postId = prefs.getInt("postid", 0);
        // 初始化微博相关
        weiboApi = WeiboShareSDK.createWeiboAPI(this, "");
        weiboApi.registerApp();
        weiboApi.handleWeiboResponse(getIntent(), this);

        // 初始化tencent
        tencent = com.tencent.tauth.Tencent.createInstance("", this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareDone = 1;
        // 接收微博客户端请求的数据。
        // 当微博客户端唤起当前应用并进行分享时，该方法被调用。
        weiboApi.handleWeiboResponse(intent, this);
    }

    protected void shareToWeixin(boolean py, String title, String summary, String imageUrl, String smallImageUrl, String targetUrl) {
        wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this, "", false);
        wxApi.registerApp("");
        if (!wxApi.isWXAppInstalled()) {
            CommonUtils.showShortToast(this, "");
        } else {
            WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = TextUtils.isEmpty(targetUrl) ? "http://app.example/" : targetUrl;
            WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
            msg.title = py ? title : TextUtils.isEmpty(summary) ? "\u6765\uff0c\u7ed9\u4f60\u4eec\u5c55\u793a\u4e00\u4e0b\u6211\u7684\u903c\u683c" : summary;
            msg.description = TextUtils.isEmpty(summary) ? "\u6765\uff0c\u7ed9\u4f60\u4eec\u5c55\u793a\u4e00\u4e0b\u6211\u7684\u903c\u683c" : summary;
            String imagePath = TextUtils.isEmpty(imageUrl) ? smallImageUrl : imageUrl;
            CommonUtils.getPhotoDir();
            String savePath = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/PhotoApp/",
                    String.valueOf(imagePath.hashCode()) + ".jpg").getAbsolutePath();
            new HttpHelper().download(imagePath, savePath, true, new ShareImageCallback(this, savePath, msg, py));
        }
    }


    String buildTransaction(String title) {
        return title == null ? String.valueOf(System.currentTimeMillis()) : (title + System.currentTimeMillis());
    }

    protected Bundle buildQqBundle(boolean atMinShare, String title, String summary, String imageUrl, String smallImageUrl, String targetUrl) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", atMinShare ? 0 : 1);
        bundle.putString("title", title);
        bundle.putString("summary", TextUtils.isEmpty(summary) ? "\u6765\uff0c\u7ed9\u4f60\u4eec\u5c55\u793a\u4e00\u4e0b\u6211\u7684\u903c\u683c" : summary);
        bundle.putString("targetUrl", TextUtils.isEmpty(targetUrl) ? "http://app.example/" : targetUrl);
        bundle.putInt("req_type", 1);
        bundle.putString("appName", getResources().getString(
                R.string.app_name));

        if (atMinShare) {
            ArrayList<String> imageUrls = new ArrayList<String>();
            String imagePath = TextUtils.isEmpty(imageUrl) ? smallImageUrl : imageUrl;
            imageUrls.add(imagePath);
            bundle.putStringArrayList("imageUrl", imageUrls);
        } else {
            String imagePath = TextUtils.isEmpty(imageUrl) ? smallImageUrl : imageUrl;
            bundle.putString("imageUrl", imagePath);
        }
        return bundle;
    }

    protected void shareToQq(Bundle bundle) {
        shareMode = 3;
        new Thread(new QQShareRunnable(this, bundle)).start();
    }

    protected void shareToQzone(Bundle bundle) {
        shareMode = 4;
        new Thread(new QzoneShareRunnable(this, bundle)).start();
    }

    protected void shareWithImage(String title, String summary, String imageUrl, String smallImageUrl, String targetUrl) {
        // 在sdcard里保存图片
        CommonUtils.getPhotoDir();
        String imagePath = TextUtils.isEmpty(imageUrl) ? smallImageUrl : imageUrl;
        String savePath = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/PhotoApp/",
                String.valueOf(imagePath.hashCode()) + ".jpg").getAbsolutePath();
        new HttpHelper().download(imagePath, savePath, true, new ShareBitmapCallback(this, savePath, title, summary,
                        imageUrl, smallImageUrl, targetUrl)
        );
    }

    protected void shareToWeibo(Bitmap imageBitmap, String title, String summary, String imageUrl, String smallImageUrl, String targetUrl) {
        Bitmap compressedBitmap = Bitmap.createScaledBitmap(imageBitmap, 100, 100, true);
        if (imageBitmap != compressedBitmap && !imageBitmap.isRecycled())
            imageBitmap.recycle();
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = TextUtils.isEmpty(summary) ? "\u6765\uff0c\u7ed9\u4f60\u4eec\u5c55\u793a\u4e00\u4e0b\u6211\u7684\u903c\u683c" : summary;
        weiboMessage.textObject = textObject;

        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = TextUtils.isEmpty(summary) ? "\u6765\uff0c\u7ed9\u4f60\u4eec\u5c55\u793a\u4e00\u4e0b\u6211\u7684\u903c\u683c" : summary;
        mediaObject.setThumbImage(compressedBitmap);
        mediaObject.actionUrl = TextUtils.isEmpty(targetUrl) ? "http://app.example/" : targetUrl;
        mediaObject.defaultText = TextUtils.isEmpty(summary) ? "\u6765\uff0c\u7ed9\u4f60\u4eec\u5c55\u793a\u4e00\u4e0b\u6211\u7684\u903c\u683c" : summary;
        weiboMessage.mediaObject = mediaObject;

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        AuthInfo info = new AuthInfo(this, "", "http://api.app.example/v1/auth/weibo_cb",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        Oauth2AccessToken token = AccountUtils.readAccessToken(getApplicationContext());
        String accessToken = "";
        if (token != null)
            accessToken = token.getToken();
        weiboApi.sendRequest(this, request, info, accessToken, new WeiboAuthCallback(this));
    }


    protected void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new Dialog(this, R.style.MyDialog);
            shareDialog.setCancelable(true);
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            popupView = View.inflate(this, R.layout.share_popup, null);
            popupView.findViewById(R.id.share_item_qq).setOnClickListener(this);
            popupView.findViewById(R.id.share_item_weixin).setOnClickListener(this);
            popupView.findViewById(R.id.share_item_pyq).setOnClickListener(this);
            popupView.findViewById(R.id.share_item_weibo).setOnClickListener(this);
            popupView.findViewById(R.id.share_item_qzone).setOnClickListener(this);
            shareDialog
                    .setContentView(popupView,
                            new RelativeLayout.LayoutParams(getResources()
                                    .getDisplayMetrics().widthPixels,
                                    RelativeLayout.LayoutParams.FILL_PARENT));
            shareDialog.getWindow().setGravity(Gravity.BOTTOM);

        }
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }

        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(200);
        popupView.startAnimation(anim);
    }


    com.tencent.tauth.IUiListener qqListener = new QQShareListener(this);

    @Override
    public void onResponse(BaseResponse baseResp) {
        switch (baseResp.errCode) {
            case 0:
                CommonUtils.showShortToast(this, "");
                if (postId > 0) {  // 动态详情
                    shareDone = 1;
                    reportSupport(5);
                    reportShare(5);
                } else {
                    reportShare(5);
                    finish();
                }

                break;
            case 1:
                CommonUtils.showShortToast(this, "");
                finish();
                break;
            case 2:
                CommonUtils.showShortToast(this, "");
                finish();
                break;
        }
    }

    protected void setPostId(int postId) {
        this.postId = postId;
    }

    protected void setDefaultType(int type) {
        defaultType = type;
    }

    void reportSupport(int shareMode) {
        ApiRequest<SupportCreate> request = new SupportCreateCallback(this, this);
        RequestParams params = new RequestParams();
        params.putInt("type", 1);
        params.putInt("post_id", postId);
        params.putInt("share_type", shareMode);
        request.request("/v1/support/create", params, this, null);
    }

    void reportShare(int shareMode) {
        ApiRequest<BaseBean> request = new ShareRequestCallback(this, this);
        RequestParams params = new RequestParams();
        params.putInt("type", postId > 0 ? 3 : defaultType);
        params.putInt("share_type", shareMode);
        request.request("/v1/users/share", params);
    }
}
