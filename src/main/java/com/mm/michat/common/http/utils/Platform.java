/*
 * Decides once, at class load, where callback work runs: if android.os.Build can be loaded, an
 * Android subclass whose executor posts each task to the main looper; otherwise the base class.
 */
package com.mm.michat.common.http.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Where callbacks run: the Android main thread, or a plain executor off Android.
 */
public class Platform {
    private static final Platform PLATFORM = findPlatform();

    public static Platform get() {
        return PLATFORM;
    }

    private static Platform findPlatform() {
        try {
            Class.forName("android.os.Build");
            return new Android();
        } catch (ClassNotFoundException ignored) {
        }
        return new Platform();
    }

    public Executor defaultCallbackExecutor() {
        // Off Android each call builds a new cached thread pool, and execute calls this every
        // time, so each task gets a fresh pool.
        return Executors.newCachedThreadPool();
    }

    public void execute(Runnable runnable) {
        defaultCallbackExecutor().execute(runnable);
    }

    /** Posts to the main looper. */
    static class Android extends Platform {
        private final MainThreadExecutor executor = new MainThreadExecutor();

        @Override
        public Executor defaultCallbackExecutor() {
            return executor;
        }

        static class MainThreadExecutor implements Executor {
            /**
             * The Handler is bound to the main looper whatever thread creates it.
             */
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable r) {
                handler.post(r);
            }
        }
    }
}
