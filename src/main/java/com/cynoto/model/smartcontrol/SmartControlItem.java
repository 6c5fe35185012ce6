package com.cynoto.model.smartcontrol;

import android.app.Activity;
import android.content.Intent;

/**
 * One entry of the smart control list: its key and title, a line telling its state, and
 * what a tap opens: the screen it names (for a result when it has a request code), or else the
 * list screen's public method of the key's name (e.g. "wifi_sleep" runs wifiSleep()).
 */
public class SmartControlItem {

    private final String key;
    private final int titleRes;
    private final Class<? extends Activity> action;
    private final int requestCode;
    private String description = "";

    public SmartControlItem(String key, int titleRes, Class<? extends Activity> action, int requestCode) {
        this.key = key;
        this.titleRes = titleRes;
        this.action = action;
        this.requestCode = requestCode;
    }

    public String getKey() {
        return key;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
    }

    /** The screen a tap opens, by its class name; empty when the item runs a method. */
    public String getAction() {
        return action == null ? "" : action.getName();
    }

    /** The method of the list screen that runs the item: the key in camel case. */
    public String getMethodName() {
        StringBuilder name = new StringBuilder();
        for (String part : key.split("_")) {
            name.append(name.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        }
        return name.toString();
    }

    public void launch(Activity activity) {
        Intent intent = new Intent(activity, action);
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }
}
