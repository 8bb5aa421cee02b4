// Stand-in for the Facebook SDK's access token (not available here): a Facebook user id.
package com.facebook;

public class AccessToken {
    private static AccessToken current;
    private final String userId;

    AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Tokens here do not run out; expireCurrentAccessToken drops the current one instead.
     */
    public boolean isExpired() {
        return false;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public static void expireCurrentAccessToken() {
        current = null;
    }
}
