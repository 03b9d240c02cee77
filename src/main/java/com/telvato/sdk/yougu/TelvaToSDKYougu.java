/*
 * Adapts the game's channel-SDK base class to the SY framework. Initialization reads settings from
 * the game's properties file, starts SYSDK and installs a single listener; that listener's result
 * codes then drive login identity, logout, payment outcome, exit and the real-name age result.
 * Login, pay and checkServer only start work on the platform, and their outcomes arrive later
 * through that listener and go to the callbacks stored in loginCallback and paymentCallback.
 * Payment has two steps: a background thread fetches an order from the game's order URL, then
 * startPay hands it to the platform on the UI thread. Activity lifecycle calls go to the base
 * class first and then to SPluginWrapper.
 */
package com.telvato.sdk.yougu;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.telvato.callback.CallbackListener;
import com.telvato.constant.ChannelGeneralInvokeType;
import com.telvato.sdk.TelvaToSDK;
import com.telvato.utils.GameUtils;
import com.telvato.vo.ChannelStatisticsVo;
import com.telvato.vo.OrderVo;
import com.sy.framework.SPluginWrapper;
import com.sy.framework.SYSDK;
import com.sy.framework.SYSDKListener;
import com.sy.framework.platform.SYSDKPlatform;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class TelvaToSDKYougu extends TelvaToSDK {

    private final static String TAG = "TelvaToSDKYougu";
    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static TelvaToSDKYougu instance;
    private String itemPrePay;
    private String currency;
    /**
     * Set true only by listener code 1 and cleared by onDestroy. While it is false, login opens
     * nothing.
     */
    private boolean inited = false;
    /**
     * Both this flag and isSwitchLogout are set true by listener code 5. login reads them to
     * decide whether to skip or reuse the last login, then clears both on every call.
     */
    private boolean isAutoLogining;
    private boolean isSwitchLogout ;
    private boolean _showDialog;
    private String platform;
    private String userId;
    /**
     * Time of the last successful login, in milliseconds. login compares it with the current time
     * to allow a 5000 ms reuse window after a switch logout.
     */
    private long userIdTime;
    private String token;
    /**
     * Server code saved by checkServer and returned as the payload of ToVerifyRealName.
     */
    private int servercodeId;
    /**
     * The order built by the latest pay call. Listener codes 7 and 8 and payFail all report this
     * same object, so a new pay call replaces the order that a later result refers to.
     */
    private OrderVo ov;

    private CallbackListener<OrderVo> paymentCallback;
    private CallbackListener<String> loginCallback;
    /**
     * The listener passed to initialization. AdjustPlatUserCenter also uses it to reply.
     */
    private CallbackListener<String> paramCallbackListener;
    private SelfDialog dialog;

    /**
     * Role and zone data from the game. pay, startPay, getGameSignParams and saveRole all read it.
     */
    private ChannelStatisticsVo mStatisticsVo;

    public static TelvaToSDKYougu getInstance() {
        if (instance == null) {
            instance = new TelvaToSDKYougu();
        }
        return instance;
    }

    /**
     * Makes setSdkDestroy run SPluginWrapper.onDestroy at most once, whether onDestroy or the exit
     * codes 9 and 10 get there first.
     */
    private boolean isSdkDestroy = false;
    @Override
    public void initialization(final CallbackListener<String> paramCallbackListener) {
        super.initialization(paramCallbackListener);

        // Without a context, initialization reports code 1 and returns before SYSDK is set up, so
        // the result listener is never installed.
        if (getContext() == null) {
            Log.e(TAG,"初始化失败! 请先设置Context");
            if (paramCallbackListener!=null) {
                paramCallbackListener.callback(1, "");
            }
            return;
        }

        Properties prop = GameUtils.loadProperties(getContext());

        String shortName = prop.getProperty("sdk.shortName");
        String direction = prop.getProperty("sdk.direction");

        // A missing sdk.direction property falls back to "1".
        if(direction == null){
            direction = "1";
        }

        // parseBoolean returns false for a missing property, so the login prompt dialog stays off
        // unless sdk.showDialog is "true" in any letter case.
        _showDialog = Boolean.parseBoolean(prop.getProperty("sdk.showDialog"));
        isSwitchLogout = false;
        isAutoLogining = false;
        this.paramCallbackListener = paramCallbackListener;
        Map<String, String> extras = new HashMap<String, String>();
        String name = getAppName(getContext());
        extras.put("name", name);
        extras.put("shortName", shortName);
        extras.put("direction", direction);
        Log.e(TAG,"初始化开始!_ "+name);
        Log.e(TAG,"初始化开始!_ "+shortName);
        Log.e(TAG,"初始化开始!_ "+direction);
        SYSDK.getInstance().setDebug(false);
        SYSDK.getInstance().init(getContext(), extras);
        // This listener is the only path by which init, login, logout, payment, exit and real-name
        // results reach the game. Each code updates the shared fields first and then calls the
        // stored callback.
        SYSDKPlatform.getInstance().setListener(new SYSDKListener() {
            @Override
            public void onCallBack(int code, Map<String, String> result) {
                Log.e(TAG, "onCallBack " + code);
                String msg = null;
                switch (code) {
                    case 1:
                        inited = true;
                        // Success goes to the captured parameter with code 0. Code 2 only records
                        // failure in inited and does not call any listener.
                        paramCallbackListener.callback(0, "");
                        msg = "初始化成功";
                        break;
                    case 2:
                        inited = false;
                        msg = "初始化失败";
                        break;
                    case 3: {
                        isAutoLogining = false;
                        // A login counts as successful only when the platform sent a result map
                        // and a login callback is stored. Otherwise identity is cleared and the
                        // game gets code 3.
                        if (result != null && loginCallback != null) {
                            // Closes the prompt dialog that login opens when _showDialog is true.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // Marks when these credentials arrived, so login can hand them out
                            // again within 5000 ms after a switch logout.
                            userIdTime = System.currentTimeMillis();
                            platform = result.get("platformId");
                            token = result.get("token");
                            userId = result.get("userId");
                            loginCallback.callback(0, GetLoginInfo());
                        } else {
                            userId = null;
                            token = null;
                            // Keeps platform at "0" if no login has set it yet, so getChannelType
                            // has a value to append.
                            if (platform == null) {
                                platform = "0";
                            }
                            if (loginCallback != null) {
                                loginCallback.callback(3, "");
                            }
                        }

                        msg = "登录成功";
                        break;
                    }
                    case 4: {
                        isAutoLogining = false;
                        Log.e("ACTION_LOGIN_FAILURE", "ACTION_LOGIN_FAILURE");
                        userId = null;
                        token = null;
                        if (loginCallback != null) {

                            loginCallback.callback(3, "");
                        }
                        msg = "登录失败";
                        break;
                    }
                    case 5:
                        userId = null;
                        token = null;
                        if (loginCallback != null) {
                            // After this code, userId is null and both flags are true, so the next
                            // login call opens nothing and only clears the flags. If the platform
                            // logs in by itself first (code 3), the next login call instead
                            // returns the new credentials directly, as long as it comes within
                            // 5000 ms.
                            isSwitchLogout = true;
                            isAutoLogining = true;
                            loginCallback.callback(4, "");
                        }
                        msg = "登出成功";
                        break;
                    case 6:
                        if (loginCallback != null) {
                            loginCallback.callback(5, "");
                        }
                        msg = "登出失败";
                        break;
                    case 7:
                        // Payment results report the order object from the latest pay call: 0 for
                        // success, 1 for failure.
                        if (paymentCallback != null) {
                            paymentCallback.callback(0, ov);
                        }
                        msg = "⽀付成功";
                        break;
                    case 8:
                        if (paymentCallback != null) {
                            paymentCallback.callback(1, ov);
                        }
                        msg = "⽀付失败";
                        break;
                    case 9:
                    case 10:
                        // Exit codes 9 and 10 release SDKs, finish the activity, run the plugin
                        // destroy hook once and end the process. The return skips the log at the
                        // end.
                        SYSDK.getInstance().release();
                        userId = null;
                        token = null;
                        TelvaToSDK.getContext().finish();
                        TelvaToSDKYougu.this.setSdkDestroy();
                        System.exit(0);
                        return;
                    case 13: {

                        try {
                            // Code 13 turns the platform's anti-addiction result into an
                            // age-and-realName JSON for the game.
                            JSONObject object = new JSONObject();
                            String realNameResult = result.get("result");
                            int level = -1;
                            // Any result other than "0" to "4" leaves level at -1, so age stays 0
                            // and realName false. The raw value is still sent as "other".
                            switch (realNameResult) {
                                case "0":
                                    level = 0;
                                    break;
                                case "1":
                                    level = 1;
                                    break;
                                case "2":
                                    level = 2;
                                    break;
                                case "3":
                                    level = 3;
                                    break;
                                case "4":
                                    level = 4;
                                    break;
                            }

                            int age = 0;
                            boolean isReal = false;


                            // 将渠道实名结果映射为年龄档位
                            if (level == 0) {
                                age = 0;
                            } else if (level == 1) {
                                age = 16;
                                isReal = true;
                            } else if (level == 2) {
                                age = 20;
                                isReal = true;
                            } else if (level == 3) {
                                age = 8;
                                isReal = true;
                            } else if (level == 4) {
                                age = 1;
                                isReal = true;
                            }
                            // Example: result "2" stores age 20, realName true and other "2" in
                            // _REAL_NAME_REGISTER. The login callback then gets code 6 with the
                            // saved server code.
                            object.put("age", age);
                            _channelAge = age;
                            object.put("realName", isReal);
                            object.put("other", realNameResult);
                            _REAL_NAME_REGISTER = object.toString();
                            ToVerifyRealName();
                        } catch (JSONException e) {
                            // On a JSON failure, an error object replaces the register value and
                            // the login callback gets code 6 with "RealNameError".
                            try {
                                JSONObject object = new JSONObject();
                                object.put("error", "RealNameError");
                                _REAL_NAME_REGISTER = object.toString();
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            ToVerifyRealNameFailed("RealNameError");
                        }

                        msg = "实名制查询成功";
                        break;
                    }
                    case 14: {
                        // A failed query stores "RealNameFailed" as the error and reports it
                        // through code 6, just as a query error does.
                        try {
                            JSONObject object = new JSONObject();
                            object.put("error", "RealNameFailed");
                            _REAL_NAME_REGISTER = object.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        ToVerifyRealNameFailed("RealNameFailed");

                        msg = "实名制查询失败";
                        break;
                    }
                }

                // 只记录键名，避免把登录token写入日志
                String resultstr = result != null ? result.keySet().toString() : null;
                Log.d(TAG, "msg:" + msg + "\t result:" + resultstr);
            }
        });
    }

    /**
     * Builds the login payload from the fields last set by listener code 3. Android's
     * JSONObject.put drops a key whose value is null, so after a logout uid and token are absent.
     * A JSONException is swallowed and whatever was already added is returned.
     */
    public String GetLoginInfo(){
        JSONObject jo = new JSONObject();
        try {

            jo.put("uid", userId);
            jo.put("token", token);
            jo.put("platform", platform);
            // The channel value comes from getChannelType, for example ending in "~0" when
            // platform is "0".
            jo.put("channel", getChannelType());

        } catch (JSONException e) {

        }
        return jo.toString();
    }

    @Override
    public void login(final CallbackListener<String> cb) {
        super.login(cb);
        Log.e(TAG,"try login");
        loginCallback = cb;

        // Login is blocked before init succeeds, and once right after a platform logout (code 5)
        // that has had no new login yet.
        if (inited && !(isAutoLogining && isSwitchLogout && userId == null)) {
            // Reuse path: after a switch logout, if the platform already logged in again within
            // the last 5000 ms, the same credentials go straight to the game without opening login
            // again.
            if (isSwitchLogout && userId != null && token != null &&(System.currentTimeMillis()-userIdTime) <=5000) {
                loginCallback.callback(0,GetLoginInfo());
            } else {
                // With the dialog turned on, the platform login opens only when the user taps
                // confirm. Listener code 3 closes the dialog.
                if (_showDialog) {
                    dialog = new SelfDialog(getContext());
                    dialog.setTitle("提示");
                    dialog.setMessage("请登录游戏");
                    dialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            SYSDKPlatform.getInstance().doLogin();
                        }
                    });
                    dialog.show();
                } else {

                    Log.e(TAG,"open login");
                    SYSDKPlatform.getInstance().doLogin();
                }
            }
        }
        // Both flags are cleared on every call, so the skip in the check above happens at most
        // once per logout.
        isAutoLogining = false;
        isSwitchLogout = false;
    }

    @Override
    public void pay(Map<String, String> payParams, final CallbackListener<OrderVo> cb) {
        super.pay(payParams, cb);
        paymentCallback = cb;

        if (GameUtils.isFastDoubleClick()) {
            Log.e(TAG,"两次点击相差时间太近");
            return;
        }

        if (!SYSDKPlatform.getInstance().isLogined()) {
            Log.e(TAG, "未登录状态不能调用doPay");
            return;
        }
        if (payParams==null || payParams.isEmpty()) {
            return;
        }
        String orderId = payParams.get("orderId");

        // Without an orderId from the game, a random UUID string is used as the order id.
        if (GameUtils.isEmpty(orderId)) {
            orderId = UUID.randomUUID().toString();
        }
        String itemUnitPriceStr = payParams.get("itemUnitPrice");
        // Missing price, count and itemId default to "0", "1" and "1". The same itemIdVal variable
        // is reused for all three strings.
        String itemIdVal = GameUtils.isEmpty(itemUnitPriceStr) ? "0" : itemUnitPriceStr;
        float itemUnitPrice = Float.parseFloat(itemIdVal);

        itemIdVal = payParams.get("itemCount");
        itemIdVal = GameUtils.isEmpty(itemIdVal) ? "1" : itemIdVal ;
        int itemCount = Integer.parseInt(itemIdVal);

        itemIdVal = payParams.get("itemId");
        itemIdVal = GameUtils.isEmpty(itemIdVal) ? "1" : itemIdVal ;

        String itemName = payParams.get("itemName");

        if (itemName == null) {
            itemName = "";
        }

        // The custom field may be a JSON object carrying group and groupName. If it is missing or
        // does not parse, the catch sets group to itemId, and groupName stays as itemName.
        String group = payParams.get("custom");
        String groupName = itemName;

        try {

            JSONObject params = new JSONObject(group);
            if(params.has("group")) {
                group = params.get("group").toString();
                Log.e(TAG,"++++++++++++++++++++++++++group:"+group);
            } else {
                group = itemIdVal;
            }

            if(params.has("groupName")) {
                groupName = params.get("groupName").toString();
                Log.e(TAG, "++++++++++++++++++++++++++groupName:" + groupName);
            }
        } catch (Exception ex){
            group = itemIdVal;
        }

        // Example: unit price "6" and count "2" give an amount of 12.0.
        float amount = itemUnitPrice * itemCount;
        ov = new OrderVo();
        ov.setOrderAmount(amount);
        ov.setOrderId(orderId);
        ov.setItemId(itemIdVal);

        // When role data is present, the diamond count before payment is recorded on the order.
        if (mStatisticsVo != null) {
            ov.setDiamondBeforePay(mStatisticsVo.diamond);
        }

        Log.d(TAG, itemPrePay + group);
        Properties prop = GameUtils.loadProperties(getContext());
        // A configured payItemPre is put in front of group, for example prefix "p_" and group
        // "101" give "p_101".
        if(prop.get("payItemPre") != null) {
            group = prop.get("payItemPre").toString() + group;
        }
        // getGameSignParams reads zoneId and roleId from mStatisticsVo, so setChannelStatistics
        // must have supplied role data before pay is called.
        String gameSignParams = getGameSignParams(orderId ,group,itemIdVal,amount,itemName,itemCount,groupName);
        final String orderUrl = getOrderurl() + "?" + gameSignParams;
        Log.e(TAG,orderUrl);

        // The order request runs off the UI thread. An empty response fails with 3, a response
        // that is not JSON fails with 2, and a request exception fails with 4. A parsed response
        // moves to the UI thread for startPay.
        Runnable runnable = () -> {

            try {
                String rs = UrlRequest.request(orderUrl);
                if (rs==null || rs.isEmpty()){
                    payFail(3);
                    return;
                }
                try {
                    Log.e(TAG,rs);
                    final JSONObject json = new JSONObject(rs);
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startPay(json);
                        }
                    });
                } catch (Exception parseEx) {
                    payFail(2);
                }
            } catch (Exception requestEx) {
                payFail(4);
            }

        };

        new Thread(runnable).start();
    }

    /**
     * The order response must have all nine keys or the payment fails with 5. Only group, extras,
     * itemName and amount are read; the server's amount string becomes the price and the count is
     * fixed at "1".
     */
    private void startPay(JSONObject json) {
        try {
            if (!json.has("group") || !json.has("orderId") || !json.has("zoneId") || !json.has("roleId") || !json.has("amount") || !json.has("itemName") || !json.has("extras") || !json.has("itemId") || !json.has("groupName")) {
                payFail(5);
                return;
            }
            String group = json.get("group").toString();
            String extras = json.get("extras").toString();
            String itemName = json.get("itemName").toString();
            String amount = json.get("amount").toString();

            Map<String, String> params = new HashMap<>();

            params.put("productId", group);//商品id
            params.put("productName", itemName);//商品名称
            params.put("productDesc", itemName);//商品描述
            params.put("productPrice", amount);//商品价格
            params.put("productCount", "1");
            params.put("productType", "0");
            params.put("coinName", "钻⽯");//游戏货币名称
            params.put("coinRate", "100");

            // Role fields are added only when role data exists; otherwise the platform gets only
            // the product fields and extendInfo.
            if(mStatisticsVo != null){
                params.put("roleId", Integer.toString(mStatisticsVo.roleId));
                params.put("roleName", mStatisticsVo.roleName);
                params.put("zoneId", Integer.toString(mStatisticsVo.zoneId));
                params.put("zoneName", mStatisticsVo.zoneName);
                params.put("partyName", mStatisticsVo.guildName);
                params.put("roleLevel", Integer.toString(mStatisticsVo.roleLevel));
                params.put("roleVipLevel", Integer.toString(mStatisticsVo.vip));
                params.put("balance", Long.toString(mStatisticsVo.gold));
            }

            params.put("extendInfo", extras);

            SYSDKPlatform.getInstance().doPay(params);
        } catch (Exception e) {
            Log.e(TAG,e.getMessage());
            payFail(6);
        }
    }

    /**
     * Can be called from the request thread, so the toast is posted to the UI thread. The game
     * receives failure code 1 with the current order.
     */
    private void payFail(int num){
        Log.e(TAG,"payFail:"+num);
        if(paymentCallback !=null) {
            paymentCallback.callback(1,ov);
        }
        getContext().runOnUiThread(new Runnable(){
            public void run(){
                Toast.makeText(TelvaToSDK.getContext(),"Failed to obtain order:"+num,Toast.LENGTH_SHORT).show();
            }});
    }

    /**
     * Text fields pass through Uri.encode; numeric fields are appended as they are. A float amount
     * prints with a decimal, for example 12.0f becomes "amount=12.0".
     */
    private String getGameSignParams(String orderId,String group,String itemId, float amount,String itemName, int itemCount,String groupName){

        return "group="+Uri.encode(group)
                + "&orderId="+Uri.encode(orderId)
                + "&zoneId="+mStatisticsVo.zoneId
                + "&roleId="+mStatisticsVo.roleId
                + "&count="+itemCount
                + "&itemName="+Uri.encode(itemName)
                + "&groupName="+Uri.encode(groupName)
                + "&itemId="+Uri.encode(itemId)
                + "&amount="+amount;
    }

    @Override
    public void paySuccessNotify(int orderId, int result) {
        super.paySuccessNotify(orderId, result);
    }

    @Override
    public void logout(boolean flag) {
        super.logout(flag);
        userId = null;
        token = null;
        if (loginCallback != null) {
            isSwitchLogout = false;
            loginCallback.callback(4,"");
        }
    }

    @Override
    public void exit(CallbackListener<String> listener) {
        super.exit(listener);
        SYSDKPlatform.getInstance().doExit();
    }

    @Override
    public void onCreate() {
        requestPermission(Manifest.permission.INTERNET, "网络");
        super.onCreate();
        Properties prop = GameUtils.loadProperties(getContext());
        itemPrePay = prop.getProperty("sdk.itemPrePay");
        currency = prop.getProperty("sdk.currency");
    }

    /**
     * Returns the application label from its resource id, or "" on any exception. For example, a
     * label given as a literal string has labelRes 0, getString fails, and name becomes "".
     */
    public String getAppName(Context context)
    {
        try
        {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onStart() {
        // Each lifecycle hook runs the base class first and then forwards the event to
        // SPluginWrapper.
        super.onStart();
        SPluginWrapper.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        SPluginWrapper.onRestart();
    }
    @Override
    public void onResume() {
        super.onResume();
        SPluginWrapper.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        SPluginWrapper.onPause();
    }

    public void setSdkDestroy(){
        if(!isSdkDestroy){
            isSdkDestroy = true;
            SPluginWrapper.onDestroy();
            Log.e(TAG,"onDestroy-----------------------------");
        }

    }
    @Override
    public void onStop() {
        super.onStop();
        SPluginWrapper.onStop();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        setSdkDestroy();
        if (getContext()==null){
            return;
        }
        inited = false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SPluginWrapper.onNewIntent(intent);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SPluginWrapper.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SPluginWrapper.onConfigurationChanged(newConfig);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SPluginWrapper.onWindowFocusChanged(hasFocus);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SPluginWrapper.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SPluginWrapper.onBackPressed();
    }


    @Override
    public void setRoleName(String roleName) {
        super.setRoleName(roleName);

        if (!SYSDKPlatform.getInstance().isLogined()) {
            Log.e(TAG, "未登录状态不能调用setRoleInfo");
            return;
        }
        SYSDKPlatform.getInstance().onRoleNameUpdate(roleName);
    }

    @Override
    public void setRoleLevel(int level) {
        super.setRoleLevel(level);
        SYSDKPlatform.getInstance().onRoleLevelUpgrade(level);
    }

    @Override
    public void setChannelStatistics(ChannelStatisticsVo channelStatisticsVo) {
        super.setChannelStatistics(channelStatisticsVo);
        mStatisticsVo = channelStatisticsVo;
        switch (mStatisticsVo.type) {
            case 1:
                saveRole(false);
                break;
            case 11:
                startDownAssets();
                break;
            case 12:
                finishDownAssets();
                break;
            case 7:
                saveRole(true);
                break;
            case 17:
                saveRole(false);
                break;
        }
    }

    /**
     * Sends the current role snapshot to the platform, with isNewRole "1" or "0" taken from the
     * flag.
     */
    private void saveRole(boolean flag) {
        if (mStatisticsVo != null) {
            Map<String, String> keyValueMap = new HashMap<>();
            keyValueMap.put("roleId", Integer.toString(mStatisticsVo.roleId));
            keyValueMap.put("roleName", mStatisticsVo.roleName);
            keyValueMap.put("zoneId", Integer.toString(mStatisticsVo.zoneId));
            keyValueMap.put("zoneName", mStatisticsVo.zoneName);
            keyValueMap.put("partyName", mStatisticsVo.guildName);
            keyValueMap.put("roleLevel", Integer.toString(mStatisticsVo.roleLevel));
            keyValueMap.put("roleVipLevel", Integer.toString(mStatisticsVo.vip));
            keyValueMap.put("balance", Long.toString(mStatisticsVo.gold));
            keyValueMap.put("isNewRole", flag ? "1" : "0");
            SYSDKPlatform.getInstance().setRoleInfo(keyValueMap);
            Log.e(TAG, "saveRole:" + flag);
        }

    }

    private void startDownAssets() {
        Log.d(TAG, "startDownAssets");
    }

    private void finishDownAssets() {
        Log.d(TAG, "finishDownAssets");
    }
    @Override
    public void openUserCenter(){
        SYSDKPlatform.getInstance().doEnterPlatform();
    }

    @Override
    public void onSessionFail()
    {
        if (null != loginCallback)
        {
            loginCallback.callback(4,"");
        }
    }
    @Override
    public String getChannelType()
    {
        return _channelType+"~"+platform;
    }

    /**
     * 通用的调用方法，用于扩展实现特定的方法调用
     */
    @Override
    public void generalInvoke(final int method) {
        super.generalInvoke(method);
        if (method == ChannelGeneralInvokeType.PlatformUserCenter) {
            AdjustPlatUserCenter();
        }
    }

    /**
     * 是否有渠道的用户中心
     *
     */
    public void AdjustPlatUserCenter()
    {
        if (paramCallbackListener != null) {

            boolean result = SYSDKPlatform.getInstance().hasPlatformUserCenter();

            paramCallbackListener.callback(3, ChannelGeneralInvokeType.PlatformUserCenter + (result ? "_0" : "_1"));
        }
    }

    /**
     * 查询实名制信息，结果通过登录回调返回
     */
    @Override
    public void checkServer(final int serverCode) {
        // Clears the previous result so the game cannot read a stale register value while the
        // query is running. The answer arrives as listener code 13 or 14, and a query that throws
        // is reported as "RealNameNoFunc".
        _REAL_NAME_REGISTER = "";

        servercodeId = serverCode;
        Log.e(TAG,"==========REAL_NAME_REGISTER=验证实名制start");

        try {
            SYSDKPlatform.getInstance().doAntiAddictionQuery();
        } catch (Exception e ){
            ToVerifyRealNameFailed("RealNameNoFunc");
        }

    }

    private void enterGame(){
    }
    /**
     * Success and failure both use login code 6. Success carries the saved server code, and
     * failure carries a reason string.
     */
    private void ToVerifyRealName(){
        if (null != loginCallback) {
            loginCallback.callback(6,String.valueOf(servercodeId));
        }
    }

    private void ToVerifyRealNameFailed(String result){
        if (null != loginCallback) {
            loginCallback.callback(6,result);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[]permissions, int[]grantResults) {
        SPluginWrapper.onRequestPermissionsResult(requestCode,permissions,grantResults);
        Log.e(TAG,"onRequestPermissionsResult-----------------------------");
    }
}
