package com.telvato.utils;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

public class GameUtils {

    private final static String TAG = "GameUtils";
    /** The SDK's settings file in the app's assets. */
    private final static String SETTINGS_FILE = "telvato.properties";
    /** Calls closer together than this count as one double click. */
    private final static long DOUBLE_CLICK_INTERVAL = 1000;
    private static long lastClickTime;

    /**
     * The SDK's settings; empty when there is no context or no settings file.
     */
    public static Properties loadProperties(Context context) {
        Properties prop = new Properties();
        try (InputStream in = context.getAssets().open(SETTINGS_FILE)) {
            prop.load(in);
        } catch (Exception e) {
            Log.w(TAG, "no settings read from " + SETTINGS_FILE + ": " + e);
        }
        return prop;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True when called again within DOUBLE_CLICK_INTERVAL of the last call that was let through.
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && time - lastClickTime < DOUBLE_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
