package com.cynoto.model;

import com.cynoto.ui.user.VeryPhoneActivity.Source;

/**
 * The app's state as the smart-control and login screens ask for it: who is logged in and what
 * the phone-verify flow was entered for.
 */
public class AppState {

    /**
     * Why the phone screens were opened from the login screen.
     */
    public static Source sourceType;

    /**
     * Why the phone-verify flow was opened from the settings.
     */
    public static Source verifyPhoneSource;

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
