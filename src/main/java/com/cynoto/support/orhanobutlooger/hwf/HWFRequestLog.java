/*
 * Carries the parts of one HTTP request and its response so a logger can print them as labelled
 * lines. Each setter stores one value and returns this, so a whole record is built in one chained
 * expression. The getters for URL, method, result, time and HTTP code prepend a label from
 * HWFRequestLogConstant and return a finished line. The message getters return the raw JSON or
 * string, and a matching prefix getter supplies the section header that a printer places before
 * each body. Nothing is validated, so an unset field prints as the text "null" after its label.
 */
package com.cynoto.support.orhanobutlooger.hwf;

import org.json.JSONObject;

/**
 * 格式化 HWF 请求相关日志
 */
public class HWFRequestLog {

    private String reqUrl;
    private String reqMethod;
    private String respResult;
    /**
     * Elapsed time, printed with the millisecond unit label by getUseTimeDesc.
     */
    private long useTime;
    private String httpCode;

    /**
     * The request body may arrive as JSON, POST params, GET params or files; each is kept
     * separately so only the kinds that were set need printing.
     */
    private JSONObject reqMsgJson;
    private JSONObject reqMsgPostParams;
    private String reqMsgGetParams;
    private String reqMsgFiles;

    private JSONObject respMsgJson;

    public String getReqUrl() {
        // Concatenating a null field yields the label followed by "null" rather than throwing.
        return HWFRequestLogConstant.TAG_REQ_URL + reqUrl;
    }

    public HWFRequestLog setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
        return this;
    }

    public String getReqMethod() {
        return HWFRequestLogConstant.TAG_REQ_METHOD + reqMethod;
    }

    public HWFRequestLog setReqMethod(String reqMethod) {
        this.reqMethod = reqMethod;
        return this;
    }

    public String getRespResult() {
        return HWFRequestLogConstant.TAG_RESP_RESULT + respResult;
    }

    public HWFRequestLog setRespResult(String respResult) {
        this.respResult = respResult;
        return this;
    }

    /**
     * Worked example: with useTime 4560 this returns TAG_USE_TIME, then "4560", then
     * TAG_USE_TIME_UNIT as one string.
     */
    public String getUseTimeDesc() {
        return HWFRequestLogConstant.TAG_USE_TIME + useTime + HWFRequestLogConstant.TAG_USE_TIME_UNIT;
    }

    public HWFRequestLog setUseTime(long useTime) {
        this.useTime = useTime;
        return this;
    }

    public String getHttpCode() {
        return HWFRequestLogConstant.TAG_HTTP_CODE + httpCode;
    }

    public HWFRequestLog setHttpCode(String httpCode) {
        this.httpCode = httpCode;
        return this;
    }

    /**
     * Unlike the scalar getters, this returns the object without a label; pair it with
     * getReqMsgJsonPrefix when printing.
     */
    public JSONObject getReqMsgJson() {
        return reqMsgJson;
    }

    public HWFRequestLog setReqMsgJson(JSONObject reqMsgJson) {
        this.reqMsgJson = reqMsgJson;
        return this;
    }

    public JSONObject getReqMsgPostParams() {
        return reqMsgPostParams;
    }

    public HWFRequestLog setReqMsgPostParams(JSONObject reqMsgPostParams) {
        this.reqMsgPostParams = reqMsgPostParams;
        return this;
    }

    public String getReqMsgGetParams() {
        return reqMsgGetParams;
    }

    public HWFRequestLog setReqMsgGetParams(String reqMsgGetParams) {
        this.reqMsgGetParams = reqMsgGetParams;
        return this;
    }

    public String getReqMsgFiles() {
        return reqMsgFiles;
    }

    public HWFRequestLog setReqMsgFiles(String reqMsgFiles) {
        this.reqMsgFiles = reqMsgFiles;
        return this;
    }

    public JSONObject getRespMsgJson() {
        return respMsgJson;
    }

    public HWFRequestLog setRespMsgJson(JSONObject respMsgJson) {
        this.respMsgJson = respMsgJson;
        return this;
    }


    /**
     * The prefix getters ignore field state and always return the same header, so headers can be
     * printed even when the body is null.
     */
    public String getReqMsgPrefix() {
        return HWFRequestLogConstant.TAG_REQ_MSG;
    }

    public String getReqMsgJsonPrefix() {
        return HWFRequestLogConstant.TAG_REQ_MSG_JSON;
    }

    public String getReqMsgPostParamsPrefix() {
        return HWFRequestLogConstant.TAG_REQ_MSG_POST_PARAMS;
    }

    public String getReqMsgGetParamsPrefix() {
        return HWFRequestLogConstant.TAG_REQ_MSG_GET_PARAMS;
    }

    public String getReqMsgFilesPrefix() {
        return HWFRequestLogConstant.TAG_REQ_MSG_FILES;
    }

    public String getRespMsgJsonPrefix() {
        return HWFRequestLogConstant.TAG_RESP_MSG_JSON;
    }

}
