/*
 * Demonstrates the logging path end to end. It configures Logger with a tag and level, builds a
 * sample HWFRequestLog with URL, method, result, time, HTTP code and parsed request and response
 * JSON, then hands it to Logger.hwfRequestLog. POST params, GET params and files are left unset,
 * so those fields stay null.
 */
package com.cynoto.support.orhanobutlooger.hwf;

import com.cynoto.support.orhanobutlooger.LogLevel;
import com.cynoto.support.orhanobutlooger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class HWFRequestLogTest {

    /**
     * Logger is configured before hwfRequestLog is called so the print uses this tag and level.
     */
    public static void testPrint() {
        Logger
                .init("HWFRequest")
                .methodCount(3)
                .methodOffset(0)
                .logLevel(LogLevel.FULL);

        // The record is fully built by buildLog before printing; the logger reads it only through
        // the getters.
        Logger.hwfRequestLog(buildLog());
    }

    private static HWFRequestLog buildLog() {
        HWFRequestLog reqLog = new HWFRequestLog();

        // Setters return the same instance, so the whole record is filled in one chained
        // statement.
        reqLog.setReqUrl("http://api.example/call?&sign=SIGN_PLACEHOLDER&dev_id=000000000000&android_client_ver=602000002")
                .setReqMethod("network.device_adp.history")
                .setRespResult("成功")
                .setUseTime(4560)
                .setHttpCode("200" + " " + "http" + " " + "rotocol" + ":" + "http/1.1")
                .setReqMsgJson(buildReqJson())
                .setRespMsgJson(buildRespJson());

        return reqLog;
    }

    private static JSONObject buildReqJson() {
        String reqJsonStr = "{\n" +
                "  \"data\": {\n" +
                "        \"date\": \"20161201\",\n" +
                "         \"get_visit_time\": 1,\n" +
                "         \"get_offline\": 1,\n" +
                "         \"iot_group_id\": \"\"\n" +
                "     },\n" +
                "     \"method\": \"network.device_adp.history\",\n" +
                "     \"app_id\": \"APP_ID_PLACEHOLDER\",\n" +
                "     \"client_id\": \"CLIENT_ID_PLACEHOLDER\",\n" +
                "     \"app_name\": \"mobile\",\n" +
                "     \"timeout\": \"30\",\n" +
                "     \"dev_id\": \"000000000000\"\n" +
                "  }";

        // Starts as null so a parse failure still returns a value; the caller then passes a null
        // request JSON to the logger.
        JSONObject reqJson = null;
        try {
            reqJson = new JSONObject(reqJsonStr);
        } catch (JSONException e) {
            // The exception is only printed, not rethrown, so testPrint continues with a null
            // body.
            e.printStackTrace();
        }

        return reqJson;
    }

    private static JSONObject buildRespJson() {
        String respJsonStr = "{\n" +
                "    \"code\": 0,\n" +
                "    \"msg\": \"成功\",\n" +
                "    \"data\": {\n" +
                "    },\n" +
                "    \"app_data\": {\n" +
                "    },\n" +
                "    \"app_msg\": \"成功\",\n" +
                "    \"app_code\": 0,\n" +
                "    \"cloud_return_code\": 0,\n" +
                "    \"debug_info\": {\n" +
                "        \"rt_api_version\": \"1.0.1-20161031.1\",\n" +
                "        \"rt_source\": \"cmagent\",\n" +
                "        \"rt_time_in\": \"79731690\",\n" +
                "        \"rt_rom_version\": \"1.3.0.16047s 161130-095525\",\n" +
                "        \"rt_time_use\": \"30\",\n" +
                "        \"rt_time_out\": \"79731720\",\n" +
                "        \"himsg_time_use\": \"122\",\n" +
                "        \"himsg_time_in\": \"1480584100302\",\n" +
                "        \"himsg_time_out\": \"1480584100424\",\n" +
                "        \"api_in\": \"1480584100204\",\n" +
                "        \"to_cloud\": \"1480584100210\",\n" +
                "        \"from_cloud\": \"1480584100547\",\n" +
                "        \"api_out\": \"1480584100548\",\n" +
                "        \"client_ip\": \"203.0.113.10\",\n" +
                "        \"cloud_use\": \"337\",\n" +
                "        \"api_use\": \"344\"\n" +
                "     }\n" +
                " }";

        // Same fallback as buildReqJson: null on a JSONException.
        JSONObject respJson = null;
        try {
            respJson = new JSONObject(respJsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return respJson;
    }

}
