package com.jaldezo.overseassdk.callback;

/**
 * Result of a login started by OverseasSdkManager.startLogin.
 */
public interface UserLoginCallBack {
    public void loginSuccess(String openId, String token);

    public void loginFail();

    public void loginCancle();
}
