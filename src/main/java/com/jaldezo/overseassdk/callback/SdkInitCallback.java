package com.jaldezo.overseassdk.callback;

/**
 * Result of an SDK request that carries no data: init, click and error reports.
 */
public interface SdkInitCallback {
    public void sdkInitSuccess();

    public void sdkInitFail();
}
