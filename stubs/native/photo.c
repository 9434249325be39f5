/*
 * Stand-in for libphoto, the native library that com.zenvivel.strong.photo.PhotoProxy loads:
 * decodes an image file with stb_image, scales it down to at most the given number of pixels
 * with stb_image_resize, and hands the result out row by row as ARGB ints.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <stb/stb_image.h>
#include <stb/stb_image_resize.h>

static unsigned char *pixels;
static int width, height;

JNIEXPORT jint JNICALL
Java_com_zenvivel_strong_photo_PhotoProxy_nativeLoadResizedBitmap(JNIEnv *env, jclass cls,
                                                                  jstring path, jint maxPixels)
{
    const char *file = (*env)->GetStringUTFChars(env, path, NULL);
    int w, h, n;
    unsigned char *src = stbi_load(file, &w, &h, &n, 4);
    (*env)->ReleaseStringUTFChars(env, path, file);
    if (src == NULL)
        return -1;
    double scale = 1.0;
    if (maxPixels > 0 && (double) w * h > maxPixels)
        scale = sqrt((double) maxPixels / ((double) w * h));
    int dw = (int) (w * scale), dh = (int) (h * scale);
    if (dw < 1) dw = 1;
    if (dh < 1) dh = 1;
    unsigned char *dst = malloc((size_t) dw * dh * 4);
    if (dst == NULL || !stbir_resize_uint8(src, w, h, 0, dst, dw, dh, 0, 4)) {
        free(dst);
        stbi_image_free(src);
        return -1;
    }
    stbi_image_free(src);
    free(pixels);
    pixels = dst;
    width = dw;
    height = dh;
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_zenvivel_strong_photo_PhotoProxy_nativeGetBitmapWidth(JNIEnv *env, jclass cls)
{
    return width;
}

JNIEXPORT jint JNICALL
Java_com_zenvivel_strong_photo_PhotoProxy_nativeGetBitmapHeight(JNIEnv *env, jclass cls)
{
    return height;
}

JNIEXPORT void JNICALL
Java_com_zenvivel_strong_photo_PhotoProxy_nativeGetBitmapRow(JNIEnv *env, jclass cls, jint row,
                                                             jintArray out)
{
    if (pixels == NULL || row < 0 || row >= height)
        return;
    jint *argb = (*env)->GetIntArrayElements(env, out, NULL);
    const unsigned char *p = pixels + (size_t) row * width * 4;
    for (int x = 0; x < width; x++, p += 4)
        argb[x] = (jint) (((unsigned) p[3] << 24) | (p[0] << 16) | (p[1] << 8) | p[2]);
    (*env)->ReleaseIntArrayElements(env, out, argb, 0);
}
