/*
 * Carries one band between processes as a Parcelable: the id and the name are written and read
 * back in the same order.
 */
package com.xiaomi.xms.wearable.node;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A connected band: its id, which the other calls take, and its name.
 */
public class Node implements Parcelable {
    public final String id;
    public final String name;

    public Node(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id must be written before the name, because createFromParcel reads the two strings
        // back in exactly this order.
        dest.writeString(id);
        dest.writeString(name);
    }

    public static final Creator<Node> CREATOR = new Creator<Node>() {
        @Override
        public Node createFromParcel(Parcel in) {
            return new Node(in.readString(), in.readString());
        }

        @Override
        public Node[] newArray(int size) {
            return new Node[size];
        }
    };
}
