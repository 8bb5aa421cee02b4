/*
 * Holds the API endpoints as interface constants, which are implicitly static and final. There are
 * two base hosts, HOST and PAYHOST, and a set of relative paths. The exception is errorupload,
 * which is a complete logging URL with its own query string. Which host each path is joined to is
 * decided by the callers.
 */
package com.jaldezo.overseassdk.http.basebean;

public  interface  HttpConstant {
    public  String HOST="https://userapi.example/v1";
    public  String PAYHOST="https://payapi.example/v1";
    public  String register="/User/register";
    public  String login="/User/login";
    public  String checkInit="/Init/checkInit";
    public  String checkUpdate="/version/checkUpdate";
    public  String bindEmail="/Member/bindEmail";
    public  String sendEmailCode="/Member/sendEmailCode";
    public  String profilePwd="/Member/profilePwd";
    public  String setAutoLogin="/Member/setAutoLogin";
    public  String forgetPwd="/Member/forgetPwd";
    public  String setAccount="/Member/setAccount";
    public  String cliickupload="/BuryingPoint/log";
    public  String adjustupload="/Adjust/gameAdjustEvent";
    public  String errorupload="https://logs.example/logstores/android-error/track?APIVersion=0.6.0";
    public  String roleInfo="/Role/roleInfo";
    public  String createOrder="/Order/doP";
    public  String verifyPurchase="/Google/verifyPurchase";
    public  String bindOtherAccount="/Member/bindOtherAccount";
    public  String aActivation="/Activation/aActivation";
    public  String floatMenuInit="/Init/fbConfig";
    public  String quickRegiest="/User/getRandAccount";

}
