/*
 * A request with no body: its query comes only from addGetParamter, and it logs the URL, tag and
 * query string.
 */
package com.cynoto.data.net.request;

import okhttp3.RequestBody;

public class HWFGetRequest extends HWFRequest {

    @Override
    public RequestBody buildRequestBody() {
        // Returning null makes HWFRequest.buildRequst send a GET.
        return null;
    }

    @Override
    public void buildRequestLog() {
        addRequestLog("url", getUrl());
        addRequestLog("tag", getTag());
        addRequestLog(null, "---------requestBody---------");
        if (getGetParams() != null) {
            addRequestLog(null, getGetParams().toString());
        }

        getHwfRequestLog().setReqUrl(getUrl()).setReqMethod(getTag())
                .setReqMsgGetParams(getGetParams() != null ? getGetParams().toString() : null);
    }
}
