/*
 * Carries one feedback's four text fields, all null until set; each setter returns this, so a
 * feedback is built in one chain such as new Feedback().setTitle(t).setDesc(d).
 */
package com.cynoto.domain.model;

/**
 * A user feedback as AddFeedback sends it: title, description, contact and device info.
 */
public class Feedback {

    private String title;
    private String desc;
    private String contact;
    /**
     * Device info is held as one string, set as given with no format check.
     */
    private String deviceinfo;

    public String getTitle() {
        return title;
    }

    public Feedback setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public Feedback setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public String getContact() {
        return contact;
    }

    public Feedback setContact(String contact) {
        this.contact = contact;
        return this;
    }

    public String getDeviceinfo() {
        return deviceinfo;
    }

    public Feedback setDeviceinfo(String deviceinfo) {
        this.deviceinfo = deviceinfo;
        return this;
    }
}
