package com.jaldezo.overseassdk.http.basebean;

/**
 * The server's reply envelope: a code (200 is success), a message, and the data.
 */
public class BaseResultBean<T> {
    public int code;
    public String msg;
    public T data;

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
