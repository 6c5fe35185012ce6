/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): the methods of the oldest version's (E1) storage and plugin screens that no
 * other group answers in the shape those screens read, from the same state.
 * - A partition of a router's "disks" holds "files" [{path, dir (1 for a folder), category (of a
 *   folder: video, music, picture or document), size (KB), mtime (s)}], the folders and files
 *   under its root "/".
 * - service.storaged.list_files {partition (device path or id), path, start, end}: the entries in
 *   the folder, from start to end (1-based, both in; -1 for all): {path, total, thumb_prefix,
 *   files [{name, path, type ("dir", "dir_" + category, or a file's extension), size (bytes),
 *   mtime, url}]}; a file is served at url, a picture's thumbnail at thumb_prefix + path.
 * - diskFile(): GET /storage/<partition><path> and /thumb/<partition><path> on a router's ip: a
 *   file's "bytes" (Base64), or a file with a "colour" (the seed's pictures) a small picture of
 *   that colour in the format of its extension; nothing for an unknown path or a file with neither.
 * - service.storaged.del_files {partition, files [path]}: deletes them, a folder with what it
 *   holds; the partition's used space shrinks by their size.
 * - The seed's "plugin_categories" [{cid, name, custom}] name the categories of the plugins
 *   (PluginMethods' data; a lab plugin has "lab" 1). app.api_v1.service.GetPluginCategories: the
 *   categories of the router's plugins [{cid, name, num}]. GetLabPlugins and GetCustomPlugins: the
 *   lab plugins, and those of the custom categories, as PluginMethods lists them.
 * - GetPluginDetail {sid}: {sid, name, title, description, icon, author, version, third_party,
 *   auth_info, authorize_url, url, installed}. InstallPlugin {sid}: the router installs it; a
 *   plugin with a price is sold on its own page, so it is refused here (20004).
 */
package com.cynoto.server.methods;

import com.cynoto.server.ApiError;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.server.MethodGroup;
import com.cynoto.server.Registry;
import com.cynoto.server.RomCall;
import com.cynoto.server.State;
import com.cynoto.server.StCall;

import java.io.IOException;
import java.util.Base64;
import java.util.Iterator;

public class E1StoreMethods extends MethodGroup {

    @Override
    public void register(Registry registry) {
        registry.rom(this, "service.storaged.list_files", "service.storaged.del_files");
        registry.st(this, "app.api_v1.service.GetPluginCategories", "app.api_v1.service.GetLabPlugins",
                "app.api_v1.service.GetCustomPlugins", "app.api_v1.service.GetPluginDetail",
                "app.api_v1.service.InstallPlugin");
    }

    @Override
    public Object rom(RomCall call) throws ApiError {
        String id = call.need("partition").replaceAll(".*/", "");
        JsonMap partition = null;
        for (Object disk : call.router.children("disks")) {
            if ("ready".equals(((JsonMap) disk).str("status", "ready"))) {
                partition = partition != null ? partition : ((JsonMap) disk).children("partitions").find("id", id);
            }
        }
        if (partition == null) {
            throw ApiError.of(ApiError.NOT_FOUND, "partition " + id + " is not mounted");
        }
        JsonList files = partition.children("files");
        if ("service.storaged.del_files".equals(call.method)) {
            JsonList paths = call.data.list("files");
            if (paths == null || paths.isEmpty()) {
                throw ApiError.param("files");
            }
            for (Object path : paths) {
                for (Iterator<Object> it = files.iterator(); it.hasNext(); ) {
                    JsonMap file = (JsonMap) it.next();
                    if (file.str("path").equals(path) || file.str("path").startsWith(path + "/")) {
                        partition.put("used", Math.max(0, partition.num("used", 0) - file.num("size", 0)));
                        it.remove();
                    }
                }
            }
            return new JsonMap();
        }
        String folder = call.str("path").length() == 0 ? "/" : call.str("path");
        JsonList entries = new JsonList();
        for (Object item : files) {
            JsonMap file = (JsonMap) item;
            String path = file.str("path");
            String parent = path.substring(0, path.lastIndexOf('/'));
            if ((parent.length() == 0 ? "/" : parent).equals(folder)) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                String type = !file.flag("dir") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase()
                        : file.str("category").length() > 0 ? "dir_" + file.str("category") : "dir";
                entries.add(new JsonMap().set("name", name).set("path", path).set("type", type)
                        .set("size", file.num("size", 0) * 1024).set("mtime", file.num("mtime", 0))
                        .set("url", "http://" + call.router.str("ip") + "/storage/" + id + path));
            }
        }
        int start = call.data.integer("start", -1);
        int end = call.data.integer("end", -1);
        JsonList page = new JsonList();
        for (int i = 0; i < entries.size(); i++) {
            if ((start < 1 || i + 1 >= start) && (end < 1 || i + 1 <= end)) {
                page.add(entries.get(i));
            }
        }
        return new JsonMap().set("path", folder).set("total", entries.size())
                .set("thumb_prefix", "http://" + call.router.str("ip") + "/thumb/" + id).set("files", page);
    }

    /**
     * The bytes of the file or thumbnail at this path of the router at host, or null.
     */
    public static byte[] diskFile(State state, String host, String path) throws IOException {
        JsonMap router = state.routers().find("ip", host);
        String[] parts = path.split("/", 4);
        JsonMap file = null;
        for (Object disk : router == null || parts.length < 4 ? new JsonList() : router.children("disks")) {
            JsonMap partition = ((JsonMap) disk).children("partitions").find("id", parts[2]);
            file = file != null || partition == null ? file : partition.children("files").find("path", "/" + parts[3]);
        }
        if (file != null && file.str("bytes").length() > 0) {
            return Base64.getDecoder().decode(file.str("bytes"));
        }
        return file == null || file.str("colour").length() == 0 ? null
                : IotMethods.picture(file.str("colour"), path.substring(path.lastIndexOf('.') + 1).toLowerCase());
    }

    @Override
    public Object st(StCall call) throws ApiError {
        JsonList plugins = call.ownRouter().children("plugins");
        JsonList categories = call.state.root().children("plugin_categories");
        switch (call.method) {
            case "app.api_v1.service.GetPluginCategories":
                JsonList used = new JsonList();
                for (Object item : categories) {
                    JsonMap category = (JsonMap) item;
                    int num = 0;
                    for (Object plugin : plugins) {
                        num += category.str("name").equals(((JsonMap) plugin).str("category")) ? 1 : 0;
                    }
                    if (num > 0) {
                        used.add(new JsonMap().set("cid", category.num("cid", 0)).set("name", category.str("name")).set("num", num));
                    }
                }
                return used;
            case "app.api_v1.service.GetLabPlugins":
                return PluginMethods.list(plugins, "lab", false);
            case "app.api_v1.service.GetCustomPlugins":
                JsonList custom = new JsonList();
                for (Object plugin : plugins) {
                    JsonMap category = categories.find("name", ((JsonMap) plugin).str("category"));
                    if (category != null && category.flag("custom")) {
                        custom.add(plugin);
                    }
                }
                return PluginMethods.list(custom, null, false);
            default:
                JsonMap plugin = plugins.find("sid", call.need("sid"));
                if (plugin == null) {
                    throw ApiError.of(ApiError.NOT_FOUND, "no such plugin");
                }
                if ("app.api_v1.service.InstallPlugin".equals(call.method)) {
                    if (plugin.str("price").length() > 0) {
                        throw ApiError.of(ApiError.NO_PERMISSION, "the plugin is sold on its own page");
                    }
                    plugin.put("installed", 1);
                    return new JsonMap();
                }
                return new JsonMap().set("sid", plugin.str("sid")).set("name", plugin.str("name"))
                        .set("title", plugin.str("name")).set("description", plugin.str("description", plugin.str("function")))
                        .set("icon", plugin.str("icon")).set("author", plugin.str("author"))
                        .set("version", plugin.str("version")).set("third_party", plugin.integer("third_party", 0))
                        .set("auth_info", plugin.str("auth_info")).set("authorize_url", plugin.str("authorize_url"))
                        .set("url", plugin.str("url")).set("installed", plugin.integer("installed", 0));
        }
    }
}
