/*
 * Tests pay() end to end. A local order server starts at the configured order URL before each test
 * and stops after it. The adapter gets an order from that server and then calls the platform's
 * doPay, and a Recorder collects the codes and OrderVo the game receives. payAndWait runs the
 * looper until a callback arrives, then moves past the double-click interval so the next pay is
 * not dropped.
 */
package com.telvato.sdk.yougu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.sun.net.httpserver.HttpServer;
import com.sy.framework.platform.SYSDKPlatform;
import com.telvato.sdk.TelvaToSDK;
import com.telvato.vo.OrderVo;

import game.server.OrderServer;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Paying through the order-server stand-in and the platform. */
public class PayTest extends SdkTestBase {

    private final Recorder<OrderVo> pay = new Recorder<>();
    private HttpServer server;

    @Before
    public void startOrderServer() throws Exception {
        // JUnit runs SdkTestBase's @Before first, so setContext has already read the URL from the
        // settings.
        server = OrderServer.start(TelvaToSDK.getOrderurl());
    }

    @After
    public void stopOrderServer() {
        server.stop(0);
    }

    private static Map<String, String> item(String itemName) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", "o-1");
        params.put("itemId", "101");
        params.put("itemUnitPrice", "6");
        params.put("itemCount", "3");
        params.put("itemName", itemName);
        return params;
    }

    /** Pays, runs the main looper until the order's callback arrives, then lets the double-click interval pass. */
    private void payAndWait(Map<String, String> params) {
        int before = pay.codes.size();
        sdk.pay(params, pay);
        // Waits at most 500 × 20 ms, about ten seconds. If no callback comes, the test carries on
        // and fails on its assertions.
        for (int i = 0; i < 500 && pay.codes.size() == before; i++) {
            LockSupport.parkNanos(20_000_000);
            idle();
        }
        idle();
        // Robolectric's SystemClock.sleep moves its clock ahead by 2000 ms, past GameUtils' 1000
        // ms double-click interval.
        SystemClock.sleep(2000);
    }

    private void loginWithRole() {
        initAndLogin();
        sdk.setChannelStatistics(role(7));
    }

    private static String doPay() {
        List<String> logs = logs("SYSDKPlatform");
        return logs.get(logs.size() - 1);
    }

    @Test
    public void aPaidOrderGivesZeroWithTheTotal() throws Exception {
        loginWithRole();
        SYSDKPlatform.getInstance().setPaid(true);
        payAndWait(item("钻石 & 金币 x6"));
        assertEquals(Arrays.asList(0), pay.codes);
        OrderVo order = pay.last();
        // Unit price 6 times count 3 gives 18.0, and the role's 60 diamonds become
        // diamondBeforePay.
        assertEquals(18.0f, order.getOrderAmount(), 0);
        assertEquals("o-1", order.getOrderId());
        assertEquals("101", order.getItemId());
        assertEquals(60, order.getDiamondBeforePay());
        String doPay = doPay();
        // The product id is yougu_ plus the item id, and the name passes through unchanged, &
        // included.
        assertTrue(doPay, doPay.contains("productId=yougu_101"));
        assertTrue(doPay, doPay.contains("productName=钻石 & 金币 x6"));
        assertTrue(doPay, doPay.contains("productPrice=18.0"));
        assertTrue(doPay, doPay.contains("extendInfo=order-"));
        assertTrue(doPay, doPay.contains("roleId=7"));
    }

    @Test
    public void anUnpaidOrderGivesOneAndCarriesTheCustomGroup() {
        loginWithRole();
        Map<String, String> params = item("Gems x3");
        // A custom group replaces the item id in the product id, and the adapter logs the custom
        // JSON.
        params.put("custom", "{\"group\":\"g7\",\"groupName\":\"Gem pack\"}");
        payAndWait(params);
        // Without setPaid(true) the platform leaves the order unpaid, so the game gets 1.
        assertEquals(Arrays.asList(1), pay.codes);
        assertTrue(doPay(), doPay().contains("productId=yougu_g7"));
        assertTrue(logs("TelvaToSDKYougu").stream().anyMatch(log -> log.contains("\"groupName\":\"Gem pack\"")));
    }

    @Test
    public void orderServerFailuresGiveOneAndAToast() {
        loginWithRole();
        // A null item name gives the toast with code 5. With the server stopped, the request fails
        // and gives code 4. Neither case reaches doPay.
        payAndWait(item(null));
        assertEquals("Failed to obtain order:5", ShadowToast.getTextOfLatestToast());
        server.stop(0);
        payAndWait(item("Gems"));
        assertEquals("Failed to obtain order:4", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(1, 1), pay.codes);
        assertTrue(logs("SYSDKPlatform").stream().noneMatch(log -> log.startsWith("doPay")));
    }

    @Test
    public void noCallbackWithoutLoginForEmptyParamsOrADoubleClick() {
        sdk.initialization(init);
        idle();
        // Before login, pay gives no callback, and neither does an empty parameter map.
        sdk.pay(item("Gems"), pay);
        SystemClock.sleep(2000);
        sdk.setChannelStatistics(role(7));
        sdk.login(login);
        idle();
        sdk.pay(new HashMap<>(), pay);
        SystemClock.sleep(2000);
        // This pay passes the interval check, so the one inside payAndWait counts as a double
        // click and is dropped. That leaves a single code.
        sdk.pay(item("Gems"), pay);
        payAndWait(item("Gems"));
        assertEquals(Arrays.asList(1), pay.codes);
    }
}
