package com.cynoto.model.api;

import android.text.TextUtils;

import com.cynoto.api.net.response.HwfResponseModel;
import com.cynoto.api.net.response.HwfServerCode;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer of a call, read from its envelope: {code, msg} for the request, then {app_code,
 * app_msg, app_data} from a router or {trans_code, trans_msg, trans_data} from the cloud. The
 * code is the request's when it is not 0, else the method's, as the main version's response
 * classes read it.
 * E1 pages read a router's answer whole (json.getJSONObject("app_data")) and a cloud's answer as
 * {code, msg, data, ...}: for a cloud answer, trans_data is also given as "data" and, when it is
 * an object, its keys beside it.
 */
public class ApiResponse {

    /**
     * How a page tells the user of the answer: the text the answer gave, or one of its own.
     */
    public enum ResponseMsgType {
        OK(0, ""),
        UseIndicatedMsg(-1, ""),
        NetworkNotOk(HwfServerCode.NETWORK_NOT_OK, HwfServerCode.NETWORK_NOT_OK_MSG),
        /**
         * A router's answer for a download task that is there already.
         */
        TASKEXIST(20005, "");

        private final int code;
        private final String message;

        ResponseMsgType(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public int getValue() {
            return code;
        }

        public int getMsgCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getText() {
            return message;
        }
    }

    /**
     * ResponseMsgType's constants under the names some pages take them by.
     */
    public interface MessageType {
        ResponseMsgType UseIndicatedMsg = ResponseMsgType.UseIndicatedMsg;
    }

    public interface ErrorCode {
        ResponseMsgType NetworkNotOk = ResponseMsgType.NetworkNotOk;
    }

    /**
     * The answer as it came, for a cloud answer with "data" and the keys of trans_data added.
     */
    public final JSONObject json;
    /**
     * The same object as json.
     */
    public final JSONObject data;
    public final JSONObject jsonData;

    public final int code;
    private final String message;

    public ApiResponse(JSONObject reply, boolean router) {
        String prefix = router ? "app_" : "trans_";
        int requestCode = reply.optInt("code");
        code = requestCode != 0 ? requestCode : reply.optInt(prefix + "code");
        message = requestCode != 0 ? reply.optString("msg") : reply.optString(prefix + "msg");
        if (!router) {
            Object transData = reply.opt("trans_data");
            try {
                if (transData != null && !reply.has("data")) {
                    reply.put("data", transData);
                }
                if (transData instanceof JSONObject) {
                    JSONObject object = (JSONObject) transData;
                    for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        if (!reply.has(key)) {
                            reply.put(key, object.get(key));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        json = reply;
        data = reply;
        jsonData = reply;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public boolean isOk() {
        return isSuccess();
    }

    public boolean isValid() {
        return isSuccess();
    }

    public boolean isAppSuccess() {
        return isSuccess();
    }

    public boolean isOpenApiSuccess() {
        return isSuccess();
    }

    public boolean isDataOk() {
        return isSuccess();
    }

    public boolean isResultOk() {
        return isSuccess();
    }

    public boolean isRouterSuccess() {
        return isSuccess();
    }

    /**
     * Whether a page shows the message of a failed answer: not for an expired or unknown token,
     * on which the app logs the user out.
     */
    public static boolean shouldShowMessage(int code) {
        return !HwfResponseModel.isTokenExpired(code);
    }

    /**
     * The request's code when it is not 0, else the method's.
     */
    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }

    public int getAppCode() {
        return code;
    }

    public int getOpenApiCode() {
        return code;
    }

    public int getSubCode() {
        return code;
    }

    public int getStatusCode() {
        return code;
    }

    public JSONObject getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMessage() {
        return message;
    }

    public String getAppMessage() {
        return message;
    }

    public String getOpenApiMessage() {
        return message;
    }

    public String getTitle() {
        return message;
    }

    public String getStatusText() {
        return message;
    }

    /**
     * UseIndicatedMsg when the answer gave a text to show, else NetworkNotOk's.
     */
    public int getMsgType() {
        return TextUtils.isEmpty(message) ? ResponseMsgType.NetworkNotOk.getValue() : ResponseMsgType.UseIndicatedMsg.getValue();
    }
}
