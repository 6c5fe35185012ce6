/*
 * Holds the fields a request is built from, with chainable setters that each return the builder.
 * Subclasses fill these fields from a HwfParam in their constructors and override the build hooks
 * to derive the query string, body and signature. build() then returns the matching request, whose
 * constructor reads the public fields directly.
 */
package com.cynoto.api.net.request.builder;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cynoto.api.params.HwfParam;

import java.util.Map;

import org.json.JSONObject;

/**
 * 封装：构建对象接口以及各项参数值
 */

public abstract class ApiRequestBuilder {

    public String url;//请求url
    public String method;//请求方法
    public StringBuffer getParams;//get请求参数
    public JSONObject postJsonObj;//post请求参数json格式
    public JSONObject postFormContentJsonObj;//post表单请求参数
    public Map<String,String> files;//post文件上传
    public String mediaType;
    protected HwfParam param;

    /**
     * param is the source every subclass reads url, method, bodies and ids from.
     */
    public ApiRequestBuilder(@NonNull HwfParam param){
        this.param = param;
    }

    public ApiRequestBuilder url(String url){
        this.url = url;
        return this;
    }

    public ApiRequestBuilder method(String method){
        this.method = method;
        return this;
    }

    /**
     * 如果get请求参数只有几个，直接用多个。append即可
     */
    public ApiRequestBuilder addGetParams(String key,String value){
        // The buffer is created on the first call even when key is empty, so getParams is non-null
        // after any call. Each pair is prefixed with "&": ("a","1") then ("b","2") gives
        // "&a=1&b=2", and HwfRequest.getUrl turns the first "&" into "?" when needed. Values are
        // appended as given, and a null value becomes the text "null".
        if(getParams == null){
            getParams = new StringBuffer();
        }
        if(!TextUtils.isEmpty(key)){
            getParams.append("&").append(key).append("=").append(value);
        }
        return this;
    }

    public ApiRequestBuilder getParams(StringBuffer getParams){
        this.getParams = getParams;
        return this;
    }

    public ApiRequestBuilder postJsonObj(JSONObject postJsonObj){
        this.postJsonObj = postJsonObj;
        return this;
    }

    public ApiRequestBuilder postFormContentJsonObj(JSONObject postFormContentJsonObj){
        this.postFormContentJsonObj = postFormContentJsonObj;
        return this;
    }

    public ApiRequestBuilder files(Map<String,String> files){
        this.files = files;
        return this;
    }

    public ApiRequestBuilder mediaType(String mediaType){
        this.mediaType = mediaType;
        return this;
    }

    //build
    protected abstract <T> T buildSign();
    /**
     * Default hooks do nothing; each subclass overrides the ones it uses.
     */
    protected ApiRequestBuilder buildGetParams(){
        return this;
    }
    protected <T> T buildPostJsonObj(){
        return null;
    }
    protected <T> T buildPostFormContentJsonObj(){
        return null;
    }

    /**
     * Subclasses override this to return their request, or null when required input is missing.
     */
    public <T> T build(){
        return null;
    }
}
