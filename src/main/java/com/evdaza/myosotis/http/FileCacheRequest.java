/*
 * Volley GET request that hands the raw body bytes, with Volley's parsed cache headers, to one
 * listener; a static helper writes bytes to a file named by the URL's hash.
 */
package com.evdaza.myosotis.http;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCacheRequest extends Request<byte[]> {

    private final Response.Listener<byte[]> listener;
    private boolean delivered;

    public FileCacheRequest(String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        // Method 0 is Volley's GET.
        super(0,url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        byte[] data = response.data;
        // delivered is reset to false here and after delivery; ResponseCache sets it to true
        // before queueing a cache miss.
        delivered = false;
        return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        listener.onResponse(response);
        delivered = false;
    }

    public static File saveToFile(byte[] bytes, String path, String url) {
        FileOutputStream fos = null;
        File file = null;
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                // mkdir creates only the last directory; if a parent is missing, the write throws,
                // the error is logged, and the non-null File is still returned.
                dir.mkdir();
            }
            // The file name is the decimal hash code and can be negative; distinct URLs with equal
            // hash codes share one file.
            file = new File(path, String.valueOf(url.hashCode()));
            // An existing file is never overwritten, so the first bytes saved for a hash stay and
            // that file is returned.
            if (!file.exists()) {
                fos = new FileOutputStream(file);
                fos.write(bytes);
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    public Response.Listener<byte[]> getListener() {
        return listener;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }
}
