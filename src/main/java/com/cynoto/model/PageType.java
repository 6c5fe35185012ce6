package com.cynoto.model;

/**
 * What a web page opened from the app shows, so the web screen can treat it: a promotion or the
 * router's weekly report.
 */
public enum PageType {
    PROMOTION, WEEKLY
}
