/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.message.GTNotificationMessage: a notification
 * shown by the push service itself. The stand-in shows none, so none is ever made by it.
 */
package com.igexin.sdk.message;

public class GTNotificationMessage {

    private final String title;
    private final String content;

    public GTNotificationMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
