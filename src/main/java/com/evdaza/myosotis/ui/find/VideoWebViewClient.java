package com.evdaza.myosotis.ui.find;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdaza.myosotis.util.CommonUtils;

/**
 * Keeps redirects of the entered video page inside the WebView, so VideoWebChromeClient gets its
 * title. A page that fails to load closes the progress overlay (command 5) with the same toast as
 * a failed url check.
 */
class VideoWebViewClient extends WebViewClient {
    final CreatePostVideoActivity activity;

    VideoWebViewClient(CreatePostVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.sendCommand(5);
        CommonUtils.showShortToast(activity, "输入的网址有误");
    }
}
