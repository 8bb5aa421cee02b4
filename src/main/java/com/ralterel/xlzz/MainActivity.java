/*
 * Connects a Unity game to an overseas publishing SDK: onCreate initializes the SDK, and a
 * successful init schedules a login two seconds later. Login, logout, payment and analytics
 * results are sent back to the game as messages to the GameRoot object, and each lifecycle event
 * is forwarded the same way. SDK callbacks write openID, loginToken and sdkInitDone, and the
 * getter methods read them. A game should check IsSDKInitDone before it reads the ID or the token.
 */
package com.ralterel.xlzz;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.jaldezo.overseassdk.OverseasSdkManager;
import com.jaldezo.overseassdk.callback.LogoutCallBack;
import com.jaldezo.overseassdk.callback.PayCallBack;
import com.jaldezo.overseassdk.callback.SdkInitCallback;
import com.jaldezo.overseassdk.callback.UploadGameUserInfoCallback;
import com.jaldezo.overseassdk.callback.UserLoginCallBack;
import com.jaldezo.overseassdk.constant.GooglePayFailCode;
import com.jaldezo.overseassdk.engine.apm.ApmEventTypeEnum;
import com.jaldezo.overseassdk.engine.apm.ApmTypeEnum;

import java.util.HashMap;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Set to true when any login attempt ends, whether it succeeds, fails or is cancelled. Nothing
     * shown sets it back to false, so it marks the end of the first login rather than of SDK init.
     */
    boolean sdkInitDone = false;
    /**
     * Empty until a login succeeds, then emptied again by a successful logout or account switch.
     */
    String openID = "";
    String loginToken = "";

    public void UMengInitSDK() {
    }

    public void UMengReportEvent(String eventName, String parm) {
    }

    public void UMengSignIn(String ID) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The automatic login is chained to the init success callback only, so if init fails the
        // game gets no message and sdkInitDone stays false.
        OverseasSdkManager.getInstance().initSdk(MainActivity.this.getApplication(), "YOUR_APP_ID", "googleplay", "YOUR_APP_KEY", new SdkInitCallback(){
            @Override
            public void sdkInitSuccess(){
                // Start login shortly after the SDK has finished initializing
                new Handler().postDelayed(() -> MainActivity.this.FBLogin("1"),2000);
            }

            @Override
            public void sdkInitFail(){

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle override calls the superclass first, logs, and then sends the event to
        // GameRoot with an empty payload.
        Log.d("AmiyasiMainActivity","onDestroy");
        UnityPlayer.UnitySendMessage("GameRoot", "OnApplicaitonDestroy", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("AmiyasiMainActivity","onResume");
        UnityPlayer.UnitySendMessage("GameRoot", "OnApplicaitonResume", "");
        // 推送onResume事件给Google支付库
        OverseasSdkManager.getInstance().googlePayOnResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("AmiyasiMainActivity","onPause");
        UnityPlayer.UnitySendMessage("GameRoot", "OnApplicaitonPause", "");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("AmiyasiMainActivity","onStop");
        UnityPlayer.UnitySendMessage("GameRoot", "OnApplicaitonStop", "");
    }

    /**
     * sceneID comes back unchanged as the payload of the success or failure message, so the game
     * can tell which flow started the login: onCreate passes "1" and SwitchAccount passes "2".
     */
    public void FBLogin(String sceneID ) {
        OverseasSdkManager.getInstance().startLogin(MainActivity.this, new UserLoginCallBack() {
            @Override
            public void loginSuccess(String openId, String token) {
                // The credentials are stored before OnSDKLoginSuc is sent, so GetOpenID and
                // GetToken already hold the new values when the game handles that message.
                OverseasSdkManager.getInstance().showFloat(MainActivity.this);
                OverseasSdkManager.getInstance().checkUpdate();
                openID = openId;
                loginToken = token;
                sdkInitDone = true;
                UnityPlayer.UnitySendMessage("GameRoot", "OnSDKLoginSuc", sceneID);
            }

            @Override
            public void loginFail() {
                // Failure and cancel both mark the attempt finished and send the same
                // OnSDKLoginFail message, so the game cannot tell them apart.
                sdkInitDone = true;
                UnityPlayer.UnitySendMessage("GameRoot", "OnSDKLoginFail", sceneID);
            }

            @Override
            public void loginCancle() {
                sdkInitDone = true;
                UnityPlayer.UnitySendMessage("GameRoot", "OnSDKLoginFail", sceneID);
            }
        });
    }

    /**
     * On a successful logout this clears the credentials, sends OnSwitchAccount and opens login
     * again with scene "2". If logout fails, nothing is sent and the old credentials stay in
     * place.
     */
    public void SwitchAccount() {
        OverseasSdkManager.getInstance().startLogout(new LogoutCallBack() {
            @Override
            public void logoutSuccess() {
                openID = "";
                loginToken = "";
                UnityPlayer.UnitySendMessage("GameRoot", "OnSwitchAccount", "");
                FBLogin("2");
            }

            @Override
            public void logoutFail() {
            }
        });
    }

    /**
     * Unlike SwitchAccount, this sends OnLogout even when logout fails, but it clears the
     * credentials only on success.
     */
    public void Logout() {
        OverseasSdkManager.getInstance().startLogout(new LogoutCallBack() {
            @Override
            public void logoutSuccess() {
                openID = "";
                loginToken = "";
                UnityPlayer.UnitySendMessage("GameRoot", "OnLogout", "");
            }

            @Override
            public void logoutFail() {
                UnityPlayer.UnitySendMessage("GameRoot", "OnLogout", "");
            }
        });
    }

    /**
     * payAmount is parsed with Float.parseFloat, so "4.99" becomes 4.99f, while a non-numeric
     * string throws NumberFormatException before the SDK is called. The arguments reach the SDK in
     * a different order than this method takes them. productID is the payload of every result
     * message.
     */
    public void StartPayStep(String payWay,String payAmount, String serverID,String serverName,String roleID, String roleName,String orderID,String productName,String productID,String notifyUrl)
    {
        OverseasSdkManager.getInstance().startPayStep(MainActivity.this,
                1,
                Float.parseFloat(payAmount),
                productID,
                productName,
                roleID,
                roleName,
                serverID,
                orderID,
                serverName,
                "",
                notifyUrl,
                new PayCallBack() {
                    @Override
                    public void canclePay() {
                        //支付已取消
                        UnityPlayer.UnitySendMessage("GameRoot", "OnPayCancle", productID);
                    }
                    @Override
                    public void paySuccess() {
                        //支付成功
                        UnityPlayer.UnitySendMessage("GameRoot", "OnPaySuccess", productID);
                    }
                    @Override
                    public void payFail(GooglePayFailCode googlePayFailCode) {
                        //支付失败
                        UnityPlayer.UnitySendMessage("GameRoot", "OnPayFail", productID);
                    }
                });
    }

    /**
     * The single uid fills uid, role_id and role_name, and server_id is fixed at "1". No event
     * type is passed, so eventToken travels only inside the map.
     */
    public void AdjustReport(String eventToken, String uid, String createUnix) {
        final HashMap<String, String> customs = new HashMap<>();
        customs.put("event_token", eventToken);
        customs.put("uid", uid);
        customs.put("role_id", uid);
        customs.put("role_name", uid);
        customs.put("server_id", "1");
        customs.put("create_unix", createUnix);
        OverseasSdkManager.getInstance().startApmReport(ApmTypeEnum.ADJUST_APM,null, customs);
    }

    public void FirebaseReport(String eventToken, String roldID, String roleName)
    {
        final HashMap<String, String> customs = new HashMap<>();
        customs.put("role_id", roldID);
        customs.put("role_name", roleName);
        customs.put("server_id", "1");
        // Unknown event names are reported with a null event type
        ApmEventTypeEnum eventType  = null;
        try {
            // valueOf needs eventToken to match a constant name exactly, including case. Any other
            // string leaves eventType null.
            eventType  = ApmEventTypeEnum.valueOf(eventToken);
        } catch(IllegalArgumentException e) {
        }

        // The same event type and map go to two channels, Firebase first and then Facebook.
        OverseasSdkManager.getInstance().startApmReport(ApmTypeEnum.FIREBASE_APM, eventType, customs);
        OverseasSdkManager.getInstance().startApmReport(ApmTypeEnum.FACEBOOK_APM, eventType, customs);
    }

    /**
     * roleLevel is parsed with Integer.parseInt, so a non-integer string throws before the upload.
     * The server ID and server name are fixed, and both callbacks ignore the result.
     */
    public void UploadGameUserInfo(String roleId, String roleName, String roleLevel)
    {
        OverseasSdkManager.getInstance().uploadGameUserInfo(roleId,
                roleName,
                "1",
                "原始服",
                "",
                Integer.parseInt(roleLevel),
                0,
                0,
                new UploadGameUserInfoCallback() {
                    @Override
                    public void onSuccess() {
                        // 上报角色信息成功回调
                    }

                    @Override
                    public void onFail() {
                        // 上报角色信息失败回调
                    }
                });
    }

    public void ShowServiceAgreement() { OverseasSdkManager.getInstance().ServiceAgreement(MainActivity.this); }

    public void ShowPrivacyAgreement() { OverseasSdkManager.getInstance().privacyAgreement(this); }

    public boolean IsSDKInitDone(){ return sdkInitDone;}

    public String GetOpenID(){return openID;}

    public String GetToken(){return loginToken;}

    /**
     * Returns 0 when the package lookup throws NameNotFoundException. versionCode is the int field
     * of PackageInfo, which Android deprecated in API 28 in favour of getLongVersionCode.
     */
    public int GetVersionCode(){
        int versionCode = 0;
        try {
            versionCode = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }
}
