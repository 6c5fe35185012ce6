package com.cynoto.model.router;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;

/**
 * A client of a router, known by its MAC.
 */
public class ClientBase implements Serializable {

    public enum LineType {
        NetWorkTypeLine, NetWorkTypeWiFi
    }

    public enum WifiBand {
        TYPE_24G, TYPE_5G
    }

    protected String mac = "";

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * "d4ee07200001" or "D4-EE-07-20-00-01" becomes "D4:EE:07:20:00:01"; text that is no MAC is
     * returned as it came.
     */
    public static String formatMac(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return mac;
        }
        String hex = mac.replaceAll("[:\\-]", "").toUpperCase(Locale.US);
        if (!hex.matches("[0-9A-F]{12}")) {
            return mac;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 12; i += 2) {
            builder.append(i == 0 ? "" : ":").append(hex, i, i + 2);
        }
        return builder.toString();
    }
}
