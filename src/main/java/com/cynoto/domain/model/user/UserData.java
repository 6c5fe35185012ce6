/*
 * Per-user settings saved through UserManager.saveUserData: login state, the current rid, and
 * switches for push messages and PPPoE backup. setAllowReceivePushMsg and setAutoBackupPppoe save
 * at once. The two push-status setters only change memory. setPushMsgStatus(JSONArray) and
 * setPushStatusOpened apply several switches and then save once.
 */
package com.cynoto.domain.model.user;

import com.google.gson.annotations.SerializedName;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.pushmsg.MessageType;

import org.json.JSONArray;

public class UserData {
    @SerializedName("uid")
    private String uid;

    @SerializedName("login_status")
    private boolean isLogin;

    @SerializedName("current_rid")
    private String currentRid;

    @SerializedName("sendPushTokenFail")
    private boolean sendPushTokenFail;

    /**
     * The true defaults apply to new instances. Gson keeps them when a key is missing, since the
     * class has a no-argument constructor.
     */
    @SerializedName("allow_receive_pushmsg")
    private boolean allowReceivePushMsg = true;

    @SerializedName("pushmsg_device_online")
    private boolean pushStatusDeviceOnline = true;

    @SerializedName("pushmsg_speedup_finish")
    private boolean pushStatusSpeedupFinish = true;

    @SerializedName("auto_backup_pppoe")
    private boolean autoBackupPppoe = true;

    public UserData() {
    }

    public UserData(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String mHostUid) {
        this.uid = mHostUid;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public String getCurrentRid() {
        return currentRid;
    }

    public void setCurrentRid(String currentRid) {
        this.currentRid = currentRid;
    }

    public boolean isSendPushTokenFail() {
        return sendPushTokenFail;
    }

    public void setSendPushTokenFail(boolean sendPushTokenFail) {
        this.sendPushTokenFail = sendPushTokenFail;
    }

    public boolean isAllowReceivePushMsg() {
        return allowReceivePushMsg;
    }

    public void setAllowReceivePushMsg(boolean allowReceivePushMsg) {
        this.allowReceivePushMsg = allowReceivePushMsg;
        save();
    }

    public boolean isPushStatusDeviceOnline() {
        return pushStatusDeviceOnline;
    }

    /**
     * Does not save; callers persist through setPushMsgStatus(JSONArray), setPushStatusOpened or
     * another saving setter.
     */
    public void setPushStatusDeviceOnline(boolean pushStatusDeviceOnline) {
        this.pushStatusDeviceOnline = pushStatusDeviceOnline;
    }

    public boolean isPushStatusSpeedupFinish() {
        return pushStatusSpeedupFinish;
    }

    public void setPushStatusSpeedupFinish(boolean pushStatusSpeedupFinish) {
        this.pushStatusSpeedupFinish = pushStatusSpeedupFinish;
    }

    /**
     * Each id in the array turns its notification off, and ids not listed stay as they were. For
     * example, an array holding only the device-online type value sets pushStatusDeviceOnline
     * false and leaves the speed-up switch alone. Non-numeric entries read as 0 through optInt.
     * The save happens once, after the loop.
     */
    public void setPushMsgStatus(JSONArray offNotifyMsgID) {
        for (int i = 0; i < offNotifyMsgID.length(); ++i) {
            int id = offNotifyMsgID.optInt(i);
            setPushMsgStatus(id, false);
        }
        save();
    }

    /**
     * Ids other than the speed-up and device-online types are ignored. This overload does not
     * save.
     */
    public void setPushMsgStatus(int id, boolean isOpen) {
        if (MessageType.NOTIFY_DIV_SPEED_UP.value() == id) {
            setPushStatusSpeedupFinish(isOpen);
        } else if (MessageType.NOTIFY_DEVICE_ONLINE_NOTIFY.value() == id) {
            setPushStatusDeviceOnline(isOpen);
        }
    }

    /**
     * Turns both push switches on and persists once.
     */
    public void setPushStatusOpened() {
        setPushStatusDeviceOnline(true);
        setPushStatusSpeedupFinish(true);
        UserManager.saveUserData(this);
    }

    public boolean isAutoBackupPppoe() {
        return autoBackupPppoe;
    }

    public void setAutoBackupPppoe(boolean autoBackupPppoe) {
        this.autoBackupPppoe = autoBackupPppoe;
        save();
    }

    /**
     * Writes the whole object through UserManager.
     */
    private void save() {
        UserManager.saveUserData(this);
    }
}
