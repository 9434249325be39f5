/*
 * Watches the page loaded in the WebView of CreatePostVideoActivity. Once a page title arrives, it
 * opens CreatePostVideo1Activity with that title plus the activity's url, id and type. The other
 * overrides only defer to WebChromeClient, so JavaScript dialogs and progress keep their default
 * handling.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class VideoWebChromeClient extends WebChromeClient
{
    final CreatePostVideoActivity activity;

    VideoWebChromeClient(CreatePostVideoActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
        super.onReceivedTitle(view, title);
        // Some load progress and a non-empty title are both required, so blank titles and titles
        // reported before loading starts are ignored. Each title event that passes this check
        // starts the next screen again.
        if (view.getProgress() > 0 && !TextUtils.isEmpty(view.getTitle()))
        {
            activity.sendCommand(5);
            Intent intent = new Intent(activity,
                    CreatePostVideo1Activity.class);
            intent.putExtra("title", view.getTitle());
            intent.putExtra("url", activity.url);
            intent.putExtra("id", activity.id);
            intent.putExtra("type", activity.type);
            // If CreatePostVideo1Activity is already in the task, the activities above it are
            // closed before it receives this intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 10033 lets the activity's onActivityResult recognise the reply from the
            // post screen.
            activity.startActivityForResult(intent,
                    10033);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
            JsResult result)
    {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
            JsResult result)
    {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
            String defaultValue, JsPromptResult result)
    {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
