/*
 * Pairs each power key string with a level from 1 to 4 and an int value. fromKey looks a constant
 * up by its key, and toString returns that key, so "max" maps to L2 and prints back as "max".
 */
package com.cynoto.domain.model.router;

public enum WiFiPower {
    
    L1("min", 1, 9),
    L2("max", 2, 100),
    L3("140", 3, 140),
    L4("150", 4, 150);
    
    private final String key;
    private final int level;
    private final int val;
    
    private WiFiPower(String key, int level, int val) {
        this.key = key;
        this.level = level;
        this.val = val;
    }
    
    public String getKey() {
        return this.key;
    }
    
    public int getLevel() { return this.level; }
    
    public int getVal() { return this.val; }
    
    /**
     * Scans values() in declaration order and returns null for an unknown key. A null key also
     * yields null, since each constant's key is the receiver of equals.
     */
    public static WiFiPower fromKey(String key) {
        for (WiFiPower power : values()) {
            if (power.key.equals(key)) {
                return power;
            }
        }
        
        return null;
    }
    
    /**
     * Returns the key, so L2 prints "max" while name() stays "L2"; valueOf("max") would throw, so
     * lookups by key go through fromKey.
     */
    @Override
    public String toString() {
        return key.toString();
    }
}
