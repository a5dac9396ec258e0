/*
 * Carries the outcome of a service call across the binder as an int code and a message, parceled
 * in that order.
 */
package com.xiaomi.xms.wearable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The service's answer to a call: code 0 is success, any other code a failure with its message.
 */
public class Status implements Parcelable {
    private final int code;
    private final String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Callbacks such as WearAppLaunchedCallback check this before they turn a failure into an
     * exception.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads the code and then the message, so this write order must match; a
        // null message comes back as null.
        dest.writeInt(code);
        dest.writeString(message);
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in.readInt(), in.readString());
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
