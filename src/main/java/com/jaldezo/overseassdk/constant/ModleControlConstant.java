/*
 * String keys that BaseViewModle pairs with a result in a KeyValuePair and posts to its LiveData,
 * so observers can tell which request finished and whether it failed. Most come in SUCCESS and
 * FAIL pairs, and each value equals its constant's name.
 */
package com.jaldezo.overseassdk.constant;

/**
 * module just keys
 */

public interface ModleControlConstant {

    String LOGIN_SUCCESS = "LOGIN_SUCCESS";//登录
    String LOGIN_FAIL = "LOGIN_FAIL";//登录
    String QUICK_REGIEST_SUCCESS = "QUICK_REGIEST_SUCCESS";//注册
    String QUICK_REGIEST_FAIL = "QUICK_REGIEST_FAIL";

    String REGIEST_SUCCESS = "REGIEST_SUCCESS";//注册
    String REGIEST_FAIL = "REGIEST_FAIL";
    String ADD_ACOUNT_SUCCESS = "ADD_ACOUNT_SUCCESS";//设置新帐号 游客转正
    String ADD_ACOUNT_FAIL = "ADD_ACOUNT_FAIL";


    String BIND_ACOUNT_SUCCESS = "BIND_ACOUNT_SUCCESS";//绑定第三方
    String BIND_ACOUNT_FAIL = "BIND_ACOUNT_FAIL";
    String SEND_EMAIL_CODE_SUCCESS = "SEND_EMAIL_CODE_SUCCESS";//发送邮箱code
    String SEND_EMAIL_CODE_FAIL = "SEND_EMAIL_CODE_FAIL";
    String BIND_EMAIL_SUCCESS = "BIND_EMAIL_SUCCESS";//绑定邮箱
    String BIND_EMAIL_FAIL = "BIND_EMAIL_FAIL";
    String MODIF_PWD_SUCCESS = "MODIF_PWD_SUCCESS";//修改密码
    String MODIF_PWD_FAIL = "MODIF_PWD_FAIL";
    String FORGET_PWD_SUCCESS = "FORGET_PWD_SUCCESS";//忘记密码
    String FORGET_PWD_FAIL = "FORGET_PWD_FAIL";

    String REOLINFO_SUCCESS = "REOLINFO_SUCCESS";//客服信息
    String REOLINFO_FAIL = "REOLINFO_FAIL";


    String CHANGE_AUTOLOGIN_SUCCESS = "CHANGE_AUTOLOGIN_SUCCESS";//自动登录
    /**
     * Spelled differently from its success key, so observers must compare against this exact name.
     */
    String CHANGE_AUTOLOGI_FAIL = "CHANGE_AUTOLOGI_FAIL";

    /**
     * This key and the next have no matching failure key.
     */
    String GET_GAME_NOTIFY_SUCCESS = "GET_GAME_NOTIFY_SUCCESS";//发布记录返回

    String GET_SOCIAL_COMMUNITY_SUCCESS = "GET_SOCIAL_COMMUNITY_SUCCESS";//社区返回
}
