/*
 * Holds an account's profile and session token; the Gson annotations map server JSON keys onto the
 * fields. The token's validity is kept in tokenExpiredTime as an absolute wall-clock time in
 * milliseconds. setTokenExpiredTime turns a lifetime in seconds into that time.
 * setTokenExpiredTimeByCache takes a time that is already absolute. Both fall back to 31 days from
 * now when given 0. isTokenExpired, isTokenWillExpired and hasLogin then read the token and this
 * expiry to decide session state.
 */
package com.cynoto.domain.model.user;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.annotations.SerializedName;

public class User {
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    /**
     * Fallback lifetime of 31 days, i.e. 31 × 86,400,000 = 2,678,400,000 ms.
     */
    private static final long DEFAULT_TOKEN_EXPIRE_TIME = DateUtils.DAY_IN_MILLIS * 31;

    /**
     * An empty token means not logged in for hasLogin and expired for isTokenExpired.
     */
    @SerializedName("token")
    private String token = "";
    @SerializedName("uid")
    private String uid = null;
    private String passport = "";
    /**
     * -1 means no expiry has been set, and isTokenExpired treats it as expired. A value that Gson
     * reads from "expire" is stored as-is, without the seconds-to-absolute conversion that
     * setTokenExpiredTime applies.
     */
    @SerializedName("expire")
    private long tokenExpiredTime = -1;
    @SerializedName("user_name")
    private String userName = "";
    @SerializedName("avatar_url")
    private String avatarUrl = "";
    @SerializedName("email")
    private String email = "";
    @SerializedName("mobile")
    private String mobile = "";
    @SerializedName(value = "cc")
    private String cc = "";
    @SerializedName("gender")
    private int gender = GENDER_MALE;
    @SerializedName("can_reset_name")
    private boolean canResetUsername;

    private String clientId;

    @SerializedName("is_mobile_binded")
    private boolean isMobielBinded;

    @SerializedName("rename_msg")
    private String renameMsg;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String username) {
        this.userName = username;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getGender() {
        return gender;
    }

    public boolean isMale() {
        return gender == GENDER_MALE;
    }

    public boolean isFemale() {
        return gender == GENDER_FEMALE;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public User() {
    }

    public User(String uid) {
        this.uid = uid;
    }

    public boolean isCanResetUsername() {
        return canResetUsername;
    }

    public void setCanResetUsername(boolean canResetUsername) {
        this.canResetUsername = canResetUsername;
    }

    public long getTokenExpiredTime() {
        return tokenExpiredTime;
    }

    /**
     * Treats lastTime as an absolute epoch time in milliseconds, as stored earlier. 0 means
     * nothing was stored and yields now + 31 days.
     */
    public void setTokenExpiredTimeByCache(long lastTime) {
        if (lastTime == 0) {
            tokenExpiredTime = System.currentTimeMillis() + DEFAULT_TOKEN_EXPIRE_TIME;
        } else {
            tokenExpiredTime = lastTime;
        }
    }

    /**
     * Converts a lifetime in seconds to an absolute time, e.g. 86,400 gives now + 86,400,000 ms,
     * one day ahead. 0 gives the 31-day default.
     */
    public final synchronized void setTokenExpiredTime(long tokenExpiredTimeMills) {
        if (tokenExpiredTimeMills == 0) {
            tokenExpiredTime = System.currentTimeMillis() + DEFAULT_TOKEN_EXPIRE_TIME;
        } else {
            tokenExpiredTime = System.currentTimeMillis() + tokenExpiredTimeMills * 1000L;
        }
    }

    /**
     * True only while the token is still valid and expires within 10 days. With 5 days left it
     * returns true; with 20 days left, or once expired (residue ≤ 0), it returns false.
     */
    public synchronized boolean isTokenWillExpired() {
        long residue = tokenExpiredTime - System.currentTimeMillis();
        return residue > 0 && residue < DateUtils.DAY_IN_MILLIS * 10;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * The uid "anony" marks a local login.
     */
    public boolean isLocalLogin() {
        return "anony".equals(uid);
    }

    public boolean isMobielBinded() {
        return isMobielBinded;
    }

    public void setMobielBinded(boolean isMobielBinded) {
        this.isMobielBinded = isMobielBinded;
    }

    /**
     * Expired when the token is empty, no expiry was ever set (-1), or the current time is past
     * the expiry.
     */
    public boolean isTokenExpired() {
        return (TextUtils.isEmpty(token)) || tokenExpiredTime == -1 || System.currentTimeMillis() > tokenExpiredTime;
    }

    public String getRenameMsg() {
        return renameMsg;
    }

    public void setRenameMsg(String renameMsg) {
        this.renameMsg = renameMsg;
    }

    /**
     * Checks only that a token exists and ignores its expiry; use isTokenExpired for validity.
     */
    public boolean hasLogin() {
        return !TextUtils.isEmpty(token);
    }

    @Override
    public String toString() {
        return "User{" +
                "token='" + token + '\'' +
                ", uid='" + uid + '\'' +
                ", passport='" + passport + '\'' +
                ", tokenExpiredTime=" + tokenExpiredTime +
                ", userName='" + userName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", email='" + email + '\'' +
                ", mobile='" + mobile + '\'' +
                ", gender=" + gender +
                ", canResetUsername=" + canResetUsername +
                ", clientId='" + clientId + '\'' +
                '}';
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }
}
