/*
 * Carries settings as plain fields with one getter and setter each and no logic: contact and
 * policy URLs, an Adjust app token, a package name, a shop URL and several int switches. Only Java
 * defaults apply, so absent values read as null or 0. Field names use snake_case. A name-based
 * JSON mapper such as Gson would bind each field to the key of the same spelling, so renaming a
 * field changes what it reads.
 */
package com.jaldezo.overseassdk.engine.user;

public class CheckInitBean {
    public String contact_email;
    /**
     * This class gives the int switches no meaning; callers decide which values enable what.
     */
    public int fb_btn;
    public int is_review;
    public int fblogin_open;
    public String user_aggrement_url;
    public String privacy_url;
    public String logoff_url;
    /**
     * Holds a string of the kind AdjustEngine.initAdjust takes as its app token.
     */
    public String adjust_app_token;
    public String package_name;
    public String shop_url;
    public int shop_open;
    public int youke_open;

    public String getContact_email() {
        return contact_email;
    }

    public int getFb_btn() {
        return fb_btn;
    }

    public int getIs_review() {
        return is_review;
    }

    public int getFblogin_open() {
        return fblogin_open;
    }

    public String getUser_aggrement_url() {
        return user_aggrement_url;
    }

    public String getPrivacy_url() {
        return privacy_url;
    }

    public String getLogoff_url() {
        return logoff_url;
    }

    public String getAdjust_app_token() {
        return adjust_app_token;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getShop_url() {
        return shop_url;
    }

    public int getShop_open() {
        return shop_open;
    }

    public int getYouke_open() {
        return youke_open;
    }

    public void setContact_email(String contact_email) {
        this.contact_email = contact_email;
    }

    public void setFb_btn(int fb_btn) {
        this.fb_btn = fb_btn;
    }

    public void setIs_review(int is_review) {
        this.is_review = is_review;
    }

    public void setFblogin_open(int fblogin_open) {
        this.fblogin_open = fblogin_open;
    }

    public void setUser_aggrement_url(String user_aggrement_url) {
        this.user_aggrement_url = user_aggrement_url;
    }

    public void setPrivacy_url(String privacy_url) {
        this.privacy_url = privacy_url;
    }

    public void setLogoff_url(String logoff_url) {
        this.logoff_url = logoff_url;
    }

    public void setAdjust_app_token(String adjust_app_token) {
        this.adjust_app_token = adjust_app_token;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setShop_url(String shop_url) {
        this.shop_url = shop_url;
    }

    public void setShop_open(int shop_open) {
        this.shop_open = shop_open;
    }

    public void setYouke_open(int youke_open) {
        this.youke_open = youke_open;
    }
}
