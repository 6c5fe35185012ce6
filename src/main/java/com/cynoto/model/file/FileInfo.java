package com.cynoto.model.file;

import com.cynoto.model.api.ApiResponse;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.support.utils.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A file or folder on a partition of the router's storage, by its partition (device path) and its
 * path there. A folder keeps the entries it has listed. The router answers a listing with
 * app_data {files: [{name, path, type, size (bytes), mtime (s), url}]}: the type of a folder is
 * "dir", or "dir_video", "dir_music", "dir_picture" or "dir_document" for the folders it keeps
 * such files in; the type of a file is its extension ("jpg").
 */
public class FileInfo implements Serializable {

    /**
     * What a folder holds, by its type; FILE for a file.
     */
    public enum FileType {
        DIR_TYPE_VIDEO("dir_video"), DIR_TYPE_MUSIC("dir_music"), DIR_TYPE_PICTURE("dir_picture"),
        DIR_TYPE_DOCUMENT("dir_document"), DIR_TYPE_OTHER("dir"), FILE("");

        private final String value;

        FileType(String value) {
            this.value = value;
        }

        public static FileType fromType(String type) {
            for (FileType kind : values()) {
                if (kind != FILE && kind.value.equals(type)) {
                    return kind;
                }
            }
            return type != null && type.startsWith("dir") ? DIR_TYPE_OTHER : FILE;
        }

        public static FileType fromValue(String type) {
            return fromType(type);
        }
    }

    private String partition = "";
    private String path = "/";
    private String name = "";
    private String type = "dir";
    private long size;
    private long modifyTime;
    private String url = "";
    private String updateTime = "";
    private String localUri;
    private long downloadId = -1;
    private final ArrayList<FileInfo> children = new ArrayList<FileInfo>();
    private final ArrayList<FileInfo> pageFiles = new ArrayList<FileInfo>();

    /**
     * The root folder of a partition.
     */
    public FileInfo(String partition, String name) {
        this.partition = partition;
        this.name = name;
    }

    private FileInfo(String partition, JSONObject json) {
        this.partition = partition;
        name = json.optString("name");
        path = json.optString("path");
        type = json.optString("type");
        size = json.optLong("size");
        modifyTime = json.optLong("mtime");
        url = json.optString("url");
    }

    /**
     * A page of this folder's entries: they become the page files, and join the entries listed
     * before; a page from the first entry on (start 1, or -1 for all) starts the list again.
     */
    public void parseResponse(ApiRequest request, ApiResponse response) {
        JSONObject data = response.json.optJSONObject("app_data");
        JSONArray files = data == null ? null : data.optJSONArray("files");
        if (!response.isSuccess() || files == null) {
            return;
        }
        pageFiles.clear();
        for (int i = 0; i < files.length(); i++) {
            pageFiles.add(new FileInfo(partition, files.optJSONObject(i)));
        }
        Object start = request.getParams().getMap().get("start");
        if (!(start instanceof Integer) || (Integer) start <= 1) {
            children.clear();
        }
        children.addAll(pageFiles);
        updateTime = StringUtil.getTime();
    }

    public void parse(ApiRequest request, ApiResponse response) {
        parseResponse(request, response);
    }

    public String getPartition() {
        return partition;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isFolder() {
        return type.startsWith("dir");
    }

    public long getSize() {
        return size;
    }

    /**
     * When it was last changed, in seconds.
     */
    public long getModifyTime() {
        return modifyTime;
    }

    /**
     * Its address on the router's file server.
     */
    public String getUrl() {
        return url;
    }

    /**
     * When this folder was last listed ("MM-dd HH:mm").
     */
    public String getUpdateTime() {
        return updateTime;
    }

    public ArrayList<FileInfo> getChildren() {
        return children;
    }

    public ArrayList<FileInfo> getFiles() {
        return children;
    }

    /**
     * The entries of the last page listed.
     */
    public ArrayList<FileInfo> getPageFiles() {
        return pageFiles;
    }

    /**
     * The copy saved on the phone, once downloaded.
     */
    public String getLocalUri() {
        return localUri;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    /**
     * The phone's download of it; -1 before one is started.
     */
    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FileInfo && ((FileInfo) other).partition.equals(partition)
                && ((FileInfo) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return (partition + path).hashCode();
    }
}
