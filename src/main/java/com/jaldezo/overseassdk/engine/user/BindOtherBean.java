/*
 * Data holder filled from the reply of ApiClient.bindOtherAccount, which is typed
 * JsonCallBack<BindOtherBean>; the public fields and their getters and setters read and write the
 * same values.
 */
package com.jaldezo.overseassdk.engine.user;

/**
 * A bind result: bind_type ("google" or "facebook") and the user's bound ids.
 */
public class BindOtherBean {
    public String bind_type;
    public String google_id;
    public String facebook_id;

    public String getBind_type() {
        return bind_type;
    }

    public String getGoogle_id() {
        return google_id;
    }

    public String getFacebook_id() {
        return facebook_id;
    }

    public void setBind_type(String bind_type) {
        this.bind_type = bind_type;
    }

    public void setGoogle_id(String google_id) {
        this.google_id = google_id;
    }

    public void setFacebook_id(String facebook_id) {
        this.facebook_id = facebook_id;
    }
}
