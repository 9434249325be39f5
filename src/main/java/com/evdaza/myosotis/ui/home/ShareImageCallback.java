/*
 * Finishes a WeChat web page share after a thumbnail image download. Each outcome builds a
 * thumbnail bitmap, stores it as PNG bytes in the message, records the chosen target in the
 * share_wechat preference and sends the request through the activity's WeChat API. The success
 * path scales the downloaded file to 100 by 100; status 416 uses the file at imagePath and any
 * other failure uses the app icon, both scaled to 150 by 150.
 */
package com.evdaza.myosotis.ui.home;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.AsyncHandler;
import com.evdaza.myosotis.util.BitmapDecoder;
import com.evdaza.myosotis.util.CommonUtils;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

class ShareImageCallback extends AsyncHandler<File> {

    final ShareActivity activity;
    final String imagePath;
    final WXMediaMessage message;
    final boolean toTimeline;

    ShareImageCallback(ShareActivity activity, String imagePath, WXMediaMessage message, boolean toTimeline) {
        this.activity = activity;
        this.imagePath = imagePath;
        this.message = message;
        this.toTimeline = toTimeline;
    }

    @Override
    public void onFailure(Throwable error, int statusCode, String data) {
        super.onFailure(error, statusCode, data);
        // On status 416 the thumbnail is decoded from imagePath instead of from a downloaded file.
        if (statusCode == 416) {
            Bitmap mBitmap = BitmapDecoder.decodeSampledBitmap(imagePath, 100, 100, 0, -1);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(mBitmap, 150, 150, true);
            // createScaledBitmap can return the same object when no scaling is needed, so the
            // source is recycled only when a new bitmap was made; otherwise the thumbnail itself
            // would be destroyed.
            if (mBitmap != thumbBmp && !mBitmap.isRecycled()) {
                mBitmap.recycle();
            }
            message.thumbData = CommonUtils.bitmapToPngBytes(thumbBmp, true);
            com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req req = new com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req();
            req.transaction = activity.buildTransaction("webpage");
            req.message = message;
            if(toTimeline){
                // toTimeline stores 1 with scene 0, otherwise 2 with scene 1; commit writes the
                // preference synchronously, before sendReq runs.
                activity.prefs.edit().putInt("share_wechat", 1).commit();
                req.scene = 0;
            }else {
                activity.prefs.edit().putInt("share_wechat", 2).commit();
                req.scene = 1;
            }

            activity.wxApi.sendReq(req);
        } else {
            InputStream is = activity.getResources().openRawResource(R.drawable.icon);
            Bitmap defBitmap;
            // The finally block closes the icon stream even if decoding throws, and a close error
            // is swallowed.
            try {
                defBitmap = new BitmapDrawable(is).getBitmap();
            } finally {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            Bitmap thumbBmp = Bitmap.createScaledBitmap(defBitmap, 150, 150, true);
            if (defBitmap != thumbBmp && !defBitmap.isRecycled()) {
                defBitmap.recycle();
            }
            message.thumbData = CommonUtils.bitmapToPngBytes(thumbBmp, true);
            com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req req = new com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req();
            req.transaction = activity.buildTransaction("webpage");
            req.message = message;
            if(toTimeline){
                activity.prefs.edit().putInt("share_wechat", 1).commit();
                req.scene = 0;
            }else {
                activity.prefs.edit().putInt("share_wechat", 2).commit();
                req.scene = 1;
            }

            activity.wxApi.sendReq(req);
        }
    }

    @Override
    public void onSuccess(File bitmap) {
        super.onSuccess(bitmap);
        Bitmap mBitmap = BitmapDecoder.decodeSampledBitmap(bitmap.getAbsolutePath(), 100, 100, 0, -1);
        // The success thumbnail is 100 by 100, smaller than the 150 by 150 used by both failure
        // paths.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(mBitmap, 100, 100, true);
        if (mBitmap != thumbBmp && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        message.thumbData = CommonUtils.bitmapToPngBytes(thumbBmp, true);
        com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req req = new com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req();
        req.transaction = activity.buildTransaction("webpage");
        req.message = message;
        if(toTimeline){
            activity.prefs.edit().putInt("share_wechat", 1).commit();
            req.scene = 0;
        }else {
            activity.prefs.edit().putInt("share_wechat", 2).commit();
            req.scene = 1;
        }

        activity.wxApi.sendReq(req);
    }
}
