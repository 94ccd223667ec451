/*
 * Wraps one SharedPreferences file opened in private mode. Each getInstance call builds a new
 * wrapper, and reads and writes go straight to that file. Writes use apply, so they return at once
 * and reach the disk later, while reads in the same process see them right away.
 */
package com.prilevex.library.basic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写工具
 * getInstance() and getInstance(Context) reach the same file, named after the package; a name
 * picks another file.
 */
public class PreferenceUtils {

    private final SharedPreferences mPreferences;

    private PreferenceUtils(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public static PreferenceUtils getInstance() {
        // Works only after BaseApplication has set its instance in onCreate.
        return getInstance(BaseApplication.getInstance());
    }

    /**
     * Usable from attachBaseContext, before the application instance is set.
     */
    public static PreferenceUtils getInstance(Context context) {
        return new PreferenceUtils(context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE));
    }

    public static PreferenceUtils getInstance(String name) {
        return new PreferenceUtils(BaseApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public int getInt(String key) {
        // A missing key reads as 0, here and in getLong, so a stored 0 cannot be told apart from
        // an absent key.
        return mPreferences.getInt(key, 0);
    }

    public long getLong(String key) {
        return mPreferences.getLong(key, 0L);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }
}
