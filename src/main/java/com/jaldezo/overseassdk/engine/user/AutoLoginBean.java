/*
 * Holds one int auto_login value with a plain getter and setter.
 */
package com.jaldezo.overseassdk.engine.user;

public class AutoLoginBean {
    public int auto_login;

    public int getAuto_login() {
        return auto_login;
    }

    public void setAuto_login(int auto_login) {
        this.auto_login = auto_login;
    }
}
