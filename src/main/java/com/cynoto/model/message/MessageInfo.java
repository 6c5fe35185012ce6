package com.cynoto.model.message;

import com.cynoto.domain.model.pushmsg.Message;

import java.io.Serializable;

/**
 * A push message as the notification and the push receiver pass it along: its id, router, type
 * code and text. It is made from the domain's push message.
 */
public class MessageInfo implements Serializable {

    private final String mid;
    private final String rid;
    private final String type;
    private final String text;

    public MessageInfo(Message message) {
        this.mid = message.getMid();
        this.rid = message.getRid();
        this.type = String.valueOf(message.getType());
        this.text = message.getContent();
    }

    public String getMid() {
        return mid;
    }

    public String getRid() {
        return rid;
    }

    /**
     * The type code as text, e.g. "71".
     */
    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
