package com.cynoto.model;

import android.text.TextUtils;

import com.cynoto.domain.model.manager.UserManager;

/**
 * The avatar of an account that logged in on this phone before, for the login screens: the
 * domain's users on this phone, found by e-mail, name or phone.
 */
public class AvatarManager {

    private static AvatarManager instance;

    /**
     * The name UserLogin gives this class.
     */
    public static class AvatarModel extends AvatarManager {
    }

    public static synchronized AvatarManager getInstance() {
        if (instance == null) {
            instance = new AvatarManager();
        }
        return instance;
    }

    /**
     * The avatar URL of the account, or null when no user of this phone has it.
     */
    public String getAvatarUrl(String account) {
        String url = UserManager.getAvatarUrlByPassport(account);
        return TextUtils.isEmpty(url) ? UserManager.getUserAvatarUrlByTel(account) : url;
    }
}
