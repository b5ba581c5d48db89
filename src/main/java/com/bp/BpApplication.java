/*
 * Holds the process-wide application instance, its cache folder and an ordered list of live
 * activities that the lifecycle callbacks keep up to date. The static getters read that state, so
 * they need onCreate to have run first. A created activity goes to the end of the list, a resumed
 * one is moved to the end and a destroyed one is removed, so the end always holds the most
 * recently resumed activity.
 */
package com.bp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bp.launcher.activity.HomeActivity;
import com.bp.util.Analytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: global context, cache folder and the activities that are alive.
 */
public class BpApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static BpApplication instance;
    public static File cacheDir;
    /** Shows the quick-entry and music pages next to the notification page. */
    public static boolean leftPagesEnabled = true;

    private final List<Activity> activities = new ArrayList<>();

    public static BpApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Copied into a static field so code without a Context can read it.
        cacheDir = getCacheDir();
        registerActivityLifecycleCallbacks(this);
        Fresco.initialize(this);
    }

    /** The running home screen, or null when there is none. */
    public static HomeActivity getLauncher() {
        // Walks from the end so that, when several HomeActivity instances are alive, the most
        // recently resumed one wins.
        for (int i = instance.activities.size() - 1; i >= 0; i--) {
            Activity activity = instance.activities.get(i);
            if (activity instanceof HomeActivity) return (HomeActivity) activity;
        }
        return null;
    }

    /** The most recently resumed (else created) activity that is still alive, or null. */
    public static Activity getTopActivity() {
        List<Activity> list = instance.activities;
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public static FirebaseRemoteConfig getRemoteConfig() {
        return FirebaseRemoteConfig.getInstance();
    }

    /** Records the close of the pull-down page, the pair of its "Notify_Show". */
    public void onPullDownDestroyed() {
        Analytics.logEvent("L_PULLDOWN_LIST", "Notify_Close", null, 0);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Removing and then adding moves the activity to the end. For example, [A, B] becomes [B,
        // A] when A resumes, and getTopActivity then returns A. Removing an activity that is not
        // in the list changes nothing, so this step never duplicates an entry.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
