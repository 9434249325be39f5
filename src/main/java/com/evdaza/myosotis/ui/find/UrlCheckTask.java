/*
 * Checks on a background thread whether the URL entered in CreatePostVideoActivity answers an HTTP
 * GET with status 200. The request, client and response are stored on the activity's fields. Back
 * on the UI thread, success loads the activity's url into its WebView. Any other status, or an
 * exception, sends command 5 and shows an error toast.
 */
package com.evdaza.myosotis.ui.find;

import android.os.AsyncTask;

import com.evdaza.myosotis.util.CommonUtils;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class UrlCheckTask extends AsyncTask<Void, Void, Boolean>
{
    final CreatePostVideoActivity activity;
    final String url;

    UrlCheckTask(CreatePostVideoActivity activity, String url)
    {
        super();
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
        return checkUrl(params);
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        onUrlChecked(result);
    }

    protected Boolean checkUrl(Void... params)
    {
        Boolean handled = false;
        try
        {
            // The URL is trimmed first; a malformed or unreachable address throws, and the catch
            // reports it as false.
            activity.request = new HttpGet(url.trim());
            activity.client = new DefaultHttpClient();
            activity.response = activity.client.execute(activity.request);

            int code = activity.response.getStatusLine().getStatusCode();
            // Only 200 counts, so a 301 redirect or a 404 both yield false.
            handled = code == 200;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            handled = false;
        }
        return handled;
    }

    protected void onUrlChecked(Boolean handled)
    {
        if (handled)
        {
            activity.webView.loadUrl(activity.url);
        }
        else
        {
            activity.sendCommand(5);
            CommonUtils.showShortToast(activity, "输入的网址有误");
        }
    }
}
