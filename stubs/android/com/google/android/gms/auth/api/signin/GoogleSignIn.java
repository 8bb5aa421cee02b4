// Stand-in for Google Sign-In (not available here): the sign-in screen's result intent carries the account as extras "id", "email" and "name".
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    private static final int SIGN_IN_FAILED = 12500;
    /**
     * The account of the last sign-in; the client's signOut and revokeAccess clear it.
     */
    static GoogleSignInAccount lastAccount;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    /**
     * Succeeds with the account in the result's extras, which becomes the last signed-in account;
     * without an "id" extra the task fails with an ApiException.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            return new Task<>(null, new ApiException(SIGN_IN_FAILED));
        }
        lastAccount = new GoogleSignInAccount(id, data.getStringExtra("email"), data.getStringExtra("name"));
        return new Task<>(lastAccount, null);
    }
}
