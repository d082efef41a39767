// Stand-in for FaceUnity Nama beauty SDK (not served): background task runner.
package com.faceunity.nama.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Runs tasks one after another on a background (daemon) thread. */
public class ThreadHelper {

    private static ThreadHelper sInstance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ThreadHelper");
            t.setDaemon(true);
            return t;
        }
    });

    public static synchronized ThreadHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ThreadHelper();
        }
        return sInstance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
