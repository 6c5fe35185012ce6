/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): the plugins of a router. The router's "plugins" holds {sid, name, function
 * (one line of description), icon, url (the plugin's page), installed, hot, price (empty: free;
 * else it is sold, and it shows in the pay list), can_uninstall, banner (an image: the plugin is in
 * the plugins tab's carousel)}. A plugin is installed and removed by its own page, on the vendor's
 * side; the lists follow the "installed" flag.
 * - app.api_v1.service.GetPluginsTypeList: type 0 all, 1 hot, 2 sold, 3 every list, 4 installed;
 *   filter_installed 1 leaves the installed ones out. {all|hot|pay|installed: [plugin]}.
 * - app.api_v1.service.Getappurl: {installed, redirect_url} of the sid.
 * - app.api_v1.service.GetPluginsCarousel: [{sid, tab, icon, url, installed}].
 */
package com.cynoto.server.methods;

import com.cynoto.server.ApiError;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.server.MethodGroup;
import com.cynoto.server.Registry;
import com.cynoto.server.StCall;

public class PluginMethods extends MethodGroup {

    @Override
    public void register(Registry registry) {
        registry.st(this, "app.api_v1.service.GetPluginsTypeList", "app.api_v1.service.Getappurl",
                "app.api_v1.service.GetPluginsCarousel");
    }

    @Override
    public Object st(StCall call) throws ApiError {
        JsonList plugins = call.ownRouter().children("plugins");
        switch (call.method) {
            case "app.api_v1.service.GetPluginsTypeList":
                int type = call.params.integer("type", 0);
                boolean filter = call.params.integer("filter_installed", 0) == 1;
                JsonMap lists = new JsonMap();
                if (type == 0 || type == 3) {
                    lists.set("all", list(plugins, null, filter));
                }
                if (type == 1 || type == 3) {
                    lists.set("hot", list(plugins, "hot", filter));
                }
                if (type == 2 || type == 3) {
                    lists.set("pay", list(plugins, "price", filter));
                }
                if (type == 3 || type == 4) {
                    lists.set("installed", list(plugins, "installed", false));
                }
                return lists;
            case "app.api_v1.service.Getappurl":
                JsonMap plugin = plugins.find("sid", call.need("sid"));
                if (plugin == null) {
                    throw ApiError.of(ApiError.NOT_FOUND, "no such plugin");
                }
                return new JsonMap().set("installed", plugin.integer("installed", 0)).set("redirect_url", plugin.str("url"));
            case "app.api_v1.service.GetPluginsCarousel":
                JsonList ads = new JsonList();
                for (Object item : plugins) {
                    JsonMap each = (JsonMap) item;
                    if (each.str("banner").length() > 0) {
                        ads.add(new JsonMap().set("sid", each.str("sid")).set("tab", each.str("name"))
                                .set("icon", each.str("banner")).set("url", each.str("url"))
                                .set("installed", each.flag("installed")));
                    }
                }
                return ads;
            default:
                return super.st(call);
        }
    }

    /**
     * The plugins whose key is set (a flag, or a price that is not empty); all of them for a null
     * key.
     */
    static JsonList list(JsonList plugins, String key, boolean leaveInstalledOut) {
        JsonList list = new JsonList();
        for (Object item : plugins) {
            JsonMap plugin = (JsonMap) item;
            boolean in = key == null || ("price".equals(key) ? plugin.str(key).length() > 0 : plugin.flag(key));
            if (in && !(leaveInstalledOut && plugin.flag("installed"))) {
                list.add(new JsonMap().set("sid", plugin.str("sid")).set("name", plugin.str("name"))
                        .set("function", plugin.str("function")).set("icon", plugin.str("icon"))
                        .set("redirect_url", plugin.str("url")).set("has_installed", plugin.integer("installed", 0))
                        .set("can_uninstall", plugin.integer("can_uninstall", 1)));
            }
        }
        return list;
    }
}
