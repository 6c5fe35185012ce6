/*
 * Sends a router API call as a JSON POST. The url, method, query string and JSON body come from
 * the builder, and the log records URL, method and body. The call goes through okhttpShamClient,
 * and its reply passes through ResponseTransformer.
 */
package com.cynoto.api.net.request;

import com.cynoto.api.init.HwfApiConnection;
import com.cynoto.api.net.request.builder.ApiRequestBuilder;
import com.cynoto.api.net.request.okhttp.PostJsonRequest;
import com.cynoto.api.net.response.Response;
import com.cynoto.api.net.response.ResponseTransformer;

import java.io.IOException;

/**
 * 封装：路由器httpRequest
 */

public class RomApiRequest extends HwfRequest {

    public RomApiRequest(ApiRequestBuilder builder) {
        super(builder);
        this.url = builder.url;
        this.method = builder.method;
        this.getParams = builder.getParams;
        this.postJsonObj = builder.postJsonObj;
    }

    @Override
    public void buildRequestLog() {
        // getUrl() gives the full URL with the query string, including the sign parameter.
        this.getHwfRequestLog().setReqUrl(getUrl()).//
                setReqMethod(this.method).//
                setReqMsgJson(this.postJsonObj);
    }

    @Override
    public Response execute() throws IOException {
        super.execute();
        // postJsonObj is non-null here when built by RomApiRequestBuilder, because its build()
        // returns null in the same case where the body would be null: missing router data.
        return ResponseTransformer.transform(PostJsonRequest.execute(HwfApiConnection.okhttpShamClient, this.getUrl(), this.postJsonObj.toString()));
    }
}
