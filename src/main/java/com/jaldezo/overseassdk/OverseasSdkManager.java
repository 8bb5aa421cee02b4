/*
 * Single entry point for the game. initSdk must run first: it stores the Application that later
 * methods use for toasts, resources and intents, sets up ApiClient, APM, Toaster and Google
 * sign-in, and then asks the server to check initialisation. Most user-facing calls require
 * getSdkActivition() to be true. Float, logout and payment also need a non-empty user token, and a
 * re-login toast is shown otherwise. Payment is guarded by a shared order-processing flag:
 * startPayStep sets it, and CreateOrderCallBack or PayReportCallBack clear it when the order or
 * purchase ends.
 */
package com.jaldezo.overseassdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.jaldezo.overseassdk.callback.GooglePlayFlowListener;
import com.jaldezo.overseassdk.callback.LogoutCallBack;
import com.jaldezo.overseassdk.callback.PayCallBack;
import com.jaldezo.overseassdk.callback.SdkInitCallback;
import com.jaldezo.overseassdk.callback.UploadGameUserInfoCallback;
import com.jaldezo.overseassdk.callback.UserLoginCallBack;
import com.jaldezo.overseassdk.engine.apm.ApmEngine;
import com.jaldezo.overseassdk.engine.apm.ApmEventTypeEnum;
import com.jaldezo.overseassdk.engine.apm.ApmTypeEnum;
import com.jaldezo.overseassdk.engine.user.FloatMenuBean;
import com.jaldezo.overseassdk.engine.user.UpdateBean;
import com.jaldezo.overseassdk.engine.user.UserUtils;
import com.jaldezo.overseassdk.http.basebean.BaseResultBean;
import com.jaldezo.overseassdk.http.callback.JsonCallBack;
import com.jaldezo.overseassdk.module.login.AutoLoginActivity;
import com.jaldezo.overseassdk.module.update.UpdateActivity;
import com.jaldezo.overseassdk.module.webview.CustomWebActivity;
import com.jaldezo.overseassdk.view.toaster.Toaster;
import com.jaldezo.overseassdk.view.xtoast.LevitationEngine;

import java.util.Map;

import unnamed.ApiClient;
import unnamed.GooglePayManager;
import unnamed.GoogleSignInManager;
import unnamed.OrderStateManager;
import unnamed.SessionManager;
import unnamed.UiUtils;

public class OverseasSdkManager {

    /**
     * volatile is needed for the double-checked locking in getInstance, so that no thread can see
     * a reference to a partly constructed instance.
     */
    public volatile static OverseasSdkManager instance;
    /**
     * Null until initSdk runs, so any method that reads it for a toast or intent needs initSdk to
     * have run first.
     */
    public Application application;
    //sdk版本
    public static final String SDK_VERSION = "1.0.5";

    public static OverseasSdkManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from creating two instances.
        if (instance == null) {
            synchronized (OverseasSdkManager.class) {
                if (instance == null) {
                    instance = new OverseasSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获Application
     *
     * @return Application
     */
    public Application getApplication() {
        return application;
    }

    /**
     * 初始化SDK
     *
     * @param application Application
     * @param appId       appId
     * @param appKey      appKey
     * @param apmKey      apmKey
     */
    public void initSdk(Application application, String appId, String appKey, String apmKey, SdkInitCallback sdkInitCallback) {
        // Stored before anything else so the later setup steps, and every other method, can use
        // it.
        this.application = application;
        ApiClient.getInstance().init(application, appId, appKey);
        ApmEngine.getInstance().initApm(application, apmKey);
        //初始化Toaster
        Toaster.init(application);
        //初始化google登录
        GoogleSignInManager.getInstance().init(application);
        // Runs last, after the clients are set up; its outcome goes to sdkInitCallback.
        ApiClient.getInstance().checkInit(SDK_VERSION, sdkInitCallback);
    }


    /**
     * 开始登录
     */
    public void startLogin(Activity activity, UserLoginCallBack callBack) {
        // Only activation is checked here, not the token, unlike showFloat, startLogout and
        // startPayStep.
        if (!UserUtils.getInstance().getSdkActivition()) {
            Toaster.show(application.getResources().getString(UiUtils.getStringId("please_log_in_again_to_retry")));
            return;
        }
        if (null != callBack) {
            // Registered before the login screen starts; a null callback is skipped and the screen
            // still opens.
            SessionManager.getInstance().addLoginCallBack(callBack);
        }
        Intent intent = new Intent(application, AutoLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    //展示悬浮窗
    public void showFloat(Activity activity) {
        if (!UserUtils.getInstance().getSdkActivition()) {
            Toaster.show(application.getResources().getString(UiUtils.getStringId("please_log_in_again_to_retry")));
            return;
        }
        if (TextUtils.isEmpty(UserUtils.getInstance().getUserToken())) {
            Toaster.show(application.getResources().getString(UiUtils.getStringId("please_log_in_again_to_retry")));
            return;
        }
        // The null check comes after the token checks, so a null activity with no token still
        // shows the toast.
        if (activity == null) return;
        //开启悬浮窗
        LevitationEngine.getInstance().showBall(activity);
    }

    //检查更新
    public void checkUpdate() {
        if (!UserUtils.getInstance().getSdkActivition()) {
            Toaster.show(application.getResources().getString(UiUtils.getStringId("please_log_in_again_to_retry")));
            return;
        }
        // The float menu config is refreshed on every update check, before the update request is
        // sent.
        floatMenuInit();
        ApiClient.getInstance().checkUpdate(SDK_VERSION, new JsonCallBack<UpdateBean>() {
            @Override
            public void onCallBackSuccess(BaseResultBean<UpdateBean> data) {
                UpdateBean updateBean = data.getData();
                // The update screen opens only when data is present and update_open is exactly 1;
                // 0 or any other value shows nothing. FLAG_ACTIVITY_NEW_TASK is required because
                // the activity is started from the Application context rather than an Activity.
                if (null != updateBean && updateBean.getUpdate_open() == 1) {
                    Intent mainIntent = new Intent(application, UpdateActivity.class);
                    mainIntent.putExtra("updateBean", updateBean);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    application.startActivity(mainIntent);
                }
            }

            @Override
            public void onCallBackError(String errorMsg) {
                Toaster.show("check update error");
            }
        });
    }

    /**
     * 退出登录
     */
    public void startLogout(LogoutCallBack logoutCallBack) {
        if (!UserUtils.getInstance().getSdkActivition()) {
            Toaster.show(application.getResources().getString(UiUtils.getStringId("please_log_in_again_to_retry")));
            return;
        }
        if (TextUtils.isEmpty(UserUtils.getInstance().getUserToken())) {
            Toaster.show(application.getResources().getString(UiUtils.getStringId("please_log_in_again_to_retry")));
            return;
        }
        // Float views are dismissed and local user state is cleared before logoutSuccess fires, so
        // the game's callback sees an already logged-out SDK.
        LevitationEngine.getInstance().dissmissAll();
        UserUtils.getInstance().logout();
        if (null != logoutCallBack) {
            logoutCallBack.logoutSuccess();
        }
        Log.d("startLogout", "注销");
        //请求埋点切换账号
        ApiClient.getInstance().logBuryingPoint("switch_account", new SdkInitCallback() {
            @Override
            public void sdkInitSuccess() {
            }

            @Override
            public void sdkInitFail() {
            }
        });
    }
    /**
     * First of three steps: ReviewInfoCompleteListener receives the ReviewInfo request and
     * launches the flow, and ReviewFlowCompleteListener reports the end of the flow. The listener
     * gets OnErrorListener or OnCompleteListener.
     */
    public void launchGooglePlay(Activity activity, GooglePlayFlowListener listener){
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new ReviewInfoCompleteListener(manager,activity,listener));
    }

    /**
     * 支付
     */
    public void startPayStep(Activity activity, int channelId, float price, String productId, String productName,
                             String roleId, String roleName, String serverId, String orderId, String extendedData1,
                             String extendedData2, String extendedData3, PayCallBack payCallBack) {
        if (!UserUtils.getInstance().getSdkActivition()) {
            Toaster.show(application.getResources().getString(UiUtils.getStringId("please_log_in_again_to_retry")));
            return;
        }
        if (TextUtils.isEmpty(UserUtils.getInstance().getUserToken())) {
            Toaster.show(application.getResources().getString(UiUtils.getStringId("please_log_in_again_to_retry")));
            return;
        }
        // Only one order may run at a time. A second call while the flag is set shows a toast and
        // returns without calling payCallBack.
        if (OrderStateManager.isOrderProcessing()) {
            Toaster.show("上一笔订单正在处理中, 请稍后");
            return;
        }
        // Set before the create-order request, so a repeated tap during the request is rejected.
        // The price and role are also copied into CreateOrderCallBack for reporting after the
        // purchase.
        OrderStateManager.setOrderProcessing(true);
        //先进行创建订单，获取服务端订单id
        ApiClient.getInstance().createOrder(channelId,
                UserUtils.getInstance().getUserUid(), UserUtils.getInstance().getUserAccount(),
                price, productId, productName, roleId, roleName, serverId, orderId, extendedData1,
                extendedData2, extendedData3, new CreateOrderCallBack(activity, payCallBack,
                        price, roleId, roleName));
    }

    /**
     * 上传角色信息
     *
     * @param roleId        角色id
     * @param roleName      角色名称
     * @param gameServerId  游戏服务器id
     * @param gameServer    游戏服务器名称
     * @param roleSceneName 角色场景名称
     * @param roleLevel     角色等级
     * @param role_vip      vip等级
     */
    public void uploadGameUserInfo(String roleId,
                                   String roleName,
                                   String gameServerId,
                                   String gameServer,
                                   String roleSceneName,
                                   int roleLevel,
                                   int role_vip,
                                   int balance,
                                   UploadGameUserInfoCallback uploadCallback) {
        // Unlike the other calls, no activation or token check is made here; uid and account come
        // from UserUtils. onFail does not receive the error message.
        ApiClient.getInstance().updateRoleInfo(roleId, UserUtils.getInstance().getUserUid(), UserUtils.getInstance().getUserAccount(), roleName,
                gameServerId, gameServer, roleSceneName, roleLevel, role_vip, balance, new JsonCallBack<Object>() {
                    @Override
                    public void onCallBackSuccess(BaseResultBean<Object> data) {
                        if (null != uploadCallback) {
                            uploadCallback.onSuccess();
                        }
                    }

                    @Override
                    public void onCallBackError(String errorMsg) {
                        if (null != uploadCallback) {
                            uploadCallback.onFail();
                        }
                    }
                });
    }

    /**
     * 上报apm事件
     *
     * @param apmTypeEnum
     * @param apmEventTypeEnum
     * @param params
     */
    public void startApmReport(ApmTypeEnum apmTypeEnum, ApmEventTypeEnum apmEventTypeEnum, Map<String, String> params) {
        // Passes straight through to ApmEngine with no activation check.
        ApmEngine.getInstance().apmReporting(apmTypeEnum, apmEventTypeEnum, params);
    }

    /**
     * 悬浮菜单初始化
     */
    private void floatMenuInit() {
        // On success the config is cached with saveFloatMenuCatch; errors are ignored and the
        // earlier cache is kept.
        ApiClient.getInstance().getFloatMenuConfig(new JsonCallBack<FloatMenuBean>() {
            @Override
            public void onCallBackSuccess(BaseResultBean<FloatMenuBean> data) {
                UserUtils.getInstance().saveFloatMenuCatch(data.getData());
            }

            @Override
            public void onCallBackError(String errorMsg) {

            }
        });
    }

    /**
     * 服务协议
     */
    public void ServiceAgreement(Activity activity) {
        // The URL travels under the key value and the title under title. A null or empty URL
        // silently does nothing.
        String title = activity.getResources().getString(UiUtils.getStringId("terms_of_service"));
        String url = UserUtils.getInstance().getServiceAgreementUrl();
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("value", url);
            bundle.putString("title", title);
            Intent intent = new Intent(activity, CustomWebActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * 隐私协议
     */
    public void privacyAgreement(Activity activity) {
        // Same as ServiceAgreement, but uses the privacy_policy title and getProvacyPolicyUrl.
        String title = activity.getResources().getString(UiUtils.getStringId("privacy_policy"));
        String url = UserUtils.getInstance().getProvacyPolicyUrl();
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("value", url);
            bundle.putString("title", title);
            Intent intent = new Intent(activity, CustomWebActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    public void googlePayOnResume(Context context) {
        // Unlike the other guards, these return silently with no toast, because this runs on every
        // resume.
        if (!UserUtils.getInstance().getSdkActivition()) return;
        if (TextUtils.isEmpty(UserUtils.getInstance().getUserToken())) return;
        GooglePayManager.getInstance().onResume(context);
        Log.d("onResume", "onResume");
    }
}
