package com.cynoto.model.router;

import com.cynoto.model.api.ApiResponse;
import com.cynoto.net.ApiClient.Request;

import org.json.JSONObject;

/**
 * A router's Wi-Fi protection (防蹭网) as its page shows it: the cloud's view list, data
 * {suggestion, strategy, blocked, crack_admin, crack_wifi}, each item {text, is_new (1: there is
 * something new to see)}, texts in simple HTML; and the router's block list.
 */
public class RouterStatus2 {

    private static final String[] ITEMS = {"strategy", "blocked", "crack_admin", "crack_wifi"};

    private final Router router;
    private String suggestion = "";
    private final String[] texts = {"", "", "", ""};
    private final boolean[] fresh = new boolean[4];

    RouterStatus2(Router router) {
        this.router = router;
    }

    public void parseViewList(Request request, ApiResponse response) {
        JSONObject data = response.json.optJSONObject("data");
        if (data == null) {
            return;
        }
        suggestion = data.optString("suggestion", suggestion);
        for (int i = 0; i < ITEMS.length; i++) {
            JSONObject item = data.optJSONObject(ITEMS[i]);
            if (item != null) {
                texts[i] = item.optString("text");
                fresh[i] = item.optInt("is_new") == 1;
            }
        }
    }

    public String getSuggestion() {
        return suggestion;
    }

    public String getStrategyText() {
        return texts[0];
    }

    public String getBlockedText() {
        return texts[1];
    }

    public String getCrackAdminText() {
        return texts[2];
    }

    public String getCrackWifiText() {
        return texts[3];
    }

    public boolean hasFcw1Badge() {
        return fresh[0];
    }

    public boolean hasFcw2Badge() {
        return fresh[1];
    }

    public boolean hasFcw3Badge() {
        return fresh[2];
    }

    public boolean hasFcw4Badge() {
        return fresh[3];
    }

    /** The router's block list. */
    public BlacklistManager getBlockedList() {
        return router.getBlacklistManager();
    }
}
