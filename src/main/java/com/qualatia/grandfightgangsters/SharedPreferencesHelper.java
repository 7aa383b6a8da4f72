/*
 * Wraps one private SharedPreferences file. Getters return the caller's default when the key is
 * absent. Each put opens its own editor and commits synchronously, so the value is written before
 * the put returns.
 */
package com.qualatia.grandfightgangsters;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's stored data: one SharedPreferences file of the given name. Each put is saved at once.
 */
public class SharedPreferencesHelper {

    private SharedPreferences mPreferences;

    public SharedPreferencesHelper(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getValue(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putValue(String key, String value) {
        // commit blocks the calling thread, and several puts in a row each write the file
        // separately.
        mPreferences.edit().putString(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        // Reading a key that was stored under another type throws ClassCastException rather than
        // returning the default.
        return mPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).commit();
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).commit();
    }
}
