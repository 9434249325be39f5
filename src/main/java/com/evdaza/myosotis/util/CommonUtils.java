/*
 * Gathers static helpers that the app calls from anywhere: display-width counting and truncation
 * of text, sampled bitmap decoding and saving, app folders and temp image files, relative time and
 * file size formatting, toasts, keyboard and clipboard helpers, input checks, pinyin conversion
 * and a signed payment order string. The methods change no shared fields; what they share is the
 * debug.dat file under AppPaths' base path. saveDebugConfig writes it as Base64 of encrypted JSON,
 * and isDbEnabled, isLogEnabled and loadDebugConfig read it back the same way. Logging depends on
 * that file, so every logDebug call rereads and decrypts it. getDisplayWidth, truncateToBytes and
 * limitInputLength count width the same way, which keeps their results consistent.
 */
package com.evdaza.myosotis.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.PaintDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.evdaza.myosotis.AppPaths;
import com.evdaza.myosotis.MyosotisApplication;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.model.DeBug;
import com.evdaza.myosotis.ui.login.LoginBaseActivity;
import com.evdaza.myosotis.ui.wish.RsaSigner;
import com.google.gson.Gson;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * App 工具, 用于集成一些 App 常用工具方法，可供全局随时调用
 * 
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CommonUtils {

    /**
     * Score cut-offs for getLabel, one per level from 1 to 12. A level's entry is read at index
     * level - 1.
     */
    private static final int[] thresholds = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
    /**
     * Holds 13 entries, one more than thresholds, so getLabel can read labels[level] even for
     * level 12.
     */
    private static final String[] labels = { "", "", "",
            "", "", "",
            "", "", "", "",
            "", "", "" };

    /**
     * 开启log记录时输出日志
     */
    public static final void logDebug(String string) {
        // Each call goes through isLogEnabled, which reads, Base64-decodes and decrypts debug.dat
        // again. Frequent logging therefore means frequent file reads.
        if (CommonUtils.isLogEnabled(MyosotisApplication.getInstance())) {
            Log.i("", string);
        }
    }

    /**
     * Same gate as logDebug, but logs under the caller's tag instead of an empty one.
     */
    public static final void logDebugWithTag(String tag, String string) {
        if (CommonUtils.isLogEnabled(MyosotisApplication.getInstance())) {
            Log.i(tag, string);
        }
    }

    private static final Canvas canvas = new Canvas();
    private static final Rect rect = new Rect();

    /**
     * @param source
     *            字符
     * @return 判断字符串长度是昵称是否在规定范围内 2-12字符
     */
    public static boolean isWithinCharLength(String source) {
        // Counts wide characters as 2, so the 2 to 12 range allows 1 to 6 wide characters or 2 to
        // 12 narrow ones. For example, "ab中" has width 4 and passes, while "a" has width 1 and
        // fails.
        int displayWidth = CommonUtils.getDisplayWidth(source);
        return displayWidth >= 2 && displayWidth <= 12 && displayWidth != 0xFFFFFFFF;
    }

    /**
     * @param c
     *            字符
     * @return boolean 判断单个字符是否占2个宽度
     */
    public static boolean isWideChar(char c) {
        // A character counts as wide when its code is above 0xFF, which is the negated range in
        // the regex.
        return String.valueOf(c).matches("[^\\x00-\\xff]");
    }

    /**
     * @param c
     *            字符
     * @return boolean 判断单个字符是否占1个宽度
     */
    public static boolean isNarrowChar(char c) {
        // A character counts as narrow when its code is in 0x00 to 0xFF. Together with isWideChar,
        // every char falls into exactly one of the two.
        return String.valueOf(c).matches("[\\x00-\\xff]");
    }

    /**
     * @param str
     *            字符串
     * @return int 返回字符串占位宽度，无法识别的字符按照占位1位宽度计算
     */
    public static int getDisplayWidth(String str) {
        // Adds 1 for each narrow character and 2 for each wide one. For example, "ab中文" gives 1 +
        // 1 + 2 + 2 = 6.
        int len = 0;
        for (int i = 0; i < str.length(); ++i) {
            char c = str.charAt(i);
            if (isNarrowChar(c)) // 如果c宽度为1
                len += 1;
            else if (isWideChar(c)) // 否则，如果c宽度为2
                len += 2;
            else len += 1;
        }
        return len;
    }

    /**
     * 加载缓存图片
     * 
     * @param path
     *            图片路径
     * @param width
     *            图片宽度
     * @param height
     *            图片高度
     * @return Bitmap 加载完成的图片
     */
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        // Returns null when the file cannot be opened. The streams are closed in finally, after
        // the decoded bitmap has already been taken as the return value.
        FileInputStream in = null;
        BufferedInputStream buf = null;

        try {
            in = new FileInputStream(path);
            buf = new BufferedInputStream(in);

            // computeSampleOptions reads the image bounds through its own decodeFile call. The
            // file is therefore opened once for the size and once here for the pixels.
            BitmapFactory.Options options = CommonUtils.computeSampleOptions(path, width, height);

            Bitmap bmp = BitmapFactory.decodeStream(buf, null, options);

            return bmp;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (buf != null) {
                    buf.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 计算图片解码配置
     * 
     * @param path
     *            图片路径
     * @param deviceWidth
     *            图片宽度
     * @param deviceHeight
     *            图片高度
     * @return BitmapFactory.Options 更加准确的配置
     */
    public static BitmapFactory.Options computeSampleOptions(String path, int deviceWidth, int deviceHeight) {
        // inJustDecodeBounds makes the first decode fill only outWidth and outHeight, without
        // allocating pixels.
        int sample = 1;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, options);

        int width = options.outWidth;
        int height = options.outHeight;

        // Sampling only starts when either side is larger than the target. The first guess divides
        // the shorter side by its matching target, and the loop then raises the sample until the
        // pixel count is at most twice the target area. For example, a 4000x3000 image with a
        // 1000x800 target gives round(3000/800) = 4, and 12,000,000 / 16 = 750,000 is within the
        // cap of 1,600,000, so 4 is kept.
        if (height > deviceHeight || width > deviceWidth) {
            if (width > height) {
                sample = Math.round((float) height / (float) deviceHeight);
            } else {
                sample = Math.round((float) width / (float) deviceWidth);
            }
            float totalPixels = width * height;

            float totalReqPixelsCap = deviceWidth * deviceHeight * 2;

            while (totalPixels / (sample * sample) > totalReqPixelsCap) {
                ++sample;

            }
        }
        logDebugWithTag("Helper",
                "outWidth:" + width + "," + "outHeight:" + height + ", width:"
                        + deviceWidth + ", height:" + deviceHeight + "" + sample);
        // Reuses the same Options for the real decode. inJustDecodeBounds is reset to false,
        // otherwise decodeStream would again return only bounds. RGB_565 uses 2 bytes per pixel
        // instead of 4.
        options.inDither = false; // If set to true, the decoder will try to
                                  // dither the decoded bitmap.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;

        return options;
    }

    /**
     * 创建图片文件
     * 
     * @return File 输出文件
     * @throws IOException
     */
    public static File createImageFile(Context context) throws IOException {
        // 创建图片文件名
        String timeStamp = "" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        // Returns null when getAppDir returns null. createTempFile adds its own random digits
        // between the timestamp prefix and ".jpg", so two calls in the same second still get
        // different names.
        File storageDir = getAppDir(context);
        File image = null;
        if (storageDir != null) {
            image = File.createTempFile(timeStamp, // 前缀
                    ".jpg", // 后缀
                    storageDir // 目录
                    );
        }
        return image;
    }

    /**
     * 保存图片
     * 
     * @param bitmap
     * @return 保存后的文件路径
     */
    public static String saveBitmap(Context context, String path, Bitmap bitmap) {
        // Makes sure the save folder exists with a one-level mkdir, then writes a full-quality
        // JPEG to the given path, which can lie elsewhere. Any exception is printed, and the
        // method then returns null, because the path is only set after compress finishes.
        FileOutputStream fos = null;
        String pa = null;
        try {
            File dirFile = new File(AppPaths.getSaveDirPath(context));
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
            File file = new File(path);
            fos = new FileOutputStream(file.getPath());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            pa = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
        }
        return pa;
    }

    /**
     * 关闭读取的Stream流
     * 
     * @param closeables
     *            打开的Stream流
     */
    public static void closeQuietly(Closeable... closeables) {
        // Closes each non-null stream in turn. A failure on one is logged, and the rest are still
        // closed.
        if (closeables == null || closeables.length <= 0)
            return;
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ex) {
                    CommonUtils.logDebug("close IO ERROR...");
                }
            }
        }
    }

    /**
     * Get app dir
     * 
     * @param context
     * @return 获取到的应用目录
     */
    public static File getAppDir(Context context) {
        // mkdir returns false when the folder already exists. The folder is then dropped to null
        // only if the path is also not absolute.
        File appDir = new File(AppPaths.getAppDirPath(context));
        // Make sure the app dir exists
        if (appDir != null && !appDir.mkdir() && !appDir.isAbsolute()) {
            CommonUtils.logDebug("failed to create directory");
            appDir = null;
        }
        return appDir;
    }

    /**
     * Works like createImageFile, but in a named subfolder. The file name is "img_" plus the
     * prefix, random digits from createTempFile, and ".jpg".
     */
    public static File createNamedImageFile(Context context, String subDirName, String fileNamePrefix)
            throws IOException {
        // 创建图片文件名

        String imageFileName = "img_" + fileNamePrefix + "_";
        File storageDir = getSubDir(context, subDirName);
        File image = null;
        if (storageDir != null) {
            image = File.createTempFile(imageFileName, // 前缀
                    ".jpg", // 后缀
                    storageDir // 目录
                    );
        }
        return image;
    }

    /**
     * Same rule as getAppDir: null only when mkdir fails and the path is not absolute.
     */
    public static File getSubDir(Context context, String subdirName) {
        File appDir = new File(AppPaths.getSubDirPath(context, subdirName));
        // Make sure the sub dir exists
        if (appDir != null && !appDir.mkdir() && !appDir.isAbsolute()) {
            appDir = null;
        }
        return appDir;
    }

    /**
     * "connectivity" is the value of Context.CONNECTIVITY_SERVICE. A null context or no active
     * network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            NetworkInfo networkInfo = ((ConnectivityManager) context
                    .getSystemService("connectivity")).getActiveNetworkInfo();
            if (networkInfo != null)
                return networkInfo.isAvailable();
        }

        return false;
    }

    /**
     * Compresses before recycling, because a recycled bitmap can no longer be compressed. Closing
     * a ByteArrayOutputStream has no effect on the bytes already taken.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bao);
        if (recycle && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        byte[] bytes = bao.toByteArray();
        try {
            bao.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bytes;
    }

    /**
     * Scans the running processes of this device for the pid and returns null when none matches.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService("activity");
        for (ActivityManager.RunningAppProcessInfo processInfo : activityManager
                .getRunningAppProcesses()) {
            if (pid == processInfo.pid) {
                return processInfo.processName;
            }
        }

        return null;
    }

    /**
     * The cast drops the fraction. For example, 120dp at density 2.0 gives 240px, and 1.3dp at
     * density 1.5 gives 1px.
     */
    public static int dpToPx(float dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 格式化时间
     * 
     * @param roughTime
     * @param includeYear
     * @param includeYesterday
     * @return
     */
    public static String formatRelativeDate(long roughTime, boolean includeYear,
            boolean includeYesterday) {
        // Formats both times as yyyyMMddHHmmss numbers, so integer division cuts them to a time
        // prefix. Dividing by 10^10 keeps the year, 10^8 the month, 10^6 the day, 10^4 the hour
        // and 10^2 the minute. The branches compare these calendar prefixes, not elapsed time.
        String result = "";

        long now = Long.parseLong(
                new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
        long dest = Long.parseLong(
                new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(roughTime));

        // sd_s[0] is "yyyy-MM-dd" and sd_s[1] is "HH:mm". date starts as the date part, so
        // branches that assign nothing return that date part.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String sd = sdf.format(roughTime);
        String[] sd_s = sd.split(" ");
        String date = sd_s[0];
        String time = sd_s[1];

        try {
            /* 判断 */
            // 通过时间戳的长度判断
            if ((dest == 0L)) {
                date = "";
            } else if (((now / 10000000000L) - (dest / 10000000000L)) > 0) {
                // 通过时间戳的年份差判断
                if (!includeYear) date = sd;
            } else if (((now / 100000000L) - (dest / 100000000L)) > 0) {
                // 和当前比较， 相差是否有一个月以上
                if (!includeYear) date = sd;
            } else if (((now / 1000000L) - (dest / 1000000L)) > 1) {
                // 和当前比较， 相差是否有一天以上
                if (!includeYear) date = sd;
            } else if ((((now / 1000000L) - (dest / 1000000L)) > 0)
                    && (((now / 1000000L) - (dest / 1000000L)) < 2)) {
                // A time on the previous calendar day shows only its "HH:mm".
                date = "" + time;
            } else if (((now / 1000000L) - (dest / 1000000L)) < 0) {
                // A day later than today shows the full date and time.
                date = sd;
            } else if ((((now / 10000L) - (dest / 10000L)) > 0)) {
                // The same day but a different hour shows "HH:mm".
                date = "" + time;
            } else if ((((now / 100L) - (dest / 100L)) >= 0)
                    && (((now / 100L) - (dest / 100L)) < 6) && includeYesterday)
                date = "刚刚";
            else if ((((now / 100L) - (dest / 100L)) > 0))
                date = "" + time;
            else date = "" + time;

        } catch (Exception e) {
            date = "";
        }

        // 返回结果
        result = date;
        return result;
    }

    /**
     * Passes includeYear as true, so times from an earlier day beyond yesterday show only
     * "yyyy-MM-dd".
     */
    public static String formatRelativeDefault(long roughTime, boolean includeYesterday) {
        return formatRelativeDate(roughTime, true, includeYesterday);
    }

    /**
     * Zero or negative sizes give "". The result is only the number, with no unit attached.
     */
    public static String formatFileSize(long size) {
        if (size <= 0)
            return "";

        // "#.0" keeps one decimal. For example, 500 gives "500.0", 1536 gives 1536/1024 = "1.5",
        // and 2,621,440 gives "2.5".
        DecimalFormat df = new DecimalFormat("#.0");

        String result = "";

        if (size < 1024) {
            result = df.format((double) size) + "";
        } else if (size < 1048576) {
            result = df.format((double) size / 1024) + "";
        } else if (size < 1073741824) {
            result = df.format((double) size / 1048576) + "";
        } else {
            result = df.format((double) size / 1073741824) + "";
        }

        return result;
    }

    /**
     * 算出文件夹的总大小
     * 
     * @param file
     * @return
     */
    public static long getFolderSize(java.io.File file) {
        // Recurses into subfolders and adds file lengths. A path that does not exist gives 0. An
        // existing path must be a folder, because the loop reads the array that listFiles returns.
        long size = 0;
        if (file.exists()) {
            java.io.File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        }
        return size;
    }

    /**
     * 删除文件
     * 
     * @param file
     */
    public static void deleteFile(java.io.File file) {
        // Recurses through folders and deletes only regular files. The folders themselves stay in
        // place.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else {
                java.io.File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
        }
    }

    /**
     * 判断app是否在后台
     * 
     * @param context
     * @return
     */
    @SuppressWarnings("deprecation")
    public static boolean isAppInBackground(Context context) {
        // Looks only at the top running task. The app counts as in background when that task's top
        // activity belongs to another package. An empty task list counts as foreground.
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        if (!tasksInfo.isEmpty()) {
            // application is in background
            if (!tasksInfo.get(0).topActivity.getPackageName()
                    .equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAppInForeground(Context context) {
        return !isAppInBackground(context);
    }

    /**
     * Android showToast 界面友好类
     * 
     * @param context
     * @param str
     *            toast 的内容
     * @param showTime
     *            toast 显示的时间
     * @param gravity
     *            toast 显示的位置
     */
    public static void showToast(Context context, String str, int showTime, int gravity) {
        // Skips null context, empty text and text starting with "java.", such as the text of an
        // exception. Text starting with "Connect to" is replaced by a fixed network timeout
        // message.
        if (context == null || TextUtils.isEmpty(str)
                || str.startsWith("java."))
            return;
        String outstr = str;
        if (str.startsWith("Connect to"))
            outstr = "网络连接超时";
        Toast toast = Toast.makeText(context, outstr, showTime);
        // Bottom toasts are raised 100px from the edge. Other gravities use no offset.
        if (gravity == Gravity.BOTTOM)
            toast.setGravity(gravity, 0, 100);
        else
            toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /**
     * Centers the toast, and is used by showShortToast and the validate helpers.
     */
    public static void showCenteredToast(Context context, String text,
            int duration) {
        showToast(context, text, duration, Gravity.CENTER);
    }

    public static void showShortToast(Context context, String str) {
        showCenteredToast(context, str, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String str) {
        showToast(context, str, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    /**
     * 检测当前系统版本是否为 3.0 或者 以上
     * 
     * @return boolean
     */
    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * @param pinyin
     *            待转换的字符串
     * @return String[] 拼音全拼，首字母
     */
    public static String[] toPinyinPair(String pinyin) {
        // complete[0] gathers the full pinyin and complete[1] the initials. ASCII letters and
        // digits go into both unchanged. Characters above 0x7F use their first reading in
        // lowercase without tones, with ü written as v. Other ASCII, such as spaces and
        // punctuation, is dropped. For example, "Li明" gives { "Liming", "Lim" }.
        String[] complete = { "", "" };
        char[] nameChar = pinyin.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        for (int n = 0; n < nameChar.length; n++) {

            if (nameChar[n] >= '0' && nameChar[n] <= '9'
                    || nameChar[n] >= 'a' && nameChar[n] <= 'z'
                    || nameChar[n] >= 'A' && nameChar[n] <= 'Z') {
                complete[0] += nameChar[n];
                complete[1] += nameChar[n];
            } else if (nameChar[n] > '\u007f') {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(nameChar[n], defaultFormat);
                    // Characters with no pinyin return null and are skipped, so they add nothing
                    // to either string.
                    if (temp != null) {
                        complete[0] += temp[0];
                        complete[1] += temp[0].charAt(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return complete;
    }

    /**
     * android打开输入法
     * 
     * @param context
     * @param edit
     */
    public static void showKeyboard(Context context, View edit) {
        // Calls showSoftInput and then a forced toggle. The toggle is the step that brings the
        // keyboard up when showSoftInput alone does not.
        if (context != null && edit != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static void hideKeyboard(Context context, View edit) {
        if (context != null && edit != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the view's window token, so the view must be attached to a window for the
            // keyboard to close.
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }

    /**
     * Reads the w and h query parameters. For example, "...?w=640&h=480" gives {640, 480]. If
     * either one is missing, {100, 100} is returned. Integer.valueOf throws NumberFormatException
     * on text that is not a number.
     */
    public static int[] parseImageSizeFromUri(String rawUrl) {
        int[] result;
        Uri uri = Uri.parse(rawUrl);

        if (uri != null) {
            result = new int[2];
            String widthStr = uri.getQueryParameter("w");
            String heightStr = uri.getQueryParameter("h");
            if (widthStr != null && heightStr != null) {
                result[0] = Integer.valueOf(widthStr);
                result[1] = Integer.valueOf(heightStr);
            } else {
                result[0] = Integer.valueOf(100);
                result[1] = Integer.valueOf(100);
            }
        } else {
            result = new int[] { Integer.valueOf(100), Integer.valueOf(100) };
        }

        return result;
    }

    /**
     * Cuts the URL at its last '?' only when both w and h are non-empty. getQueryParameter throws
     * on URIs that are not hierarchical, and the catch turns that case into returning rawUrl
     * unchanged.
     */
    public static String stripQueryFromUrl(String rawUrl) {
        Uri uri = Uri.parse(rawUrl);
        try {

            String widthStr = uri.getQueryParameter("w");
            String heightStr = uri.getQueryParameter("h");
            if (!TextUtils.isEmpty(widthStr) && !TextUtils.isEmpty(heightStr)
                    && rawUrl.lastIndexOf("?") != -1) {
                String newUrl = rawUrl.substring(0, rawUrl.lastIndexOf("?"));
                return newUrl;
            }
        } catch (Exception e) {
        }
        return rawUrl;
    }

    /**
     * 获取图片的大小
     * 
     * @param path
     * @return
     */
    public static int[] getImageSize(String path) {
        // Decodes bounds only, so no pixels are loaded. The values are whatever BitmapFactory puts
        // in outWidth and outHeight when the file cannot be read.
        int[] size = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        size[0] = options.outWidth;
        size[1] = options.outHeight;
        return size;
    }

    /**
     * 设置图片大小
     * 
     * @param imageSize
     * @param imgView
     */
    public static void setImageViewSize(Context context, int[] imageSize, ImageView imgView) {
        // Missing layout params are created with a 120dp width so the assignments below have
        // something to set.
        if (imageSize != null) {
            ViewGroup.LayoutParams lp = imgView.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(dpToPx(120.0f, context), ViewGroup.LayoutParams.WRAP_CONTENT);
                imgView.setLayoutParams(lp);
            }
            int width = imageSize[0];
            int height = imageSize[1];
            // Fixes the short side at 120dp and scales the long side, capped at 200dp. Above the
            // cap the image is cropped, below it the image is stretched. For example, at density 2
            // (limit 240, max 400), a 300x600 image gives a new height of 480, so it becomes
            // 240x400 CENTER_CROP. A 400x300 image gives a new width of 320, so it becomes 320x240
            // FIT_XY.
            int limit = dpToPx(120.0f, context);
            int maxLimit = dpToPx(200.0f, context);

            if (width < height) {
                int newHeight = limit * height / width;
                if (newHeight < maxLimit) {
                    lp.width = limit;
                    lp.height = newHeight;
                    imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    lp.width = limit;
                    lp.height = maxLimit;
                    imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            } else {
                // A zero height becomes 1 so the width calculation below does not divide by zero.
                height = height == 0 ? 1 : height;
                int newWidth = limit * width / height;
                if (newWidth < maxLimit) {
                    lp.width = newWidth;
                    lp.height = limit;
                    imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    lp.width = maxLimit;
                    lp.height = limit;
                    imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
        }
    }

    /**
     * 根据字节数截取字符串
     * Counts as getDisplayWidth does (a wide character is 2), so limitInputLength's cut always
     * ends within its limit.
     * 
     * @param content
     * @param len
     * @return
     */
    public static String truncateToBytes(String content, int len) {
        // Stops at the first character that would push the width past len. For example, "ab中文"
        // with len 4 keeps a, b and 中 (width 4) and returns "ab中".
        int n = 0;
        int x = 0;
        int contentlen = content.length();
        while (x < contentlen) {
            n += isNarrowChar(content.charAt(x)) ? 1 : 2;
            if (n > len) {
                break;
            }
            x++;
        }
        return content.substring(0, x);
    }

    public static void limitInputLength(Context context, EditText editText, CharSequence s,
            int limit, int count, String msg) {
        // The warning is shown only when count is positive. The default message uses limit / 2,
        // which is the limit counted in wide characters.
        if (CommonUtils.getDisplayWidth(s.toString()) > limit && count > 0) {
            showShortToast(context,
                    msg == null ? "输入文字不能超过" + (limit / 2)
                            + "" : msg);
        }
        // Width of limit + 1 or more is the same as width over limit. setText runs the text
        // watchers again, but the cut text is within the limit, so that second pass changes
        // nothing. The cursor is then moved to the end.
        if (CommonUtils.getDisplayWidth(s.toString()) >= (limit + 1)) {
            editText.setText(CommonUtils.truncateToBytes(s.toString(), limit));
            editText.setSelection(editText.getText().length());
        }
    }

    public static void copyToClipboard(Context context, String text) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        // Uses the content ClipboardManager with plain-text ClipData on Honeycomb and newer, and
        // the older text ClipboardManager below that.
        if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager clipboard =
                    (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("", text));
        } else {
            android.text.ClipboardManager clipboard =
                    (android.text.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        }
    }

    public static boolean isPhoneNumber(String str) {
        // Matches exactly 11 digits starting with 1, with no spaces or country code.
        Pattern pattern = Pattern.compile("^1\\d{10}$");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /*
     * 手机震动反馈 @param context 上下文 @param milliseconds 震动持续的时间 (单位：毫秒)
     */
    public static void vibrate2(Context context, long milliseconds) {
        // Vibrates once for the given number of milliseconds.
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

    /**
     * @param color
     *            int
     * @param cornerRadius
     *            int
     * @return PaintDrawable
     */
    public static PaintDrawable createRoundedDrawable(int color, int cornerRadius) {
        // Adds full alpha to a 24-bit RGB value. For example, 0x3399CC becomes 0xFF3399CC. color
        // must be within 0 to 0xFFFFFF for the sum to keep the same RGB.
        int colorIntArgb = 0xFF000000 + color;
        PaintDrawable drawable = new PaintDrawable(colorIntArgb);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    /**
     * @param str
     *            String
     * @param cornerRadius
     *            int
     * @return PaintDrawable
     */
    public static PaintDrawable parseColorDrawable(String str, int cornerRadius) {
        // Parses str as hex without a "#" prefix. A null string, a "#" prefix or other bad text
        // keeps the default 0x3399CC.
        int color = 0x3399CC;
        try {
            color = Integer.parseInt(str, 16);
        } catch (Exception e) {

        }
        return createRoundedDrawable(color, cornerRadius);
    }

    /**
     * Returns only the count, as text: seconds under 1 minute, minutes under 45 minutes, hours
     * under 24 hours, "" from 24 to 48 hours, days under 30 days, months under 336 days
     * (29,030,400,000 ms), and years after that. Each count is at least 1. For example, 90 seconds
     * gives "1", and 400 days gives 400/30/12 = "1".
     */
    public static String formatTimeAgo(long time) {
        long diff = new Date().getTime() - time;
        String ago;
        if (diff < 60 * 1000L) {
            long seconds = toSeconds(diff);
            ago = (seconds > 0 ? seconds : 1) + "";
        } else if (diff < 45 * 60 * 1000L) {
            long minutes = toMinutes(diff);
            ago = (minutes > 0 ? minutes : 1) + "";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            long hours = toHours(diff);
            ago = (hours > 0 ? hours : 1) + "";
        } else if (diff < 2 * 24 * 60 * 60 * 1000L) {
            ago = "";
        } else if (diff < 30 * 24 * 60 * 60 * 1000L) {
            long days = toDays(diff);
            ago = (days > 0 ? days : 1) + "";
        } else if (diff < 29030400000L) {
            long months = toMonths(diff);
            ago = (months > 0 ? months : 1) + "";
        } else {
            long years = toYears(diff);
            ago = (years > 0 ? years : 1) + "";
        }
        return ago;
    }

    /**
     * These conversions chain truncating divisions, so a month is 30 days and a year is 360 days.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60;
    }

    private static long toDays(long date) {
        return toHours(date) / 24;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30;
    }

    private static long toYears(long date) {
        return toMonths(date) / 12;
    }

    /**
     * 验证手机输入是否规范
     * 
     * @param context
     * @param phoneEdit
     * @return
     */
    public static boolean validatePhone(Context context, EditText phoneEdit) {
        // An empty field and a badly formatted number each show their own toast and return false.
        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            showShortToast(context, "请输入手机号码");
        } else if (!isPhoneNumber(phoneEdit.getText().toString())) {
            showShortToast(context, "输入的手机号码格式不正确");
        } else {
            return true;
        }
        return false;
    }

    /**
     * The empty check uses the raw text, but the 6 to 20 length check uses the trimmed text, so
     * padding spaces do not count toward the length.
     */
    public static boolean validatePassword(Context context, EditText passwordEdit) {
        int pwdLength;
        if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
            showShortToast(context, "");
        } else {
            pwdLength = passwordEdit.getText().toString().trim()
                    .length();
            if (pwdLength < 6 || pwdLength > 20) {
                showShortToast(context, "");
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据等级与分数获取对应的标签
     * 
     * @param level
     * @param score
     * @return
     */
    public static String getLabel(int level, int score) {
        // level must be 1 to 12. For example, with level 3 and score 20, thresholds[2] is 21, so
        // labels[2] is returned. A score of 21 or more returns labels[3].
        return score < thresholds[level - 1] ? labels[level - 1]
                : labels[level];
    }

    /**
     * 获取是否记录数据库
     * 
     * @param context
     * @return
     */
    public static boolean isDbEnabled(Context context) {
        // Joins all lines with their line breaks removed, Base64-decodes the result, decrypts it
        // with the key shared with saveDebugConfig, and reads it as DeBug JSON. A missing file, an
        // empty file, a null decrypt result or an IOException gives false.
        StringBuilder inputString = new StringBuilder();
        File file = new File(AppPaths.getBasePath(context)
                + "debug.dat");
        BufferedReader input = null;
        if (file.exists()) {
            try {
                input = new BufferedReader(new FileReader(file));
                String line;
                while ((line = input.readLine()) != null)
                    inputString.append(line);
                if (input != null) {
                    input.close();
                }
                if (inputString.length() == 0) {
                    return false;
                }
                byte[] bodyLength = Base64.decode(inputString.toString().getBytes(),
                        Base64.DEFAULT);
                byte[] decrytBytes = CryptoUtils.decrypt(LoginBaseActivity.passwordKey,
                        bodyLength);
                if (decrytBytes == null)
                    return false;
                String jsonStr = new String(decrytBytes);
                Gson gson = new Gson();
                DeBug debug = gson.fromJson(jsonStr,
                        DeBug.class);
                return debug.getDb();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 获取本地debug配置
     * 
     * @param context
     * @return
     */
    public static DeBug loadDebugConfig(Context context) {
        // Follows the same read steps as isDbEnabled, but returns the whole DeBug. Every failure
        // case covered here returns a new default DeBug instead of null.
        DeBug debug;
        StringBuilder inputString = new StringBuilder();
        File file = new File(AppPaths.getBasePath(context)
                + "debug.dat");
        BufferedReader input = null;
        if (file.exists()) {
            try {
                input = new BufferedReader(new FileReader(file));
                String line;
                while ((line = input.readLine()) != null)
                    inputString.append(line);
                if (input != null) {
                    input.close();
                }
                if (inputString.length() == 0) {
                    return new DeBug();
                }
                byte[] bodyLength = Base64.decode(inputString.toString().getBytes(),
                        Base64.DEFAULT);
                byte[] decrytBytes = CryptoUtils.decrypt(LoginBaseActivity.passwordKey,
                        bodyLength);
                if (decrytBytes == null)
                    return new DeBug();
                String jsonStr = new String(decrytBytes);
                Gson gson = new Gson();
                debug = gson.fromJson(jsonStr,
                        DeBug.class);
                return debug;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        debug = new DeBug();
        return debug;
    }

    /**
     * 获取是否记录日志
     * 
     * @param context
     * @return
     */
    public static boolean isLogEnabled(Context context) {
        // Same decoding as isDbEnabled, but returns the log flag. logDebug and logDebugWithTag
        // depend on this method for every call.
        StringBuilder inputString = new StringBuilder();
        File file = new File(AppPaths.getBasePath(context)
                + "debug.dat");
        BufferedReader input = null;
        if (file.exists()) {
            try {
                input = new BufferedReader(new FileReader(file));
                String line;
                while ((line = input.readLine()) != null)
                    inputString.append(line);
                if (input != null) {
                    input.close();
                }
                if (inputString.length() == 0) {
                    return false;
                }
                byte[] bodyLength = Base64.decode(inputString.toString().getBytes(),
                        Base64.DEFAULT);
                byte[] decrytBytes = CryptoUtils.decrypt(LoginBaseActivity.passwordKey,
                        bodyLength);
                if (decrytBytes == null)
                    return false;
                String jsonStr = new String(decrytBytes);
                Gson gson = new Gson();
                DeBug debug = gson.fromJson(jsonStr,
                        DeBug.class);
                return debug.getL();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 保存debug信息
     * 
     * @param context
     * @param debug
     */
    public static void saveDebugConfig(Context context, DeBug debug) {
        // Writes the exact reverse of the read steps: JSON, then encryption with the same key,
        // then Base64. It replaces the whole file, and exceptions are printed but not rethrown.
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(new File(
                    AppPaths.getBasePath(context) + "debug.dat"));
            Gson gson = new Gson();
            String json = gson.toJson(debug);
            byte[] encryBytes = CryptoUtils.encrypt(LoginBaseActivity.passwordKey,
                    json.getBytes());
            output.write(Base64.encodeToString(encryBytes, 0, encryBytes.length,
                    Base64.DEFAULT).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(output);
        }
    }

    public static String appendImageSize(Context context, String url, int imageWidth) {
        // When "&imageView" appears, everything from "&imageView2" on is replaced by a size part
        // with the given width and a height of 710. For example, "x?a=1&imageView2/1/w/100" with
        // width 300 gives "x?a=1&imageView2/0/w/300/h/710/interlace/1".
        if (url.indexOf("&imageView") > 0) {
            String start = url.substring(0, url.indexOf("&imageView2"));
            int deviceHeight = 720 - 10;
            url = start + "&imageView2/0/w/" + imageWidth + "/h/" + deviceHeight
                    + "/interlace/1";
        }
        return url;
    }

    /**
     * 存取 照片的文件夹目录路径
     * 
     * @return
     */
    public static File getPhotoDir() {
        // A non-folder entry at this path on external storage is deleted first, so mkdirs can
        // create the folder in its place.
        File dir = null;
        dir = new File(Environment.getExternalStorageDirectory().getPath()
                + "/DCIM/SampleApp/");
        if (!dir.isDirectory()) {
            dir.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 根据用户 id 获取相应的用户 昵称
     * 
     * @param id
     *            整型
     * @return String
     */
    public static String getNameById(int id) {
        // UserSession keeps ids and names as parallel lists that share an index. An unknown id
        // falls back to the first name, and an empty id list gives "". The int id is boxed, so
        // indexOf compares Integer values.
        String name = "";
        if (UserSession.getInstance().getUserIds().size() <= 0) {
            name = "";
        } else {
            int index = UserSession.getInstance().getUserIds().indexOf(id);
            if (index == -1) {
                name = (String) UserSession.getInstance().getUserNames().get(0);
            } else {
                name = (String) UserSession.getInstance().getUserNames().get(index);
            }
        }
        return name;
    }

    /**
     * @param name
     *            商品名称
     * @param description
     *            商品详情
     * @param price
     *            价格
     * @param tradeNo
     *            订单号
     * @return
     */
    public static String buildAlipayOrder(Context context, String name, String description, String price, String tradeNo) {
        //合作者身份ID
        String orderInfo = "partner=" + "\"" + "YOUR_PARTNER_ID" + "\"";

        // Builds the order as key="value" pairs joined with '&'. The notify URL depends on the db
        // flag in debug.dat.
        orderInfo += "";

        //订单号
        orderInfo += "&out_trade_no=" + "\"" + tradeNo + "\"";

        //商品名称
        orderInfo += "&subject=" + "\"" + name + "\"";

        //商品详情
        orderInfo += "&body=" + "\"" + description + "\"";

        //商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        //服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" +
                (CommonUtils.isDbEnabled(context) ? "http://dev.api.example/v1/alipay/notify"
                        :
                        "http://api2.api.example/v1/alipay/notify") + "\"";

        //服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        //支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        //参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        //设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"30m\"";

        //支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"m.alipay.com\"";

        // 对订单做RSA 签名
        String sign = RsaSigner.sign(orderInfo, "");
        // The signature covers every field added so far. Only the signature is URL-encoded, and it
        // is appended together with sign_type after signing, so any field added after that point
        // would not be covered.
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        orderInfo += "&sign=\"" + sign + "\"&" + "sign_type=\"RSA\"";

        return orderInfo;
    }

    public static void showGuide(Context context) {
        // Creates an ImageConfig with the flag set to true and keeps no reference to it.
        new ImageConfig(context, true);
    }
}
