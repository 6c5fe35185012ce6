package com.cynoto.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.pushmsg.MessageType;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.domain.model.user.User;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.device.CacheModel;
import com.cynoto.model.message.DeviceMessage;
import com.cynoto.model.message.MessageItem;
import com.cynoto.model.router.PppoeAccount;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterManager;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.net.ApiClient.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user as E1's screens see it. The user, token and login state are the domain
 * UserManager's (so a login through either version is one login); E1 keeps beside them the
 * message center's list and switches, the last account typed and the PPPoE backups.
 * <p>
 * Cloud answers are read from data: a login {uid, token, expire}, a password change {token,
 * expire}, user info {profile {uid, username, mobile, email, sex, avatars {b}}, modifiable
 * {username {is_rename_code}}}, the message switches [{msgtype, status}], the WeChat binding
 * {is_bind} and the PPPoE backups {status, list: [account]}.
 */
public class UserSession {

    public enum Gender {
        GENDER_MALE(User.GENDER_MALE), GENDER_FEMALE(User.GENDER_FEMALE);

        private final int value;

        Gender(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The QoS limits the user typed last, kept on the phone (KB/s).
     */
    public static class LimitStore {
        private static LimitStore instance;

        public static synchronized LimitStore getInstance() {
            if (instance == null) {
                instance = new LimitStore();
            }
            return instance;
        }

        public int getQosUp() {
            return prefs().getInt("qos_up", 0);
        }

        public int getQosDown() {
            return prefs().getInt("qos_down", 0);
        }

        public void saveQos(int up, int down) {
            prefs().edit().putInt("qos_up", up).putInt("qos_down", down).apply();
        }
    }

    /**
     * When the message list was last fetched.
     */
    public static class Prefs {
        private static final long STALE_AFTER = 5 * 60 * 1000L;

        public void setLastRefreshTime(long time) {
            prefs().edit().putLong("message_refresh_time", time).apply();
        }

        /**
         * The list shown is older than five minutes.
         */
        public boolean isStale() {
            return System.currentTimeMillis() - prefs().getLong("message_refresh_time", 0) > STALE_AFTER;
        }
    }

    /**
     * Which kinds of message the user gets, by the cloud's type codes. Speed-up and device online
     * are the domain's push switches of the same user.
     */
    public static class MessageSettings {

        boolean isOn(MessageType type) {
            if (!UserManager.sharedInstance().hasLogin()) {
                return prefs().getBoolean(key(type.value()), true);
            } else if (type == MessageType.NOTIFY_DIV_SPEED_UP) {
                return UserManager.sharedInstance().getUserData().isPushStatusSpeedupFinish();
            } else if (type == MessageType.NOTIFY_DEVICE_ONLINE_NOTIFY) {
                return UserManager.sharedInstance().getUserData().isPushStatusDeviceOnline();
            }
            return prefs().getBoolean(key(type.value()), true);
        }

        void setOn(int code, boolean on) {
            boolean domainSwitch = code == MessageType.NOTIFY_DIV_SPEED_UP.value()
                    || code == MessageType.NOTIFY_DEVICE_ONLINE_NOTIFY.value();
            if (domainSwitch && UserManager.sharedInstance().hasLogin()) {
                UserManager.sharedInstance().getUserData().setPushMsgStatus(code, on);
                UserManager.sharedInstance().saveUserData();
            } else {
                prefs().edit().putBoolean(key(code), on).apply();
            }
        }

        private static String key(int code) {
            return "message_on_" + UserManager.getCurrentUserId() + "_" + code;
        }

        public boolean isProtectWifiOn() {
            return isOn(MessageType.NOTIFY_QUESTION_DIV);
        }

        public void setProtectWifiOn(boolean on) {
            setOn(MessageType.NOTIFY_QUESTION_DIV.value(), on);
        }

        public boolean isDownloadCompleteOn() {
            return isOn(MessageType.NOTIFY_DOWNLOAD_COMPLETE);
        }

        public void setDownloadCompleteOn(boolean on) {
            setOn(MessageType.NOTIFY_DOWNLOAD_COMPLETE.value(), on);
        }

        public boolean isSpeedUpOn() {
            return isOn(MessageType.NOTIFY_DIV_SPEED_UP);
        }

        public void setSpeedUpOn(boolean on) {
            setOn(MessageType.NOTIFY_DIV_SPEED_UP.value(), on);
        }

        /**
         * The plugin messages (added, updated, changed) share one switch.
         */
        public boolean isPluginOn() {
            return isOn(MessageType.NOTIFY_PLUGINS_ADD);
        }

        public void setPluginOn(boolean on) {
            setOn(MessageType.NOTIFY_PLUGINS_ADD.value(), on);
            setOn(MessageType.NOTIFY_PLUGINS_UPDATE.value(), on);
            setOn(MessageType.NOTIFY_PLUGINS_CONFIGURE_ALTER.value(), on);
        }

        public boolean isOnlineNotifyOn() {
            return isOn(MessageType.NOTIFY_DEVICE_ONLINE_NOTIFY);
        }

        public void setOnlineNotifyOn(boolean on) {
            setOn(MessageType.NOTIFY_DEVICE_ONLINE_NOTIFY.value(), on);
        }
    }

    /**
     * The protect-Wi-Fi message switch.
     */
    public class MessageSwitch {
        public boolean isEnabled() {
            return settings.isProtectWifiOn();
        }

        public void setEnabled(boolean enabled) {
            settings.setProtectWifiOn(enabled);
        }
    }

    /**
     * The message center's list: messages, with the runs of one type and router folded behind a
     * separator row.
     */
    public static class MessageStore {
        private final ArrayList<MessageItem> messages = new ArrayList<MessageItem>();
        private boolean hasMore;

        /**
         * Reads a page of the list: data [message], newest first; a full page (the request's
         * count) may have more after it.
         */
        public class Loader {
            private final boolean append;

            Loader(boolean append) {
                this.append = append;
            }

            public void handleResponse(Request request, ApiResponse response) {
                JSONArray list = response.json.optJSONArray("data");
                if (!append) {
                    messages.clear();
                }
                String count = request instanceof ApiRequest ? ((ApiRequest) request).getParams().get("count") : null;
                hasMore = list != null && count != null && list.length() >= Integer.parseInt(count);
                messages.addAll(MessageItem.fold(list));
            }
        }

        public ArrayList<MessageItem> getMessages() {
            return messages;
        }

        /**
         * The loader for a kind of load: LOADMORE appends a page, any other starts the list anew.
         */
        public Loader getLoader(Enum<?> loadType) {
            return new Loader("LOADMORE".equals(loadType.name()));
        }

        public boolean hasMore() {
            return hasMore;
        }

        /**
         * Puts the row back in place of the row of the same group.
         */
        public void putMessage(String groupId, MessageItem item) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getGroupId().equals(groupId)) {
                    messages.set(i, item);
                    return;
                }
            }
            messages.add(item);
        }

        public void markAllRead() {
            for (MessageItem item : messages) {
                item.markAsRead();
                for (MessageItem child : item.getChildren()) {
                    child.markAsRead();
                }
            }
        }

        public void clearAll() {
            messages.clear();
            hasMore = false;
        }
    }

    private static UserSession instance;

    private final MessageSettings settings = new MessageSettings();
    private final MessageSwitch messageSwitch = new MessageSwitch();
    private final MessageStore messageStore = new MessageStore();
    private final Prefs messagePrefs = new Prefs();
    private List<PppoeAccount> pppoeAccounts;
    private boolean bindWechat;
    private int waitBindCount;

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    static SharedPreferences prefs() {
        return GeeApplication.getAppContext().getSharedPreferences("e1_session", Context.MODE_PRIVATE);
    }

    private static UserManager users() {
        return UserManager.sharedInstance();
    }

    private static User user() {
        return UserManager.getCurrentUser();
    }

    private static JSONObject data(ApiResponse response) {
        return response.json.optJSONObject("data");
    }

    /**
     * Logged in with a token that has not expired.
     */
    public boolean isLoggedIn() {
        return users().hasLogin() && !user().isLocalLogin();
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * A user is known on this phone but must log in again (the token expired).
     */
    public boolean isPreLogin() {
        return !users().hasLogin() && !TextUtils.isEmpty(ClientInfo.getCurrentUid());
    }

    public boolean isGuest() {
        return !users().hasLogin();
    }

    public boolean isAnonymous() {
        return isGuest();
    }

    /**
     * Logged in on the router's own network without an account.
     */
    public boolean isLocalLogin() {
        return users().hasLogin() && user().isLocalLogin();
    }

    public boolean isLocalMode() {
        return isLocalLogin();
    }

    public boolean isRemoteMode() {
        return isLoggedIn();
    }

    /**
     * A screen that needs the user asks for a login while nobody is logged in.
     */
    public boolean isLoginRequired() {
        return !isLoggedIn();
    }

    public boolean needLoginTip() {
        return !isLoggedIn();
    }

    /**
     * A user logged in on this phone before.
     */
    public boolean isRemembered() {
        return !TextUtils.isEmpty(ClientInfo.getCurrentUid()) || !TextUtils.isEmpty(getLastAccount());
    }

    public boolean hasToken() {
        return !TextUtils.isEmpty(UserManager.getCurrentUserToken());
    }

    public String getToken() {
        return UserManager.getCurrentUserToken();
    }

    public boolean hasRouter() {
        return isLoggedIn() && RouterManager.getInstance().getRouterCount() > 0;
    }

    public boolean isRouterAvailable() {
        Router router = RouterManager.getCurrentRouter();
        return hasRouter() && router != null && router.isOnline();
    }

    /**
     * The phone is on the current router's own network.
     */
    public boolean isRouterConnected() {
        Router router = RouterManager.getCurrentRouter();
        SystemConfig config = com.cynoto.domain.model.manager.RouterManager.sharedInstance().getSystemConfig();
        return router != null && config != null && config.isDirectLinked(router.getMac());
    }

    public boolean isRouterOwner() {
        Router router = RouterManager.getCurrentRouter();
        return router != null && router.canAutoAuthorize();
    }

    public String getUserName() {
        return user().getUserName();
    }

    public String getNickname() {
        return user().getUserName();
    }

    public void setNickname(String nickname) {
        user().setUserName(nickname);
        ClientDataManager.saveUser(user());
    }

    public String getPhone() {
        return user().getMobile();
    }

    public String getAvatarUrl() {
        return user().getAvatarUrl();
    }

    /**
     * The avatar just uploaded (its URL), kept with the user.
     */
    public void setAvatarUrl(String url) {
        user().setAvatarUrl(url);
        ClientDataManager.saveUser(user());
    }

    public Gender getGender() {
        return user().isFemale() ? Gender.GENDER_FEMALE : Gender.GENDER_MALE;
    }

    public void setGender(Gender gender) {
        user().setGender(gender.getValue());
        ClientDataManager.saveUser(user());
    }

    public boolean canChangeName() {
        return user().isCanResetUsername();
    }

    public String getLastAccount() {
        return ClientInfo.getLoginPassport();
    }

    public void setLastAccount(String account) {
        ClientInfo.setLoginPassport(account);
    }

    public String getAccount() {
        return getLastAccount();
    }

    /**
     * The phone number that was just registered or verified.
     */
    public String getRegisteredAccount() {
        return RegistrationState.phoneNumber;
    }

    /**
     * The MAC of the router chosen last time.
     */
    public String getLastRouterMac() {
        String rid = users().getCurrentRid();
        com.cynoto.domain.model.router.Router router =
                com.cynoto.domain.model.manager.RouterManager.sharedInstance().getRouterById(rid);
        return router == null ? null : router.getMac();
    }

    /**
     * A login: data {uid, token, expire (s)} becomes the domain's current user, logged in.
     */
    public void saveLogin(Request request, ApiResponse response) {
        JSONObject data = data(response);
        if (data == null || TextUtils.isEmpty(data.optString("token"))) {
            return;
        }
        User user = new User(data.optString("uid"));
        user.setToken(data.optString("token"));
        user.setTokenExpiredTime(data.optLong("expire"));
        readProfile(user, data);
        users().setCurrentUser(user);
        ClientDataManager.saveUser(user);
        users().getUserData().setLogin(true);
        users().saveUserData();
        ClientInfo.saveLastLoginTel(user.getMobile());
    }

    private static void readProfile(User user, JSONObject json) {
        JSONObject profile = json.optJSONObject("profile");
        if (profile == null) {
            return;
        }
        user.setUserName(profile.optString("username", user.getUserName()));
        user.setMobile(profile.optString("mobile", user.getMobile()));
        user.setEmail(profile.optString("email", user.getEmail()));
        user.setGender(profile.optInt("sex", user.getGender()));
        JSONObject avatars = profile.optJSONObject("avatars");
        if (avatars != null) {
            user.setAvatarUrl(avatars.optString("b"));
        }
        JSONObject modifiable = json.optJSONObject("modifiable");
        JSONObject rename = modifiable == null ? null : modifiable.optJSONObject("username");
        if (rename != null) {
            user.setCanResetUsername(rename.optInt("is_rename_code", -1) == 0);
        }
    }

    /**
     * User info: data {profile {..}, modifiable {..}} updates the current user.
     */
    public void saveResponse(Request request, ApiResponse response) {
        JSONObject data = data(response);
        if (data != null && users().hasLogin()) {
            readProfile(user(), data);
            ClientDataManager.saveUser(user());
        }
    }

    /**
     * A password change gives a new token: data {token, expire (s)}.
     */
    public void update(Request request, ApiResponse response) {
        JSONObject data = data(response);
        if (data != null && !TextUtils.isEmpty(data.optString("token"))) {
            User token = new User(user().getUid());
            token.setToken(data.optString("token"));
            token.setTokenExpiredTime(data.optLong("expire"));
            users().upgradeCurrentUserToken(token);
        }
    }

    /**
     * The message switches: data [msgtype] of the kinds the user turned off; the others are on.
     */
    public void handleResponse(Request request, ApiResponse response) {
        JSONArray list = response.json.optJSONArray("data");
        if (list == null) {
            return;
        }
        StringBuilder closed = new StringBuilder(",");
        for (int i = 0; i < list.length(); i++) {
            closed.append(list.optString(i)).append(',');
        }
        for (DeviceMessage.MessageNotifyType type : DeviceMessage.MessageNotifyType.values()) {
            settings.setOn(type.getValue(), closed.indexOf("," + type.getValue() + ",") < 0);
        }
    }

    /**
     * The WeChat binding: data {is_bind}.
     */
    public void parse(Request request, ApiResponse response) {
        JSONObject data = data(response);
        if (data != null) {
            bindWechat = data.optInt("is_bind") == 1;
        }
    }

    public boolean isBindWechat() {
        return bindWechat;
    }

    /**
     * How many routers wait for the user to bind them.
     */
    public void setWaitBindCount(int count) {
        waitBindCount = count;
    }

    public int getWaitBindCount() {
        return waitBindCount;
    }

    public MessageSettings getMessageSettings() {
        return settings;
    }

    public MessageSwitch getMessageSwitch() {
        return messageSwitch;
    }

    public MessageStore getMessageStore() {
        return messageStore;
    }

    public Prefs getPrefs() {
        return messagePrefs;
    }

    public boolean isAutoBackupEnabled() {
        return users().hasLogin() && users().getUserData().isAutoBackupPppoe();
    }

    public void setAutoBackupEnabled(boolean enabled) {
        users().getUserData().setAutoBackupPppoe(enabled);
        users().saveUserData();
    }

    /**
     * The PPPoE backups: data {status, list: [{id, router_name, mac, username, password,
     * operators, date}]}; they are kept with the domain's backups of the user.
     */
    public void saveAccountList(Request request, ApiResponse response) {
        JSONObject data = data(response);
        if (data == null) {
            return;
        }
        users().getUserData().setAutoBackupPppoe("1".equals(data.optString("status")));
        JSONArray list = data.optJSONArray("list");
        List<PppoeAccount> accounts = new ArrayList<PppoeAccount>();
        List<com.cynoto.domain.model.PppoeAccount> backups = new ArrayList<com.cynoto.domain.model.PppoeAccount>();
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optJSONObject(i) != null) {
                PppoeAccount account = new PppoeAccount();
                account.updateFromJson(list.optJSONObject(i));
                accounts.add(account);
                backups.add(account.toBackup());
            }
        }
        pppoeAccounts = accounts;
        ClientDataManager.savePppoeAccounts(backups);
    }

    /**
     * The backups known, from the domain's store when this session has not fetched them.
     */
    public ArrayList<PppoeAccount> getPppoeAccounts() {
        if (pppoeAccounts == null) {
            List<com.cynoto.domain.model.PppoeAccount> backups = ClientDataManager.syncLoadPppoeAccounts();
            if (backups != null) {
                pppoeAccounts = new ArrayList<PppoeAccount>();
                for (com.cynoto.domain.model.PppoeAccount backup : backups) {
                    pppoeAccounts.add(new PppoeAccount(backup));
                }
            }
        }
        return pppoeAccounts == null ? new ArrayList<PppoeAccount>() : new ArrayList<PppoeAccount>(pppoeAccounts);
    }

    public PppoeAccount findPppoeAccount(String id) {
        for (PppoeAccount account : getPppoeAccounts()) {
            if (account.getId() != null && account.getId().equals(id)) {
                return account;
            }
        }
        return null;
    }

    /**
     * Whether the user chose not to install the plugin of this id.
     */
    public boolean isPluginIgnored(String sid) {
        return prefs().getBoolean("plugin_ignored_" + UserManager.getCurrentUserId() + "_" + sid, false);
    }

    public void setPluginIgnored(String sid, boolean ignored) {
        prefs().edit().putBoolean("plugin_ignored_" + UserManager.getCurrentUserId() + "_" + sid, ignored).apply();
    }

    /**
     * Forgets what this session fetched: messages, backups, smart devices.
     */
    public void clearSession() {
        messageStore.clearAll();
        pppoeAccounts = null;
        bindWechat = false;
        waitBindCount = 0;
        CacheModel.getInstance().clear();
    }

    /**
     * Logs the user out as the main version does: the domain forgets the user and the routers.
     */
    public void logout() {
        clearSession();
        users().logoutCurrentUser();
        com.cynoto.domain.model.manager.RouterManager.sharedInstance().logout();
        RouterManager.getInstance().clear();
    }
}
