/*
 * Uploads files as a multipart form POST. It reuses the url, method and form content set up by
 * StApiRequest, adds the file map and media type from the builder, and sends all of them through
 * the plain client.
 */
package com.cynoto.api.net.request;

import com.cynoto.api.init.HwfApiConnection;
import com.cynoto.api.net.request.builder.ApiRequestBuilder;
import com.cynoto.api.net.request.okhttp.PostFormRequest;
import com.cynoto.api.net.response.Response;
import com.cynoto.api.net.response.ResponseTransformer;

import java.io.IOException;

/**
 * 封装：501httpRequest文件上传
 */

public class StApiMultipartRequest extends StApiRequest {



    public StApiMultipartRequest(ApiRequestBuilder builder) {
        super(builder);
        this.files = builder.files;
        this.mediaType = builder.mediaType;
    }

    @Override
    public void buildRequestLog() {
        this.getHwfRequestLog().setReqUrl(getUrl()).//
                setReqMethod(this.method).//
                setReqMsgPostParams(this.postFormContentJsonObj);
    }

    @Override
    public Response execute() throws IOException {
        // Calls buildRequestLog() directly instead of super.execute(), because
        // StApiRequest.execute() would also send a plain form POST.
        buildRequestLog();
        return ResponseTransformer.transform(PostFormRequest.execute(HwfApiConnection.okhttpClient, this.getUrl(), this.postFormContentJsonObj, this.files, this.mediaType));
    }
}
