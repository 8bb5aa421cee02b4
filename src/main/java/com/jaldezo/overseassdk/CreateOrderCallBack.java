/*
 * Handles the server's reply to the create-order request sent by startPayStep. On success, the
 * server's product id and order number go to the Google Play purchase flow. A PayReportCallBack
 * wraps this object so that purchase results can read the price, role and game callback stored
 * here. On failure, it ends the order and tells the game.
 */
package com.jaldezo.overseassdk;

import android.app.Activity;

import com.jaldezo.overseassdk.callback.PayCallBack;
import com.jaldezo.overseassdk.callback.SdkInitCallback;
import com.jaldezo.overseassdk.constant.GooglePayFailCode;
import com.jaldezo.overseassdk.engine.user.ProduceBean;
import com.jaldezo.overseassdk.http.basebean.BaseResultBean;
import com.jaldezo.overseassdk.http.callback.JsonCallBack;

import unnamed.ApiClient;
import unnamed.GooglePayManager;
import unnamed.OrderStateManager;

public class CreateOrderCallBack extends JsonCallBack<ProduceBean> {

    /**
     * Constructor values are kept as public finals so that PayReportCallBack can read the price,
     * role and game callback after the purchase ends.
     */
    public final Activity activity;
    public final PayCallBack payCallBack;
    public final float price;
    public final String roleId;
    public final String roleName;

    public CreateOrderCallBack(Activity activity, PayCallBack payCallBack, float price, String roleId, String roleName) {
        this.activity = activity;
        this.payCallBack = payCallBack;
        this.price = price;
        this.roleId = roleId;
        this.roleName = roleName;
    }

    @Override
    public void onCallBackSuccess(BaseResultBean<ProduceBean> data) {
        // PayReportCallBack(this) handles the purchase outcome and clears the order-processing
        // flag when the purchase finishes.
        GooglePayManager.getInstance().pay(activity, data.getData().getProduct_id(), data.getData().getOrder_number(),
                new PayReportCallBack(this));
    }

    @Override
    public void onCallBackError(String errorMsg) {
        // Cleared first so the game can place a new order; while it stays set, startPayStep
        // rejects every payment.
        OrderStateManager.setOrderProcessing(false);
        if (null != payCallBack) {
            GooglePayFailCode failCode = GooglePayFailCode.FAIL_CREATE_FAIL;
            failCode.setErrorMsg(errorMsg);
            payCallBack.payFail(failCode);
            // The server report uses a fixed code and message and ignores its result. It runs only
            // when the game supplied a callback.
            ApiClient.getInstance().reportPayError("12","Failed to create order", new SdkInitCallback() {
                @Override
                public void sdkInitSuccess() {
                }
                @Override
                public void sdkInitFail() {
                }
            });
        }
    }
}
