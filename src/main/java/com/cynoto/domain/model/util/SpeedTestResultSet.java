/*
 * Groups the speed-test result items for one direction, keyed by seq so a repeated seq replaces
 * the earlier item. It also tracks whether the run has finished.
 */
package com.cynoto.domain.model.util;

import java.util.HashMap;

public class SpeedTestResultSet {
    private String direction; //该resultSet的方向, 上行还是下行
    private HashMap<Integer, SpeedTestResultItem> resultItemHashMap = new HashMap<Integer, SpeedTestResultItem>();
    private boolean isFinished = false;

    public SpeedTestResultSet(String direction) {
        this.direction = direction;
    }

    public HashMap<Integer, SpeedTestResultItem> getResultItemHashMap() {
        return resultItemHashMap;
    }

    /**
     * Keys are Integer seq values; an int autoboxes to match, but a Long never does.
     */
    public boolean containsKey(Object key) {
        return resultItemHashMap.containsKey(key);
    }

    /**
     * A second item with the same seq overwrites the first.
     */
    public void put(SpeedTestResultItem resultItem) {
        resultItemHashMap.put(resultItem.getSeq(), resultItem);
    }

    /**
     * Resets the finished flag as well as the items, so the set can be reused for a new run.
     */
    public void clear() {
        isFinished = false;
        resultItemHashMap.clear();
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

}
