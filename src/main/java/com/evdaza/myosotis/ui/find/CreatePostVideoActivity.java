/*
 * Asks for a video page URL, offering the clipboard contents when they begin with one of a fixed
 * set of supported site prefixes. On submit it checks the same prefixes before starting
 * UrlCheckTask with the URL. The WebView and its two clients are set up here. When a request with
 * code 10033 returns OK, its post is passed back as this activity's result.
 */
package com.evdaza.myosotis.ui.find;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.util.CommonUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class CreatePostVideoActivity extends BaseActivity implements View.OnClickListener {
    private EditText editText;
    private String text;
    private ClipboardManager clipboard;
    String url;
    WebView webView;
    HttpGet request;
    HttpClient client;
    HttpResponse response;
    long id;
    int type;

    private void loadVideoInfo(String url) {
        // Command 4 is sent to the base activity before the task is created and started for this
        // URL.
        sendCommandWithData(4, null);
        UrlCheckTask task = new UrlCheckTask(this,url);
        task.execute();
    }

    @Override
    protected void initData() {
        super.initData();
        setContentView(R.layout.activity_create_video);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave id 0 and type 0.
            id = intent.getLongExtra("id", 0);
            type = intent.getIntExtra("type", 0);
        }
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        editText = (EditText) findViewById(R.id.edittext);
        webView = (WebView)findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDefaultFontSize(20);
        webSettings.setUseWideViewPort(true);
        webSettings.setPluginsEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        findViewById(R.id.actionbar_right_view).setOnClickListener(this);
        webView.setWebViewClient(new VideoWebViewClient(this));
        webView.setWebChromeClient(new VideoWebChromeClient(this));
        // Honeycomb and later use the content ClipboardManager; older releases fall back to the
        // text one, and both are read as plain text.
        if (CommonUtils.hasHoneycomb()) {
            clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null && clipboard.getText() != null) {
                url = (String) clipboard.getText().toString();
            } else {
                // An empty clipboard returns here, which only skips the URL prefill, since all
                // setup above is done.
                return;
            }
        } else {
            android.text.ClipboardManager c = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (c != null && c.getText()!= null) {
                url = (String) c.getText().toString();
            } else {
                return;
            }
        }
        // Clipboard text prefills the field only when it starts with a supported prefix, with the
        // cursor at its end and the keyboard shown; other clipboard text is ignored.
        if (!TextUtils.isEmpty(url) && (
                        url.startsWith("http://kg.qq.com")||
                        url.startsWith("http://m.v.qq.com")||
                        url.startsWith("http://v.youku.com")||
                        url.startsWith("http://www.meipai.com")||
                        url.startsWith("http://y.qq.com")||
                        url.startsWith("http://www.bilibili.com")||
                        url.startsWith("http://pudding.cc")||
                        url.startsWith("http://m.miaopai.com")||
                        url.startsWith("http://v.xiaokaxiu.com")||
                        url.startsWith("http://m.xiaokaxiu.com")||
                        url.startsWith("http://www.acfun.tv"))) {
            editText.setText(url);
            editText.setSelection(url.length());
            CommonUtils.showKeyboard(this,editText);
        }
    }

    @Override
    public void finish() {
        // Dismisses the soft keyboard as the screen closes, since the URL field may have opened
        // it.
        CommonUtils.hideKeyboard(this, findViewById(R.id.actionbar_back));
        super.finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.actionbar_right_view:
                // Clears text for each submission and takes url from the field, replacing any
                // clipboard value.
                text = "";
                url = editText.getText().toString();
                if (TextUtils.isEmpty(url)) {
                    CommonUtils.showShortToast(this, "请输入网址");
                } else {
                    if (!url.startsWith("http")) {
                        url = "http://" + url;
                    }
                    if (url.startsWith("http://kg.qq.com")||
                            url.startsWith("http://m.v.qq.com")||
                            url.startsWith("http://v.youku.com")||
                            url.startsWith("http://www.meipai.com")||
                            url.startsWith("http://y.qq.com")||
                            url.startsWith("http://www.bilibili.com")||
                            url.startsWith("http://pudding.cc")||
                            url.startsWith("http://m.miaopai.com")||
                            url.startsWith("http://m.xiaokaxiu.com")||
                            url.startsWith("http://v.xiaokaxiu.com")||
                            url.startsWith("http://www.acfun.tv")) {
                        CommonUtils.hideKeyboard(this, editText);
                        // Valid input hides the keyboard and starts the lookup; invalid input only
                        // shows a toast and stays on the screen.
                        loadVideoInfo(url);
                    } else {
                        CommonUtils.showShortToast(this, "输入的网址有误");
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned post extra is relayed to this activity's caller as its result, and this
        // screen closes.
        if (resultCode == RESULT_OK && requestCode == 10033) {
            PostsListData listData = (PostsListData) data.getSerializableExtra("post");
            Intent intent = new Intent();
            intent.putExtra("post", listData);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            ((LinearLayout) findViewById(R.id.main_layout)).removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }

}
