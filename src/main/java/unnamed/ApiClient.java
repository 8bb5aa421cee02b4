/*
 * Every public request method funnels into post, which builds an OkGo form POST with the common
 * fields first and the call's own name-value pairs after, routes the address through url, and
 * hands the reply to the caller's JsonCallBack. init has to run before any request, since gameId
 * and channelId come from it; the Adjust ids are set later by their setters and are sent once
 * known. checkInit is the one method that chains requests and shares state with UserUtils, while
 * logBuryingPoint and reportPayError adapt a JsonCallBack to an SdkInitCallback through report.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;

import com.jaldezo.overseassdk.OverseasSdkManager;
import com.jaldezo.overseassdk.callback.SdkInitCallback;
import com.jaldezo.overseassdk.engine.user.AutoLoginBean;
import com.jaldezo.overseassdk.engine.user.BindOtherBean;
import com.jaldezo.overseassdk.engine.user.CheckInitBean;
import com.jaldezo.overseassdk.engine.user.CreatUserBean;
import com.jaldezo.overseassdk.engine.user.FloatMenuBean;
import com.jaldezo.overseassdk.engine.user.ProduceBean;
import com.jaldezo.overseassdk.engine.user.QuickRegiestBean;
import com.jaldezo.overseassdk.engine.user.UpdateBean;
import com.jaldezo.overseassdk.engine.user.UserBean;
import com.jaldezo.overseassdk.engine.user.UserUtils;
import com.jaldezo.overseassdk.engine.user.VerifyPurchaseBean;
import com.jaldezo.overseassdk.http.basebean.BaseResultBean;
import com.jaldezo.overseassdk.http.basebean.HttpConstant;
import com.jaldezo.overseassdk.http.callback.JsonCallBack;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

/**
 * The SDK's calls to its backend. Each is a POST of form fields to an HttpConstant address, with the
 * common fields game_id, channel_id, sdk_version, the stored token and uid, adid and gps_adid (fields
 * of a call replace common ones of the same name; unknown values are left out). The system property
 * overseas.server (e.g. http://127.0.0.1:8765) replaces the scheme and host of every address.
 */
public class ApiClient {

    /**
     * Volatile so the double-checked creation in getInstance never hands out a half-built object.
     */
    public volatile static ApiClient instance;
    /**
     * Used by checkInit to read the device's ANDROID_ID.
     */
    public Application application;
    public String gameId;
    public String channelId;
    /**
     * Stays null until its setter runs, so earlier requests carry no ad id.
     */
    public String adjustAdid;
    public String gpsAdid;

    public static ApiClient getInstance() {
        // The outer check skips locking once created; the inner one stops two threads that both
        // saw null from making two clients.
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /** appId is the game id, appKey the channel. */
    public void init(Application application, String appId, String appKey) {
        // Overwrites earlier values, so a second init changes the ids sent by every later request.
        this.application = application;
        this.gameId = appId;
        this.channelId = appKey;
    }

    public String getGameId() {
        return gameId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setAdjustAdid(String adjustAdid) {
        this.adjustAdid = adjustAdid;
    }

    public void setGpsAdid(String gpsAdid) {
        this.gpsAdid = gpsAdid;
    }

    /**
     * Keeps the init settings in UserUtils and activates a device not yet activated; then
     * sdkInitSuccess, or sdkInitFail on any error.
     */
    public void checkInit(String sdkVersion, final SdkInitCallback callback) {
        // sdk_version here is the caller's value, which replaces the common SDK_VERSION field.
        post(HttpConstant.HOST + HttpConstant.checkInit, new JsonCallBack<CheckInitBean>() {
            @Override
            public void onCallBackSuccess(BaseResultBean<CheckInitBean> result) {
                CheckInitBean init = result.getData();
                // A success reply without data counts as failure, and no settings are stored.
                if (init == null) {
                    callback.sdkInitFail();
                    return;
                }
                UserUtils user = UserUtils.getInstance();
                // Settings are stored before the activation step, so they are kept even if
                // activation then fails.
                user.setContactEmail(init.getContact_email());
                user.setServiceAgreementUrl(init.getUser_aggrement_url());
                user.setProvacyPolicyUrl(init.getPrivacy_url());
                user.setlogoffUrl(init.getLogoff_url());
                user.setisopenfb(init.getFblogin_open());
                // Activated earlier, so the second request is skipped.
                if (user.getSdkActivition()) {
                    callback.sdkInitSuccess();
                    return;
                }
                // Sends the device's ANDROID_ID and model; only after a success is the flag saved,
                // so a failed activation is tried again on the next checkInit.
                post(HttpConstant.HOST + HttpConstant.aActivation, new JsonCallBack<Object>() {
                    @Override
                    public void onCallBackSuccess(BaseResultBean<Object> result) {
                        UserUtils.getInstance().saveSdkActivition(true);
                        callback.sdkInitSuccess();
                    }

                    @Override
                    public void onCallBackError(String error) {
                        callback.sdkInitFail();
                    }
                }, "device_id", Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID),
                        "device_model", Build.MODEL);
            }

            @Override
            public void onCallBackError(String error) {
                callback.sdkInitFail();
            }
        }, "sdk_version", sdkVersion);
    }

    public void checkUpdate(String sdkVersion, JsonCallBack<UpdateBean> callBack) {
        // The reply goes straight to the caller; nothing is stored here.
        post(HttpConstant.HOST + HttpConstant.checkUpdate, callBack, "sdk_version", sdkVersion);
    }

    public void getFloatMenuConfig(JsonCallBack<FloatMenuBean> callBack) {
        post(HttpConstant.HOST + HttpConstant.floatMenuInit, callBack);
    }

    /**
     * type 1 account and password, 2 Facebook (openId), 3 Google (openId and email), 4 the saved
     * token.
     */
    public void login(int type, String account, String password, String token, String openId, String email,
                      JsonCallBack<UserBean> callBack) {
        // The same six fields go out for every type, with type sent as text such as 4.
        post(HttpConstant.HOST + HttpConstant.login, callBack, "type", type, "account", account,
                "password", password, "token", token, "open_id", openId, "email", email);
    }

    /**
     * confirm_password is sent as given; no match check is done here.
     */
    public void register(String account, String password, String confirmPassword, JsonCallBack<UserBean> callBack) {
        post(HttpConstant.HOST + HttpConstant.register, callBack, "account", account, "password", password,
                "confirm_password", confirmPassword);
    }

    public void getRandomAccount(JsonCallBack<QuickRegiestBean> callBack) {
        post(HttpConstant.HOST + HttpConstant.quickRegiest, callBack);
    }

    /** type 1 for a forgotten password, 2 to bind the email. */
    public void sendEmailCode(String email, int type, JsonCallBack<Object> callBack) {
        post(HttpConstant.HOST + HttpConstant.sendEmailCode, callBack, "email", email, "type", type);
    }

    public void bindEmail(String uid, String email, String code, JsonCallBack<Object> callBack) {
        post(HttpConstant.HOST + HttpConstant.bindEmail, callBack, "uid", uid, "email", email, "code", code);
    }

    public void forgetPassword(String email, String code, String password, String confirmPassword,
                               JsonCallBack<Object> callBack) {
        post(HttpConstant.HOST + HttpConstant.forgetPwd, callBack, "email", email, "code", code,
                "password", password, "confirm_password", confirmPassword);
    }

    public void updatePassword(String uid, String account, String oldPassword, String newPassword,
                               String confirmPassword, JsonCallBack<Object> callBack) {
        // The new password is sent under the name password, next to old_password.
        post(HttpConstant.HOST + HttpConstant.profilePwd, callBack, "uid", uid, "account", account,
                "old_password", oldPassword, "password", newPassword, "confirm_password", confirmPassword);
    }

    public void setAutoLogin(String uid, String account, JsonCallBack<AutoLoginBean> callBack) {
        post(HttpConstant.HOST + HttpConstant.setAutoLogin, callBack, "uid", uid, "account", account);
    }

    /** Gives the user uid, who has no account yet, the account name and password. */
    public void setAccount(String uid, String account, String password, String confirmPassword,
                           JsonCallBack<CreatUserBean> callBack) {
        post(HttpConstant.HOST + HttpConstant.setAccount, callBack, "uid", uid, "account", account,
                "password", password, "confirm_password", confirmPassword);
    }

    /** bindType "google" or "facebook"; openId is that platform's user id. */
    public void bindOtherAccount(String uid, String bindType, String openId, String email,
                                 JsonCallBack<BindOtherBean> callBack) {
        post(HttpConstant.HOST + HttpConstant.bindOtherAccount, callBack, "uid", uid, "bind_type", bindType,
                "open_id", openId, "email", email);
    }

    public void updateRoleInfo(String roleId, String uid, String account, String roleName, String serverId,
                               String serverName, String roleSceneName, int roleLevel, int roleVip, int balance,
                               JsonCallBack<Object> callBack) {
        // The three int values go out as decimal text, such as role_level 30 as 30.
        post(HttpConstant.HOST + HttpConstant.roleInfo, callBack, "role_id", roleId, "uid", uid,
                "account", account, "role_name", roleName, "server_id", serverId, "server_name", serverName,
                "role_scene_name", roleSceneName, "role_level", roleLevel, "role_vip", roleVip, "balance", balance);
    }

    /** The server answers with its order number and the product id to buy. */
    public void createOrder(int payChannel, String uid, String account, float price, String productId,
                            String productName, String roleId, String roleName, String serverId, String gameOrderId,
                            String extendedData1, String extendedData2, String extendedData3,
                            JsonCallBack<ProduceBean> callBack) {
        // Goes to PAYHOST rather than HOST; price is a float sent through String.valueOf, so 0.99f
        // becomes 0.99 and 6f becomes 6.0.
        post(HttpConstant.PAYHOST + HttpConstant.createOrder, callBack, "pay_channel", payChannel, "uid", uid,
                "account", account, "price", price, "product_id", productId, "product_name", productName,
                "role_id", roleId, "role_name", roleName, "server_id", serverId, "game_order_id", gameOrderId,
                "extend1", extendedData1, "extend2", extendedData2, "extend3", extendedData3);
    }

    public void verifyPurchase(String orderNumber, String purchaseToken, String packageName, String productId,
                               JsonCallBack<VerifyPurchaseBean> callBack) {
        // Also sent to PAYHOST, like createOrder.
        post(HttpConstant.PAYHOST + HttpConstant.verifyPurchase, callBack, "order_number", orderNumber,
                "purchase_token", purchaseToken, "package_name", packageName, "product_id", productId);
    }

    /** eventJson: the event's fields as a JSON object. */
    public void reportAdjustEvent(String eventJson, JsonCallBack<Object> callBack) {
        // The JSON is sent as one form field, event_data, not as a request body.
        post(HttpConstant.HOST + HttpConstant.adjustupload, callBack, "event_data", eventJson);
    }

    public void logBuryingPoint(String event, SdkInitCallback callback) {
        // The reply's data is ignored; report maps the outcome to the SdkInitCallback.
        post(HttpConstant.HOST + HttpConstant.cliickupload, report(callback), "event", event);
    }

    public void reportPayError(String code, String desc, SdkInitCallback callback) {
        post(HttpConstant.errorupload, report(callback), "code", code, "desc", desc);
    }

    /**
     * Adapts to the data-free callback: any success reply gives sdkInitSuccess, any error gives
     * sdkInitFail, and the error text is dropped.
     */
    private JsonCallBack<Object> report(final SdkInitCallback callback) {
        return new JsonCallBack<Object>() {
            @Override
            public void onCallBackSuccess(BaseResultBean<Object> result) {
                callback.sdkInitSuccess();
            }

            @Override
            public void onCallBackError(String error) {
                callback.sdkInitFail();
            }
        };
    }

    /** fields: name, value, name, value... */
    private <T> void post(String address, JsonCallBack<T> callBack, Object... fields) {
        // Token and uid are read on every call, so a new login takes effect on the next request.
        UserUtils user = UserUtils.getInstance();
        PostRequest<BaseResultBean<T>> request = OkGo.<BaseResultBean<T>>post(url(address))
                .params("game_id", gameId)
                .params("channel_id", channelId)
                .params("sdk_version", OverseasSdkManager.SDK_VERSION)
                .params("token", user.getUserToken())
                .params("uid", user.getUserUid())
                .params("adid", adjustAdid)
                .params("gps_adid", gpsAdid);
        // Names sit at even indexes and values at odd ones, so the list must have an even length
        // with a String at each name slot, or the cast or index fails.
        for (int i = 0; i < fields.length; i += 2) {
            // Values become text with String.valueOf, an int 2 as 2; a null value stays null.
            request.params((String) fields[i], fields[i + 1] == null ? null : String.valueOf(fields[i + 1]));
        }
        // OkGo's execute with a callback runs the request in the background and reports to
        // callBack.
        request.execute(callBack);
    }

    private static String url(String address) {
        // Read on each request, so setting the property takes effect without restarting.
        String server = System.getProperty("overseas.server");
        if (server == null || server.isEmpty()) {
            // Unset or empty leaves the address unchanged.
            return address;
        }
        return server + address.substring(address.indexOf('/', address.indexOf("://") + 3));
    }
}
