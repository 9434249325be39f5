package com.evdaza.myosotis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.evdaza.myosotis.push.NetService;
import com.evdaza.myosotis.ui.login.LogoActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app as Android would: starts the launcher activity, lets the main looper and the
 * HTTP threads run, and starts each activity the app asks for.
 */
public final class AppRunner {
    private AppRunner() {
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
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(app(), LogoActivity.class.getName());
        return start(intent);
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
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

    /** Follows the app to the next screen it opens and starts it. */
    public static Activity follow(long realMillis) {
        Intent next = nextStarted(realMillis);
        return next == null ? null : start(next);
    }

    /** Lets pending work run for the given app time without starting anything. */
    public static void run(long appMillis) {
        for (long t = 0; t < appMillis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            startServices();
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
