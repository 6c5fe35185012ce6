package com.cynoto.domain.model.user;

/**
 * Progress of an SMS sent up by the user: success once the server has received it.
 */
public class CheckUpSmsStatus {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
