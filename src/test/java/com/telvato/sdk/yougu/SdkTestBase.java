package com.telvato.sdk.yougu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sy.framework.platform.SYSDKPlatform;
import com.telvato.callback.CallbackListener;
import com.telvato.sdk.TelvaToSDK;
import com.telvato.utils.GameUtils;
import com.telvato.vo.ChannelStatisticsVo;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Sets up each test as a game does: an Activity handed to TelvaToSDK, then the adapter. The
 * singletons outlive a test under Robolectric, so each test starts them anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected Activity activity;
    protected TelvaToSDKYougu sdk;
    protected final Recorder<String> init = new Recorder<>();
    protected final Recorder<String> login = new Recorder<>();

    @Before
    public void startGame() throws Exception {
        setField(TelvaToSDKYougu.class, null, "instance", null);
        setField(SYSDKPlatform.class, null, "instance", null);
        setField(GameUtils.class, null, "lastClickTime", 0L);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TelvaToSDK.setContext(activity);
        sdk = TelvaToSDKYougu.getInstance();
    }

    /** Sets a private field: target null for a static one. */
    static void setField(Class<?> owner, Object target, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    protected void initAndLogin() {
        sdk.onCreate();
        sdk.initialization(init);
        idle();
        sdk.login(login);
        idle();
    }

    /** A role as the game reports it. */
    protected static ChannelStatisticsVo role(int type) {
        ChannelStatisticsVo role = new ChannelStatisticsVo();
        role.type = type;
        role.roleId = 7;
        role.roleName = "Hero";
        role.zoneId = 3;
        role.zoneName = "S3";
        role.guildName = "Guild";
        role.roleLevel = 10;
        role.vip = 2;
        role.gold = 500;
        role.diamond = 60;
        return role;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the stand-ins and the adapter logged under a tag, one line each. */
    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** Records each callback that the SDK gives the game. */
    static class Recorder<T> implements CallbackListener<T> {
        final List<Integer> codes = new CopyOnWriteArrayList<>();
        final List<T> values = new CopyOnWriteArrayList<>();

        @Override
        public void callback(int code, T result) {
            codes.add(code);
            values.add(result);
        }

        T last() {
            return values.get(values.size() - 1);
        }
    }
}
