/*
 * Parses the Alipay SDK's raw result text into status, memo and result, and hands them back as a
 * JSON object. The text is split on ';' and each part is matched to a field by its key; fields not
 * found stay null, as all three do for null or empty input.
 */
package com.cynoto.support.pay.alipay;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝支付结果。The SDK answers with one text of the form
 * resultStatus={9000};memo={...};result={...}; see CynoToAlipayParam.AlipayResult for the codes.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // A ';' inside a value splits it, and the broken part then reads as "" because it lacks
        // the closing brace.
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            // Must come before the "result" test, since "resultStatus" also starts with "result".
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    /**
     * The text between the braces after key={, e.g. "9000" from resultStatus={9000}.
     */
    private static String getValue(String content, String key) {
        String prefix = key + "={";
        // A part that starts with the key but is not in key={...} form gives "".
        if (!content.startsWith(prefix) || !content.endsWith("}")) {
            return "";
        }
        return content.substring(prefix.length(), content.length() - 1);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    /**
     * {"resultStatus":..,"memo":..,"result":..} for the page's pay callback.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            // org.json drops a key whose value is null, so fields not found are left out of the
            // JSON.
            json.put("resultStatus", resultStatus)
                    .put("memo", memo)
                    .put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
