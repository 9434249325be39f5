/*
 * Opens the page whose address comes in the "args_url" extra in the screen's WebView, with
 * JavaScript enabled. Setting a plain WebViewClient keeps followed links inside the view instead
 * of handing them to another app.
 */
package com.evdaza.myosotis;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdaza.myosotis.base.BaseActivity;

/**
 * Shows the page named by the "args_url" extra.
 */
public class WebviewActivity extends BaseActivity {

    @Override
    protected void initData() {
        super.initData();
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("args_url"));
    }
}
