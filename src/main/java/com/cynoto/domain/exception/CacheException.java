package com.cynoto.domain.exception;

/**
 * Raised by the cache repository when a value cannot be read or written.
 */
public class CacheException extends Exception {

    public CacheException() {
    }

    public CacheException(String detailMessage) {
        super(detailMessage);
    }

    public CacheException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public CacheException(Throwable throwable) {
        super(throwable);
    }
}
