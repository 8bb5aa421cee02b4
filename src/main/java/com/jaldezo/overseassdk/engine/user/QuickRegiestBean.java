package com.jaldezo.overseassdk.engine.user;

/**
 * An account and password the server made for a quick registration.
 */
public class QuickRegiestBean {
    public String account;
    public String password;

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
