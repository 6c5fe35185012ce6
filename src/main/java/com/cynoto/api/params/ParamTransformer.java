/*
 * Converts domain request objects into HwfParam, either one per request or one batch param that
 * merges several requests, stamping each with the connection's current language. For unusable
 * input it returns null, which both request modules turn into an onError when the result is
 * subscribed.
 */
package com.cynoto.api.params;

import android.text.TextUtils;

import com.cynoto.api.init.HwfApiConnection;
import com.cynoto.domain.model.request.RequestParams;

/**
 * 将apimodel 的参数转换为repository层使用的param对象
 *
 */
public class ParamTransformer {

    public static HwfParam transformParam(RequestParams param) {
        return param == null ? null : new HwfParam(HwfApiConnection.getLanguage())
                .setUrl(param.getUrl())
                .setMethod(param.getMethod())
                .setRid(param.getRid())
                .setPostParams(param.getParameters())
                .setGetParams(param.getGetParameters())
                .setMediaType(param.getMediaType())
                .setFiles(param.getFiles());
    }

    /**
     * Builds one batch whose URL and rid come from the first request. Every request must carry
     * that same rid, or the whole batch yields null, and the other requests' URLs are ignored.
     * Methods are joined with a trailing bar, so methods a and b give a|b|.
     */
    public static HwfParam transformRomMulticParam(RequestParams... params) {
        if (params == null || params.length == 0) {
            return null;
        }
        HwfParam result = null;
        String url = params[0].getUrl();
        String toAddRid = params[0].getRid();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(toAddRid)) {
            return null;
        }
        result = new HwfParam(HwfApiConnection.getLanguage()).setUrl(url).setMultic(true).setRid(toAddRid);
        StringBuilder allMethod = new StringBuilder();
        for (RequestParams param : params) {
            if (!toAddRid.equals(param.getRid())) {
                return null;
            }
            String method = param.getMethod();
            allMethod.append(method).append("|");
            result.addMulticArg(new RomApiMulticArg(method, param.getParameters()).toJSONObject());
        }
        result.setMethod(allMethod.toString());
        return result;
    }

    /**
     * Does the same batching, but without the rid check and without setting a rid, and each call
     * carries its data under params rather than data.
     */
    public static HwfParam transformStMulticParam(RequestParams... params) {
        if (params == null || params.length == 0) {
            return null;
        }
        HwfParam result = null;
        String url = params[0].getUrl();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        result = new HwfParam(HwfApiConnection.getLanguage()).setUrl(url).setMultic(true);
        StringBuilder allMethod = new StringBuilder();
        for (RequestParams param : params) {
            String method = param.getMethod();
            allMethod.append(method).append("|");
            result.addMulticArg(new StApiMulticArg(method, param.getParameters()).toJSONObject());
        }
        result.setMethod(allMethod.toString());
        return result;
    }

}
