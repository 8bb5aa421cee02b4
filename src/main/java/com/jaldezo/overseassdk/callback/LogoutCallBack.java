/*
 * Receives the outcome of a logout: logoutSuccess or logoutFail.
 */
package com.jaldezo.overseassdk.callback;

public interface LogoutCallBack {
    public void logoutSuccess();

    public void logoutFail();
}
