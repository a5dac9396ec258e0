/*
 * Wraps an int type code that is the item's whole parcel form; the five constants use codes 1 to
 * 5.
 */
package com.xiaomi.xms.wearable.node;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A band state that can be queried or subscribed to, told apart by its type.
 */
public class DataItem implements Parcelable {
    public static final DataItem ITEM_CONNECTION = new DataItem(1);
    public static final DataItem ITEM_CHARGING = new DataItem(2);
    public static final DataItem ITEM_SLEEP = new DataItem(3);
    public static final DataItem ITEM_WEARING = new DataItem(4);
    public static final DataItem ITEM_BATTERY = new DataItem(5);

    private final int type;

    public DataItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the type is written, so any int, including ones outside 1 to 5, round-trips
        // unchanged.
        dest.writeInt(type);
    }

    public static final Creator<DataItem> CREATOR = new Creator<DataItem>() {
        @Override
        public DataItem createFromParcel(Parcel in) {
            // Yields a new object, never one of the constants, and there is no equals override, so
            // compare items with getType().
            return new DataItem(in.readInt());
        }

        @Override
        public DataItem[] newArray(int size) {
            return new DataItem[size];
        }
    };
}
