package com.galtetec.interactivesdk.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/** Replaces SharedPreferencesUtils of the maker's other SDK, served nowhere: values as strings. */
public class SharedPreferencesUtils {
    public static void setParam(Context context, String key, Object object) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, String.valueOf(object)).apply();
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, String.valueOf(defaultObject));
    }
}
