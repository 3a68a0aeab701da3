/*
 * Caches every entry of one private SharedPreferences file in a map and answers string lookups
 * from that map, through one instance per process built from the application context. load()
 * replaces the map with a fresh snapshot of the whole file, so getValue sees nothing written after
 * the last load(). Both methods hold the same lock.
 */
package app.plugin.bridge;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Sign-in data kept in SharedPreferences. load() reads the stored values into memory and
 * getValue answers from what was loaded.
 */
public final class SignInStorage {

    private static SignInStorage sInstance;
    public final ReentrantLock lock = new ReentrantLock();
    public final SharedPreferences preferences;
    private final Map<String, Object> values = new HashMap<>();

    private SignInStorage(Context context) {
        this.preferences = context.getSharedPreferences("app.plugin.bridge.SignInStorage", Context.MODE_PRIVATE);
    }

    public static synchronized SignInStorage getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SignInStorage(context.getApplicationContext());
        }
        return sInstance;
    }

    public static String keyFor(String prefix, String id) {
        // For example, keyFor("googleSignInOptions", "42") gives "googleSignInOptions:42".
        return prefix + ":" + id;
    }

    public void load() {
        lock.lock();
        try {
            values.clear();
            values.putAll(preferences.getAll());
        } finally {
            lock.unlock();
        }
    }

    public String getValue(String key) {
        lock.lock();
        try {
            Object value = values.get(key);
            // A missing key and a stored non-string value both give null.
            return value instanceof String ? (String) value : null;
        } finally {
            lock.unlock();
        }
    }
}
