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

/**
 * Wraps the caller's PayCallBack. On success it sends purchase events first and then forwards;
 * failure and cancel are forwarded unchanged.
 */
public class PayReportCallBack implements PayCallBack {

    public final CreateOrderCallBack createOrderCallBack;

    public PayReportCallBack(CreateOrderCallBack createOrderCallBack) {
        this.createOrderCallBack = createOrderCallBack;
    }

    @Override
    public void paySuccess() {
        OrderStateManager.setOrderProcessing(false);
        // Firebase and Facebook each get their own map with the same content. Price uses float
        // formatting, e.g. 4.99f gives "4.99" and 5f gives "5.0".
        HashMap<String, String> map = new HashMap<>();
        map.put("price", String.valueOf(createOrderCallBack.price));
        map.put("role_id", createOrderCallBack.roleId);
        map.put("role_name", createOrderCallBack.roleName);
        map.put("uid", UserUtils.getInstance().getUserUid());
        // The currency is always the fixed "USD", whatever the price.
        map.put("currency", "USD");
        ApmEngine.getInstance().apmReporting(ApmTypeEnum.FIREBASE_APM, ApmEventTypeEnum.ZCYX_PURCHASE, map);

        HashMap<String, String> map2 = new HashMap<>();
        map2.put("price", String.valueOf(createOrderCallBack.price));
        map2.put("role_id", createOrderCallBack.roleId);
        map2.put("role_name", createOrderCallBack.roleName);
        map2.put("uid", UserUtils.getInstance().getUserUid());
        map2.put("currency", "USD");
        ApmEngine.getInstance().apmReporting(ApmTypeEnum.FACEBOOK_APM, ApmEventTypeEnum.ZCYX_PURCHASE, map2);

        Log.d("payCallBack", "paySuccess日志上报");
        Log.d("payCallBack", "paySuccess日志上报"+"pay_amount"+createOrderCallBack.price);
        // The caller is told only after both purchase events have been sent.
        if (null != createOrderCallBack.payCallBack) {
            createOrderCallBack.payCallBack.paySuccess();
        }
    }

    @Override
    public void payFail(GooglePayFailCode failCode) {
        OrderStateManager.setOrderProcessing(false);
        // Without a caller callback the failure is dropped.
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
