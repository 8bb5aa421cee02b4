package com.jaldezo.overseassdk.callback;

import com.jaldezo.overseassdk.constant.GooglePayFailCode;

/**
 * Result of a payment started by OverseasSdkManager.startPayStep.
 */
public interface PayCallBack {
    public void paySuccess();

    public void payFail(GooglePayFailCode failCode);

    public void canclePay();
}
