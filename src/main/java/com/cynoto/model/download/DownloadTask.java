package com.cynoto.model.download;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A download of the router: one to add (its link, the partition it goes to, and whether the router
 * should add it even when it has that link already, and start it at once), or one the router lists
 * {gid, status (waiting, active, paused, error, complete), filename, d_url, partition,
 * total_length, completed_length, download_speed (bytes)}.
 */
public class DownloadTask {

    private String gid = "";
    private String url = "";
    private String fileName = "";
    private String partition = "";
    private String status = "";
    private boolean force;
    private boolean autoStart = true;
    private long totalLength;
    private long completedLength;
    private long speed;

    public DownloadTask() {
    }

    public DownloadTask(JSONObject json) {
        gid = json.optString("gid");
        url = json.optString("d_url");
        fileName = json.optString("filename");
        partition = json.optString("partition");
        status = json.optString("status");
        totalLength = json.optLong("total_length");
        completedLength = json.optLong("completed_length");
        speed = json.optLong("download_speed");
    }

    /**
     * The task as the router adds it: {d_url (URL-encoded), partition, task_tag (its name, when
     * given), force_redownload, auto_start}.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("d_url", URLEncoder.encode(url, "utf-8")).put("partition", partition)
                    .put("force_redownload", force ? "1" : "0").put("auto_start", autoStart ? "1" : "0");
            if (fileName.length() > 0) {
                json.put("task_tag", fileName);
            }
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getGid() {
        return gid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPartition(String partition) {
        this.partition = partition;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public String getStatus() {
        return status;
    }

    public boolean isFinished() {
        return "complete".equals(status);
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getCompletedLength() {
        return completedLength;
    }

    /**
     * Bytes a second while it runs.
     */
    public long getSpeed() {
        return speed;
    }
}
