/*
 * Receives the outcome of the Google Play purchase started by CreateOrderCallBack and ends the
 * order. Each of the three outcomes first clears the order-processing flag so a new payment can
 * start. It then forwards the outcome to the game's PayCallBack when one was given. A success is
 * also reported as a purchase event to Firebase and to Facebook through ApmEngine, using the price
 * and role kept in CreateOrderCallBack.
 */
package com.jaldezo.overseassdk;

import android.util.Log;

import com.jaldezo.overseassdk.callback.PayCallBack;
import com.jaldezo.overseassdk.constant.GooglePayFailCode;
import com.jaldezo.overseassdk.engine.apm.ApmEngine;
import com.jaldezo.overseassdk.engine.apm.ApmEventTypeEnum;
import com.jaldezo.overseassdk.engine.apm.ApmTypeEnum;
import com.jaldezo.overseassdk.engine.user.UserUtils;

import java.util.HashMap;

import unnamed.OrderStateManager;

public class PayReportCallBack implements PayCallBack {

    public final CreateOrderCallBack createOrderCallBack;

    public PayReportCallBack(CreateOrderCallBack createOrderCallBack) {
        this.createOrderCallBack = createOrderCallBack;
    }

    @Override
    public void paySuccess() {
        // Cleared before reporting, so a new payment is accepted even while the events are still
        // being sent.
        OrderStateManager.setOrderProcessing(false);
        HashMap<String, String> firebaseMap = new HashMap<>();
        // The price is sent as String.valueOf(float): 4.99f gives "4.99" and 5f gives "5.0". The
        // currency is fixed to USD whatever the product.
        firebaseMap.put("price", String.valueOf(createOrderCallBack.price));
        firebaseMap.put("role_id", createOrderCallBack.roleId);
        firebaseMap.put("role_name", createOrderCallBack.roleName);
        firebaseMap.put("uid", UserUtils.getInstance().getUserUid());
        firebaseMap.put("currency", "USD");
        ApmEngine.getInstance().apmReporting(ApmTypeEnum.FIREBASE_APM, ApmEventTypeEnum.ZCYX_PURCHASE, firebaseMap);

        // A separate map is built with the same keys, so the two reports do not share one object.
        HashMap<String, String> facebookMap = new HashMap<>();
        facebookMap.put("price", String.valueOf(createOrderCallBack.price));
        facebookMap.put("role_id", createOrderCallBack.roleId);
        facebookMap.put("role_name", createOrderCallBack.roleName);
        facebookMap.put("uid", UserUtils.getInstance().getUserUid());
        facebookMap.put("currency", "USD");
        ApmEngine.getInstance().apmReporting(ApmTypeEnum.FACEBOOK_APM, ApmEventTypeEnum.ZCYX_PURCHASE, facebookMap);

        Log.d("payCallBack", "paySuccess日志上报");
        Log.d("payCallBack", "paySuccess日志上报"+"pay_amount"+createOrderCallBack.price);
        // The game's callback runs after both reports; with no callback, only the reports and the
        // flag reset happen.
        if (null != createOrderCallBack.payCallBack) {
            createOrderCallBack.payCallBack.paySuccess();
        }
    }

    @Override
    public void payFail(GooglePayFailCode failCode) {
        OrderStateManager.setOrderProcessing(false);
        if (null != createOrderCallBack.payCallBack) {
            createOrderCallBack.payCallBack.payFail(failCode);
        }
    }

    @Override
    public void canclePay() {
        OrderStateManager.setOrderProcessing(false);
        if (null != createOrderCallBack.payCallBack) {
            createOrderCallBack.payCallBack.canclePay();
        }
    }
}
