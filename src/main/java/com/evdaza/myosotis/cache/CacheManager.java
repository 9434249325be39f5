package com.evdaza.myosotis.cache;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Frees the in-memory image cache when the home screen, and with it the app, closes.
 */
public class CacheManager {
    private static CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public void release() {
        ImageLoader.getInstance().clearMemoryCache();
    }
}
