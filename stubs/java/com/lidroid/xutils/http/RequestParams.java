/*
 * Stand-in for xUtils 2's com.lidroid.xutils.http.RequestParams: the form fields of a body.
 */
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class RequestParams {

    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();

    public void addBodyParameter(List<NameValuePair> params) {
        bodyParams.addAll(params);
    }

    public List<NameValuePair> getBodyParams() {
        return bodyParams;
    }
}
