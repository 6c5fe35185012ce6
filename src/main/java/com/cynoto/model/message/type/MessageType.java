package com.cynoto.model.message.type;

/**
 * The kinds of rows in the message list: a message, or a separator that folds a run of messages.
 */
public enum MessageType {
    MESSAGE, SEPARATPR
}
