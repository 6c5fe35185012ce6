package com.cynoto.app;

import android.content.Context;

import com.cynoto.model.UserSession;

/**
 * 登出：once a page learns that the user is logged out, STOP clears what the session still holds.
 */
public class LogoutService {

    public enum LogoutAction {
        STOP
    }

    public static void sendAction(Context context, LogoutAction action) {
        if (action == LogoutAction.STOP && !UserSession.getInstance().isLoggedIn()) {
            UserSession.getInstance().clearSession();
        }
    }
}
