/*
 * Completes a Weibo share after an image download by choosing the thumbnail bitmap and passing it,
 * with the stored share text, to shareToWeibo. A downloaded file, or on status 416 the file at
 * imagePath, is decoded with BitmapDecoder at 100 by 100; any other failure falls back to the app
 * icon.
 */
package com.evdaza.myosotis.ui.home;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.AsyncHandler;
import com.evdaza.myosotis.util.BitmapDecoder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

class ShareBitmapCallback extends AsyncHandler<File> {

    final ShareActivity activity;
    final String imagePath;
    final String title;
    final String description;
    final String url;
    final String source;
    final String payload;

    ShareBitmapCallback(ShareActivity activity, String imagePath, String title, String description,
            String url, String source, String payload) {
        this.activity = activity;
        this.imagePath = imagePath;
        this.title = title;
        this.description = description;
        this.url = url;
        this.source = source;
        this.payload = payload;
    }

    @Override
    public void onFailure(Throwable error, int statusCode, String data) {
        super.onFailure(error, statusCode, data);
        // On status 416 the bitmap comes from imagePath rather than from a downloaded file.
        if (statusCode == 416) {
            Bitmap mBitmap = BitmapDecoder.decodeSampledBitmap(imagePath, 100, 100, 0, -1);
            activity.shareToWeibo(mBitmap, title, description, url, source, payload);
        } else {
            InputStream is = activity.getResources().openRawResource(R.drawable.icon);
            Bitmap defBitmap = new BitmapDrawable(is).getBitmap();
            // The raw stream is closed after decoding; a close error is ignored because the bitmap
            // is already built.
            try {
                is.close();
            } catch (IOException ignored) {
            }

            activity.shareToWeibo(defBitmap, title, description, url, source, payload);
        }
    }

    @Override
    public void onSuccess(File bitmap) {
        super.onSuccess(bitmap);
        Bitmap mBitmap = BitmapDecoder.decodeSampledBitmap(bitmap.getAbsolutePath(), 100, 100, 0, -1);
        activity.shareToWeibo(mBitmap, title, description, url, source, payload);
    }
}
