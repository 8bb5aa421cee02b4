// Stand-in for Google Play in-app review's error (not available here).
package com.google.android.play.core.review;

public class ReviewException extends Exception {
    private final int errorCode;

    ReviewException(int errorCode) {
        super("Review error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
