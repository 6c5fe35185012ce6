/*
 * Holds one SMS number string with a plain getter and setter and no checks on its value.
 */
package com.cynoto.domain.model.user;

public class UpSmsNumber {
    private String smsNumber;


    public String getSmsNumber() {
        return smsNumber;
    }

    public void setSmsNumber(String smsNumber) {
        this.smsNumber = smsNumber;
    }
}
