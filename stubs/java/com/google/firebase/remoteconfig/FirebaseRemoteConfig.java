package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for Firebase Remote Config: values come from stubs/data/remote_config.properties
 * (folder: system property "stubs.data", default "stubs/data"), read on each fetchAndActivate.
 */
public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Properties values = new Properties();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Loads the file; the task's result tells whether new values were activated. */
    public synchronized Task<Boolean> fetchAndActivate() {
        Properties fresh = new Properties();
        String dir = System.getProperty("stubs.data", "stubs/data");
        try (InputStream in = new FileInputStream(dir + "/remote_config.properties")) {
            fresh.load(in);
        } catch (IOException e) {
            return Tasks.forResult(false);
        }
        boolean changed = !fresh.equals(values);
        values.clear();
        values.putAll(fresh);
        return Tasks.forResult(changed);
    }

    /** The activated value; false when the key is absent or nothing was fetched yet. */
    public synchronized boolean getBoolean(String key) {
        return Boolean.parseBoolean(values.getProperty(key));
    }
}
