/*
 * Builds and holds a Google Sign-In client that requests the user's email and an ID token for a
 * server client id read from the app's manifest meta-data. init must succeed before
 * getSignInClient returns anything but null, and signOut ends the session and revokes the app's
 * access.
 */
package unnamed;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class GoogleSignInManager {
    public static volatile GoogleSignInManager instance;
    /**
     * Stays null if init was never called or found no client id, so callers must null-check
     * getSignInClient().
     */
    public GoogleSignInClient signInClient;

    /**
     * 单例
     */
    public static GoogleSignInManager getInstance() {
        if (instance == null) {
            synchronized (GoogleSignInManager.class) {
                if (instance == null) {
                    instance = new GoogleSignInManager();
                }
            }
        }
        return instance;
    }

    public GoogleSignInClient getSignInClient() {
        return signInClient;
    }

    public void signOut() {
        if (signInClient != null) {
            signInClient.signOut();
            // After signOut, revokeAccess also withdraws the access the user granted, so the next
            // sign-in asks for consent again.
            signInClient.revokeAccess();
        }
    }

    public void init(Application application) {
        String clientId = "";
        try {
            //获取请求id
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle != null) {
                // Reads the "com.google.serverClientId" meta-data entry; a missing package or
                // bundle leaves clientId empty.
                clientId = bundle.getString("com.google.serverClientId");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // With no client id, no client is built and signInClient stays null.
        if (TextUtils.isEmpty(clientId)) {
            //id 为空 直接返回
            return;
        }
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(clientId)
                .build();
        signInClient = GoogleSignIn.getClient(application, gso);
    }
}
