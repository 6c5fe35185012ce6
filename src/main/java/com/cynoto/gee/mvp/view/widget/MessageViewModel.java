package com.cynoto.gee.mvp.view.widget;

import com.cynoto.domain.model.pushmsg.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the message center: a message, or a folded run of messages of one type. A folded
 * row shows its first message and lists the whole run as its children.
 */
public class MessageViewModel {

    private Message message;
    private List<Message> messages = new ArrayList<Message>();
    private boolean isExpand;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    /**
     * The messages are copied, so the caller may reuse its list.
     */
    public void addChilds(List<Message> childs) {
        messages.addAll(childs);
    }

    public List<Message> getMessages() {
        return messages;
    }

    public int getChildSize() {
        return messages.size();
    }

    public boolean hasChild() {
        return !messages.isEmpty();
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    /**
     * A folded row is read once all its children are.
     */
    public boolean isReaded() {
        if (hasChild()) {
            for (Message child : messages) {
                if (!child.isReaded()) {
                    return false;
                }
            }
            return true;
        }
        return message.isReaded();
    }
}
