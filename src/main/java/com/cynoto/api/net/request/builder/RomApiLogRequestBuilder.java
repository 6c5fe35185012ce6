/*
 * Builds a log request describing one router API call. The constructor stamps the start time and
 * the fixed log url. Callers then set the end time, any exception and extra debug JSON. build()
 * packs these together with router data into one URL-encoded JSON string, sent as the debug_info
 * query parameter.
 */
package com.cynoto.api.net.request.builder;

import android.text.TextUtils;

import com.cynoto.api.exception.RequestApiException;
import com.cynoto.api.init.HwfApiConnection;
import com.cynoto.api.init.HwfServiceData;
import com.cynoto.api.net.request.RomApiLogRequest;
import com.cynoto.api.params.HwfParam;
import com.cynoto.api.params.RomData;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装：路由器日志
 */

public class RomApiLogRequestBuilder extends ApiRequestBuilder {

    private long requestStartTime;
    private long requestEndTime;
    private Throwable exception;
    private JSONObject debugJson;

    public RomApiLogRequestBuilder(HwfParam param) {
        super(param);
        this.requestStartTime(System.currentTimeMillis()).//
                url("http://mlog.applog.example/app/?a=1").//
                method("http://mlog.applog.example/app/?a=1");
    }

    private RomApiLogRequestBuilder requestStartTime(long requestStartTime){
        this.requestStartTime = requestStartTime;
        return this;
    }

    /**
     * Call this after the logged request finishes; until then requestEndTime is 0, so m_use would
     * come out negative.
     */
    public RomApiLogRequestBuilder requestEndTime(){
        this.requestEndTime = System.currentTimeMillis();
        return this;
    }

    /**
     * Only SocketTimeoutException and RequestApiException add a field to the log; other exception
     * types leave no trace in it.
     */
    public RomApiLogRequestBuilder exception(Throwable exception){
        this.exception = exception;
        return this;
    }

    public RomApiLogRequestBuilder debugJson(JSONObject debugJson){
        this.debugJson = debugJson;
        return this;
    }

    @Override
    protected RomApiLogRequestBuilder buildGetParams(){
        // The value is already URL-encoded by buildPushLog; a null result is appended as the text
        // "null".
        this.addGetParams("debug_info",this.buildPushLog());
        return this;
    }

    @Override
    protected <T> T buildSign(){
        return null;
    }

    /**
     * Returns null when param is null or when the JSON or encoding step throws. Missing router
     * data does not skip the log: its three fields are written as empty strings.
     */
    private String buildPushLog(){
        String str = null;
        if(param != null){
            if(debugJson == null){
                debugJson = new JSONObject();
            }
            // Router data is looked up by the param's rid on each call and may be null.
            RomData romData = HwfServiceData.RomDataModule.getRomDataByRid(param.getRid());
            try {
                // m_use is end minus start: a start of 1000 and an end of 1250 give 250 ms.
                debugJson.put("m_client_id", romData == null ? "" : romData.getClientId()).//终端id
                    put("m_uid", romData == null ? "" : romData.getUid()).//管理员id
                    put("m_rt_mac", romData == null ? "" : romData.getRouterMac()).//路由器mac
                    put("m_rid", param.getRid()).//路由器id
                    put("m_method",param.getMethod()).//方法名
                    put("m_start",this.requestStartTime).//请求开始时间ms
                    put("m_end",this.requestEndTime).//请求结束时间ms
                    put("m_use",this.requestEndTime - this.requestStartTime).//请求时间差ms
                    put("m_net_type",HwfApiConnection.netType).//网络类型
                    put("m_client_ver",HwfApiConnection.APP_VERSION_CODE).//客户端版本号
                    put("m_client_type","android");//客户端类型
                // A timeout sets m_timeout to "1"; an API error stores its error code and message
                // in m_error.
                if(this.exception != null){//请求异常
                    if(this.exception instanceof SocketTimeoutException){//请求超时
                        debugJson.put("m_timeout","1");
                    } else if(this.exception instanceof RequestApiException){//请求api错误
                        RequestApiException rae = (RequestApiException)this.exception;
                        debugJson.put("m_error",rae.getErrorCode() + rae.getErrorMsg());
                    }
                }
                // Encoded as UTF-8 so the JSON text can sit inside a query string.
                str = URLEncoder.encode(debugJson.toString(), "utf-8");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    @Override
    public RomApiLogRequest build() {
        // buildGetParams() runs at build time, not in the constructor, so the end time, exception
        // and debug JSON set after construction are included.
        return TextUtils.isEmpty(url) ? null : new RomApiLogRequest(this.buildGetParams());
    }
}
