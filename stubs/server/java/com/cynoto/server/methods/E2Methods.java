/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): the methods that only the older version (E2) calls. m.api_v1.open.Bind
 * gives the client secret of each router in macs, as BindMac gives one to the main version.
 * A router's hardware, plugins (by their "category") and devices' brands are the main version's
 * data; the seed's "top_ads" are the main screen's ads, "app_profile" the newest function config,
 * a router's "offline_download" and "rocket" its download tab and operator speed-up.
 */
package com.cynoto.server.methods;

import com.cynoto.server.ApiError;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.server.MethodGroup;
import com.cynoto.server.Registry;
import com.cynoto.server.StCall;

public class E2Methods extends MethodGroup {

    @Override
    public void register(Registry registry) {
        registry.st(this, "m.api_v1.open.Bind", "app.api_v1.router.Getmodelparams",
                "app.api_v1.mobile.MatchDeviceInfo", "app.api_v1.service.GetCatApps", "m.api_v1.ad.GetShuffingAd",
                "app.api_v1.mobile.GetOfflineDownloadStatus", "app.api_v1.approcket.GetRocketStatus",
                "app.api_v1.mapp.CheckMobileAppConfigFile");
    }

    @Override
    public Object st(StCall call) throws ApiError {
        switch (call.method) {
            case "m.api_v1.open.Bind":
                return bind(call);
            case "app.api_v1.router.Getmodelparams":
                return modelParams(call);
            case "app.api_v1.mobile.MatchDeviceInfo":
                JsonList infos = (JsonList) new DeviceMethods().st(
                        new StCall(call.state, "app.api_v1.mobile.MatchDeviceInfoVendor", call.params, call.files));
                for (Object info : infos) {
                    ((JsonMap) info).put("device_reflection_icon", ((JsonMap) info).str("device_icon"));
                }
                return infos;
            case "app.api_v1.service.GetCatApps":
                return catApps(call.ownRouter().children("plugins"), call.params.integer("filter_installed", 0) == 1);
            case "m.api_v1.ad.GetShuffingAd":
                call.user();
                return call.state.root().children("top_ads");
            case "app.api_v1.mobile.GetOfflineDownloadStatus":
                return new JsonMap().set("is_show", call.ownRouter().child("offline_download").integer("is_show", 0));
            case "app.api_v1.approcket.GetRocketStatus":
                return call.ownRouter().child("rocket");
            case "app.api_v1.mapp.CheckMobileAppConfigFile":
                JsonMap profile = call.state.root().child("app_profile");
                long current;
                try {
                    current = Long.parseLong(call.str("config_version").trim());
                } catch (NumberFormatException e) {
                    current = 0;
                }
                return profile.num("config_version", 0) > current
                        ? new JsonMap().set("file", profile.str("file")).set("md5", profile.str("md5")) : new JsonMap();
            default:
                return super.st(call);
        }
    }

    /**
     * params: token, macs (comma separated), permissions, uid. trans_data: one entry a MAC, BindMac's
     * {rid, mac, client_secret, expire} with code 0, or {mac, code, msg} when BindMac refuses it.
     */
    private Object bind(StCall call) throws ApiError {
        call.user();
        JsonList list = new JsonList();
        for (String mac : call.need("macs").split(",")) {
            JsonMap params = new JsonMap().set("token", call.token()).set("uid", call.str("uid")).set("mac", mac.trim());
            try {
                JsonMap auth = (JsonMap) new RouterBindMethods().st(new StCall(call.state, "m.api_v1.open.BindMac", params, call.files));
                list.add(auth.set("code", 0).set("msg", ""));
            } catch (ApiError e) {
                if (e.isRequestLevel()) {
                    throw e;
                }
                list.add(new JsonMap().set("mac", mac.trim()).set("code", e.getCode()).set("msg", e.getMessage()));
            }
        }
        return list;
    }

    /**
     * params: model, subModel. trans_data: the hardware {name, clockspeed, memory, flashmemory,
     * memorytype} of a router (bound or spare) of that model and sub model.
     */
    private static Object modelParams(StCall call) throws ApiError {
        JsonList all = new JsonList();
        all.addAll(call.state.routers());
        all.addAll(call.state.root().children("spare_routers"));
        for (Object item : all) {
            JsonMap router = (JsonMap) item;
            if (router.str("model").equals(call.need("model")) && router.str("sub_model").equals(call.str("subModel"))) {
                return router.child("hardware");
            }
        }
        throw ApiError.of(ApiError.NOT_FOUND, "no model " + call.str("model"));
    }

    /**
     * trans_data {free, pay}: the plugins without and with a price, in groups {catname, num,
     * applist} by their category; installed ones are left out with filter_installed 1.
     */
    private static Object catApps(JsonList plugins, boolean leaveInstalledOut) {
        JsonMap free = new JsonMap();
        JsonMap pay = new JsonMap();
        for (Object item : plugins) {
            JsonMap plugin = (JsonMap) item;
            if (leaveInstalledOut && plugin.flag("installed")) {
                continue;
            }
            JsonMap groups = plugin.str("price").length() > 0 ? pay : free;
            JsonMap group = groups.child(plugin.str("category"));
            group.put("catname", plugin.str("category"));
            group.children("applist").add(new JsonMap().set("sid", plugin.str("sid")).set("name", plugin.str("name"))
                    .set("function", plugin.str("function")).set("icon", plugin.str("icon"))
                    .set("redirect_url", plugin.str("url")).set("has_installed", plugin.integer("installed", 0))
                    .set("can_uninstall", plugin.integer("can_uninstall", 1)));
            group.put("num", group.children("applist").size());
        }
        JsonList freeList = new JsonList();
        JsonList payList = new JsonList();
        freeList.addAll(free.values());
        payList.addAll(pay.values());
        return new JsonMap().set("free", freeList).set("pay", payList);
    }
}
