package com.jaldezo.overseassdk.callback;

/**
 * Result of connecting to Google Play billing.
 */
public interface GoogleConnectCallback {
    public void success();

    public void fail();
}
