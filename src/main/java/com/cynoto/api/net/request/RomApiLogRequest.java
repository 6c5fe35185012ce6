/*
 * Sends a log request by GET through the plain OkHttp client, using only the url and method copied
 * from its builder, and passes the reply through ResponseTransformer.
 */
package com.cynoto.api.net.request;

import com.cynoto.api.init.HwfApiConnection;
import com.cynoto.api.net.request.builder.ApiRequestBuilder;
import com.cynoto.api.net.request.okhttp.GetRequest;
import com.cynoto.api.net.response.Response;
import com.cynoto.api.net.response.ResponseTransformer;

import java.io.IOException;

/**
 * 封装：路由器日志请求类
 */

public class RomApiLogRequest extends HwfRequest {

    public RomApiLogRequest(ApiRequestBuilder builder){
        super(builder);
        this.url = builder.url;
        this.method = builder.method;
    }

    /**
     * Empty, so this request records nothing in its log object.
     */
    @Override
    public void buildRequestLog() {

    }

    @Override
    public Response execute() throws IOException {
        super.execute();
        return ResponseTransformer.transform(GetRequest.execute(HwfApiConnection.okhttpClient, this.getUrl()));
    }
}
