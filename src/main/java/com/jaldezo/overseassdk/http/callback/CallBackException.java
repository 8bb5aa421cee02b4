package com.jaldezo.overseassdk.http.callback;

/**
 * A refusal from the server; the message is the server's own text.
 */
public class CallBackException extends Exception {

    public CallBackException(String message) {
        super(message);
    }
}
