package com.galtetec.interactivesdk.config;

import android.app.Activity;

/** Replaces GameConfig of the maker's other SDK, served nowhere: holds the game's Activity. */
public class GameConfig {
    private static Activity activity;

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity activity) {
        GameConfig.activity = activity;
    }
}
