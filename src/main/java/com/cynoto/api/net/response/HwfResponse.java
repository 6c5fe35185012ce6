/*
 * Base for parsed server replies. The constructor copies the HTTP status, protocol and body text
 * from a Response, tries to parse the body as JSON, and logs the exchange. Subclasses decide
 * success, the error code and the message from that JSON. A body that is missing or is not valid
 * JSON leaves responseJsonObj null, which the subclasses read as a network failure.
 */
package com.cynoto.api.net.response;

import android.text.TextUtils;

import com.cynoto.api.net.request.HwfRequest;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HwfResponse {

    /**
     * Set by the field initializer before the constructor body runs, so it already holds the
     * creation time when buildData logs the elapsed time.
     */
    private long responseTime = System.currentTimeMillis();
    private int httpCode;
    private String httpProtocol;
    private HwfRequest request;

    protected String responseString; //原始返回json串
    protected JSONObject responseJsonObj;
    private Response response;


    public HwfResponse(HwfRequest request, Response response) {
        this.request = request;
        this.response = response;
        // With a null request or response nothing is parsed or logged: httpCode stays 0 and the
        // strings and JSON stay null.
        if (request != null && response != null) {
            buildData();
        }
    }

    public long getResponseTime() {
        return responseTime;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getHttpProtocol() {
        return httpProtocol;
    }

    public String getResponseString() {
        return responseString;
    }

    public JSONObject getResponseJsonObj() {
        return responseJsonObj;
    }

    private void buildData() {
        buildResponseData();
        //在控制台打印日志
        HwfConsoleLogger.printLog2Console(request, this);
    }

    private void buildResponseData() {
        httpCode = response.getHttpCode();
        httpProtocol = response.getHttpProtocol();
        responseString = response.getResponseString();
        if (!TextUtils.isEmpty(responseString)) {
            try {
                responseJsonObj = new JSONObject(responseString);
            } catch (JSONException e) {
                // A parse failure only prints the trace; responseJsonObj stays null.
                e.printStackTrace();
            }
        }
    }

    public abstract boolean isSuccess();

    public abstract int getErrorCode();

    public abstract String getErrorMsg();
}
