/*
 * Drives the Yougu adapter through its account path and checks what it hands the game and what
 * reached the platform. Each test gets a fresh adapter, platform and Activity from SdkTestBase.
 * Callbacks posted to the main looper arrive only after idle(), so several tests assert once
 * before idling and once after. Platform events are injected by code through the listener held by
 * SYSDKPlatform. The logs under the SYSDK, SYSDKPlatform and SPluginWrapper tags show which calls
 * reached the platform.
 */
package com.telvato.sdk.yougu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

import com.sy.framework.SYSDKListener;
import com.sy.framework.platform.SYSDKPlatform;
import com.telvato.sdk.TelvaToSDK;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Initialising, logging in, account events, logging out and the lifecycle. */
public class AccountTest extends SdkTestBase {

    /**
     * Calling this listener injects a platform event; the tests call it only after initialization
     * has run.
     */
    private static SYSDKListener platform() {
        return SYSDKPlatform.getInstance().getListener();
    }

    /**
     * A login payload in the platform's shape; the token is built from the id, so each user gets a
     * distinct, non-empty one.
     */
    private static Map<String, String> loginResult(String userId) {
        Map<String, String> result = new HashMap<>();
        result.put("userId", userId);
        result.put("token", "token-" + userId);
        result.put("platformId", "2");
        return result;
    }

    @Test
    public void initializationReadsTheSettingsAndStartsThePlatform() {
        // Nothing arrives synchronously: code 0 reaches the listener only once the main looper
        // runs.
        sdk.initialization(init);
        assertEquals(Collections.emptyList(), init.codes);
        idle();
        assertEquals(Arrays.asList(0), init.codes);
        assertEquals(Arrays.asList("setDebug false", "init {name=TelvaTo Yougu, shortName=yougu, direction=1}"),
                logs("SYSDK"));
    }

    @Test
    public void withoutActivityTheListenerGetsOneAndLoginOpensNothing() {
        // With a null Activity, initialization answers 1, and login reaches neither the platform
        // nor the game's listener.
        TelvaToSDK.setContext(null);
        sdk.initialization(init);
        idle();
        sdk.login(login);
        idle();
        assertEquals(Arrays.asList(1), init.codes);
        assertEquals(Collections.emptyList(), logs("SYSDK"));
        assertEquals(Collections.emptyList(), logs("SYSDKPlatform"));
        assertEquals(Collections.emptyList(), login.codes);
    }

    @Test
    public void loginGivesTheLoginInfo() throws Exception {
        initAndLogin();
        assertEquals(Arrays.asList(0), login.codes);
        JSONObject info = new JSONObject(login.last());
        assertEquals("user1", info.getString("uid"));
        assertFalse(info.getString("token").isEmpty());
        assertEquals("1", info.getString("platform"));
        // After a successful login the channel type ends in ~1; loginFailuresGiveThree shows ~0
        // when logins fail.
        assertEquals("yougu~1", info.getString("channel"));
        assertEquals("yougu~1", sdk.getChannelType());
    }

    @Test
    public void loginThroughTheDialogOpensThePlatformOnYes() throws Exception {
        sdk.initialization(init);
        idle();
        // Setting the private flag sends login through the prompt dialog instead of opening the
        // platform login directly.
        setField(TelvaToSDKYougu.class, sdk, "_showDialog", true);
        sdk.login(login);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请登录游戏", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(Collections.emptyList(), logs("SYSDKPlatform"));

        dialog.findViewById(android.R.id.button1).performClick();
        // Clicking yes does not close the dialog; only the login success, delivered on the next
        // idle, dismisses it.
        assertTrue(dialog.isShowing());
        idle();
        assertEquals(Arrays.asList(0), login.codes);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loginFailuresGiveThree() {
        sdk.initialization(init);
        idle();
        sdk.login(login);
        // Code 3 with a null result is a failure. The same code 3 with a login map, as in
        // afterASwitchLogoutARecentLoginIsHandedBack, is a success.
        platform().onCallBack(4, null);
        platform().onCallBack(3, null);
        assertEquals(Arrays.asList(3, 3), login.codes);
        assertEquals("yougu~0", sdk.getChannelType());
    }

    @Test
    public void platformLogoutGivesFourAndTheNextLoginOpensNothing() throws Exception {
        initAndLogin();
        // Platform code 5 gives the game 4 and clears the login info. The following login() call
        // does not reach doLogin again, so one doLogin is counted in total. Code 6 then gives 5.
        platform().onCallBack(5, null);
        sdk.login(login);
        idle();
        platform().onCallBack(6, null);
        assertEquals(Arrays.asList(0, 4, 5), login.codes);
        assertEquals(1, logs("SYSDKPlatform").stream().filter(log -> log.startsWith("doLogin")).count());
        assertFalse(new JSONObject(sdk.GetLoginInfo()).has("uid"));
    }

    @Test
    public void afterASwitchLogoutARecentLoginIsHandedBack() throws Exception {
        initAndLogin();
        platform().onCallBack(5, null);
        // After a switch logout, a login pushed by the platform gives 0 at once. A login() call
        // soon after hands the same user back with a second 0, without opening the platform.
        platform().onCallBack(3, loginResult("switched"));
        sdk.login(login);
        assertEquals(Arrays.asList(0, 4, 0, 0), login.codes);
        assertEquals("switched", new JSONObject(login.last()).getString("uid"));
        assertEquals(1, logs("SYSDKPlatform").stream().filter(log -> log.startsWith("doLogin")).count());

        platform().onCallBack(5, null);
        platform().onCallBack(3, loginResult("older"));
        // Ages the stored login by 5001 ms. login() then goes to the platform, which answers with
        // its own user2 instead of the older user.
        setField(TelvaToSDKYougu.class, sdk, "userIdTime", System.currentTimeMillis() - 5001);
        sdk.login(login);
        idle();
        assertEquals("user2", new JSONObject(login.last()).getString("uid"));
    }

    @Test
    public void logoutAndSessionFailGiveFour() throws Exception {
        initAndLogin();
        // Both calls give 4 and drop the token from the login info.
        sdk.logout(false);
        sdk.onSessionFail();
        assertEquals(Arrays.asList(0, 4, 4), login.codes);
        assertFalse(new JSONObject(sdk.GetLoginInfo()).has("token"));
    }

    @Test
    public void lifecycleReachesThePluginAndDestroysItOnce() {
        sdk.onCreate();
        // onCreate asks the Activity for the INTERNET permission.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.INTERNET));
        sdk.onStart();
        sdk.onRestart();
        sdk.onResume();
        sdk.onNewIntent(new Intent("open"));
        sdk.onActivityResult(1, 2, null);
        sdk.onConfigurationChanged(new Configuration());
        sdk.onWindowFocusChanged(true);
        sdk.onSaveInstanceState(new Bundle());
        sdk.onBackPressed();
        sdk.onRequestPermissionsResult(1, new String[]{Manifest.permission.INTERNET}, new int[]{0});
        sdk.onPause();
        sdk.onStop();
        sdk.onDestroy();
        // The second onDestroy is not forwarded, and onCreate forwards nothing, so exactly the
        // thirteen expected lines appear.
        sdk.onDestroy();
        List<String> calls = logs("SPluginWrapper");
        String[] expected = {"onStart", "onRestart", "onResume", "onNewIntent", "onActivityResult 1 2",
                "onConfigurationChanged", "onWindowFocusChanged true", "onSaveInstanceState", "onBackPressed",
                "onRequestPermissionsResult 1 [android.permission.INTERNET] [0]", "onPause", "onStop", "onDestroy"};
        assertEquals(expected.length, calls.size());
        for (int i = 0; i < expected.length; i++) {
            // The check uses startsWith because the logged toString of Intent, Configuration and
            // Bundle varies with the runtime.
            assertTrue(calls.get(i), calls.get(i).startsWith(expected[i]));
        }
    }
}
