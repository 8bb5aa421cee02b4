// Stand-in for the Facebook SDK's CallbackManager (not available here): turns the login screen's result into the callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

public class CallbackManager {
    /**
     * Request code of the login screen that LoginManager starts.
     */
    public static final int LOGIN_REQUEST_CODE = 64206;
    /**
     * Set by LoginManager.registerCallback, cleared by unregisterCallback.
     */
    public FacebookCallback<LoginResult> loginCallback;

    /**
     * For the login request code: RESULT_OK with a "user_id" extra makes that user's token the
     * current one and reports onSuccess; RESULT_CANCELED reports onCancel; anything else onError.
     * Other request codes are not ours and give false.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE) {
            return false;
        }
        if (loginCallback == null) {
            return true;
        }
        String userId = data == null ? null : data.getStringExtra("user_id");
        if (resultCode == Activity.RESULT_OK && userId != null) {
            AccessToken token = new AccessToken(userId);
            AccessToken.setCurrentAccessToken(token);
            loginCallback.onSuccess(new LoginResult(token));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            loginCallback.onCancel();
        } else {
            loginCallback.onError(new FacebookException("Login failed"));
        }
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
