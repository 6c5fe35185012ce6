/*
 * Two flags, support and running, both false by default; setters return this.
 */
package com.cynoto.domain.model.router;

public class Hnat {

    private boolean isSupport;
    private boolean isRunning;

    public boolean isRunning() {
        return isRunning;
    }

    public Hnat setIsRunning(boolean isRunning) {
        this.isRunning = isRunning;
        return this;
    }

    public boolean isSupport() {
        return isSupport;
    }

    public Hnat setIsSupport(boolean isSupport) {
        this.isSupport = isSupport;
        return this;
    }
}
