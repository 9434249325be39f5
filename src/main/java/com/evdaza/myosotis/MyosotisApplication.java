package com.evdaza.myosotis;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import com.evdaza.myosotis.audio.AudioHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: a static handle for code that has no Context, the flag that tells a start
 * through LogoActivity from one the system restored, and the set-up the screens rely on.
 */
public class MyosotisApplication extends Application {
    private static MyosotisApplication instance;
    private boolean normalStart;

    public static MyosotisApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AudioHelper.setContext(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public AudioManager getAudioManager() {
        return (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    /** True once LogoActivity has been shown in this process. */
    public boolean isNormalStart() {
        return normalStart;
    }

    public void setNormalStarted(boolean normalStart) {
        this.normalStart = normalStart;
    }
}
