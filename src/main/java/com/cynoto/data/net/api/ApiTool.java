/*
 * Turns caller-level RequestParams into request objects that ApiModule executes. buildApiParamter
 * copies rid, method and parameters into an HWFParameter and attaches a reply comparator chosen by
 * request type. buildRequest turns that parameter into an HWFPostRequest, while buildMultiRequest
 * builds an HWFMultipartRequest directly from RequestParams and adds files. Both builders add the
 * client version through addGetParamter, use the method name as both API and tag, and send every
 * JSON parameter value as a string.
 */
package com.cynoto.data.net.api;

import com.cynoto.data.net.ResponseResultComparator;
import com.cynoto.data.net.request.FileWrapper;
import com.cynoto.data.net.request.HWFApiConnection;
import com.cynoto.data.net.request.HWFMultipartRequest;
import com.cynoto.data.net.request.HWFParameter;
import com.cynoto.data.net.request.HWFPostRequest;
import com.cynoto.data.net.request.HWFRequest;
import com.cynoto.data.net.response.ServerApiV1Comparator;
import com.cynoto.domain.model.RequestType;
import com.cynoto.domain.model.request.RequestParams;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>
 * 请求接口工具类
 * </p>
 */
public class ApiTool {
    /**
     * 请求参数实体转化为{@link HWFParameter},同时设置其他信息
     *
     * @param parameter 请求参数实体类
     */
    public static synchronized HWFParameter buildApiParamter(RequestParams parameter) {

        // Null input gives null, which the varargs paths in ApiModule check for and report as an
        // error.
        if (parameter == null) {
            return null;
        }

        HWFParameter apiParameter = new HWFParameter();
        apiParameter.setRid(parameter.getRid());
        apiParameter.setMethod(parameter.getMethod());
        apiParameter.setParameters(parameter.getParameters());
        // Only SERVER_API_V1 requests get a comparator. Every other type leaves it null.
        apiParameter.setComparator(getComparator(parameter.getRequestType()));
        return apiParameter;
    }

    /**
     * 根据请求类型获取相应的校验接口返回值比较器
     *
     * @param requestType 请求类型
     */
    private static ResponseResultComparator getComparator(RequestType requestType) {
        ResponseResultComparator userCenterComparator = null;
        // Switching on a null request type throws NullPointerException, so the type has to be set.
        switch (requestType) {
            case SERVER_API_V1:
                userCenterComparator = new ServerApiV1Comparator();
                break;
            default:
                break;
        }
        return userCenterComparator;
    }

    /**
     * 请求接口参数实体转换构造{@link HWFRequest}
     *
     * @param parameter 请求接口参数实体转换类
     */
    public static synchronized HWFRequest buildRequest(HWFParameter parameter) throws IOException {
        HWFPostRequest request = new HWFPostRequest();
        // The client version is sent with every request, alongside the caller's own parameters.
        request.addGetParamter("android_client_ver", HWFApiConnection.CLIENT_VERSION_CODE);
        // The method name serves as both the request tag and the API name.
        request.setTag(parameter.getMethod());
        request.setAPI(parameter.getMethod());
        if (parameter.getParameters() != null) {
            JSONObject param = parameter.getParameters();
            Iterator<String> iterator = param.keys();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // If get throws, obj stays null and String.valueOf turns it into the text
                    // "null".
                    Object obj = null;
                    try {
                        obj = param.get(key);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Values are flattened to strings: the number 5 becomes "5", and a nested
                    // JSONObject becomes its JSON text.
                    request.addParamter(key, String.valueOf(obj));
                }
            }
        }


        // The comparator is set only when one was chosen. Types other than SERVER_API_V1 leave the
        // request without one.
        if (parameter.getComparator() != null) {
            request.setComparator(parameter.getComparator());
        }
        return request;
    }

    /**
     * 请求接口参数实体转换构造{@link HWFRequest}
     *
     * @param parameter 请求接口参数实体转换类
     */
    public static synchronized HWFRequest buildMultiRequest(RequestParams parameter) throws IOException {
        HWFMultipartRequest request = new HWFMultipartRequest();
        // Same version parameter and parameter flattening as buildRequest, applied to the
        // multipart request.
        request.addGetParamter("android_client_ver", HWFApiConnection.CLIENT_VERSION_CODE);
        request.setTag(parameter.getMethod());
        request.setAPI(parameter.getMethod());
        if (parameter.getParameters() != null) {
            JSONObject param = parameter.getParameters();
            Iterator<String> iterator = param.keys();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object obj = null;
                    try {
                        obj = param.get(key);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    request.addParamter(key, String.valueOf(obj));
                }
            }
        }
        // Each entry maps a form field name to a file path. Entries with a null key or path are
        // skipped, and the file is not checked for existence here.
        if (parameter.getFiles() != null) {
            HashMap<String, String> fileMap = parameter.getFiles();
            for (Map.Entry<String, String> entry : fileMap.entrySet()) {
                if (entry.getValue() != null && entry.getKey() != null) {
                    File file = new File(entry.getValue());
                    // Every file shares the single media type taken from RequestParams.
                    FileWrapper fWrapper = new FileWrapper(file, parameter.getMediaType());
                    request.addFile(entry.getKey(), fWrapper);
                }
            }
        }
        return request;
    }
}
