/*
 * Callback with one no-argument hook for completion and one for error.
 */
package com.jaldezo.overseassdk.callback;

/**
* Description:google play服务台账Listener
*/
public interface GooglePlayFlowListener {
    public void OnCompleteListener();
    public void OnErrorListener();
}
