package com.evdaza.myosotis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;

import com.evdaza.myosotis.push.NetService;
import com.evdaza.myosotis.ui.login.LogoActivity;
import com.evdaza.myosotis.ui.photo.MediaImages;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Drives the app as Android would: starts the launcher activity, lets the main looper and the
 * HTTP threads run, and starts each activity the app asks for; what it asks of other apps (the
 * gallery, the camera) is answered as they would answer.
 */
public final class AppRunner {
    /** The activities of the app's task, root first. */
    private static final List<ActivityController<? extends Activity>> task =
            new ArrayList<ActivityController<? extends Activity>>();

    /** Who started an activity for a result, and with which request code. */
    private static final Map<Activity, Activity> callers = new HashMap<Activity, Activity>();
    private static final Map<Activity, Integer> requestCodes = new HashMap<Activity, Integer>();

    private AppRunner() {
    }

    /** A server the app is pointed at, on a device past the user guide. */
    public static com.evdaza.myosotis.server.StubServer server() {
        com.evdaza.myosotis.server.StubServer server;
        try {
            server = new com.evdaza.myosotis.server.StubServer(0).start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("myosotis.api.host", server.url());
        AppRunner.app().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putBoolean("user_guide", true).commit();
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts LogoActivity the way the launcher does. */
    public static Activity launch() {
        // bindService reaches the app's own push service, as on a device
        Service push = Robolectric.buildService(NetService.class).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), NetService.class),
                push.onBind(new Intent(app(), NetService.class)));
        task.clear();
        callers.clear();
        requestCodes.clear();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(app(), LogoActivity.class.getName());
        return start(intent);
    }

    /**
     * Starts the activity an intent names, as Android would: CLEAR_TOP ends the activities above
     * an instance already in the task, and that instance too unless SINGLE_TOP is set, in which
     * case it gets the intent through onNewIntent, as a SINGLE_TOP instance on top does;
     * CLEAR_TASK ends the whole task first.
     */
    public static Activity start(Intent intent) {
        // the intent crosses to the new activity by value, as through Android's Binder
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            int flags = intent.getFlags();
            if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (ActivityController<? extends Activity> controller : task) {
                    controller.get().finish();
                }
                endFinished();
            }
            for (int i = task.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = task.get(i);
                if (controller.get().getClass() == cls && !controller.get().isFinishing()
                        && (flags & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)) != 0
                        && ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || i == task.size() - 1)) {
                    for (int j = task.size() - 1; j > i; j--) {
                        task.get(j).get().finish();
                    }
                    if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0) {
                        // a standard activity is ended and made anew
                        controller.get().finish();
                        endFinished();
                        break;
                    }
                    endFinished();
                    controller.newIntent(intent);
                    return controller.get();
                }
            }
            Activity caller = caller(intent);
            int requestCode = caller == null ? 0 : shadowOf(caller).getNextStartedActivityForResult().requestCode;
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            task.add(controller);
            if (caller != null) {
                callers.put(controller.get(), caller);
                requestCodes.put(controller.get(), requestCode);
            }
            updateTask();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity of the task that asked for this intent's result (its next request), or null. */
    private static Activity caller(Intent intent) {
        for (int i = task.size() - 1; i >= 0; i--) {
            ShadowActivity.IntentForResult asked = shadowOf(task.get(i).get()).peekNextStartedActivityForResult();
            if (asked != null && asked.intent.filterEquals(intent)) {
                return task.get(i).get();
            }
        }
        return null;
    }

    /**
     * Answers an intent that names no activity as the device's apps would: the gallery's pick of
     * image/* with the content Uri of its first photo, the camera with a photo written to the
     * intent's output Uri. One that nothing here answers is printed and left unanswered.
     */
    private static void answer(Intent intent) {
        Activity caller = caller(intent);
        int requestCode = caller == null ? 0 : shadowOf(caller).getNextStartedActivityForResult().requestCode;
        Intent result = null;
        if (Intent.ACTION_PICK.equals(intent.getAction()) && "image/*".equals(intent.getType())) {
            try (Cursor photos = app().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Images.Media._ID }, null, null, MediaStore.Images.Media._ID)) {
                if (photos != null && photos.moveToFirst()) {
                    result = new Intent().setData(
                            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photos.getLong(0)));
                }
            }
        } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            try {
                MediaImages.write(new File(intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath()),
                        "camera", 800, 600);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            result = new Intent();
        }
        if (result == null) {
            System.out.println("intent: " + intent.getAction() + (intent.getData() == null ? "" : " " + intent.getData()));
        } else if (caller != null) {
            shadowOf(caller).callOnActivityResult(requestCode, Activity.RESULT_OK, result);
        }
    }

    /** The activity on top of the app's task. */
    public static Activity top() {
        return task.isEmpty() ? null : task.get(task.size() - 1).get();
    }

    /** Ends the activities that finished, as Android does once they leave the screen. */
    public static void endFinished() {
        for (int i = task.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = task.get(i);
            Activity done = controller.get();
            if (done.isFinishing()) {
                task.remove(i);
                controller.pause().stop().destroy();
                Activity caller = callers.remove(done);
                if (caller != null) {
                    // the result goes back to the activity that asked for it
                    shadowOf(caller).callOnActivityResult(requestCodes.remove(done),
                            shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
            }
        }
        updateTask();
    }

    /** What ActivityManager.getRunningTasks reports: the task's root and top activities. */
    private static void updateTask() {
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<ActivityManager.RunningTaskInfo>();
        if (!task.isEmpty()) {
            ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
            info.baseActivity = task.get(0).get().getComponentName();
            info.topActivity = task.get(task.size() - 1).get().getComponentName();
            tasks.add(info);
        }
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    /**
     * Runs the app for up to realMillis of wall time, advancing its clock 50 ms a step, until it
     * asks for another activity; returns that intent, or null.
     */
    public static Intent nextStarted(long realMillis) {
        long end = System.currentTimeMillis() + realMillis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            startServices();
            endFinished();
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            sleep(10);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** Creates and starts each service the app asked for, as Android would. */
    public static void startServices() {
        Intent service;
        while ((service = shadowOf(app()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> cls = Class.forName(service.getComponent().getClassName())
                        .asSubclass(Service.class);
                Robolectric.buildService(cls, service).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Follows the app to the next screen it opens and starts it; an intent that names no activity
     * goes to the device's other apps (answer) and the app runs on.
     */
    public static Activity follow(long realMillis) {
        Intent next = nextStarted(realMillis);
        while (next != null && next.getComponent() == null) {
            answer(next);
            next = nextStarted(realMillis);
        }
        return next == null ? null : start(next);
    }

    /** Lets pending work run for the given app time without starting anything. */
    public static void run(long appMillis) {
        for (long t = 0; t < appMillis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            startServices();
            endFinished();
            sleep(5);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
