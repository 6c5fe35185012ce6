/*
 * Wraps one okhttp Response: it reads the body only for HTTP 200, turns it into an
 * HWFResponseEntitity, and answers success, message and error-code questions from that entity.
 * When the request has a comparator, the plain success, message and code queries go to it; the
 * open-API variants always look at both codes.
 */
package com.cynoto.data.net.request;

import android.text.TextUtils;

import com.cynoto.data.entity.HWFResponseEntitity;
import com.cynoto.data.entity.mapper.HWFRequestMapper;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HWFResponse {

    private static final String TAG = "HWFRequest";

    private HWFResponseEntitity requestEntitity;

    private Response serverResponse;

    private HWFRequest hwfRequest;

    public String originResponseString;

    public JSONObject originResponse;

    /**
     * The response must not be null, because its status code is read at once.
     */
    public HWFResponse(Response serverResponse) {
        this.serverResponse = serverResponse;
        // Any status other than 200 leaves originResponseString null, so the parser records
        // NetworkNotOk.
        if (this.serverResponse.code() == HWFServerCode.Http_OK) {
            this.originResponseString = getResponseString();
        }
        showRequestLog();
        serverResponseParser();
    }

    /**
     * Keeping the request lets the parser check its tag and lets the plain queries use its
     * comparator.
     */
    public HWFResponse(Response serverResponse, HWFRequest hwfRequest) {
        this.serverResponse = serverResponse;
        this.hwfRequest = hwfRequest;
        if (this.serverResponse.code() == HWFServerCode.Http_OK) {
            this.originResponseString = getResponseString();
        }
        printHWFRequestLog();
        serverResponseParser();
    }

    private void printHWFRequestLog() {

    }

    @Deprecated
    private void showRequestLog() {
    }


    public HWFResponseEntitity getRequestEntitity() {
        return requestEntitity;
    }

    public Response getServerResponse() {
        return serverResponse;
    }

    private String getResponseString() {
        if (serverResponse != null) {
            try {
                // okhttp bodies can be read only once, so the constructor reads it here and keeps
                // the string. An IOException is printed and null is returned.
                return serverResponse.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getOriginResponseString() {
        return originResponseString;
    }

    /**
     * Parses lazily and caches the result; on bad JSON the error is printed, null is returned and
     * the next call tries again.
     */
    public JSONObject getResponseJSONObject() {
        if (originResponse == null && !TextUtils.isEmpty(originResponseString)) {
            try {
                originResponse = new JSONObject(originResponseString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return originResponse;
    }

    /**
     * Shares the cached parse with getResponseJSONObject and returns the "debug_info" object, or
     * null when the body or that key is missing.
     */
    public JSONObject getDebugInfo() {
        if (originResponse == null && !TextUtils.isEmpty(originResponseString)) {
            try {
                originResponse = new JSONObject(originResponseString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return originResponse != null ? originResponse.optJSONObject("debug_info") : null;
    }

    private void serverResponseParser() {
        // A null string means no HTTP 200 body was read, not that the server sent an empty one.
        if (originResponseString != null) {
            // These requests are treated as successful without parsing the body
            if (hwfRequest != null && ("https://m.cynoto.com/api/Open/bind".equals(hwfRequest.getTag()) ||
                    "https://m.cynoto.com/api/Message/get_message_list".equals(hwfRequest.getTag()) ||
                    "https://m.cynoto.com/api/Message/get_close_switch".equals(hwfRequest.getTag()) ||
                    "system.fsck.check".equals(hwfRequest.getTag()))) {
                // Only requests whose tag equals one of these four values get this fixed OK
                // result; the body text is kept but not checked.
                requestEntitity = new HWFResponseEntitity(HWFServerCode.OK, HWFServerCode.OK);
            } else {
                requestEntitity = HWFRequestMapper.transformEntity(originResponseString);
            }
        } else {
            // Non-200 responses and failed body reads both end here with code 110 and its message.
            requestEntitity = new HWFResponseEntitity(HWFServerCode.NetworkNotOk, HWFServerCode.NetworkNotOk_Msg);
        }
    }

    /**
     * Without a comparator only the top-level code is checked; appCode is ignored.
     */
    public boolean isNormalSuccess() {
        if (hwfRequest != null && hwfRequest.getComparator() != null) {
            return hwfRequest.getComparator().isNormalSucess(requestEntitity);
        }
        return requestEntitity.getCode() == HWFServerCode.OK;
    }

    /**
     * Both codes must be 0. An HTTP 200 whose body gives code 0 but a non-zero appCode fails here.
     */
    public boolean isOpenApiSuccess() {
        return requestEntitity.getCode() == HWFServerCode.OK && requestEntitity.getAppCode() == HWFServerCode.OK;
    }

    public boolean isSuccess() {
        return true;
    }

    public String getResponseMsg() {
        if (hwfRequest != null && hwfRequest.getComparator() != null) {
            return hwfRequest.getComparator().getResponseMsg(requestEntitity);
        }
        return requestEntitity.getMsg();
    }

    /**
     * Reports the first layer that failed: the top-level message when code is non-zero, otherwise
     * the app-level message.
     */
    public String getOpenApiResponseMsg() {
        if (requestEntitity.getCode() != HWFServerCode.OK) {
            return requestEntitity.getMsg();
        } else {
            return requestEntitity.getAppMsg();
        }
    }

    public int getErrorCode() {
        if (hwfRequest != null && hwfRequest.getComparator() != null) {
            return hwfRequest.getComparator().getErrorCode(requestEntitity);
        }
        return requestEntitity.getCode();
    }

    /**
     * Same rule as getOpenApiResponseMsg; returns 0 only when both codes are 0.
     */
    public int getOpenApiErrorCode() {
        if (requestEntitity.getCode() != HWFServerCode.OK) {
            return requestEntitity.getCode();
        } else {
            return requestEntitity.getAppCode();
        }
    }

    public HWFRequest getHwfRequest() {
        return hwfRequest;
    }
}
