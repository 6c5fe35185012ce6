/*
 * Holds one message as a bean with chaining setters and Parcelable support. The Parcel constructor
 * and writeToParcel must mirror each other's order: mid, type, rid, title, content, url, picUrl,
 * createTime, then the two booleans as bytes. CREATOR is what Android calls to rebuild a message
 * from a Parcel.
 */
package com.cynoto.domain.model.pushmsg;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message of the message center or of a push. It travels between components as a Parcelable;
 * the setters return this so a message can be built in one chain.
 */
public class Message implements Parcelable {

    private String mid;
    private int type;
    private String rid;
    private String title;
    private String content;
    private String url;
    private String picUrl;
    private long createTime;
    private boolean ignoreOffline;
    private boolean readed;

    /**
     * Empty message for chained setup, e.g. new Message().setMid(m).setTitle(t); unset fields stay
     * null, 0 or false.
     */
    public Message() {
    }

    /**
     * Each read mirrors a write in writeToParcel at the same position and with the same type;
     * reordering or adding a field on one side only makes every later field read a wrong value.
     */
    protected Message(Parcel in) {
        mid = in.readString();
        type = in.readInt();
        rid = in.readString();
        title = in.readString();
        content = in.readString();
        url = in.readString();
        picUrl = in.readString();
        createTime = in.readLong();
        // Booleans travel as bytes: any non-zero byte reads as true.
        ignoreOffline = in.readByte() != 0;
        readed = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mid);
        dest.writeInt(type);
        dest.writeString(rid);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(picUrl);
        dest.writeLong(createTime);
        // Written as 1 for true and 0 for false, which matches the != 0 test on read.
        dest.writeByte((byte) (ignoreOffline ? 1 : 0));
        dest.writeByte((byte) (readed ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so the flags are 0.
        return 0;
    }

    /**
     * Required static entry point for Parcelable; createFromParcel goes through the protected
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    public String getMid() {
        return mid;
    }

    public Message setMid(String mid) {
        this.mid = mid;
        return this;
    }

    public int getType() {
        return type;
    }

    public Message setType(int type) {
        this.type = type;
        return this;
    }

    public String getRid() {
        return rid;
    }

    public Message setRid(String rid) {
        this.rid = rid;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Message setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public Message setContent(String content) {
        this.content = content;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public Message setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public Message setPicUrl(String picUrl) {
        this.picUrl = picUrl;
        return this;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Message setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public boolean isIgnoreOffline() {
        return ignoreOffline;
    }

    public Message setIgnoreOffline(boolean ignoreOffline) {
        this.ignoreOffline = ignoreOffline;
        return this;
    }

    public boolean isReaded() {
        return readed;
    }

    public Message setReaded(boolean readed) {
        this.readed = readed;
        return this;
    }
}
