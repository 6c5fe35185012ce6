/*
 * JSON implementation of GeeFuncParser. It reads either the asset file named at construction or a
 * given string, and expects a top-level object with "config_info" and "functions" keys. Gson maps
 * the config into a GeeFunConfig. Each entry under "functions" becomes a GeeAppFunction, keyed and
 * tagged with its entry name. Parse and read errors are caught and become null or empty results
 * instead of exceptions.
 */
package com.cynoto.domain.funfilter.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.funfilter.GeeFuncParser;
import com.cynoto.domain.model.funcfilter.GeeAppFunction;
import com.cynoto.domain.model.funcfilter.GeeFunConfig;
import com.cynoto.domain.model.funcfilter.GeeFuncsDeploy;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonGeeFuncParserImpl implements GeeFuncParser {
    private String fileName;
    private Context context;

    public JsonGeeFuncParserImpl(Context context,String fileName) {
        this.context=context;
        this.fileName =fileName;
    }
    /**
     * Without a context the asset cannot be opened, so parseAssertFuncDeploy returns null. Only
     * parseRemoteFuncDeploy gives results with this constructor.
     */
    public JsonGeeFuncParserImpl(String fileName) {
        this.fileName =fileName;
    }
    public JsonGeeFuncParserImpl() {

    }

    /**
     * Returns null for an empty string. Any Gson failure is printed and also gives null.
     */
    public GeeFunConfig parseConfig(String configStr) {
        GeeFunConfig config=null;
        if (!TextUtils.isEmpty(configStr)){
            try {
                Gson gson=new Gson();
                 config = gson.fromJson(configStr, new TypeToken<GeeFunConfig>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    /**
     * Returns "" when the context or file name is missing, or when opening or reading fails,
     * because read errors are swallowed. Callers then get null from getGeeFuncsDeploy.
     */
    private String getAssertFileContents() {
        String result = "";
        if(context!=null&&!TextUtils.isEmpty(fileName)){
            InputStream is=null;
            try {
                //读取assets目录下的文件
                is = context.getResources().getAssets()
                        .open(fileName);
                int length = is.available();

                byte[] buffer = new byte[length];

                // 将inputstream 写入buffer

                is.read(buffer);

                result = new String(buffer, "UTF-8");

            } catch (Exception e) {
            }finally {
                // The stream is closed in finally, so it is released even after a failed read.
                if(is!=null){
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns null for an empty string or a top-level JSON error. For example, {"wifi":{...}}
     * yields a map with key "wifi" whose function has funId "wifi". An entry whose value Gson
     * rejects, or maps to null, is left out and the remaining entries are kept.
     */
    public Map<String,GeeAppFunction> parseFunctions(String funcsStr) {
        Map<String,GeeAppFunction> functions=null;
        if (!TextUtils.isEmpty(funcsStr)&&funcsStr!=null) {
            try {
                if (funcsStr != null && funcsStr.length() > 0) {
                    JSONObject object = new JSONObject(funcsStr);
                    // The map is created as soon as the top-level object parses, so "{}" gives an
                    // empty map rather than null.
                    functions = new HashMap<>();
                    Gson gson = new Gson();
                    Type type = new TypeToken<GeeAppFunction>() {
                    }.getType();
                    for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                        String funcName = it.next();
                        String tempJsonStr = object.optString(funcName);
                        GeeAppFunction function;
                        try {
                            function = gson.fromJson(tempJsonStr, type);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            continue;
                        }
                        if (function != null) {
                            // The JSON key becomes the function's id, so lookups by id in
                            // FunctionsManager match the map key.
                            function.setFunId(funcName);
                            functions.put(funcName,function);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return functions;
    }

    /**
     * Null when the asset is empty or unreadable, or when it lacks either required key.
     */
    @Override
    public GeeFuncsDeploy parseAssertFuncDeploy() {
        String assertFileStr=getAssertFileContents();
        GeeFuncsDeploy result=null;
        GeeFuncsDeploy temp = getGeeFuncsDeploy(assertFileStr);
        if (temp!=null){
            result=temp;
        }
        return result;
    }

    @Nullable
    private GeeFuncsDeploy getGeeFuncsDeploy(String funcsStr) {
        if (!TextUtils.isEmpty(funcsStr)) {
            try {
                JSONObject jsonObject = new JSONObject(funcsStr);

                if (jsonObject != null) {
                    String configStr = jsonObject.optString("config_info");
                    String functionsStr = jsonObject.optString("functions");
                    if (!TextUtils.isEmpty(configStr) && !TextUtils.isEmpty(functionsStr)) {
                        GeeFuncsDeploy geeFuncsDeploy = new GeeFuncsDeploy();
                        geeFuncsDeploy.setConfigInfos(parseConfig(configStr));
                        geeFuncsDeploy.setFunctions(parseFunctions(functionsStr));
                        return geeFuncsDeploy;
                    }
                }
            } catch (Exception e) {

            }
        }
        return null;
    }

    @Override
    public GeeFuncsDeploy parseRemoteFuncDeploy(String funcsStr) {
        return getGeeFuncsDeploy(funcsStr);
    }
}
