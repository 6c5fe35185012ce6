/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): the older version's plain addresses, a form POST (unsigned) to a path of
 * its own, answered by the cloud method that the main version calls for the same job:
 * - POST .../api/Ad/indexAd {token} (MUseCase.getAdInfo): the opening ad, as m.api_v1.ad.IndexAd.
 * - POST .../api/Upgrade/checkClientUpgrade {ver, app_src, client_src} (MUseCase.checkAppUpgrade):
 *   as m.api_v1.upgrade.CheckClientUpgrade.
 * - POST .../router.php?m=json&a=add_android_push_token {token, push_token} (AppUseCase
 *   .setPushToken): as app.api_v1.router.AddAndroidPushToken.
 * - POST .../app.checkbindwechat {token} (OpenapiUseCase.checkBindWechat): the user's WeChat
 *   state, as app.api_v1.router.Checkbindwechat.
 * The query's fields (android_client_ver ...) count as params too. Reply {code, msg, data}, data
 * being what the method gives as trans_data (the older mappers read the same keys under "data");
 * a failure is {code, msg} with the method's code.
 */
package com.cynoto.server.methods;

import com.cynoto.server.ApiError;
import com.cynoto.server.HttpForm;
import com.cynoto.server.JsonMap;
import com.cynoto.server.Registry;
import com.cynoto.server.State;
import com.cynoto.server.StCall;

import java.util.HashMap;
import java.util.Map;

public class OlderAddresses {

    /**
     * Path (with router.php's action a) to the cloud method that answers it.
     */
    private static final Map<String, String> METHODS = new HashMap<String, String>();

    static {
        METHODS.put("/api/Ad/indexAd", "m.api_v1.ad.IndexAd");
        METHODS.put("/api/Upgrade/checkClientUpgrade", "m.api_v1.upgrade.CheckClientUpgrade");
        METHODS.put("/router.php?a=add_android_push_token", "app.api_v1.router.AddAndroidPushToken");
        METHODS.put("/app.checkbindwechat", "app.api_v1.router.Checkbindwechat");
    }

    /**
     * The cloud method of this older address, or null when it is none.
     */
    public static String method(String path, Map<String, String> query) {
        return METHODS.get("/router.php".equals(path) ? path + "?a=" + query.get("a") : path);
    }

    /**
     * Answers the older address path (method() must know it) with its form and query.
     */
    public static JsonMap call(State state, Registry registry, String path, Map<String, String> query, HttpForm form) {
        String method = method(path, query);
        JsonMap params = new JsonMap();
        params.putAll(query);
        params.putAll(form.fields);
        try {
            Object data = registry.stGroup(method).st(new StCall(state, method, params, form.files));
            return new JsonMap().set("code", 0).set("msg", "").set("data", data);
        } catch (ApiError e) {
            return new JsonMap().set("code", e.getCode()).set("msg", e.getMessage());
        }
    }
}
