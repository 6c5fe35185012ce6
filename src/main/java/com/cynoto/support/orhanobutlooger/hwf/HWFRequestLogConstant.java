/*
 * Defines the label and section-header strings that HWFRequestLog glues onto its values. The
 * request-body headers are all built from TAG_REQ_MSG with a kind suffix. The fields are public
 * static and not final, so they can be reassigned at runtime; the derived headers are computed
 * once at class initialisation and would not follow a later change to TAG_REQ_MSG.
 */
package com.cynoto.support.orhanobutlooger.hwf;

/**
 * 格式化 HWF 请求相关日志常量
 */
public class HWFRequestLogConstant {

    public static String TAG_REQ_URL = "接口地址：";
    public static String TAG_REQ_METHOD = "接口方法：";
    public static String TAG_RESP_RESULT = "接口结果：";
    public static String TAG_USE_TIME = "接口耗时：";
    public static String TAG_USE_TIME_UNIT = "（毫秒）";
    public static String TAG_HTTP_CODE = "HTTP信息：";

    public static String TAG_REQ_MSG = "──请求报文──";
    /**
     * Evaluated in declaration order, so TAG_REQ_MSG must stay declared above these derived
     * headers or they would read it as null.
     */
    public static String TAG_REQ_MSG_JSON = TAG_REQ_MSG + "json──";
    public static String TAG_REQ_MSG_POST_PARAMS = TAG_REQ_MSG + "postParams──";
    public static String TAG_REQ_MSG_GET_PARAMS = TAG_REQ_MSG + "getParams──";
    public static String TAG_REQ_MSG_FILES = TAG_REQ_MSG + "files──";
    public static String TAG_RESP_MSG_JSON = "──响应报文──json──";

}
