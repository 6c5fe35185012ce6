/*
 * Holds a router's saved quick-plugin choice: the router id, a limit number, a status flag and
 * tool_info, which is a JSON array in text form. getMarkIds turns that text into a list of strings
 * on each call. The other members are plain accessors.
 */
package com.cynoto.domain.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SlectedQuickPluginsEntity implements Serializable {
    private String rid;

    private int limit_num;

    /**
     * Raw JSON array text, parsed only when getMarkIds is called.
     */
    private String tool_info;

    private boolean status;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public int getLimit_num() {
        return limit_num;
    }

    public void setLimit_num(int limit_num) {
        this.limit_num = limit_num;
    }

    public String getTool_info() {
        return tool_info;
    }

    public void setTool_info(String tool_info) {
        this.tool_info = tool_info;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Returns null when tool_info is null or empty, or when it is not a valid JSON array.
     * Otherwise the list has one entry per element, because optString turns non-string elements
     * into text. For example, ["a",1] gives "a" and "1", and [] gives an empty list rather than
     * null.
     */
    public List<String> getMarkIds() {
        if (tool_info != null && tool_info.length() > 0) {
            try {
                List<String> mLists = new ArrayList<String>();
                JSONArray jsonArray = new JSONArray(tool_info);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String markid = jsonArray.optString(i);
                    mLists.add(markid);
                }
                return mLists;
            } catch (JSONException e) {
                // A parse failure is only printed, and the method then falls through to return
                // null.
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "SlectedQuickPluginsEntity{" +
                "rid='" + rid + '\'' +
                ", limit_num=" + limit_num +
                ", tool_info='" + tool_info + '\'' +
                ", status=" + status +
                '}';
    }
}
