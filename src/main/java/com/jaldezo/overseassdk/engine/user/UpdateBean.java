/*
 * Holds an update switch, a force flag and an update URL. It implements Parcelable so it can be
 * passed inside an Intent or Bundle. The writer and both readers use the same field order.
 */
package com.jaldezo.overseassdk.engine.user;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateBean implements Parcelable {
    public int update_open;
    public String update_url;
    public int is_force;
    /**
     * Android rebuilds Parcelable objects through a public static field named exactly CREATOR.
     * This one delegates to the Parcel constructor.
     */
    public static final Creator<UpdateBean> CREATOR = new Creator<UpdateBean>() {
        @Override
        public UpdateBean createFromParcel(Parcel in) {
            return new UpdateBean(in);
        }

        @Override
        public UpdateBean[] newArray(int size) {
            return new UpdateBean[size];
        }
    };

    public UpdateBean() {
    }

    public int getIs_force() {
        return is_force;
    }

    public void setIs_force(int is_force) {
        this.is_force = is_force;
    }

    public int getUpdate_open() {
        return update_open;
    }

    public void setUpdate_open(int update_open) {
        this.update_open = update_open;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(update_open);
        dest.writeInt(is_force);
        dest.writeString(update_url);
    }

    /**
     * Overwrites this instance in place, using the same reads as the Parcel constructor.
     */
    public void readFromParcel(Parcel in){
        update_open=in.readInt();
        is_force=in.readInt();
        update_url=in.readString();
    }
    public UpdateBean(Parcel in) {
        update_open=in.readInt();
        is_force=in.readInt();
        update_url=in.readString();
    }
}
