/*
 * Checked exception with the four usual Exception constructors, each passing its message and cause
 * straight to the superclass. Because it is checked, any caller of a method that declares it must
 * catch it or declare it too.
 */
package com.cynoto.domain.exception;

public class CacheUnuseableException extends Exception {


    public CacheUnuseableException() {
    }

    public CacheUnuseableException(String detailMessage) {
        super(detailMessage);
    }

    public CacheUnuseableException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public CacheUnuseableException(Throwable throwable) {
        super(throwable);
    }
}
