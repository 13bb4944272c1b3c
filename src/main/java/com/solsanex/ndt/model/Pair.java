/*
 * Holds a display name, its data and a selected flag, and crosses a Parcel as those three fields.
 * The Parcel constructor reads them in the order writeToParcel writes them.
 */
package com.solsanex.ndt.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shown name with its value, selectable in a list.
 */
public class Pair implements Parcelable {
    private String name;
    private String data;
    private boolean selected;

    /**
     * A new Pair starts unselected.
     */
    public Pair(String name, String data) {
        this.name = name;
        this.data = data;
    }

    /**
     * This read order must match writeToParcel. Changing one order without the other swaps name
     * and data.
     */
    protected Pair(Parcel in) {
        name = in.readString();
        data = in.readString();
        // The flag travels as one byte: 1 for true, 0 for false.
        selected = in.readByte() != 0;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(data);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR by reflection to rebuild Pairs and arrays of Pairs from a
     * Parcel.
     */
    public static final Creator<Pair> CREATOR = new Creator<Pair>() {
        @Override
        public Pair createFromParcel(Parcel in) {
            return new Pair(in);
        }

        @Override
        public Pair[] newArray(int size) {
            return new Pair[size];
        }
    };
}
