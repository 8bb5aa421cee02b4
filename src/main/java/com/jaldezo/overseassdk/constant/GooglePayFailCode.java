/*
 * Failure kinds for Google Play payments, each carrying an English message readable through
 * getErrorMsg.
 */
package com.jaldezo.overseassdk.constant;

/**
 * goole play 失败类型
 */
public enum GooglePayFailCode {
    FAIL_CREATE_FAIL("Failed to create order"),
    FAIL_EMPTY_PARAMETER("The product ID or order number is empty"),
    FAIL_EMPTY_PRODUCT("Product ID does not exist"),
    FAIL_CONNECT_ERROR("Service connection failed"),
    FAIL_UNKNOWN_ERROR("unknown error"),
    SERVICE_DISCONNECTED("Service Disconnected"),
    FEATURE_NOT_SUPPORTED("Device not supported"),
    SERVICE_TIMEOUT("Service Timeout"),
    SERVICE_UNAVAILABLE("Service Unavailable"),
    BILLING_UNAVAILABLE("Settlement error"),
    ITEM_UNAVAILABLE("Unable to purchase"),
    DEVELOPER_ERROR("Developer Error"),
    /**
     * The message of ERROR starts with a space.
     */
    ERROR(" Google Play Error"),
    ITEM_ALREADY_OWNED("Item Already Owned"),
    ITEM_NOT_OWNED("Google Play Cache Obsolescence"),
    ;
    /**
     * Each constant is a single shared instance, so a setErrorMsg call changes the message that
     * every later reader of that constant in the process sees.
     */
    public  String errorMsg;
    private GooglePayFailCode(String errorMsg){
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
