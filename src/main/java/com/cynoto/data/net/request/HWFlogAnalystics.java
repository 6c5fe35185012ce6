/*
 * Collects timing, identity and error details for one request and sends them as a log entry. A
 * caller fills the fields through the setters and then calls pushMLog. pushMLog builds a JSON
 * object with buildStatLog, URL-encodes its text and queues the request built by HWFGetRequest on
 * the shared OkHttp client from HWFApiConnection. When debugJson was set, buildStatLog writes into
 * that object itself, so the caller's object gains the m_ fields.
 */
package com.cynoto.data.net.request;

import com.cynoto.data.exception.RequestApiException;
import com.cynoto.data.net.clientopenapi.OpenApiFixedParameter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HWFlogAnalystics {

	/**
	 * The error of the request being logged. Only a SocketTimeoutException or a
	 * RequestApiException changes the output.
	 */
	Throwable throwable = null;
	/**
	 * Start and end times are in milliseconds. An end of 0 means it was never set, and the current
	 * time replaces it when the log is built.
	 */
	long startTime = 0;
	long endTime = 0;
	/**
	 * An optional JSON object from the caller; the statistics fields are added into it instead of
	 * into a new object.
	 */
	JSONObject debugJson = null;
	private String rid;
	private String method;

	public Throwable getThrowable() {
		return throwable;
	}
	public void setThrowable(Throwable throwable) {
		this.throwable = throwable;
	}

	public long getStartTime() { return startTime; }
	public void setStartTime(long startTime) { this.startTime = startTime; }

	public long getEndTime() { return endTime; }
	public void setEndTime(long endTime) { this.endTime = endTime; }

	public String getRid() { return rid; }
	public void setRid(String rid) { this.rid = rid; }

	public String getMethod() { return method; }
	public void setMethod(String method) { this.method = method; }

	public JSONObject getDebugJson() { return debugJson; }
	public void setDebugJson(JSONObject debugJson) { this.debugJson = debugJson; }

	/**
	 * Sends the url-encoded statistics as the debug_info parameter to the log server.
	 */
	public void pushMLog(){
        JSONObject log = buildStatLog();
        if (log!=null){
	        String encodeLog = null;
			try {
				// UTF-8 encoding of the JSON text lets braces, quotes and commas travel as a
				// single query value.
				encodeLog = URLEncoder.encode(log.toString(),"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	        HWFGetRequest getRequest = new HWFGetRequest();
			getRequest.addGetParamter("debug_info", encodeLog);
			getRequest.setAPI(" http://log.example/app/?a=1");
			getRequest.setTag(" http://log.example/app/?a=1");
	        // The call is fire-and-forget. A failure is only printed, and onResponse closes the
	        // response without reading it so the connection is released.
	        HWFApiConnection.okHttpClient.newCall(getRequest.buildRequst()).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					e.printStackTrace();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					response.close();
				}
			});
		}
    }
    public JSONObject buildStatLog(){
		JSONObject debugInfo = null;
        try {
			if(debugJson == null) {
				debugInfo = new JSONObject();
			} else {
				debugInfo = getDebugJson();
			}

            // Fixed parameters are looked up by rid. When none are found, the client id, uid and
            // MAC are logged as empty strings.
            OpenApiFixedParameter fixedParameters = HWFApiConnection.getClientOpenApiFixedParameter(rid);
            debugInfo.put("m_client_id", fixedParameters != null ? fixedParameters.getClientId() : "");
            debugInfo.put("m_uid", fixedParameters != null ? fixedParameters.getUid() : "");
            debugInfo.put("m_rid", rid != null ? rid : "");
            debugInfo.put("m_rt_mac", fixedParameters != null ? fixedParameters.getMac() : "");
            debugInfo.put("m_method", method != null ? method : "");

            // m_timeout is written only for a socket timeout, and then always as "1". A
            // RequestApiException gives m_error as its code followed directly by its message, e.g.
            // code 1002 with message "busy" becomes "1002busy". Any other throwable adds nothing.
            if (throwable != null) {
                if (throwable instanceof SocketTimeoutException) {
                    debugInfo.put("m_timeout", throwable != null ? "1" : "0");
                } else if (throwable instanceof RequestApiException) {
                    RequestApiException requestApiException = (RequestApiException) throwable;
                    debugInfo.put("m_error", "" + requestApiException.getCode() + requestApiException.getMessage());
				}
            }
            debugInfo.put("m_net_type", HWFApiConnection.getNetType());

            debugInfo.put("m_start", startTime);
			// Filling endTime here also stores it in the field, so a second build reports the same
			// end time. m_use is end minus start, e.g. start 1000 and end 1350 give 350. If start
			// was left at 0, m_use equals the end time itself.
			if (endTime == 0)   endTime = System.currentTimeMillis();
			debugInfo.put("m_end", endTime);
            debugInfo.put("m_use", endTime - startTime);
            debugInfo.put("m_client_ver", HWFApiConnection.CLIENT_VERSION_CODE);
            debugInfo.put("m_client_type", "android");
        }catch (JSONException e) {
            e.printStackTrace();
        }

        return debugInfo;
    }
}
