/*
 * Carries a band notification's title and message across a parcel. Callers fill it through the
 * setters, and the fields are written and read back in the same order.
 */
package com.xiaomi.xms.wearable.notify;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notification shown on the band: title and message.
 */
public class NotificationData implements Parcelable {
    private String title;
    private String message;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setMessage(String message) {
        this.message = message;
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
        // The title goes first and the message second, matching the reads in createFromParcel. A
        // null field is written as null and read back as null.
        dest.writeString(title);
        dest.writeString(message);
    }

    public static final Creator<NotificationData> CREATOR = new Creator<NotificationData>() {
        @Override
        public NotificationData createFromParcel(Parcel in) {
            // There is no constructor that takes the fields, so the parcel's values are assigned
            // to them directly.
            NotificationData data = new NotificationData();
            data.title = in.readString();
            data.message = in.readString();
            return data;
        }

        @Override
        public NotificationData[] newArray(int size) {
            return new NotificationData[size];
        }
    };
}
