package com.cynoto.model.message;

import com.cynoto.domain.model.pushmsg.MessageType;
import com.cynoto.domain.model.pushmsg.NotifyType;

/**
 * The notifications about a router's devices: where a device's online notice goes, and the kinds
 * of messages a user can switch on or off. Both map onto the domain's push message types.
 */
public class DeviceMessage {

    /**
     * Where the online notice of a device goes.
     */
    public enum MessageAction {
        TO_PHONE(NotifyType.TYPE_APP), TO_WECHAT(NotifyType.TYPE_WECHAT), TO_NO_NOTIFY(NotifyType.TYPE_NULL);

        private final NotifyType type;

        MessageAction(NotifyType type) {
            this.type = type;
        }

        /**
         * The router's value: "to_app", "to_wechat" or "no_report".
         */
        public String getValue() {
            return type.getType();
        }

        /**
         * The action for a router's value; any other value means no notice.
         */
        public static MessageAction fromValue(String value) {
            NotifyType notifyType = NotifyType.valueOfType(value);
            for (MessageAction action : values()) {
                if (action.type == notifyType) {
                    return action;
                }
            }
            return TO_NO_NOTIFY;
        }

        /**
         * The text shown for an action; null counts as no notice.
         */
        public static String getDisplayText(MessageAction action) {
            return (action == null ? TO_NO_NOTIFY : action).type.getDesc();
        }

        public static String toText(MessageAction action) {
            return getDisplayText(action);
        }
    }

    /**
     * The message kinds of the message switches, with the domain's type codes.
     */
    public enum MessageNotifyType {
        NOTIFY_QUESTION_DIV(MessageType.NOTIFY_QUESTION_DIV),
        NOTIFY_DIV_SPEED_UP(MessageType.NOTIFY_DIV_SPEED_UP),
        NOTIFY_DOWNLOAD_COMPLETE(MessageType.NOTIFY_DOWNLOAD_COMPLETE),
        NOTIFY_DEVICE_ONLINE_NOTIFY(MessageType.NOTIFY_DEVICE_ONLINE_NOTIFY),
        NOTIFY_PLUGINS_UPDATE(MessageType.NOTIFY_PLUGINS_UPDATE),
        NOTIFY_PLUGINS_CONFIGURE_ALTER(MessageType.NOTIFY_PLUGINS_CONFIGURE_ALTER),
        NOTIFY__PLUGINS_ADD(MessageType.NOTIFY_PLUGINS_ADD);

        private final MessageType type;

        MessageNotifyType(MessageType type) {
            this.type = type;
        }

        /**
         * The type code, e.g. 71 for device online.
         */
        public int getValue() {
            return type.value();
        }

        public int getCode() {
            return type.value();
        }
    }
}
