package com.telvato.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.telvato.callback.CallbackListener;
import com.telvato.utils.GameUtils;
import com.telvato.vo.ChannelStatisticsVo;
import com.telvato.vo.OrderVo;

import java.util.Map;
import java.util.Properties;

/**
 * The base of every channel adapter. The game sets its Activity first, then calls the adapter's
 * methods and forwards its lifecycle; each channel overrides what it needs.
 */
public abstract class TelvaToSDK {

    private final static String TAG = "TelvaToSDK";
    private final static int PERMISSION_REQUEST_CODE = 1;
    private static Activity context;
    private static String orderUrl;
    protected static String _channelType;
    /** Age band of the last real-name query, readable by the game's callback. */
    public static int _channelAge;
    /** JSON result of the last real-name query, readable by the game's callback. */
    public static String _REAL_NAME_REGISTER = "";

    public static Activity getContext() {
        return context;
    }

    /**
     * The game calls this first, with its Activity. The channel type and the order URL come from
     * the settings file.
     */
    public static void setContext(Activity activity) {
        context = activity;
        Properties prop = GameUtils.loadProperties(activity);
        _channelType = prop.getProperty("sdk.channelType");
        orderUrl = prop.getProperty("sdk.orderUrl");
    }

    public static String getOrderurl() {
        return orderUrl;
    }

    /**
     * Asks the Activity for a permission that it lacks; name says what the permission is for.
     */
    public static void requestPermission(String permission, String name) {
        if (context != null && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "requestPermission " + name + ": " + permission);
            context.requestPermissions(new String[]{permission}, PERMISSION_REQUEST_CODE);
        }
    }

    public String getChannelType() {
        return _channelType;
    }

    public void initialization(CallbackListener<String> listener) {
    }

    public void login(CallbackListener<String> cb) {
    }

    public void logout(boolean flag) {
    }

    public void onSessionFail() {
    }

    public void pay(Map<String, String> payParams, CallbackListener<OrderVo> cb) {
    }

    public void paySuccessNotify(int orderId, int result) {
    }

    public void exit(CallbackListener<String> listener) {
    }

    public void setRoleName(String roleName) {
    }

    public void setRoleLevel(int level) {
    }

    public void setChannelStatistics(ChannelStatisticsVo channelStatisticsVo) {
    }

    public void openUserCenter() {
    }

    public void generalInvoke(int method) {
    }

    public void checkServer(int serverCode) {
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onBackPressed() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
