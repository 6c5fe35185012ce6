package com.cynoto.model.message;

import com.cynoto.model.message.type.MessageType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One row of the message center: a message, or a separator that folds the messages after it
 * that share its type and router. A separator expands to show its children.
 */
public class MessageItem implements Serializable {

    private MessageType type = MessageType.MESSAGE;
    private String messageId;
    private String routerId;
    private int messageType;
    private String title;
    private String content;
    private String url;
    private long createTime;
    private String readStatus = "0";
    private final ArrayList<MessageItem> children = new ArrayList<MessageItem>();
    private boolean expanded;

    /**
     * A message of the list: {mid, type, rid, title, content, url, createtime, is_read}.
     */
    MessageItem(JSONObject json) {
        messageId = json.optString("mid");
        routerId = json.optString("rid");
        messageType = json.optInt("type");
        title = json.optString("title");
        content = json.optString("content");
        url = json.optString("url");
        createTime = json.optLong("createtime");
        readStatus = String.valueOf(json.optInt("is_read"));
    }

    /**
     * A separator for the run of messages that follows first.
     */
    MessageItem(MessageItem first) {
        type = MessageType.SEPARATPR;
        messageId = first.messageId;
        routerId = first.routerId;
        messageType = first.messageType;
        title = first.title;
        createTime = first.createTime;
        readStatus = "1";
    }

    /**
     * The rows for a page of messages [message]: each message whose type and router differ from
     * the one before; a run of messages like the one before it folds behind a separator row.
     */
    public static ArrayList<MessageItem> fold(JSONArray list) {
        ArrayList<MessageItem> rows = new ArrayList<MessageItem>();
        MessageItem last = null;
        MessageItem separator = null;
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optJSONObject(i) == null) {
                continue;
            }
            MessageItem item = new MessageItem(list.optJSONObject(i));
            if (last != null && last.sameKind(item)) {
                if (separator == null) {
                    separator = new MessageItem(item);
                    rows.add(separator);
                }
                separator.addChild(item);
            } else {
                rows.add(item);
                last = item;
                separator = null;
            }
        }
        return rows;
    }

    /**
     * True when other follows this message in the same fold: same type and same router.
     */
    boolean sameKind(MessageItem other) {
        return messageType == other.messageType && routerId.equals(other.routerId);
    }

    void addChild(MessageItem child) {
        children.add(child);
    }

    public MessageType getType() {
        return type;
    }

    /**
     * A separator's group id: the type and router it folds and its first message, e.g.
     * "71:200001:9003". A message is its own group.
     */
    public String getGroupId() {
        return type == MessageType.SEPARATPR ? messageType + ":" + routerId + ":" + messageId : messageId;
    }

    public ArrayList<MessageItem> getChildren() {
        return children;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getRouterId() {
        return routerId;
    }

    /**
     * The key of the router the message is about; empty when it is about none.
     */
    public String getRouterKey() {
        return routerId;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isRead() {
        return "1".equals(readStatus);
    }

    /**
     * "1" read, "0" unread.
     */
    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public void markAsRead() {
        readStatus = "1";
    }
}
