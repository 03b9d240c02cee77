/*
 * Stand-in for the Yougu platform SDK (com.sy.framework), which no registry serves: only the
 * members that the adapter calls. A game brings the real SDK; the jar leaves this out.
 * Like the platform, it answers through the registered listener on the main thread, after the call
 * returns. Payments answer unpaid (8) unless a test sets them paid.
 */
package com.sy.framework.platform;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sy.framework.SYSDKListener;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class SYSDKPlatform {

    private final static String TAG = "SYSDKPlatform";
    private final static String PLATFORM_ID = "1";
    private static SYSDKPlatform instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SYSDKListener listener;
    private boolean logined;
    private int logins;
    private boolean paid;
    private String ageBand = "2";
    private boolean hasUserCenter = true;

    public static SYSDKPlatform getInstance() {
        if (instance == null) {
            instance = new SYSDKPlatform();
        }
        return instance;
    }

    public void setListener(SYSDKListener listener) {
        this.listener = listener;
    }

    /** For tests: the registered listener, to push platform-side events. */
    public SYSDKListener getListener() {
        return listener;
    }

    /** For tests: later payments succeed (7) when true. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** For tests: the real-name age band, "0" to "4", that the query answers. */
    public void setAgeBand(String ageBand) {
        this.ageBand = ageBand;
    }

    /** For tests: whether the platform has a user center. */
    public void setHasUserCenter(boolean hasUserCenter) {
        this.hasUserCenter = hasUserCenter;
    }

    /** Posts code and result to the listener on the main thread. */
    public void answer(final int code, final Map<String, String> result) {
        mainHandler.post(() -> listener.onCallBack(code, result));
    }

    /** Answers 3 with a new user and token each time. */
    public void doLogin() {
        logins++;
        logined = true;
        Log.i(TAG, "doLogin " + logins);
        Map<String, String> result = new HashMap<>();
        result.put("userId", "user" + logins);
        result.put("token", UUID.randomUUID().toString());
        result.put("platformId", PLATFORM_ID);
        answer(3, result);
    }

    public boolean isLogined() {
        return logined;
    }

    public void doPay(Map<String, String> params) {
        Log.i(TAG, "doPay " + new TreeMap<>(params));
        answer(paid ? 7 : 8, null);
    }

    public void doExit() {
        Log.i(TAG, "doExit");
        answer(9, null);
    }

    public void onRoleNameUpdate(String roleName) {
        Log.i(TAG, "onRoleNameUpdate " + roleName);
    }

    public void onRoleLevelUpgrade(int level) {
        Log.i(TAG, "onRoleLevelUpgrade " + level);
    }

    public void setRoleInfo(Map<String, String> roleInfo) {
        Log.i(TAG, "setRoleInfo " + new TreeMap<>(roleInfo));
    }

    public void doEnterPlatform() {
        Log.i(TAG, "doEnterPlatform");
    }

    public boolean hasPlatformUserCenter() {
        return hasUserCenter;
    }

    /** Answers 13 with the age band when logged in, 14 when not; throws before init. */
    public void doAntiAddictionQuery() {
        Log.i(TAG, "doAntiAddictionQuery");
        if (listener == null) {
            throw new IllegalStateException("SYSDK is not initialised");
        }
        if (logined) {
            Map<String, String> result = new HashMap<>();
            result.put("result", ageBand);
            answer(13, result);
        } else {
            answer(14, null);
        }
    }
}
