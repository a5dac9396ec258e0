/*
 * Carries a permission across Binder as nothing but its name string, rebuilt from that string on
 * the other side. With no equals override, two instances holding the same name are different
 * objects.
 */
package com.xiaomi.xms.wearable.auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A band permission, sent to the service by its name.
 */
public class Permission implements Parcelable {
    public static final Permission DEVICE_MANAGER = new Permission("device_manager");

    private final String name;

    public Permission(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds only this string, read back by createFromParcel; a null name
        // round-trips as null.
        dest.writeString(name);
    }

    public static final Creator<Permission> CREATOR = new Creator<Permission>() {
        @Override
        public Permission createFromParcel(Parcel in) {
            return new Permission(in.readString());
        }

        @Override
        public Permission[] newArray(int size) {
            return new Permission[size];
        }
    };
}
