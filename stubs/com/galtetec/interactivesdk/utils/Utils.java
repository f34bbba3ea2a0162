package com.galtetec.interactivesdk.utils;

import android.util.Log;

/** Replaces Utils of the maker's other SDK, served nowhere. */
public class Utils {
    public static void log(String msg) {
        Log.d("interactivesdk", msg);
    }
}
