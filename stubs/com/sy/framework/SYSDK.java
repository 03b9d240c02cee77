/*
 * Stand-in for the Yougu platform SDK (com.sy.framework), which no registry serves: only the
 * members that the adapter calls. A game brings the real SDK; the jar leaves this out.
 */
package com.sy.framework;

import android.content.Context;
import android.util.Log;

import com.sy.framework.platform.SYSDKPlatform;

import java.util.Map;

public class SYSDK {

    private final static String TAG = "SYSDK";
    private static SYSDK instance;

    public static SYSDK getInstance() {
        if (instance == null) {
            instance = new SYSDK();
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        Log.i(TAG, "setDebug " + debug);
    }

    /** Answers 1 (initialised) through the platform's listener, after this call returns. */
    public void init(Context context, Map<String, String> extras) {
        Log.i(TAG, "init " + extras);
        SYSDKPlatform.getInstance().answer(1, null);
    }

    public void release() {
        Log.i(TAG, "release");
    }
}
