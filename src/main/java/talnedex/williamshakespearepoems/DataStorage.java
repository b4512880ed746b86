/*
 * Wraps one private SharedPreferences file named "DataStorage". Each write stores a single key
 * with apply(), which updates the in-memory values at once and saves to disk in the background, so
 * a read right after a write already sees the new value.
 */
package talnedex.williamshakespearepoems;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences. read(key, 1) gives the saved int and read(key, 4)
 * the saved boolean, 0 and false when nothing is saved.
 */
public class DataStorage {
    SharedPreferences preferences;

    public DataStorage(Context ctx) {
        preferences = ctx.getSharedPreferences("DataStorage", Context.MODE_PRIVATE);
    }

    public Object read(String key, int type) {
        if (type == 1) {
            return preferences.getInt(key, 0);
        } else if (type == 4) {
            return preferences.getBoolean(key, false);
        }
        // Any type code other than 1 or 4 throws, so callers must pass 1 or 4 and cast the
        // returned Object to Integer or Boolean to match.
        throw new IllegalArgumentException("Unknown type " + type);
    }

    public void write(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void write(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
