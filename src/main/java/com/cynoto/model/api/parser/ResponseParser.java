package com.cynoto.model.api.parser;

/**
 * Holds the name under which one E1 page takes the start check of a call (ActivityTracker's
 * ApiCallback.ResultCode implements it).
 */
public interface ResponseParser {

    interface ActivityTracker {
    }
}
