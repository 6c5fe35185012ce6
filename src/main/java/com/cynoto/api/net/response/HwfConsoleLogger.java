/*
 * Completes the request's log record with the response's outcome and timing, then writes it out
 * through Logger.
 */
package com.cynoto.api.net.response;

import com.cynoto.api.net.request.HwfRequest;
import com.cynoto.support.orhanobutlooger.Logger;
import com.cynoto.support.orhanobutlooger.hwf.HWFRequestLog;

public class HwfConsoleLogger {
    public static void printLog2Console(HwfRequest request, HwfResponse response) {
        // Does nothing unless both objects exist. Elapsed time is the response's creation
        // timestamp minus request.getRequestTime(), so 1500 and 1200 record 300.
        if (request != null && response != null) {
            //log request
            HWFRequestLog log = request.getHwfRequestLog();
            //log response
            log.setRespResult("成功")
                    .setUseTime(response.getResponseTime()-request.getRequestTime())
                    .setHttpCode("http-code=" + response.getHttpCode() + " || http-protocol=" + response.getHttpProtocol())
                    .setRespMsgJson(response.getResponseJsonObj());

            Logger.hwfRequestLog(log);
        }
    }
}
