/*
 * Holds one backed-up PPPoE account as a bean with chaining setters and Parcelable support.
 * writeToParcel and the Parcel constructor must handle the same seven fields in the same order:
 * six strings, then the long time. CREATOR is the entry point Android uses to rebuild an account
 * from a Parcel.
 */
package com.cynoto.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A broadband (PPPoE) account backed up in the cloud: the router it came from, user name, password,
 * operator and backup time in ms. It travels between screens as a Parcelable.
 */
public class PppoeAccount implements Parcelable {

    private String id;
    private String routerName;
    private String routerMac;
    private String accountName;
    private String accountPassword;
    private String operatorName;
    private long backupTime;

    /**
     * No-arg constructor for building an account with the setters; every field starts null or 0.
     */
    public PppoeAccount() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field on one side only shifts every later value.
     */
    protected PppoeAccount(Parcel in) {
        id = in.readString();
        routerName = in.readString();
        routerMac = in.readString();
        accountName = in.readString();
        accountPassword = in.readString();
        operatorName = in.readString();
        // Read last with readLong because it is written last with writeLong; reading a string here
        // would misread the Parcel.
        backupTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(routerName);
        dest.writeString(routerMac);
        dest.writeString(accountName);
        dest.writeString(accountPassword);
        dest.writeString(operatorName);
        dest.writeLong(backupTime);
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel carries no special contents such as file descriptors.
        return 0;
    }

    /**
     * Parcelable needs this public static field; createFromParcel delegates to the Parcel
     * constructor, and newArray gives an array of nulls of the requested size.
     */
    public static final Creator<PppoeAccount> CREATOR = new Creator<PppoeAccount>() {
        @Override
        public PppoeAccount createFromParcel(Parcel in) {
            return new PppoeAccount(in);
        }

        @Override
        public PppoeAccount[] newArray(int size) {
            return new PppoeAccount[size];
        }
    };

    public String getId() {
        return id;
    }

    public PppoeAccount setId(String id) {
        this.id = id;
        return this;
    }

    public String getRouterName() {
        return routerName;
    }

    public PppoeAccount setRouterName(String routerName) {
        this.routerName = routerName;
        return this;
    }

    public String getRouterMac() {
        return routerMac;
    }

    public PppoeAccount setRouterMac(String routerMac) {
        this.routerMac = routerMac;
        return this;
    }

    public String getAccountName() {
        return accountName;
    }

    public PppoeAccount setAccountName(String accountName) {
        this.accountName = accountName;
        return this;
    }

    public String getAccountPassword() {
        return accountPassword;
    }

    public PppoeAccount setAccountPassword(String accountPassword) {
        this.accountPassword = accountPassword;
        return this;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public PppoeAccount setOperatorName(String operatorName) {
        this.operatorName = operatorName;
        return this;
    }

    public long getBackupTime() {
        return backupTime;
    }

    public PppoeAccount setBackupTime(long backupTime) {
        this.backupTime = backupTime;
        return this;
    }
}
