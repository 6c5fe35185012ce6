package com.cynoto.model.router;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A broadband (PPPoE) account backed up from one of the user's routers. The list is kept with the
 * domain's backups of the same user.
 */
public class PppoeAccount implements Serializable {

    private String id;
    private String routerName;
    private String routerMac;
    private String account;
    private String password;
    private String operator;
    private long backupTime;
    private String lastOnlineTime;

    public PppoeAccount() {
    }

    public PppoeAccount(com.cynoto.domain.model.PppoeAccount backup) {
        id = backup.getId();
        routerName = backup.getRouterName();
        routerMac = backup.getRouterMac();
        account = backup.getAccountName();
        password = backup.getAccountPassword();
        operator = backup.getOperatorName();
        backupTime = backup.getBackupTime() / 1000;
    }

    public com.cynoto.domain.model.PppoeAccount toBackup() {
        return new com.cynoto.domain.model.PppoeAccount().setId(id).setRouterName(routerName).setRouterMac(routerMac)
                .setAccountName(account).setAccountPassword(password).setOperatorName(operator)
                .setBackupTime(backupTime * 1000);
    }

    /**
     * One record: {id, router_name, mac, username, password, operators, date (s),
     * last_online_time (s)}; absent keys keep their value.
     */
    public void updateFromJson(JSONObject json) {
        id = json.optString("id", id);
        routerName = json.optString("router_name", routerName);
        routerMac = json.optString("mac", routerMac);
        account = json.optString("username", account);
        password = json.optString("password", password);
        operator = json.optString("operators", operator);
        backupTime = json.optLong("date", backupTime);
        lastOnlineTime = json.optString("last_online_time", lastOnlineTime);
    }

    public String getId() {
        return id;
    }

    public String getRouterName() {
        return routerName;
    }

    public String getRouterMac() {
        return routerMac;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getOperator() {
        return operator;
    }

    public String getOperatorName() {
        return operator;
    }

    /**
     * When it was backed up, in seconds.
     */
    public long getBackupTime() {
        return backupTime;
    }

    /**
     * When the account was last online, in seconds as text; empty when unknown.
     */
    public String getLastOnlineTime() {
        return lastOnlineTime == null ? "" : lastOnlineTime;
    }
}
