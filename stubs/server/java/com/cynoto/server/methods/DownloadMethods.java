/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): a router's offline downloads (homecloud.download.*) and the torrent upload
 * (the cloud's Qiniu token, app.api_v1.qiniu.GetToken, and Qiniu's form upload, qiniuUpload).
 * - The router's "downloads" [{id, name, url, size, done (KB), state, speed (KB/s), partition}]:
 *   state is waiting, downloading, paused, error or finished (sent as waiting, active, paused,
 *   error, complete). A task is added to a mounted partition of the router's "disks" (part of
 *   RouterConfigMethods' data), named by its tag, its URL's file name or the uploaded torrent; its
 *   d_url may come URL-encoded (the oldest version sends it so). A link the router has already is
 *   refused with 20005 unless force_redownload is "1" (the main version always sends it), and
 *   auto_start "0" adds the task paused.
 * - The seed's "qiniu" {bucket, domain, access_key, secret_key, token_lifetime (s), files}: a
 *   token is access_key:sign:policy (policy = URL-safe Base64 of {scope, deadline}, sign = MD5 of
 *   secret_key + policy); an upload with a valid token is recorded in "files" {key, name, size,
 *   crc32, uid} and is then found at domain + key.
 */
package com.cynoto.server.methods;

import com.cynoto.server.ApiError;
import com.cynoto.server.HttpForm;
import com.cynoto.server.Json;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.server.MethodGroup;
import com.cynoto.server.Registry;
import com.cynoto.server.RomCall;
import com.cynoto.server.StCall;
import com.cynoto.server.State;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;
import java.util.zip.CRC32;

public class DownloadMethods extends MethodGroup {

    private static final int TASK_EXISTS = 20005;

    private static final String[] SCHEMES = {"http://", "https://", "ftp://", "magnet:", "thunder://", "ed2k://"};

    @Override
    public void register(Registry registry) {
        registry.st(this, "app.api_v1.qiniu.GetToken");
        registry.rom(this,
                "homecloud.download.list_unfinished",
                "homecloud.download.list_finished",
                "homecloud.download.add",
                "homecloud.download.pause",
                "homecloud.download.unpause",
                "homecloud.download.remove");
    }

    @Override
    public Object st(StCall call) throws ApiError {
        JsonMap user = call.user();
        call.ownRouter();
        call.need("file_name");
        JsonMap qiniu = call.state.root().child("qiniu");
        String policy = Base64.getUrlEncoder().encodeToString(Json.write(new JsonMap()
                .set("scope", qiniu.str("bucket"))
                .set("deadline", State.nowSeconds() + qiniu.num("token_lifetime", 3600))
                .set("uid", user.str("uid"))).getBytes(StandardCharsets.UTF_8));
        return qiniu.str("access_key") + ":" + State.md5(qiniu.str("secret_key") + policy) + ":" + policy;
    }

    @Override
    public Object rom(RomCall call) throws ApiError {
        JsonList downloads = call.router.children("downloads");
        JsonList results = new JsonList();
        switch (call.method) {
            case "homecloud.download.list_unfinished":
            case "homecloud.download.list_finished":
                boolean finished = call.method.endsWith("list_finished");
                for (Object item : downloads) {
                    JsonMap task = (JsonMap) item;
                    if (finished == "finished".equals(task.str("state"))) {
                        results.add(task(task));
                    }
                }
                return new JsonMap().set("task_list", results);
            case "homecloud.download.add":
                for (Object item : tasks(call)) {
                    results.add(add(call, (JsonMap) item));
                }
                return new JsonMap().set("task_list", results);
            default:
                for (Object item : tasks(call)) {
                    JsonMap wanted = (JsonMap) item;
                    JsonMap task = downloads.find("id", wanted.str("value"));
                    if (task == null) {
                        throw ApiError.of(ApiError.NOT_FOUND, "no task " + wanted.str("value"));
                    }
                    String state = task.str("state");
                    if (call.method.endsWith(".pause") && ("downloading".equals(state) || "waiting".equals(state))) {
                        task.set("state", "paused").set("speed", 0);
                    } else if (call.method.endsWith(".unpause") && ("paused".equals(state) || "error".equals(state))) {
                        task.set("state", "downloading");
                    } else if (call.method.endsWith(".remove")) {
                        downloads.remove(task);
                        if ("1".equals(wanted.str("rmfile"))) {
                            call.router.children("removed_files").add(task.str("name"));
                        }
                    }
                    results.add(new JsonMap().set("gid", task.str("id")).set("code", 0));
                }
                return new JsonMap().set("task_list", results);
        }
    }

    private static JsonList tasks(RomCall call) throws ApiError {
        JsonList tasks = call.data.list("task_list");
        if (tasks == null || tasks.isEmpty()) {
            throw ApiError.param("task_list");
        }
        return tasks;
    }

    /** A task as the router lists it: sizes in bytes. */
    private static JsonMap task(JsonMap task) {
        String state = task.str("state");
        String status = "downloading".equals(state) ? "active" : "finished".equals(state) ? "complete" : state;
        return new JsonMap().set("gid", task.str("id")).set("status", status).set("task_type", "download")
                .set("filename", task.str("name")).set("filename_show", task.str("name"))
                .set("d_url", task.str("url")).set("i_url", task.str("url"))
                .set("total_length", task.num("size", 0) * 1024).set("completed_length", task.num("done", 0) * 1024)
                .set("download_speed", "downloading".equals(state) ? task.num("speed", 0) * 1024 : 0)
                .set("error_msg", task.str("error")).set("partition", task.str("partition"));
    }

    /** Adds one task; a partition that is not mounted or a URL the downloader can't fetch fails it alone. */
    private static JsonMap add(RomCall call, JsonMap wanted) {
        String url = wanted.str("d_url").trim();
        if (url.indexOf(':') < 0) {
            try {
                url = URLDecoder.decode(url, "UTF-8").trim();
            } catch (Exception e) {
                // not encoded after all: the link stays as sent
            }
        }
        String partition = wanted.str("partition").replaceAll(".*/", "");
        if (!mounted(call.router, partition)) {
            return new JsonMap().set("code", ApiError.NOT_FOUND).set("msg", "partition " + wanted.str("partition") + " is not mounted");
        }
        boolean known = false;
        for (String scheme : SCHEMES) {
            known |= url.toLowerCase().startsWith(scheme);
        }
        if (!known) {
            return new JsonMap().set("code", ApiError.PARAM_ERROR).set("msg", "unsupported link: " + url);
        }
        JsonList downloads = call.router.children("downloads");
        if (!"1".equals(wanted.str("force_redownload", "1")) && downloads.find("url", url) != null) {
            return new JsonMap().set("code", TASK_EXISTS).set("msg", "the task is there already: " + url);
        }
        long id = 1;
        for (Object item : downloads) {
            id = Math.max(id, ((JsonMap) item).num("id", 0) + 1);
        }
        downloads.add(new JsonMap().set("id", String.valueOf(id)).set("name", name(call.state, wanted, url)).set("url", url)
                .set("size", 0).set("done", 0).set("state", "0".equals(wanted.str("auto_start")) ? "paused" : "waiting").set("speed", 0).set("partition", partition));
        return new JsonMap().set("code", 0).set("msg", "").set("gid", String.valueOf(id));
    }

    private static boolean mounted(JsonMap router, String partition) {
        for (Object item : router.children("disks")) {
            JsonMap disk = (JsonMap) item;
            if ("ready".equals(disk.str("status", "ready")) && disk.children("partitions").find("id", partition) != null) {
                return true;
            }
        }
        return false;
    }

    /** The task's tag, else the uploaded torrent's name, a magnet's dn or hash, or the URL's last path part. */
    private static String name(State state, JsonMap wanted, String url) {
        if (wanted.str("task_tag").length() > 0) {
            return wanted.str("task_tag");
        }
        JsonMap qiniu = state.root().child("qiniu");
        if (url.startsWith(qiniu.str("domain"))) {
            JsonMap file = qiniu.children("files").find("key", url.substring(qiniu.str("domain").length()));
            if (file != null) {
                return file.str("name");
            }
        }
        String name = url.replaceAll("[?#].*", "").replaceAll("/+$", "").replaceAll(".*/", "");
        if (url.startsWith("magnet:")) {
            name = url.contains("dn=") ? url.replaceAll(".*[?&]dn=", "").replaceAll("&.*", "") : url.replaceAll("&.*", "").replaceAll(".*:", "");
        }
        try {
            return URLDecoder.decode(name, "UTF-8");
        } catch (Exception e) {
            return name;
        }
    }

    /**
     * Qiniu's form upload (multipart: token, key, file, crc32). Returns {hash, key}, or {error}
     * for a token that is not valid or a file that arrived broken.
     */
    public static JsonMap qiniuUpload(State state, HttpForm form) {
        JsonMap qiniu = state.root().child("qiniu");
        String[] token = String.valueOf(form.get("token")).split(":");
        JsonMap policy = null;
        if (token.length == 3 && token[0].equals(qiniu.str("access_key"))
                && token[1].equals(State.md5(qiniu.str("secret_key") + token[2]))) {
            policy = Json.parseMap(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8));
        }
        if (policy == null || policy.num("deadline", 0) < State.nowSeconds()) {
            return new JsonMap().set("error", policy == null ? "bad token" : "expired token");
        }
        byte[] file = form.files.get("file");
        CRC32 crc = new CRC32();
        crc.update(file == null ? new byte[0] : file);
        String key = form.get("key");
        if (file == null || key == null || (form.get("crc32") != null && !form.get("crc32").equals(String.valueOf(crc.getValue())))) {
            return new JsonMap().set("error", "file or key is missing, or the file is broken");
        }
        JsonList files = qiniu.children("files");
        for (Iterator<Object> it = files.iterator(); it.hasNext(); ) {
            if (key.equals(((JsonMap) it.next()).str("key"))) {
                it.remove();
            }
        }
        files.add(new JsonMap().set("key", key).set("name", form.fileNames.get("file")).set("size", file.length)
                .set("crc32", String.valueOf(crc.getValue())).set("uid", policy.str("uid")));
        return new JsonMap().set("hash", State.md5(new String(file, StandardCharsets.ISO_8859_1))).set("key", key);
    }
}
