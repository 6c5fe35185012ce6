/*
 * Stand-in for the Sobot customer-service SDK's com.sobot.chat.api.model.Information: who starts
 * the chat, handed to the chat screen in the intent.
 */
package com.sobot.chat.api.model;

import java.io.Serializable;

/**
 * This class only stores the values and has no getters, unlike Sobot's Information, which also has
 * getters for them.
 */
public class Information implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appKey;
    private String color;
    private String uid;
    private String nickName;
    private String phone;
    private String email;
    private boolean backOrClose;
    private boolean showSatisfaction;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setBackOrClose(boolean backOrClose) {
        this.backOrClose = backOrClose;
    }

    public void setShowSatisfaction(boolean showSatisfaction) {
        this.showSatisfaction = showSatisfaction;
    }
}
