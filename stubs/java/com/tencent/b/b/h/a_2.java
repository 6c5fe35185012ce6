/*
 * Stand-in for a class of the WeChat SDK under the shrunk name (a_2, in package h) that the oldest
 * WeChat binding screen was written against: the app's handle on WeChat. a(appId) registers the
 * app, a(request) hands a request to WeChat; false when WeChat did not take it.
 */
package com.tencent.b.b.h;

public interface a_2 {

    boolean a(String appId);

    boolean a(com.tencent.b.b.e.b_2.a_2 request);
}
