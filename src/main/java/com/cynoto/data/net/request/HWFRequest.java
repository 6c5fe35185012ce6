/*
 * Base for every request type: it gathers query parameters, a tag, a text log and a request-log
 * record, and buildRequst turns them into an okhttp Request. Subclasses decide the body and what
 * is logged. Common headers come from HWFApiConnection, and a per-request User-Agent is built from
 * the current router MAC and user id.
 */
package com.cynoto.data.net.request;

import com.cynoto.data.net.ResponseResultComparator;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.support.orhanobutlooger.hwf.HWFRequestLog;

import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class HWFRequest {

    /**
     * Created lazily by addRequestLog or getRequestLog and only appended to.
     */
    protected StringBuffer requestLog;

    /**
     * Holds "&key=value" pairs; getUrl may overwrite the first character with "?".
     */
    protected StringBuffer getParams;

    protected String tag;

    protected String API;

    private HWFRequestLog hwfRequestLog;

    /**
     * Set when buildRequst runs, in milliseconds since the epoch, and 0 before that.
     */
    private long requestTime;

    public long getRequestTime() {
        return requestTime;
    }

    public HWFRequestLog getHwfRequestLog() {
        if (hwfRequestLog == null) {
            hwfRequestLog = new HWFRequestLog();
        }
        return hwfRequestLog;
    }

    /**
     * A null key appends the value alone; otherwise it appends "key:value". Each entry ends with a
     * newline, for example ("url", "u") adds "url:u\n".
     */
    public void addRequestLog(String key, String value) {
        if (requestLog == null) {
            requestLog = new StringBuffer();
        }
        if (key == null) {
            requestLog.append(value);
        } else {
            requestLog.append(key + ":" + value);
        }
        requestLog.append("\n");
    }

    public StringBuffer getRequestLog() {
        if (requestLog == null) {
            requestLog = new StringBuffer();
        }
        return requestLog;
    }

    /**
     * Values are appended as given, without URL encoding. For example, a=1 then b=2 gives
     * "&a=1&b=2".
     */
    public void addGetParamter(String key, String value) {
        if (getParams == null) {
            getParams = new StringBuffer();
        }
        getParams.append("&");
        getParams.append(key);
        getParams.append("=");
        getParams.append(value);
    }

    public StringBuffer getGetParams() {
        return getParams;
    }

    public String getUrl() {
        String url = null;
        if (getGetParams() != null && API != null) {
            StringBuffer stringBuffer = getGetParams();
            // The replacement is written into the stored buffer, so later calls and logs see
            // "?a=1..." instead of "&a=1...".
            if (!API.contains("?")) {
                stringBuffer.replace(0, 1, "?");
            }
            url = API + stringBuffer.toString();
        } else {
            url = API;
        }

        return url;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAPI() {
        return API;
    }

    public void setAPI(String API) {
        this.API = API;
    }

    protected ResponseResultComparator comparator;

    /**
     * Produces "App/Android CynoTo/<version> CynoToCli/<mac>|<user>"; a null MAC or user id is
     * appended as the text "null".
     */
    private String buildUserAgent() {
        StringBuilder userAgent = new StringBuilder();
        userAgent.append("App/Android CynoTo/");
        userAgent.append(HWFApiConnection.CLIENT_VERSION_CODE);
        userAgent.append(" CynoToCli/");
        String mac = RouterManager.getCurrentRouterMac();
        userAgent.append(mac);
        userAgent.append("|");
        String user = UserManager.getCurrentUserId();
        userAgent.append(user);
        return userAgent.toString();
    }


    /**
     * Requires commHeaders to be built by init first. The User-Agent header is added after the
     * common headers are copied in.
     */
    public Request buildRequst() {
        Request.Builder builder = new Request.Builder()
                .url(getUrl())
                .tag(getTag())
                .headers(HWFApiConnection.commHeaders)
                .addHeader("User-Agent", buildUserAgent());
        // Subclasses signal a GET by returning null; any non-null body is sent with POST.
        RequestBody requestBody = buildRequestBody();
        if (requestBody == null) {
            builder.get();
        } else {
            builder.post(requestBody);
        }
        // Records when the request was built, not when it was sent or answered.
        requestTime = System.currentTimeMillis();
        return builder.build();
    }

    /**
     * Called once per buildRequst; a null return makes the request a GET.
     */
    public abstract RequestBody buildRequestBody();

    public abstract void buildRequestLog();


    public ResponseResultComparator getComparator() {
        return comparator;
    }

    public void setComparator(ResponseResultComparator comparator) {
        this.comparator = comparator;
    }
}
