/*
 * Builds the JSON body for a version-1 API call. The constructor records a timestamp, then
 * parseRequestJson wraps the caller's method name and string map in an envelope and stores it in
 * the inherited parameters field. The envelope carries the app id, a signature, the app version,
 * the timestamp and the language. The signature is an MD5 digest over credentials, method,
 * serialized params and timestamp. So getVerify depends on parseParamsJson having filled
 * paramJsonObj, and on the timestamp being set first.
 */
package com.cynoto.domain.model.request;

import com.cynoto.domain.interactor.HWFRequestEnvir;
import com.cynoto.domain.model.RequestType;
import com.cynoto.support.coder.MD5Coder;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiV1RequestParams extends RequestParams
{
    private static final String APP_ID = "YOUR_APP_ID";
    /**
     * Used only as part of the signature input; unlike APP_ID it is not placed in the request
     * body.
     */
    private static final String APP_SECRET = "YOUR_APP_SECRET";
    private String method_value;
    private String timstamp_value;
    private HashMap<String, String> realParams;    // value of the "params" field of the request
    /**
     * Result of parseParamsJson, shared with getVerify so the signed params text matches the
     * object sent; stays null when the map is null or empty.
     */
    private JSONObject paramJsonObj;

    public ApiV1RequestParams(String method, HashMap<String, String> params)
    {
        // The data layer (ApiTool) sends a cloud request to the url held in its method.
        setMethod("https://api.vendor.example/call");
        this.requestType = RequestType.SERVER_API_V1;
        this.method_value = method;
        this.realParams = params;
        // Must run before parseRequestJson, because the same timestamp string is both signed and
        // sent.
        getTimeStamp();
        parseRequestJson();
    }

    // ==================================parse to generate parameters===========================================//

    /**
     * request params of the api v1 request
     */
    private static final String REQUEST_PARAM_METHOD    = "method";
    private static final String REQUEST_PARAM_PARAMS    = "params";
    private static final String REQUEST_PARAM_APP_ID    = "app_id";
    private static final String REQUEST_PARAM_VERIFY    = "verify";
    private static final String REQUEST_PARAM_VERSION   = "version";
    private static final String REQUEST_PARAM_TIMESTAMP = "timestamp";
    private static final String REQUEST_PARAM_LANGUAGE  = "language";

    /**
     * generate a  timestamp
     */
    private void getTimeStamp()
    {
        // Milliseconds since the epoch as a decimal string, so 123 ms becomes "123".
        timstamp_value = System.currentTimeMillis() + "";
    }
    /**
     * generate the parameters for the api v1 request
     */
    private void parseRequestJson()
    {
        JSONObject jsParams = new JSONObject();
        try
        {
            jsParams.put(REQUEST_PARAM_METHOD, method_value);
            // Each parseParamsJson call rebuilds paramJsonObj, so the object sent here is the one
            // getVerify later serializes; a null or empty map sends an empty object instead.
            JSONObject jsonParam = (null != parseParamsJson()) ? parseParamsJson() : new JSONObject();
            jsParams.put(REQUEST_PARAM_PARAMS, jsonParam);
            jsParams.put(REQUEST_PARAM_APP_ID, APP_ID);
            // Evaluated after the params are parsed, so paramJsonObj already holds the map's
            // contents.
            jsParams.put(REQUEST_PARAM_VERIFY, getVerify());
            jsParams.put(REQUEST_PARAM_VERSION, HWFRequestEnvir.getAppVersionCode());
            jsParams.put(REQUEST_PARAM_TIMESTAMP, timstamp_value);
            jsParams.put(REQUEST_PARAM_LANGUAGE, HWFRequestEnvir.getLocalaLangue());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // On a JSONException the remaining keys are skipped and the partly built object is still
        // assigned.
        this.parameters = jsParams;

    }

    /**
     * parse the params json of the request
     */
    private JSONObject parseParamsJson()
    {
        // A null or empty map creates nothing, so the method returns null and callers substitute
        // an empty object.
        if (null != realParams && realParams.size() > 0)
        {
            Set<String> keys = realParams.keySet();
            paramJsonObj = new JSONObject();
            for (String str : keys)
            {
                try
                {
                    paramJsonObj.put(str, realParams.get(str));
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return paramJsonObj;
    }

    /**
     * get verify for the request
     */
    private String getVerify()
    {
        // A null paramJsonObj signs as an empty JSON object, matching the empty params object that
        // is sent.
        String params = (null != paramJsonObj) ? paramJsonObj.toString() : new JSONObject().toString();
        // Example: method "m", params {"k":"v"} and timestamp "123" give APP_ID, then APP_SECRET,
        // then m{"k":"v"}123, and that whole string is hashed.
        String result = APP_ID + APP_SECRET + method_value + params + timstamp_value;
        return MD5Coder.getMD5Code(result);
    }
}
