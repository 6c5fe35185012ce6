/*
 * Turns an HWFParameter into a signed HWFJsonRequest for the client OpenAPI. buildRequest looks up
 * the fixed parameters for the rid and builds the JSON POST body with buildOpenApiPostBody. It
 * then signs that exact body with buildSignForCall, adds the caller's GET parameters plus sign,
 * dev_id and client version, and picks the endpoint. The other body builders write the same common
 * fields: app id and name, dev_id, client_id, optional use_local_token and timeout.
 */
package com.cynoto.data.net.clientopenapi;

import android.text.TextUtils;

import com.cynoto.data.net.request.HWFApiConnection;
import com.cynoto.data.net.request.HWFJsonRequest;
import com.cynoto.data.net.request.HWFParameter;
import com.cynoto.support.ReleaseConstant;
import com.cynoto.support.coder.MD5Coder;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class HWFOpenApiTool {


    /**
     * These key strings are written as-is into the request body and query string, so changing one
     * changes what goes over the wire.
     */
    private static final String KEY_PARAME_APP_ID = "app_id";
    private static final String KEY_PARAME_APP_NAME = "app_name";
    private static final String KEY_PARAME_CLIENT_ID = "client_id";
    private static final String KEY_PARAME_DEV_ID = "dev_id";
    private static final String KEY_PARAME_RID = "rid";
    private static final String KEY_PARAME_TOKEN = "token";
    private static final String KEY_PARAME_CLIENT_VER = "android_client_ver";
    private static final String KEY_PARAME_TIMEOUT = "timeout";
    private static final String KEY_PARAME_METHOD = "method";
    private static final String KEY_PARAME_DATA = "data";
    private static final String KEY_PARAME_USE_LOCAL_TOKEN = "use_local_token";
    private static final String KEY_PARAME_SIGN = "sign";

    public static final String APP_ID = "13";
    public static final String APP_NAME = "mobile";
    public static final String APP_SRC = "cynoto";

    public static final String OPENAPI_ACTION_CALL = "call";
    public static final String OPENAPI_ACTION_BIND = "bind";

    /**
     * The method is static synchronized, so concurrent callers build requests one at a time under
     * the class lock. OpenApiModule turns a null result into NeedAuthException.
     */
    public static synchronized HWFJsonRequest buildRequest(HWFParameter parameter) {

        // get the fixed parameters
        OpenApiFixedParameter fixedParameters = HWFApiConnection.getClientOpenApiFixedParameter(parameter.getRid());

        if (null == fixedParameters) {// need to auth
            return null;
        }

        // build the real request and add get parameters
        HWFJsonRequest openapiRequest = new HWFJsonRequest();

        // The method name becomes the request tag; for a parameter from buildMultiApiParamter it
        // is the joined form, such as "a|b|".
        openapiRequest.setTag(parameter.getMethod());

        JSONObject requestBody = buildOpenApiPostBody(parameter, fixedParameters);

        // The body set here is the same object that is signed next. The sign covers its exact
        // toString text, so the body must not change after signing or the sign no longer matches
        // what is posted.
        openapiRequest.setPostJSONObject(requestBody);

        // add the get parameters
        String sign = buildSignForCall(requestBody, fixedParameters.getClientSecret());

        // Caller query values are copied first through optString, so a non-string value is sent as
        // its string form; sign, dev_id and client version are added after them.
        JSONObject getParameter = parameter.getGetParameters();

        if (getParameter != null) {
            for (Iterator<String> iterator = getParameter.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                String value = getParameter.optString(key);
                openapiRequest.addGetParamter(key, value);
            }
        }

        openapiRequest.addGetParamter(KEY_PARAME_SIGN, sign);

        String macAddress = fixedParameters.getMac();

        openapiRequest.addGetParamter(KEY_PARAME_DEV_ID, macAddress);

        openapiRequest.addGetParamter(KEY_PARAME_CLIENT_VER, HWFApiConnection.CLIENT_VERSION_CODE);

        // An explicit URL on the parameter overrides the default endpoint; otherwise
        // ReleaseConstant.isUseRomV1 chooses between the versioned and unversioned call path.
        if (!TextUtils.isEmpty(parameter.getUrl())) {
            openapiRequest.setAPI(parameter.getUrl());
        } else {

            if (ReleaseConstant.isUseRomV1) {
                openapiRequest.setAPI("https://client.openapi.router.example/v1/call?");
            } else {
                openapiRequest.setAPI("https://client.openapi.router.example/call?");
            }

        }

        return openapiRequest;
    }

    /**
     * Builds a single-call body from raw data and a method name. Unlike buildOpenApiPostBody, a
     * null data object leaves out the data key instead of sending an empty object. On
     * JSONException it prints the stack trace and returns null.
     */
    public static JSONObject buildOpenApiHttpBody(JSONObject parameter, String method,
                                                  OpenApiFixedParameter fixedParameter) {

        JSONObject resultJson = null;
        try {
            resultJson = new JSONObject();
            resultJson.put(KEY_PARAME_APP_ID, APP_ID);
            resultJson.put(KEY_PARAME_APP_NAME, APP_NAME);
            resultJson.put(KEY_PARAME_DEV_ID, fixedParameter.getMac());
            resultJson.put(KEY_PARAME_CLIENT_ID, fixedParameter.getClientId());

            // use_local_token is added only when the flag is true; when it is false the key is
            // absent, not "0".
            if (fixedParameter.isUseLocalToken()) {
                resultJson.put(KEY_PARAME_USE_LOCAL_TOKEN, "1");
            }

            resultJson.put(KEY_PARAME_METHOD, method);
            resultJson.put(KEY_PARAME_TIMEOUT, fixedParameter.getTimeOut());

            if (parameter != null) {
                resultJson.put(KEY_PARAME_DATA, parameter);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            resultJson = null;
        }

        return resultJson;
    }

    /**
     * The body always marks the call as multi-call, with "muticall" set to "1", and carries the
     * parameter's mutiargs with no method key. It returns null on JSONException.
     */
    public static JSONObject buildOpenApiMuticallBody(HWFParameter parameter, OpenApiFixedParameter fixedParameter) {
        JSONObject resultJson = null;
        try {
            resultJson = new JSONObject();
            resultJson.put(KEY_PARAME_APP_ID, APP_ID);
            resultJson.put(KEY_PARAME_APP_NAME, APP_NAME);
            resultJson.put(KEY_PARAME_DEV_ID, fixedParameter.getMac());
            resultJson.put(KEY_PARAME_CLIENT_ID, fixedParameter.getClientId());

            if (fixedParameter.isUseLocalToken()) {
                resultJson.put(KEY_PARAME_USE_LOCAL_TOKEN, "1");
            }

            resultJson.put(KEY_PARAME_TIMEOUT, fixedParameter.getTimeOut());

            resultJson.put("muticall", "1");

            resultJson.put("mutiargs", parameter.getMutiArgs());

        } catch (JSONException e) {
            e.printStackTrace();
            resultJson = null;
        }
        return resultJson;
    }

    /**
     * Data parameters take priority, then mutiargs. With neither, the method is still sent with an
     * empty data object, so both single-call cases always carry a data key.
     */
    public static JSONObject buildOpenApiPostBody(HWFParameter parameter,
                                                  OpenApiFixedParameter fixedParameter) {
        JSONObject resultJson = null;
        try {
            resultJson = new JSONObject();
            resultJson.put(KEY_PARAME_APP_ID, APP_ID);
            resultJson.put(KEY_PARAME_APP_NAME, APP_NAME);
            resultJson.put(KEY_PARAME_DEV_ID, fixedParameter.getMac());
            resultJson.put(KEY_PARAME_CLIENT_ID, fixedParameter.getClientId());

            if (fixedParameter.isUseLocalToken()) {
                resultJson.put(KEY_PARAME_USE_LOCAL_TOKEN, "1");
            }

            resultJson.put(KEY_PARAME_TIMEOUT, fixedParameter.getTimeOut());

            // mutiargs | parameter
            if (parameter.getParameters() != null) {// if is normal request
                resultJson.put(KEY_PARAME_METHOD, parameter.getMethod());
                resultJson.put(KEY_PARAME_DATA, parameter.getParameters());

            } else if (parameter.getMutiArgs() != null) {// if is multi api request
                resultJson.put("muticall", "1");
                resultJson.put("mutiargs", parameter.getMutiArgs());

            } else {
                // nornmal request and have not parameters
                resultJson.put(KEY_PARAME_METHOD, parameter.getMethod());
                resultJson.put(KEY_PARAME_DATA, new JSONObject());
            }


        } catch (JSONException e) {
            e.printStackTrace();
            resultJson = null;
        }
        return resultJson;
    }

    /**
     * The digest is lower-cased so the sign's letter case does not depend on what MD5Coder
     * returns.
     */
    private static String md5(String string) {
        return MD5Coder.getMD5Code(string).toLowerCase();
    }

    /**
     * The signed text is "call", then the body's JSON text, then the client secret, joined with no
     * separators. For example, a body {"app_id":"13"} and secret S give md5 of
     * call{"app_id":"13"}S.
     */
    public static String buildSignForCall(JSONObject jsonBody, String clientSecret) {
        return md5(OPENAPI_ACTION_CALL + jsonBody.toString() + clientSecret);
    }

}
