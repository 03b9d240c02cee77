/*
 * Checks the adapter's services after login: role reports, the user center, the real-name query
 * and exit. Each test reads what reached the platform from the SYSDKPlatform logs and what reached
 * the game from the Recorders in SdkTestBase. Real-name results also land in static fields of
 * TelvaToSDK, which the game's login callback reads while it runs.
 */
package com.telvato.sdk.yougu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sy.framework.platform.SYSDKPlatform;
import com.telvato.constant.ChannelGeneralInvokeType;
import com.telvato.sdk.TelvaToSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** Reporting the role, the user center, the real-name query and exit. */
public class GameServicesTest extends SdkTestBase {

    @Test
    public void rolesReachThePlatformByType() {
        // A name set before login never reaches the platform; only the later change logs
        // onRoleNameUpdate.
        sdk.setRoleName("Before");
        initAndLogin();
        sdk.setChannelStatistics(role(7));
        sdk.setChannelStatistics(role(1));
        sdk.setChannelStatistics(role(17));
        sdk.setChannelStatistics(role(11));
        sdk.setChannelStatistics(role(12));
        sdk.setRoleName("After");
        sdk.setRoleLevel(11);
        List<String> calls = new ArrayList<>(logs("SYSDKPlatform"));
        calls.removeIf(log -> log.startsWith("doLogin"));
        String roleInfo = "setRoleInfo {balance=500, isNewRole=%s, partyName=Guild, roleId=7, roleLevel=10,"
                + " roleName=Hero, roleVipLevel=2, zoneId=3, zoneName=S3}";
        // Five reports give three setRoleInfo calls, and only the first is marked as a new role.
        // vip 2 becomes roleVipLevel, gold 500 becomes balance, and guildName becomes partyName.
        assertEquals(Arrays.asList(String.format(roleInfo, 1), String.format(roleInfo, 0), String.format(roleInfo, 0),
                "onRoleNameUpdate After", "onRoleLevelUpgrade 11"), calls);
        // The adapter logs the start and end of asset download for some of the reported types.
        assertTrue(logs("TelvaToSDKYougu").containsAll(Arrays.asList("startDownAssets", "finishDownAssets")));
    }

    @Test
    public void userCenterOpensAndAnswersWhetherThereIsOne() {
        initAndLogin();
        sdk.openUserCenter();
        // The answer comes through the initialization listener with code 3 and the method number
        // joined to a flag. The flag is 1_0 with the platform's default and 1_1 once the platform
        // reports no user center.
        sdk.generalInvoke(ChannelGeneralInvokeType.PlatformUserCenter);
        SYSDKPlatform.getInstance().setHasUserCenter(false);
        sdk.generalInvoke(ChannelGeneralInvokeType.PlatformUserCenter);
        // Index 1, because doLogin is the first platform log line.
        assertEquals("doEnterPlatform", logs("SYSDKPlatform").get(1));
        assertEquals(Arrays.asList(0, 3, 3), init.codes);
        assertEquals(Arrays.asList("", "1_0", "1_1"), init.values);
    }

    @Test
    public void realNameQueryMapsTheBandToAnAge() throws Exception {
        List<String> seen = new ArrayList<>();
        sdk.onCreate();
        sdk.initialization(init);
        idle();
        sdk.login((code, result) -> seen.add(code + " " + result + " " + TelvaToSDK._REAL_NAME_REGISTER));
        idle();
        // Bands map to ages: 1→16, 2→20, 3→8 and 4→1. Band 0 and any unknown band, such as 9, give
        // 0. Only bands 1 to 4 count as real-named.
        String[] bands = {"0", "1", "2", "3", "4", "9"};
        int[] ages = {0, 16, 20, 8, 1, 0};
        for (int i = 0; i < bands.length; i++) {
            SYSDKPlatform.getInstance().setAgeBand(bands[i]);
            // The server code is passed back as the login callback's result, with code 6.
            sdk.checkServer(40 + i);
            // checkServer clears the previous result at once; the new one appears only after
            // idle().
            assertEquals("", TelvaToSDK._REAL_NAME_REGISTER);
            idle();
            JSONObject realName = new JSONObject(TelvaToSDK._REAL_NAME_REGISTER);
            assertEquals(ages[i], realName.getInt("age"));
            assertEquals(ages[i], TelvaToSDK._channelAge);
            assertEquals(i > 0 && i < 5, realName.getBoolean("realName"));
            assertEquals(bands[i], realName.getString("other"));
            // The field is already set when the callback runs, so the game sees the same JSON it
            // was told about.
            assertEquals("6 " + (40 + i) + " " + TelvaToSDK._REAL_NAME_REGISTER, seen.get(seen.size() - 1));
        }
    }

    @Test
    public void realNameFailuresGiveTheirTag() {
        sdk.login(login);
        // Before initialization, the query fails at once with RealNameNoFunc. After
        // initialization, this query fails with RealNameFailed, which is also stored as an error
        // JSON.
        sdk.checkServer(1);
        sdk.initialization(init);
        idle();
        sdk.checkServer(2);
        idle();
        assertEquals(Arrays.asList(6, 6), login.codes);
        assertEquals(Arrays.asList("RealNameNoFunc", "RealNameFailed"), login.values);
        assertEquals("{\"error\":\"RealNameFailed\"}", TelvaToSDK._REAL_NAME_REGISTER);
    }

    @Test
    public void exitReleasesTheSdkFinishesTheActivityAndEndsTheProcess() throws Exception {
        initAndLogin();
        sdk.onDestroy();
        // exit() ends the process through System.exit. A SecurityManager that allows everything
        // except exit turns the call into a SecurityException carrying the status.
        SecurityManager noExit = new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(noExit);
        try {
            // A null listener is accepted. The exception can come from exit or from the looper run
            // that follows, so the try covers both calls.
            sdk.exit(null);
            idle();
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(logs("SYSDK").contains("release"));
        assertTrue(activity.isFinishing());
        // onDestroy was already forwarded above, so exit must not forward it again.
        assertEquals(1, logs("SPluginWrapper").stream().filter("onDestroy"::equals).count());
        assertFalse(new JSONObject(sdk.GetLoginInfo()).has("uid"));
    }
}
