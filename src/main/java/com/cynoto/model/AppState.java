package com.cynoto.model;

/**
 * The app's state as the smart-control screens ask for it: who is logged in and with a router.
 */
public class AppState {

    private static AppState instance;

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return UserSession.getInstance().isLoggedIn();
    }

    public boolean isGuest() {
        return UserSession.getInstance().isGuest();
    }

    public boolean hasRouter() {
        return UserSession.getInstance().hasRouter();
    }
}
