package com.cynoto.model;

/**
 * Whether the phone is on the network of a router of this make, as the LAN probe found last.
 */
public class RouterStatus {

    private static RouterStatus instance;

    private boolean inRouterNetwork;

    public static synchronized RouterStatus getInstance() {
        if (instance == null) {
            instance = new RouterStatus();
        }
        return instance;
    }

    public void setInRouterNetwork(boolean inRouterNetwork) {
        this.inRouterNetwork = inRouterNetwork;
    }
}
