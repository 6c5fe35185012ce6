/*
 * Holds the logged-in user and that user's UserData, loading both from ClientDataManager's cache
 * by the uid stored in ClientInfo when the singleton is first created. currentUser is static, so
 * the static getters read it directly, while getCurrentUser first forces sharedInstance so the
 * cached user is loaded. setCurrentUser, logoutCurrentUser and the update methods keep the
 * in-memory user, ClientInfo's current uid and the saved copies in step. Adverts and user data are
 * saved under keys built from the uid.
 */
package com.cynoto.domain.model.manager;

import android.text.TextUtils;

import com.cynoto.domain.model.AdvertInfo;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.domain.model.cachetrans.AdvertCacheTrans;
import com.cynoto.domain.model.cachetrans.user.UserCacheTrans;
import com.cynoto.domain.model.cachetrans.user.UserDataCacheTrans;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.domain.model.user.User;
import com.cynoto.domain.model.user.UserCompat;
import com.cynoto.domain.model.user.UserData;
import com.cynoto.support.coder.MD5Coder;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.DateUtil;

/**
 * <p>Title: UserManager<／p>
 */
public class UserManager {

    /**
     * Volatile so the unlocked first check in sharedInstance reads the field's latest assignment.
     */
    private static volatile UserManager userManager;

    private static final String TYPE_ADVERT_OPEN = "type_advert_open";// 开机广告缓存key
    private static final String TYPE_ADVERT_TOP = "type_advert_top";// 首页广告缓存key

    /**
     * Static so the static getters can read it without the instance; it is null when nobody is
     * logged in.
     */
    private static User currentUser;
    private UserData userData;

    private Message currentMessage;

    /**
     * getType's string is appended to the uid to form the advert cache key, which keeps the two
     * advert kinds and each user's adverts apart.
     */
    public enum AdvertTypeEnum {
        ADVERT_OPEN(TYPE_ADVERT_OPEN),//开机广告
        ADVERT_TOP(TYPE_ADVERT_TOP);//首页广告

        String type;

        AdvertTypeEnum(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    private UserManager() {
    }

    /**
     * 多用户策略
     */
    public synchronized void init() {
        if (currentUser == null) {
            String currentUid = ClientInfo.getCurrentUid();
            if (!TextUtils.isEmpty(currentUid)) {
                loadCurrentUser(currentUid);
                loadCurrentUserData(currentUid);
            }
        }
    }


    /**
     * The first call creates the instance and runs init inside the class lock; later calls return
     * the same instance without locking.
     */
    public static UserManager sharedInstance() {
        if (userManager == null) {
            synchronized (UserManager.class) {
                if (userManager == null) {
                    userManager = new UserManager();
                    userManager.init();
                }
            }
        }
        return userManager;
    }

    /**
     * Never returns null: with no user loaded, a blank User is created and kept in currentUser, so
     * hasLogin's non-null check then passes and the result rests on ClientInfo's uid and token
     * expiry.
     */
    public static User getCurrentUser() {
        sharedInstance();
        if (currentUser == null) {
            currentUser = new User();
        }
        return currentUser;
    }

    public static String getCurrentUserToken() {
        String token = null;
        if (currentUser != null) {
            token = currentUser.getToken();
        }
        return token;
    }

    /**
     * Returns "" when no user is in memory; TagConnNameIconCacheManager treats an empty id as no
     * user and skips its cache.
     */
    public static String getCurrentUserId() {
        String uid = "";
        if (currentUser != null) {
            uid = currentUser.getUid();
        }
        return uid;
    }


    public Message getCurrentMessage() {
        return currentMessage;
    }

    public void setCurrentMessage(Message msg) {
        this.currentMessage = msg;
    }

    /**
     * Expects a non-null user with a non-null uid. An existing UserData is kept only if it belongs
     * to the same uid, then a cached copy for the new uid replaces it if one exists. When
     * switching from A to an uncached B, userData stays null until getUserData creates an empty
     * one.
     */
    public void setCurrentUser(User user) {
        currentUser = user;
        ClientInfo.setCurrentUid(user.getUid());
        if (userData != null && !user.getUid().equals(userData.getUid())) {
            userData = null;
        }
        loadCurrentUserData(user.getUid());
    }

    public void changeCurrentUserMobile(String modile) {
        if (!TextUtils.isEmpty(modile) && currentUser != null) {
            currentUser.setMobile(modile);
            ClientDataManager.saveUser(currentUser);
        }
    }

    /**
     * Applies only when the uid matches the current user, copying profile fields but not the
     * token, then saves.
     */
    public void upgradeCurrentUserInfo(User user) {
        if (currentUser != null && user.getUid().equals(currentUser.getUid())) {
            currentUser.setAvatarUrl(user.getAvatarUrl());
            currentUser.setUserName(user.getUserName());
            currentUser.setEmail(user.getEmail());
            currentUser.setMobile(user.getMobile());
            currentUser.setGender(user.getGender());
            currentUser.setCanResetUsername(user.isCanResetUsername());
            currentUser.setRenameMsg(user.getRenameMsg());
            ClientDataManager.saveUser(currentUser);
        }
    }

    /**
     * An empty new token is ignored, so a failed refresh does not wipe the stored token.
     */
    public void upgradeCurrentUserToken(User user) {
        if (!TextUtils.isEmpty(user.getToken()) && currentUser != null) {
            currentUser.setToken(user.getToken());
            currentUser.setTokenExpiredTimeByCache(user.getTokenExpiredTime());
            ClientDataManager.saveUser(currentUser);
        }
    }

    /**
     * UserData is saved with login set to false before it is cleared, so it stays cached. Clearing
     * ClientInfo's uid stops init from reloading this user on the next start.
     */
    public void logoutCurrentUser() {
        ClientInfo.setCurrentUid("");
        if (userData != null) {
            userData.setLogin(false);
            saveUserData(userData);
        }
        currentUser = null;
        userData = null;
    }

    public void switchUser(String uid) {
        // ToDo 待支持
    }

    /**
     * getUserData creates a UserData when none exists, so this needs a current user.
     */
    public void setCurrentRid(String rid) {
        UserData userData = getUserData();
        userData.setCurrentRid(rid);
        saveUserData();
    }

    public boolean hasLogin() {
        return currentUser != null && !TextUtils.isEmpty(ClientInfo.getCurrentUid()) && !currentUser.isTokenExpired();
    }

    /**
     * Requires currentUser to be non-null, since its uid is read to create the new UserData.
     */
    public UserData getUserData() {
        if (userData == null) {
            userData = new UserData(currentUser.getUid());
        }
        return userData;
    }

    public String getCurrentRid() {
        return userData != null ? userData.getCurrentRid() : null;
    }

    /**
     * The hash covers a fixed prefix plus the current uid, lowercased; with no user the uid part
     * is empty, so every logged-out client gets the same id.
     */
    public static String buildClientId() {
        return MD5Coder.getMD5Code("Hiapp2014" + getCurrentUserId()).toLowerCase();
    }

    /**
     * The UserCompat fallback runs only on a cache miss, and the legacy user is adopted and saved
     * in the current format only if its token has not expired. RouterManager is started only on a
     * cache hit.
     */
    public synchronized void loadCurrentUser(String uid) {
        User user = ClientDataManager.synchLoadCache(uid, new UserCacheTrans());
        if (user != null) {
            currentUser = user;
            RouterManager.sharedInstance();// 初始化一个路由器
        } else {//兼容处理,用于兼容老版本的登录功能
            user = UserCompat.loadUserByLastVersion(uid);
            if (user != null && !user.isTokenExpired()) {
                currentUser = user;
                ClientDataManager.saveUser(currentUser);
            }
        }
    }


    /**
     * The static form saves the given object and requires it to be non-null; the instance form
     * below saves only when userData exists.
     */
    public static synchronized void saveUserData(UserData userData) {
        ClientDataManager.saveCache(userData.getUid(), userData, new UserDataCacheTrans());
    }

    /**
     * save cache UserData
     */
    public void saveUserData() {
        if (userData != null) {
            ClientDataManager.saveCache(userData.getUid(), userData, new UserDataCacheTrans());
        }
    }

    /**
     * 设置广告数据缓存的时间
     *
     * @param advertInfo
     * @param advertType
     */
    public void setCacheAdvertCreateTime(AdvertInfo advertInfo, AdvertTypeEnum advertType) {
        if (advertInfo != null && advertType != null) {
            advertInfo.setCacheAdvertCreateTime(System.currentTimeMillis());
            advertInfo.setCacheAdvertDateAndUrl(DateUtil.getToday_yyyyMMdd() + advertInfo.getAdImageUrl());
            setCacheAdvert(advertInfo, advertType);
        }
    }

    /**
     * Refreshes only the date and URL marker, leaving the earlier creation time.
     */
    public void setCacheAdvertDateAndUrl(AdvertInfo advertInfo, AdvertTypeEnum advertType) {
        if (advertInfo != null && advertType != null) {
            advertInfo.setCacheAdvertDateAndUrl(DateUtil.getToday_yyyyMMdd() + advertInfo.getAdImageUrl());
            setCacheAdvert(advertInfo, advertType);
        }
    }

    /**
     * 缓存广告数据
     *
     */
    public void setCacheAdvert(AdvertInfo advertInfo, AdvertTypeEnum advertType) {
        if (currentUser != null && advertInfo != null && advertType != null) {
            LogUtil.logNormalError("AdvertInfo=设置广告缓存=" + "advertType=" + advertType.getType());
            LogUtil.logNormalError("AdvertInfo=设置广告缓存=" + "key=" + currentUser.getUid() + advertType.getType());
            ClientDataManager.saveCache(currentUser.getUid() + advertType.getType(), advertInfo, new AdvertCacheTrans());
        }
    }

    /**
     * 获取广告数据缓存
     *
     */
    public AdvertInfo getAdvertData(AdvertTypeEnum advertType) {
        AdvertInfo advertInfo = null;
        if (currentUser != null && advertType != null) {
            advertInfo = ClientDataManager.synchLoadCache(currentUser.getUid() + advertType.getType(), new AdvertCacheTrans());
        }
        return advertInfo;
    }

    /**
     * Keeps the existing userData when nothing is cached for this uid.
     */
    public synchronized void loadCurrentUserData(String uid) {
        UserData userData = ClientDataManager.synchLoadCache(uid, new UserDataCacheTrans());
        if (userData != null) {
            this.userData = userData;
        }
    }

    /**
     * Loads each uid listed in ClientInfo.getUids, comma-separated, and returns the first avatar
     * whose email or username matches ignoring case, or whose mobile + "+" + cc equals passport
     * exactly; mobile "123" with cc "1" matches "123+1".
     */
    public static String getAvatarUrlByPassport(String passport) {
        String url = null;
        if (!TextUtils.isEmpty(passport)) {
            String uids = ClientInfo.getUids();
            if (!TextUtils.isEmpty(uids)) {
                String[] uidsArr = uids.split(",");
                for (int i = 0; i < uidsArr.length; i++) {
                    User user = ClientDataManager.synchLoadCache(uidsArr[i], new UserCacheTrans());
                    if (user != null
                            && (passport.equalsIgnoreCase(user.getEmail())
                            || passport.equalsIgnoreCase(user.getUserName())
                            || passport.equals(user.getMobile() + "+" + user.getCc()))) {
                        url = user.getAvatarUrl();
                        break;
                    }
                }
            }
        }
        return url;
    }

    /**
     * Only the mobile is compared, ignoring case, and the first matching user in uid order wins.
     */
    public static String getUserAvatarUrlByTel(String tel) {
        String avatarUrl = null;
        if (!TextUtils.isEmpty(tel)) {
            String uids = ClientInfo.getUids();
            if (!TextUtils.isEmpty(uids)) {
                String[] uidsArr = uids.split(",");
                if (uidsArr != null && uidsArr.length != 0) {
                    for (int i = 0; i < uidsArr.length; i++) {
                        User user = ClientDataManager.synchLoadCache(uidsArr[i], new UserCacheTrans());
                        if (user != null
                                && tel.equalsIgnoreCase(user.getMobile())) {
                            avatarUrl = user.getAvatarUrl();
                            break;
                        }
                    }
                }
            }
        }
        return avatarUrl;
    }
}
