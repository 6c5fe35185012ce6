/*
 * Rebuilds a User from a profile saved in a per-uid SharedPreferences file. It first checks that
 * the XML file exists under the app's data directory, so a missing file returns null before the
 * preferences are opened. The stored uid must be non-empty and equal ClientInfo.getCurrentUid();
 * otherwise the result is also null. Stored values are copied onto a new User, and empty strings
 * are skipped so the User's own "" defaults remain.
 */
package com.cynoto.domain.model.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cynoto.domain.DomainManager;
import com.cynoto.domain.model.ClientInfo;

import java.io.File;

public class UserCompat {
    /**
     * The preferences name is this prefix plus the uid, kept on disk as
     * shared_prefs/userInfo<uid>.xml.
     */
    private static final String USER_INFO_SP_NAME = "userInfo";
    private static final String KEY_UID = "key_uid";
    private static final String KEY_AVATAR_URL = "key_avatar_url";
    private static final String KEY_USERNAME = "key_username";
    private static final String KEY_TOKEN = "key_token";
    private static final String KEY_PASSPORT = "key_passport";
    private static final String KEY_EXPIRED_TIME = "key_expired_time";
    private static final String KEY_EMAIL = "key_email";
    private static final String KEY_MOBILE = "key_mobile";
    private static final String KEY_GENDER = "key_gender";
    private static final String KEY_CAN_RESET_USERNAME = "key_can_reset_username";


    /**
     * Returns null when the file is absent, the stored uid is empty, or the stored uid differs
     * from the current one.
     */
    public static User loadUserByLastVersion(String lastUid) {
        User user = null;
        File client = new File(DomainManager.getContext().getApplicationInfo().dataDir, "shared_prefs/" + USER_INFO_SP_NAME + lastUid + ".xml");
        if (client.exists()) {
            SharedPreferences userInfoSP = DomainManager.getContext().getSharedPreferences(USER_INFO_SP_NAME + lastUid, Context.MODE_PRIVATE);
            String uid = userInfoSP.getString(KEY_UID, "");
            if (!TextUtils.isEmpty(uid) && ClientInfo.getCurrentUid().equals(uid)) {
                String token = userInfoSP.getString(KEY_TOKEN, "");
                String avatarUrl = userInfoSP.getString(KEY_AVATAR_URL, "");
                String passort = userInfoSP.getString(KEY_PASSPORT, "");
                String username = userInfoSP.getString(KEY_USERNAME, "");
                String email = userInfoSP.getString(KEY_EMAIL, "");
                String mobile = userInfoSP.getString(KEY_MOBILE, "");
                // The stored expiry is an absolute time in milliseconds. A missing value reads as
                // 0, which setTokenExpiredTimeByCache turns into now + 31 days.
                long tokenExpiredTime = userInfoSP.getLong(KEY_EXPIRED_TIME, 0);
                int gender = userInfoSP.getInt(KEY_GENDER, User.GENDER_MALE);
                // A missing flag defaults to true, so renaming is allowed.
                boolean canResetUserName = userInfoSP.getBoolean(KEY_CAN_RESET_USERNAME, true);

                user = new User();
                user.setUid(uid);
                if (!TextUtils.isEmpty(token)) {
                    user.setToken(token);
                }
                if (!TextUtils.isEmpty(avatarUrl)) {
                    user.setAvatarUrl(avatarUrl);
                }
                if (!TextUtils.isEmpty(username)) {
                    user.setUserName(username);
                }
                if (!TextUtils.isEmpty(email)) {
                    user.setEmail(email);
                }
                if (!TextUtils.isEmpty(passort)) {
                    user.setPassport(passort);
                }
                user.setGender(gender);
                if (!TextUtils.isEmpty(mobile)) {
                    user.setMobile(mobile);
                }
                // Uses the cache variant because the value is already absolute;
                // setTokenExpiredTime would treat it as seconds and add it to now.
                user.setTokenExpiredTimeByCache(tokenExpiredTime);
                user.setGender(gender);
                user.setCanResetUsername(canResetUserName);
            }
        }
        return user;
    }
}
