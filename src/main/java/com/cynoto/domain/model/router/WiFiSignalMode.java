package com.cynoto.domain.model.router;

/**
 * One transmit power level a router supports (wireless.get_txpwr_list): its key and txpwr value.
 */
public class WiFiSignalMode {

    private String key;
    private int val;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getVal() {
        return val;
    }

    public void setVal(int val) {
        this.val = val;
    }
}
