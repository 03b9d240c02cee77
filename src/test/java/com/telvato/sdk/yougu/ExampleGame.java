/*
 * Plays one whole game session in a single test. It sets the Activity, starts the local order
 * server at the configured URL, forwards lifecycle calls, initializes, logs in, reports a role and
 * buys an item. Each callback is printed, and ShadowLog.stream sends the SDK's log lines to
 * standard output as well. Calls posted to the main looper run only on idle(), so the test idles
 * after each step.
 */
package com.telvato.sdk.yougu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.telvato.sdk.TelvaToSDK;
import com.telvato.vo.ChannelStatisticsVo;

import game.server.OrderServer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * An example game under Robolectric, with the platform and order-server stand-ins.
 * Run it with: mvn -q test -Dtest=ExampleGame
 * It never calls exit(), which ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TelvaToSDK.setContext(activity);
        // The order URL comes from the settings file that setContext reads, so setContext must run
        // first.
        HttpServer orderServer = OrderServer.start(TelvaToSDK.getOrderurl());
        TelvaToSDKYougu sdk = TelvaToSDKYougu.getInstance();
        sdk.onCreate();
        sdk.onStart();
        sdk.onResume();

        sdk.initialization((code, value) -> System.out.println("initialization: " + code + " " + value));
        idle();
        sdk.login((code, value) -> System.out.println("login: " + code + " " + value));
        idle();

        ChannelStatisticsVo role = new ChannelStatisticsVo();
        role.type = 7;
        role.roleId = 1001;
        role.roleName = "勇者";
        role.zoneId = 1;
        role.zoneName = "一区";
        role.roleLevel = 1;
        // The role is reported before paying; PayTest expects the order to carry the role's id and
        // diamonds.
        sdk.setChannelStatistics(role);

        Map<String, String> item = new HashMap<>();
        item.put("itemId", "60");
        item.put("itemName", "钻石 x60");
        item.put("itemUnitPrice", "6");
        item.put("itemCount", "1");
        AtomicBoolean answered = new AtomicBoolean();
        sdk.pay(item, (code, order) -> {
            System.out.println("pay: " + code + " order " + order.getOrderId() + " amount " + order.getOrderAmount());
            answered.set(true);
        });
        // The answer comes only after an HTTP round trip. The loop polls up to 500 × 20 ms, about
        // ten seconds, and idles the looper each time so the posted callback can run.
        for (int i = 0; i < 500 && !answered.get(); i++) {
            Thread.sleep(20);
            idle();
        }

        sdk.onPause();
        sdk.onStop();
        sdk.onDestroy();
        // A delay of 0 stops the server at once and frees its port.
        orderServer.stop(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
