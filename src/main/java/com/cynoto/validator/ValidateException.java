/*
 * Unchecked exception holding a string resource id, letting callers look up message text.
 */
package com.cynoto.validator;

/**
 * 验证异常
 *
 */
@SuppressWarnings("serial")
public class ValidateException extends HwfException {

    private int msgId;

    public ValidateException(int msgId) {
        this.msgId = msgId;
    }

    public int getMsgId() {
        return msgId;
    }

}
