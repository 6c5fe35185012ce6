/*
 * Base request that holds the URL, method and body fields each subclass copies from its builder.
 * execute() first calls the abstract buildRequestLog() to fill the lazily created log object.
 * Subclasses then send the request and pass the reply through ResponseTransformer.
 */
package com.cynoto.api.net.request;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cynoto.api.net.request.builder.ApiRequestBuilder;
import com.cynoto.api.net.response.Response;
import com.cynoto.support.orhanobutlooger.hwf.HWFRequestLog;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

/**
 * 封装：请求主类
 */

public abstract class HwfRequest {

    private HwfRequest(){}

    /**
     * Only stamps the creation time; subclasses copy the builder fields they need after super().
     */
    public HwfRequest(@NonNull ApiRequestBuilder builder){
        this.requestTime = System.currentTimeMillis();
    }

    protected String url;//请求url
    protected String method;//请求方法
    protected StringBuffer getParams;//get请求参数
    protected JSONObject postJsonObj;//post请求参数json格式
    protected Map<String,String> files;//post文件上传
    private long requestTime;//请求时间ms

    private HWFRequestLog hwfRequestLog;

    protected JSONObject postFormContentJsonObj;
    protected String mediaType;

    public long getRequestTime() {
        return requestTime;
    }

    public String getUrl(){
        String url = this.url;
        if(!TextUtils.isEmpty(this.url) && getParams != null && getParams.length() > 0){
            StringBuffer params = getParams;
            if(!this.url.contains("?")){//如果请求url中没有参数，则把参数头加上"?"
                // replace edits the buffer in place, and it is the same object the builder holds,
                // so the builder's buffer now starts with "?" too.
                params = params.replace(0,1,"?");
            }
            url += params.toString();
        }
        return url;
    }

    public HWFRequestLog getHwfRequestLog() {
        if(hwfRequestLog == null){
            hwfRequestLog = new HWFRequestLog();
        }
        return hwfRequestLog;
    }

    public abstract void buildRequestLog();

    /**
     * Subclasses call this first so the log is filled before sending; the base class sends nothing
     * and returns null.
     */
    public Response execute() throws IOException {
        buildRequestLog();
        return null;
    }
}
