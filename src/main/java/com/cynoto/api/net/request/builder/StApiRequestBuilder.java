/*
 * Builds a signed form request. The constructor sets url and method and builds the form content
 * JSON. That JSON carries language, timestamp, app id, version, the call data and a verify MD5
 * over the app id, key, call data and that same timestamp.
 */
package com.cynoto.api.net.request.builder;

import android.text.TextUtils;

import com.cynoto.api.init.HwfApiConnection;
import com.cynoto.api.net.request.StApiRequest;
import com.cynoto.api.params.HwfParam;
import com.cynoto.support.coder.MD5Coder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装：单个501httpRequest builder
 */

public class StApiRequestBuilder extends ApiRequestBuilder {

    private static final String PRIVATE_KEY = "YOUR_PRIVATE_KEY";//私钥

    /**
     * Set in buildPostFormContentJsonObj before either signature is computed; both hashes read it,
     * so verify matches the timestamp sent in the form.
     */
    private String timestamp;//时间戳

    public StApiRequestBuilder(HwfParam param){
        super(param);
        this.url(param.getUrl()).//
                method(param.getMethod()).//
                postFormContentJsonObj(this.buildPostFormContentJsonObj());//构建post表单内容
    }

    @Override
    protected JSONObject buildPostFormContentJsonObj() {
        JSONObject json = null;
        if(param != null){
            json = new JSONObject();
            try {
                timestamp = "" + System.currentTimeMillis();
                // An empty or null language falls back to "zh-CN".
                String language = TextUtils.isEmpty(param.getLanguage()) ? "zh-CN" : param.getLanguage();
                json.put("language",language).//参数语言种类(默认zh-CN)
                    put("timestamp",timestamp).//时间戳精确到毫秒
                    put("app_id","200004").//应用id
                    put("version", HwfApiConnection.APP_VERSION_CODE);
                // Batch calls send the args array under multi, signed by buildMulticSign(). Single
                // calls send method and params, signed by buildSign().
                if(param.isMultic()){//批量调用
                    json.put("multicall","1").//批量调用标记，传1即可。
                        put("multi",param.getMulticArgs() != null ? param.getMulticArgs() : new JSONArray()).//批量请求参数
                        put("verify",this.buildMulticSign());//批量调用验证数据组装
                } else{//单个调用
                    json.put("method",param.getMethod()).//请求方法名
                            put("params",param.getPostParams() != null ? param.getPostParams() : new JSONObject()).//请求参数
                            put("verify",this.buildSign());//验证数据组装
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    @Override
    protected String buildSign(){
        // Parts are joined with no separator, and the params object enters as its JSON text, or
        // "{}" when absent.
        String str = "200004" + PRIVATE_KEY + param.getMethod() + (param.getPostParams() != null ? param.getPostParams() : new JSONObject()) + timestamp;
        String md5Str = MD5Coder.getMD5Code(str);//MD5("200004"+私钥+请求方法名+请求参数+时间戳)
        return md5Str;
    }

    private String buildMulticSign(){
        // A missing args array is signed as "[]", matching the empty array sent under multi.
        String str = "200004" + PRIVATE_KEY + (param.getMulticArgs() != null ? param.getMulticArgs() : new JSONArray()) + timestamp;
        String md5Str = MD5Coder.getMD5Code(str);//MD5("200004"+私钥+批量请求参数+时间戳)
        return md5Str;
    }

    @Override
    public StApiRequest build() {
        // Returns null when the param gave no url.
        return TextUtils.isEmpty(url) ? null : new StApiRequest(this);
    }
}
