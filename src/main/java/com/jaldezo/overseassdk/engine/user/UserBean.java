/*
 * Holds a user record: account, email, Facebook and Google ids, token, uid and an int auto_login,
 * as plain fields with getters and setters. Nothing is validated, so unset strings read as null
 * and auto_login reads as 0.
 */
package com.jaldezo.overseassdk.engine.user;

public class UserBean {

    public String account;
    public String facebook_id;
    public String email;
    /**
     * AutoLoginBean has a field with the same name and type, but this class does not link the two.
     */
    public int auto_login;
    public String token;
    public String uid;
    public String google_id;

    public String getAccount() {
        return account;
    }

    public String getFacebook_id() {
        return facebook_id;
    }

    public String getEmail() {
        return email;
    }

    public int getAuto_login() {
        return auto_login;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getGoogle_id() {
        return google_id;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setFacebook_id(String facebook_id) {
        this.facebook_id = facebook_id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAuto_login(int auto_login) {
        this.auto_login = auto_login;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setGoogle_id(String google_id) {
        this.google_id = google_id;
    }
}
