/*
 * Traffic history pairing a count with a float array. The array is stored by reference, and count
 * is neither derived from nor checked against the array's length.
 */
package com.cynoto.domain.model.inter;

public class ConnTrafficHistory {

    private int count;

    private float[] trafficArray;

    public int getCount() {
        return count;
    }

    public ConnTrafficHistory setCount(int count) {
        this.count = count;
        return this;
    }

    public float[] getTrafficArray() {
        return trafficArray;
    }

    public ConnTrafficHistory setTrafficArray(float[] trafficArray) {
        this.trafficArray = trafficArray;
        return this;
    }
}
