package com.cynoto.model;

/**
 * How a web page is requested.
 */
public enum HttpMethod {
    DEFAULT_GET
}
