/*
 * Stand-in for the obfuscated name (a_2) of support-v4's ArrayMap in the build the older
 * MvpBaseActivity was written against: b(index) is keyAt.
 */
package android.support.v4.c;

import android.support.v4.util.ArrayMap;

public class a_2<K, V> extends ArrayMap<K, V> {

    public K b(int index) {
        return keyAt(index);
    }
}
