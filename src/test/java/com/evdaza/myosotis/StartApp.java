package com.evdaza.myosotis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.notification.StatusBarNotification;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evdaza.myosotis.model.DeBug;
import com.evdaza.myosotis.ui.photo.MediaImages;
import com.evdaza.myosotis.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

/**
 * The README's start command (not part of the test run): starts the app from its launcher,
 * follows every screen it opens, prints each one and saves a screenshot of the last to
 * target/screens/last.png. -Dmyosotis.steps plays a user's actions (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    private Activity screen;
    private Dialog dialog;
    private int toasts;

    @Test
    public void start() throws Exception {
        // frames are drawn as the app's clock moves, so an endless animation cannot keep it busy
        ShadowChoreographer.setPaused(true);
        // the screen draws its frames, as a device's does: a pager settles on its page, a view's
        // animation (a pull's spinner) runs to its end
        ShadowView.setUseRealDrawTraversals(true);
        // a device has a default notification sound (the ringtone a received message plays)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
        // -Dmyosotis.prefs=user_guide=true,... sets booleans of the app's "userinfo" preferences
        // first, as a later start would find them.
        for (String pref : System.getProperty("myosotis.prefs", "").split(",")) {
            String[] kv = pref.split("=");
            if (kv.length == 2) {
                AppRunner.app().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                        .putBoolean(kv[0], Boolean.parseBoolean(kv[1])).commit();
            }
        }
        // -Dmyosotis.token=T: the login token an earlier login left in debug.dat
        String token = System.getProperty("myosotis.token");
        if (token != null) {
            DeBug debug = CommonUtils.loadDebugConfig(AppRunner.app());
            debug.setT(token);
            CommonUtils.saveDebugConfig(AppRunner.app(), debug);
        }
        // the device's gallery and camera; -Dmyosotis.images=N: the gallery holds N photos
        MediaImages.install();
        for (int i = 0; i < Integer.getInteger("myosotis.images", 0); i++) {
            MediaImages.add("photo" + i, 800, 600);
        }
        screen = AppRunner.launch();
        System.out.println("screen: " + screen.getClass().getName());
        follow();
        for (String step : System.getProperty("myosotis.steps", "").split(";")) {
            if (!step.isEmpty()) {
                System.out.println("step: " + step);
                play(step.trim());
                follow();
            }
        }
        NotificationManager notifications = (NotificationManager) AppRunner.app()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification shown : notifications.getActiveNotifications()) {
            System.out.println("notification: " + shown.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        File png = new File("target/screens/last.png");
        screenshot(png);
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private void follow() {
        Activity next;
        while ((next = AppRunner.follow(Long.getLong("myosotis.wait", 8000))) != null) {
            screen = next;
            System.out.println("screen: " + screen.getClass().getName());
        }
        if (AppRunner.top() != null && AppRunner.top() != screen) {
            screen = AppRunner.top();
            System.out.println("back to: " + screen.getClass().getName());
        }
        int toasts = ShadowToast.shownToastCount();
        if (toasts > this.toasts) {
            this.toasts = toasts;
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest != null && latest != dialog && latest.isShowing()) {
            dialog = latest;
            TextView message = (TextView) latest.findViewById(android.R.id.message);
            System.out.println("dialog: " + (message == null ? "" : message.getText()));
        }
    }

    /**
     * tap:ID, text:ID=VALUE, item:ID=POSITION (a list or grid row, counted after a list's headers; ID * = the first list shown),
     * holditem:ID=POSITION (a long press on that row), hold:ID=MILLIS (press, wait,
     * release), swipe:ID=up|down|left|right (a finger's drag across the view; ID * = the first list
     * shown, else the first pager), touch:X,Y (a tap at that point of the screen, in dp),
     * answer:BUTTON-TEXT (on the showing dialog), choose:ITEM-TEXT (on a list dialog), back, wait:MILLIS.
     */
    private void play(String step) throws Exception {
        String[] parts = step.split(":", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "tap":
                view(arg).performClick();
                break;
            case "text":
                ((TextView) view(arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
                break;
            case "item":
            case "holditem": {
                String name = arg.substring(0, arg.indexOf('='));
                AdapterView<?> list = (AdapterView<?>) (name.equals("*")
                        ? firstList(screen.getWindow().getDecorView(), AdapterView.class) : view(name));
                int position = Integer.parseInt(arg.substring(arg.indexOf('=') + 1))
                        + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
                View row = list.getChildAt(position - list.getFirstVisiblePosition());
                if (parts[0].equals("item")) {
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                } else {
                    list.getOnItemLongClickListener().onItemLongClick(list, row, position,
                            list.getItemIdAtPosition(position));
                }
                break;
            }
            case "hold": {
                View target = view(arg.substring(0, arg.indexOf('=')));
                long down = SystemClock.uptimeMillis();
                target.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
                // the microphone: Robolectric's recorder writes nothing, so a recording gets some sound
                String clip = com.evdaza.myosotis.audio.AudioHelper.getRecorder().getPath();
                if (com.evdaza.myosotis.audio.AudioHelper.getRecorder().isRecording() && clip != null) {
                    java.nio.file.Files.write(java.nio.file.Paths.get(clip), new byte[2048]);
                }
                AppRunner.run(Long.parseLong(arg.substring(arg.indexOf('=') + 1)));
                long up = SystemClock.uptimeMillis();
                target.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 1, 1, 0));
                break;
            }
            case "swipe": {
                String name = arg.substring(0, arg.indexOf('='));
                View target = name.equals("*")
                        ? firstList(screen.getWindow().getDecorView(), AdapterView.class) : view(name);
                if (name.equals("*") && target == null) {
                    target = firstList(screen.getWindow().getDecorView(), ViewPager.class);
                }
                swipe(target, arg.substring(arg.indexOf('=') + 1));
                break;
            }
            case "touch": {
                float density = screen.getResources().getDisplayMetrics().density;
                float x = Float.parseFloat(arg.split(",")[0]) * density;
                float y = Float.parseFloat(arg.split(",")[1]) * density;
                View window = screen.getWindow().getDecorView();
                long down = SystemClock.uptimeMillis();
                window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
                window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x, y, 0));
                break;
            }
            case "choose":
                ShadowAlertDialog list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
                for (int i = 0; i < list.getItems().length; i++) {
                    if (list.getItems()[i].toString().equals(arg)) {
                        list.clickOnItem(i);
                    }
                }
                break;
            case "answer":
                for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                        DialogInterface.BUTTON_NEUTRAL }) {
                    Button button = ((AlertDialog) dialog).getButton(which);
                    if (button != null && button.getText().toString().equals(arg)) {
                        button.performClick();
                    }
                }
                break;
            case "back":
                screen.onBackPressed();
                break;
            case "wait":
                AppRunner.run(Long.parseLong(arg));
                break;
            default:
                throw new IllegalArgumentException(step);
        }
    }

    /**
     * A finger's quick drag across the view, from 40% of its size before its middle to 40% after,
     * given to the window as the screen gives it, so the view's parents see it too.
     */
    private void swipe(View target, String direction) {
        int dx = direction.equals("left") ? -1 : direction.equals("right") ? 1 : 0;
        int dy = direction.equals("up") ? -1 : direction.equals("down") ? 1 : 0;
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        float w = target.getWidth() * 0.4f * dx;
        float h = target.getHeight() * 0.4f * dy;
        View window = screen.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x - w, y - h, 0));
        for (int i = 1; i <= 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x - w + w * i / 3, y - h + h * i / 3, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x + w, y + h, 0));
    }

    /** The first view of that kind on the screen (list or grid, pager), for views built without an id. */
    private static View firstList(View view, Class<?> kind) {
        if (kind.isInstance(view) && onScreen(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View list = firstList(((ViewGroup) view).getChildAt(i), kind);
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    private View view(String idName) {
        int id = screen.getResources().getIdentifier(idName, "id", screen.getPackageName());
        View view = shown(screen.getWindow().getDecorView(), id);
        view = view == null ? screen.findViewById(id) : view;
        Dialog shown = ShadowDialog.getLatestDialog();
        // a view of the dialog that is showing over the screen
        return view == null && shown != null && shown.isShowing() ? shown.findViewById(id) : view;
    }

    /** Shown and inside the window (a pager's neighbouring pages are shown but off screen). */
    private static boolean onScreen(View view) {
        return view.isShown() && (view.getWidth() == 0 || view.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    /** The first view with the id that is on screen (pager pages aside hold views of the same ids). */
    private static View shown(View root, int id) {
        if (root.getId() == id && onScreen(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void screenshot(File png) throws Exception {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View box = dialog.getWindow().getDecorView();
            canvas.translate((bitmap.getWidth() - box.getWidth()) / 2f, (bitmap.getHeight() - box.getHeight()) / 2f);
            box.draw(canvas);
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
