// Stand-in for the Adjust attribution SDK's device id listener (not available here).
package com.adjust.sdk;

public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
