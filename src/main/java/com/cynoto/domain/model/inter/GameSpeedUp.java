/*
 * Mutable status record for one rid, with a running flag and upload and download totals. The rid
 * is set at construction but can be replaced through setRid, and every setter returns this so
 * updates can be chained.
 */
package com.cynoto.domain.model.inter;

public class GameSpeedUp {

    private String rid;
    /**
     * Defaults to false, so a new instance reports not running until setRunning(true) is called.
     */
    private boolean isRunning;
    private int totalUp;
    private int totalDown;

    public GameSpeedUp(String rid) {
        this.rid = rid;
    }

    public String getRid() {
        return rid;
    }

    public GameSpeedUp setRid(String rid) {
        this.rid = rid;
        return this;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public GameSpeedUp setRunning(boolean running) {
        isRunning = running;
        return this;
    }

    public int getTotalUp() {
        return totalUp;
    }

    public GameSpeedUp setTotalUp(int totalUp) {
        this.totalUp = totalUp;
        return this;
    }

    public int getTotalDown() {
        return totalDown;
    }

    public GameSpeedUp setTotalDown(int totalDown) {
        this.totalDown = totalDown;
        return this;
    }
}
