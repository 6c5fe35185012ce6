/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): the cloud's methods for the app itself on the start path: upgrade check,
 * opening ad, push token, game-zone tab switch. picture(): GET of the seed's "pictures" [{url,
 * colour}] (the ads' pictures and the users' avatars): a small picture of its colour in the format
 * of its extension; any other path on the pictures' host is not found.
 */
package com.cynoto.server.methods;

import com.cynoto.server.ApiError;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.server.MethodGroup;
import com.cynoto.server.Registry;
import com.cynoto.server.State;
import com.cynoto.server.StCall;

import java.io.IOException;

public class AppClientMethods extends MethodGroup {

    @Override
    public void register(Registry registry) {
        registry.st(this,
                "m.api_v1.upgrade.CheckClientUpgrade",
                "m.api_v1.ad.IndexAd",
                "app.api_v1.router.AddAndroidPushToken",
                "app.api_v1.mobile.ShowSgem");
    }

    @Override
    public Object st(StCall call) throws ApiError {
        switch (call.method) {
            case "m.api_v1.upgrade.CheckClientUpgrade":
                return upgrade(call);
            case "m.api_v1.ad.IndexAd":
                return ad(call);
            case "app.api_v1.router.AddAndroidPushToken":
                JsonMap user = call.user();
                user.put("push_token", call.need("push_token"));
                user.put("client_ver", call.str("android_client_ver"));
                return new JsonMap();
            case "app.api_v1.mobile.ShowSgem":
                return call.state.root().integer("sgem_show", 0);
            default:
                return super.st(call);
        }
    }

    /**
     * trans_data {need_upgrade, latest_ver, version_name, upgrade_info, download_url,
     * is_force_upgrade}: an upgrade is due when the app's ver is a number below the seed's
     * latest_ver.
     */
    private Object upgrade(StCall call) {
        JsonMap info = call.state.root().child("app_upgrade");
        long latest = info.num("latest_ver", 0);
        long current;
        try {
            current = Long.parseLong(call.str("ver").trim());
        } catch (NumberFormatException e) {
            current = latest;
        }
        boolean need = current < latest;
        return new JsonMap()
                .set("need_upgrade", need ? 1 : 0)
                .set("latest_ver", String.valueOf(latest))
                .set("version_name", info.str("version_name"))
                .set("upgrade_info", info.str("upgrade_info"))
                .set("download_url", info.str("download_url"))
                .set("is_force_upgrade", need && info.flag("force") ? 1 : 0);
    }

    /**
     * trans_data is the ad object (show_begin/show_end in seconds, show_duration, url, big_pic,
     * title, share_*, canback, limit_time), or an empty list when the seed's ad is disabled.
     */
    private Object ad(StCall call) {
        JsonMap ad = call.state.root().map("ad");
        if (ad == null || !ad.flag("enabled")) {
            return new JsonList();
        }
        JsonMap reply = new JsonMap();
        for (String key : new String[]{"show_begin", "show_end", "show_duration", "url", "big_pic", "title",
                "share_title", "share_text", "share_image", "share_url", "canback", "limit_time"}) {
            reply.put(key, ad.get(key));
        }
        return reply;
    }

    /**
     * Whether the seed names a picture at host and path (picture() then answers it).
     */
    public static boolean isPicture(State state, String host, String path) {
        synchronized (state) {
            for (Object item : state.root().children("pictures")) {
                if (((JsonMap) item).str("url").replaceFirst("^https?://", "").equals(host + path)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The seed's picture at host and path, or null when there is none.
     */
    public static byte[] picture(State state, String host, String path) throws IOException {
        for (Object item : state.root().children("pictures")) {
            JsonMap picture = (JsonMap) item;
            if (picture.str("url").replaceFirst("^https?://", "").equals(host + path)) {
                return IotMethods.picture(picture.str("colour"), path.substring(path.lastIndexOf('.') + 1).toLowerCase());
            }
        }
        return null;
    }
}
