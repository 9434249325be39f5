/*
 * Decodes an image file at reduced resolution. A bounds-only pass reads the image size, and
 * calculateInSampleSize turns that size and the target size into an integer sample factor. A
 * second pass then decodes with that factor and retries once after an out-of-memory error.
 */
package com.evdaza.myosotis.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder {
    /**
     * 按照要求的宽高计算采样大小并解码图片
     * 
     * @param file
     *            文件的绝对路径
     * @param reqWidth
     *            目标宽度
     * @param reqHeigth
     *            目标高度
     * @return 解码后的图片，失败时为null
     */
    public static Bitmap decodeSampledBitmap(String file, int reqWidth, int reqHeigth, int halfLimitMemory, int limitMemory) {
        // 第一次获得图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and allocates
        // no pixels, so calculateInSampleSize can read the size cheaply.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        // 计算inSampleSize
        options.inSampleSize = BitmapDecoder.calculateInSampleSize(options, reqWidth, reqHeigth);
        // 使用获得到的采样要求来加载图片大小
        if (CommonUtils.hasHoneycomb()) {
        }
        // This must be reset before the real decode; if left true, the second call would again
        // return no bitmap.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(file, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
            try {
                bitmap = BitmapFactory.decodeFile(file, options);
            } catch (OutOfMemoryError e2) {
                System.gc();
                e2.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 计算采样大小
     * 
     * @param options
     *            参数
     * @param reqWidth
     *            目标宽度
     * @param reqHeigth
     *            目标高度
     * @return 采样大小
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeigth) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // The factor stays 1 unless the image exceeds a positive target in at least one dimension;
        // a target of 0 or less leaves that dimension unconstrained.
        if (height > reqHeigth && reqHeigth > 0 || width > reqWidth && reqWidth > 0) {
            // 计算出实际宽高和目标宽高的比率
            if (reqHeigth > 0 && reqWidth > 0) {
                // The smaller rounded ratio wins. Example: a 1000x1000 image with a 300x900 target
                // gives a height ratio of 1 and a width ratio of 3, so the factor is 1.
                final int heightRatio = Math.round((float) height / (float) reqHeigth);
                final int widthRatio = Math.round((float) width / (float) reqWidth);
                // 选择宽和高中最小的比率作为inSampleSize的值
                inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            } else if (reqHeigth > 0) {
                inSampleSize = Math.round((float) height / (float) reqHeigth);
            } else if (reqWidth > 0) {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }

            final float totalPixels = width * height;

            // The cap is twice the target area and becomes 0 when either target is 0 or less,
            // which disables the loop below.
            final float totalReqPixelsCap = reqWidth * reqHeigth * 2;

            // The factor grows until the sampled area fits the cap. Continuing the example: the
            // cap is 540000, 1000000/1 exceeds it so the factor becomes 2, and 1000000/4 = 250000
            // stops the loop.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap && totalReqPixelsCap > 0) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }
}
