package com.mm.michat.common.base;

import android.app.Activity;
import android.content.Context;

import com.mm.michat.app.MiChatApplication;

import java.util.ArrayList;

/**
 * Keeps the open activities in start order so the app can reach the top one or close them all.
 */
public class ActivityTaskManager {
    private static volatile ActivityTaskManager instance;

    private final ArrayList<Activity> ACTIVITY_ARRAY = new ArrayList<>();
    /** Activities started in their own task (call screens). */
    private final ArrayList<Activity> SINGLE_INSTANCE_ARRAY = new ArrayList<>();

    private ActivityTaskManager() {
    }

    public static ActivityTaskManager getInstance() {
        if (instance == null) {
            synchronized (ActivityTaskManager.class) {
                if (instance == null) {
                    instance = new ActivityTaskManager();
                }
            }
        }
        return instance;
    }

    public ArrayList<Activity> getACTIVITY_ARRAY() {
        return ACTIVITY_ARRAY;
    }

    public synchronized void put(Activity activity) {
        if (activity != null && !ACTIVITY_ARRAY.contains(activity)) {
            ACTIVITY_ARRAY.add(activity);
        }
    }

    public synchronized void remove(Activity activity) {
        ACTIVITY_ARRAY.remove(activity);
    }

    public synchronized void putSingleInstanceActivity(Activity activity) {
        if (activity != null && !SINGLE_INSTANCE_ARRAY.contains(activity)) {
            SINGLE_INSTANCE_ARRAY.add(activity);
        }
    }

    public synchronized void removeSingleInstanceActivity(Activity activity) {
        SINGLE_INSTANCE_ARRAY.remove(activity);
    }

    /** The most recently started activity still open, or null. */
    public synchronized Activity getLastActivity() {
        if (!SINGLE_INSTANCE_ARRAY.isEmpty()) {
            Activity single = SINGLE_INSTANCE_ARRAY.get(SINGLE_INSTANCE_ARRAY.size() - 1);
            if (!single.isFinishing()) {
                return single;
            }
        }
        for (int i = ACTIVITY_ARRAY.size() - 1; i >= 0; i--) {
            Activity activity = ACTIVITY_ARRAY.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /** The top activity, or the application context when no activity is open. */
    public Context getTopContext() {
        Activity activity = getLastActivity();
        if (activity != null) {
            return activity;
        }
        return MiChatApplication.getContext();
    }

    /** True when an activity of the given class name is open. */
    public synchronized boolean isActivityExist(String className) {
        for (Activity activity : ACTIVITY_ARRAY) {
            if (activity.getClass().getName().equals(className)) {
                return true;
            }
        }
        for (Activity activity : SINGLE_INSTANCE_ARRAY) {
            if (activity.getClass().getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /** True when the chat screen (MiChatActivity) is open. */
    public synchronized boolean isMichatActivityStandUp() {
        for (Activity activity : ACTIVITY_ARRAY) {
            if ("MiChatActivity".equals(activity.getClass().getSimpleName())) {
                return true;
            }
        }
        return false;
    }

    /** Finishes every open activity. */
    public synchronized void exit() {
        for (Activity activity : new ArrayList<>(SINGLE_INSTANCE_ARRAY)) {
            activity.finish();
        }
        for (Activity activity : new ArrayList<>(ACTIVITY_ARRAY)) {
            activity.finish();
        }
        SINGLE_INSTANCE_ARRAY.clear();
        ACTIVITY_ARRAY.clear();
    }
}
