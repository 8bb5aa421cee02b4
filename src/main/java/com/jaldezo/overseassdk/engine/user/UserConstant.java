/*
 * Collects string keys. Each key's value is spelled exactly like its constant name, so two keys
 * are equal only when their names are.
 */
package com.jaldezo.overseassdk.engine.user;

public interface UserConstant {
    public static final String FLOAT_MENU_CATCH_KEY = "FLOAT_MENU_CATCH_KEY";
    /**
     * 上次登录用户名
     */
    public static final String LAST_USER_ACCOUNT_KEY = "LAST_USER_ACCOUNT_KEY";
    /**
     * 上次登录用户密码
     */
    public static final String LAST_USER_PWD_KEY = "LAST_USER_PWD_KEY";
    /**
     * 保存登录信息
     */
    public static final String USER_INFO_KEY = "USER_INFO_KEY";
    /**
     * sdk激活状态保存
     */
    public static final String SDK_ACTIVITION_STATE_KEY = "SDK_ACTIVITION_STATE_KEY";
    /**
     * Spelled UPDATA in both name and value, so lookups must use that exact spelling.
     */
    public static final String SDK_UPDATA_STATE_KEY = "SDK_UPDATA_STATE_KEY";
    /**
     * 是否第一次登录
     */
    public static final String FRIST_LOGIN_KEY = "FRIST_LOGIN_KEY";

}
