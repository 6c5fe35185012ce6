package com.cynoto.model.response;

/**
 * Holds the name under which one E1 page takes the start check of a call (ActivityTracker's
 * ApiCallback.ResultCode implements RequestResult.Data.Payload).
 */
public interface RequestResult {

    interface Data {

        interface Payload {
        }
    }
}
