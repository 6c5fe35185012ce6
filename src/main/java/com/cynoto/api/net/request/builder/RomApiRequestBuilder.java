/*
 * Builds a signed router API request from a HwfParam. The constructor looks up router data by rid,
 * sets url and method, builds the JSON body and then the query string. The order matters because
 * the query string's sign parameter hashes that body together with the router's client secret.
 */
package com.cynoto.api.net.request.builder;

import android.text.TextUtils;

import com.cynoto.api.init.HwfApiConnection;
import com.cynoto.api.init.HwfServiceData;
import com.cynoto.api.net.request.RomApiRequest;
import com.cynoto.api.params.HwfParam;
import com.cynoto.api.params.RomData;
import com.cynoto.support.coder.MD5Coder;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装：路由器请求builder
 */

public class RomApiRequestBuilder extends ApiRequestBuilder {

    private RomData romData;

    public RomApiRequestBuilder(HwfParam param) {
        super(param);
        // initRomData() must come first, since buildPostJsonObj() and buildSign() both return null
        // without router data; postJsonObj must be set before buildGetParams() so the sign covers
        // it.
        this.initRomData().//
                url(param.getUrl()).//
                method(param.getMethod()).//
                postJsonObj(this.buildPostJsonObj()).//
                buildGetParams();
    }

    private RomApiRequestBuilder initRomData(){
        this.romData = HwfServiceData.RomDataModule.getRomDataByRid(param.getRid());
        return this;
    }

    @Override
    protected RomApiRequestBuilder buildGetParams(){
        // The caller's query params are added in the JSONObject's key order, with values read
        // through optString. Device id, client version and sign follow.
        JSONObject params = param.getGetParams();
        if(params != null){
            Iterator<String> keys = params.keys();
            if(keys != null){
                while(keys.hasNext()){
                    String key = keys.next();
                    String value = params.optString(key);
                    this.addGetParams(key,value);
                }
            }
        }
        // Without router data no dev_id or version is added, and the sign value becomes null.
        if(this.romData != null){
            this.addGetParams("dev_id",this.romData.getRouterMac()).//
                    addGetParams("android_client_ver", HwfApiConnection.APP_VERSION_CODE);
        }
        this.addGetParams("sign",this.buildSign());
        return this;
    }

    @Override
    protected JSONObject buildPostJsonObj() {
        JSONObject json = null;
        // Batch calls put the argument array under muticall/mutiargs. Single calls put method and
        // data. Each defaults to an empty array or object when the param gives none.
        if(param != null && this.romData != null){
            json = new JSONObject();
            try {
                json.put("app_id","13").//
                        put("app_name","mobile").//
                        put("dev_id",this.romData.getRouterMac()).//
                        put("client_id",this.romData.getClientId()).//
                        put("timeout",this.romData.getTimeOut()).//
                        put("use_local_token",this.romData.isUseLocalToken() ? "1" : "0");
                if(param.isMultic()) {//批量调用
                    json.put("muticall", "1").//
                            put("mutiargs", param.getMulticArgs() != null ? param.getMulticArgs() : new JSONArray());//mutiargs接口参数
                } else{
                    json.put("method", param.getMethod()).//
                            put("data", param.getPostParams() != null ? param.getPostParams() : new JSONObject());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    @Override
    protected String buildSign(){
        String md5Str = null;
        if(this.romData != null){
            // The body is joined as its toString() text, so the signature covers the same text
            // RomApiRequest sends; a null body is signed as "{}".
            String str = "call" + (this.postJsonObj == null ? new JSONObject() : this.postJsonObj) + this.romData.getClientSecret();
            md5Str = MD5Coder.getMD5Code(str);//MD5(‘call’+本地请求的json字符串+client_secret)
        }
        return md5Str;
    }

    @Override
    public RomApiRequest build() {
        // Returns null without router data or url, so callers must check the result before
        // execute().
        return this.romData == null || TextUtils.isEmpty(url) ? null : new RomApiRequest(this);
    }
}
