package com.cynoto.model;

import android.content.SharedPreferences;

import com.cynoto.model.api.ApiResponse;
import com.cynoto.net.ApiClient.Request;

/**
 * The settings screen's name for the signed-in user; it answers from the same session as
 * UserSession, which is the domain's user.
 */
public class UserManager {

    /**
     * Which new settings entries the user has opened, so their badges go away.
     */
    public static class BadgeState {
        private static String key(String item) {
            return "badge_" + com.cynoto.domain.model.manager.UserManager.getCurrentUserId() + "_" + item;
        }

        private static SharedPreferences prefs() {
            return UserSession.prefs();
        }

        public boolean isBindWechatVisited() {
            return prefs().getBoolean(key("bind_wechat"), false);
        }

        public void setBindWechatVisited(boolean visited) {
            prefs().edit().putBoolean(key("bind_wechat"), visited).apply();
        }

        public boolean isFollowWechatVisited() {
            return prefs().getBoolean(key("follow_wechat"), false);
        }

        public void setFollowWechatVisited(boolean visited) {
            prefs().edit().putBoolean(key("follow_wechat"), visited).apply();
        }
    }

    private static UserManager instance;

    private final BadgeState badgeState = new BadgeState();

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return UserSession.getInstance().isLoggedIn();
    }

    public String getUid() {
        return com.cynoto.domain.model.manager.UserManager.getCurrentUserId();
    }

    public String getToken() {
        return UserSession.getInstance().getToken();
    }

    public String getUserName() {
        return UserSession.getInstance().getUserName();
    }

    public String getAvatarUrl() {
        return UserSession.getInstance().getAvatarUrl();
    }

    /**
     * A router picture of the user's own is shown for a logged-in user.
     */
    public boolean isCustomIconEnabled() {
        return isLoggedIn();
    }

    public BadgeState getBadgeState() {
        return badgeState;
    }

    /**
     * User info: as UserSession.saveResponse.
     */
    public void parseResponse(Request request, ApiResponse response) {
        UserSession.getInstance().saveResponse(request, response);
    }

    /**
     * Forgets what the session fetched for the user.
     */
    public void clear() {
        UserSession.getInstance().clearSession();
    }

    /**
     * Logging out (loggedIn false) logs the user of uid out when it is the current one.
     */
    public void setLoggedIn(boolean loggedIn, String uid) {
        if (!loggedIn && uid != null && uid.equals(getUid())) {
            UserSession.getInstance().logout();
        }
    }
}
