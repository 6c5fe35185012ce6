/*
 * Turns a notify-type string or its description back into a constant, and tells whether a type
 * string asks for any notice. Any unknown input falls back to TYPE_NULL.
 */
package com.cynoto.domain.model.pushmsg;

/**
 * 支持的提醒类型：
 * to_app：手机客户端对应的提醒
 * to_wechat：微信端对应的提示
 * no_report：不提醒类型
 */
public enum NotifyType {

    TYPE_APP("to_app", "手机客户端提醒"),
    TYPE_WECHAT("to_wechat", "微信提醒"),
    TYPE_NULL("no_report", "不提醒");

    String type;
    String desc;

    NotifyType(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * False for no_report, null and any unknown string such as sms, since valueOfType sends all of
     * these to TYPE_NULL.
     */
    public static boolean isNotify(String notifyType){
        NotifyType typeValue = valueOfType(notifyType);
        return TYPE_NULL != typeValue;
    }

    public static NotifyType valueOfType(String notifyType) {
        // Calling equals on the constant's own string keeps a null argument from throwing; null
        // falls through to TYPE_NULL.
        if (TYPE_APP.getType().equals(notifyType))
            return TYPE_APP;
        else if (TYPE_WECHAT.getType().equals(notifyType))
            return TYPE_WECHAT;
        else
            return TYPE_NULL;
    }

    /**
     * Matches the description text exactly, with the same null fallback.
     */
    public static NotifyType valueOfDesc(String notifyDesc) {
        if (TYPE_APP.getDesc().equals(notifyDesc))
            return TYPE_APP;
        else if (TYPE_WECHAT.getDesc().equals(notifyDesc))
            return TYPE_WECHAT;
        else
            return TYPE_NULL;
    }

}
