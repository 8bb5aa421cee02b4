/*
 * Keeps the SDK's per-device user state: most methods read or write PrefsStore entries under keys
 * from UserConstant, while a few config strings live only in fields of the singleton. The
 * signed-in user is one JSON string under USER_INFO_KEY. Each getter parses it afresh through
 * GsonUtils, and each setter parses it, changes one field and writes it back via saveUserInfo.
 * saveUserInfo also clears the first-login flag, so every save, including the empty one that
 * logout makes, marks the device as no longer first-login.
 */
package com.jaldezo.overseassdk.engine.user;

import android.text.TextUtils;

import com.facebook.AccessToken;
import com.jaldezo.overseassdk.utils.GsonUtils;

import unnamed.Base64Utils;
import unnamed.GoogleSignInManager;
import unnamed.PrefsStore;

public class UserUtils implements UserConstant {

    /**
     * volatile lets the double-checked locking in getInstance hand a fully built object to other
     * threads.
     */
    public volatile static UserUtils instance;

    /**
     * These five fields are held only in memory on the singleton and are never written to
     * PrefsStore, so they start as null or 0 in each process.
     */
    public String serviceAgreementUrl;
    public String provacyPolicyUrl;
    public String contactEmail;
    public String logoff_url;
    public int isopenfb;

    public static UserUtils getInstance() {
        if (instance == null) {
            synchronized (UserUtils.class) {
                if (instance == null) {
                    instance = new UserUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The password is stored Base64-encoded, which getLasetUserPwd reverses; a null pwd throws on
     * getBytes.
     */
    public void saveLastUserAccount(String account, String pwd) {
        PrefsStore.getInstance().putString(LAST_USER_ACCOUNT_KEY, account);
        PrefsStore.getInstance().putString(LAST_USER_PWD_KEY, Base64Utils.encodeBase64(pwd.getBytes()));
    }

    public String getLastUserAccount() {
        return PrefsStore.getInstance().getString(LAST_USER_ACCOUNT_KEY);
    }

    public String getLasetUserPwd() {
        String encodeBase64 = PrefsStore.getInstance().getString(LAST_USER_PWD_KEY);
        // An absent or empty entry gives an empty string instead of being decoded.
        return TextUtils.isEmpty(encodeBase64) ? "" : new String(Base64Utils.decodeBase64(encodeBase64));
    }

    public boolean isFristLogin() {
        // Defaults to true until saveUserInfo or setIsFristLogin writes the key.
        return PrefsStore.getInstance().getBoolean(FRIST_LOGIN_KEY, true);
    }

    public void setIsFristLogin(boolean isFrist) {
        PrefsStore.getInstance().putBoolean(FRIST_LOGIN_KEY, isFrist);
    }

    public void saveUserInfo(UserBean userInfo) {
        // A null user is stored as an empty string rather than removing the key.
        PrefsStore.getInstance().putString(USER_INFO_KEY, userInfo == null ? "" : GsonUtils.toJson(userInfo));
        setIsFristLogin(false);
    }

    public String getUserToken() {
        UserBean user = GsonUtils.fromJson(PrefsStore.getInstance().getString(USER_INFO_KEY), UserBean.class);
        // When parsing yields no user, the getters return an empty string, or 0 in the case of
        // auto-login.
        return user == null ? "" : user.getToken();
    }

    public String getUserUid() {
        UserBean user = GsonUtils.fromJson(PrefsStore.getInstance().getString(USER_INFO_KEY), UserBean.class);
        return user == null ? "" : user.getUid();
    }

    public String getUserAccount() {
        UserBean user = GsonUtils.fromJson(PrefsStore.getInstance().getString(USER_INFO_KEY), UserBean.class);
        return user == null ? "" : user.getAccount();
    }

    public String getUserEmail() {

        UserBean user = GsonUtils.fromJson(PrefsStore.getInstance().getString(USER_INFO_KEY), UserBean.class);
        return user == null ? "" : user.getEmail();
    }

    public String getUserFacebookId() {
        UserBean user = GsonUtils.fromJson(PrefsStore.getInstance().getString(USER_INFO_KEY), UserBean.class);
        return user == null ? "" : user.getFacebook_id();
    }

    /**
     * True only when both email and Google id are empty or null; a bound Facebook id does not hide
     * the dot.
     */
    public boolean needShowBindRedDot() {
        return TextUtils.isEmpty(getUserEmail()) && TextUtils.isEmpty(getUserGoogleId());
    }

    public String getUserGoogleId() {
        UserBean user = GsonUtils.fromJson(PrefsStore.getInstance().getString(USER_INFO_KEY), UserBean.class);
        return user == null ? "" : user.getGoogle_id();
    }

    public int getUserAutoLogin() {
        UserBean user = GsonUtils.fromJson(PrefsStore.getInstance().getString(USER_INFO_KEY), UserBean.class);
        return user == null ? 0 : user.getAuto_login();
    }

    /**
     * Clears the stored user, then signs out of Google and expires the Facebook token; the saved
     * last account and password are kept.
     */
    public void logout() {
        saveUserInfo(null);
        GoogleSignInManager.getInstance().signOut();
        AccessToken.expireCurrentAccessToken();
    }

    /**
     * This setter and the Google, Facebook and auto-login setters change nothing when no user is
     * stored.
     */
    public void setUserAccount(String name) {
        UserBean user = GsonUtils.fromJson(PrefsStore.getInstance().getString(USER_INFO_KEY), UserBean.class);
        if (user != null) {
            user.setAccount(name);
            saveUserInfo(user);
        }
    }

    /**
     * Unlike the other setters, saveUserInfo runs here even without a stored user, writing an
     * empty entry and clearing the first-login flag.
     */
    public void setUserEmail(String email) {
        UserBean user = GsonUtils.fromJson(PrefsStore.getInstance().getString(USER_INFO_KEY), UserBean.class);
        if (user != null) {
            user.setEmail(email);
        }
        saveUserInfo(user);
    }

    public void setUserGoogleId(String googleId) {
        UserBean user = GsonUtils.fromJson(PrefsStore.getInstance().getString(USER_INFO_KEY), UserBean.class);
        if (user != null) {
            user.setGoogle_id(googleId);
            saveUserInfo(user);
        }
    }

    public void setUserFacebookId(String facebookId) {
        UserBean user = GsonUtils.fromJson(PrefsStore.getInstance().getString(USER_INFO_KEY), UserBean.class);
        if (user != null) {
            user.setFacebook_id(facebookId);
            saveUserInfo(user);
        }
    }

    public void setUserAutoLogin(int autoLogin) {
        UserBean user = GsonUtils.fromJson(PrefsStore.getInstance().getString(USER_INFO_KEY), UserBean.class);
        if (user != null) {
            user.setAuto_login(autoLogin);
            saveUserInfo(user);
        }
    }

    public String getServiceAgreementUrl() {
        return serviceAgreementUrl;
    }

    public void setServiceAgreementUrl(String serviceAgreementUrl) {
        this.serviceAgreementUrl = serviceAgreementUrl;
    }

    public String getProvacyPolicyUrl() {
        return provacyPolicyUrl;
    }

    public void setProvacyPolicyUrl(String provacyPolicyUrl) {
        this.provacyPolicyUrl = provacyPolicyUrl;
    }

    /**
     * The contact email and logoff URL getters map null to an empty string; the other config
     * getters return their fields as they are.
     */
    public String getContactEmail() {
        return contactEmail == null ? "" : contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getlogoffUrl() {
        return logoff_url == null ? "" : logoff_url;
    }

    public void setlogoffUrl(String logoff_url) {
        this.logoff_url = logoff_url;
    }

    public int getisopenfb() {
        return isopenfb;
    }

    public void setisopenfb(int isopenfb) {
        this.isopenfb = isopenfb;
    }

    public void saveSdkupdata(boolean isSdkupdate) {
        PrefsStore.getInstance().putBoolean(SDK_UPDATA_STATE_KEY, isSdkupdate);
    }

    public boolean getSdkupdata() {
        return PrefsStore.getInstance().getBoolean(SDK_UPDATA_STATE_KEY, false);
    }

    public void saveSdkActivition(boolean isSdkActivition) {
        PrefsStore.getInstance().putBoolean(SDK_ACTIVITION_STATE_KEY, isSdkActivition);
    }

    public boolean getSdkActivition() {
        return PrefsStore.getInstance().getBoolean(SDK_ACTIVITION_STATE_KEY, false);
    }

    /**
     * Returns whatever GsonUtils parses from the cached menu entry, which saveFloatMenuCatch
     * writes as JSON, or as an empty string for null.
     */
    public FloatMenuBean getFloatMenuCatch() {
        return GsonUtils.fromJson(PrefsStore.getInstance().getString(FLOAT_MENU_CATCH_KEY), FloatMenuBean.class);
    }

    public void saveFloatMenuCatch(FloatMenuBean menuBean) {
        PrefsStore.getInstance().putString(FLOAT_MENU_CATCH_KEY, menuBean == null ? "" : GsonUtils.toJson(menuBean));
    }
}
