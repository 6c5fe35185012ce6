/*
 * Carries a SparseBooleanArray through a Parcel, so checked list positions can sit in a fragment's
 * arguments Bundle. writeToParcel writes the entry count, then a key and a 0 or 1 for each entry.
 * CREATOR reads the same layout back in the same order, so the two must change together.
 */
package com.cynoto.support.dialog.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseBooleanArray;

/**
 * A SparseBooleanArray that can be put in a Bundle, for the checked positions of a list dialog.
 */
public class SparseBooleanArrayParcelable extends SparseBooleanArray implements Parcelable {

    public static final Parcelable.Creator<SparseBooleanArrayParcelable> CREATOR = new Parcelable.Creator<SparseBooleanArrayParcelable>() {
        @Override
        public SparseBooleanArrayParcelable createFromParcel(Parcel source) {
            SparseBooleanArrayParcelable read = new SparseBooleanArrayParcelable();
            int size = source.readInt();
            for (int i = 0; i < size; i++) {
                int key = source.readInt();
                // Any non-zero int reads as true, which matches the 1 that writeToParcel writes
                // for true.
                boolean value = source.readInt() != 0;
                read.put(key, value);
            }
            return read;
        }

        @Override
        public SparseBooleanArrayParcelable[] newArray(int size) {
            return new SparseBooleanArrayParcelable[size];
        }
    };

    public SparseBooleanArrayParcelable() {
    }

    /**
     * Copies every key and value of sparseBooleanArray; null gives an empty array.
     */
    public SparseBooleanArrayParcelable(SparseBooleanArray sparseBooleanArray) {
        if (sparseBooleanArray != null) {
            for (int i = 0; i < sparseBooleanArray.size(); i++) {
                put(sparseBooleanArray.keyAt(i), sparseBooleanArray.valueAt(i));
            }
        }
    }

    @Override
    public int describeContents() {
        // 0, because the contents are only ints and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(size());
        for (int i = 0; i < size(); i++) {
            dest.writeInt(keyAt(i));
            dest.writeInt(valueAt(i) ? 1 : 0);
        }
    }
}
