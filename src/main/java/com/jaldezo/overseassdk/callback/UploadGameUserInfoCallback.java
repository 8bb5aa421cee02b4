/*
 * Receives the outcome of uploading the game's user or role information.
 */
package com.jaldezo.overseassdk.callback;

public interface UploadGameUserInfoCallback {
    public void onSuccess();

    public void onFail();
}
