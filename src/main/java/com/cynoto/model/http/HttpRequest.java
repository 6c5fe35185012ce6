package com.cynoto.model.http;

import com.cynoto.model.HttpMethod;

/**
 * A web page to open: its address, title and method (DeviceNavigator opens it).
 */
public class HttpRequest {

    private String url;
    private String title;
    private HttpMethod method = HttpMethod.DEFAULT_GET;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }
}
