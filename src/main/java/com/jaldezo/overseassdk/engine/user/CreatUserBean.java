/*
 * Holds a single account string with a plain getter and setter.
 */
package com.jaldezo.overseassdk.engine.user;

public class CreatUserBean {
    public String account;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
