package com.cynoto.model.router;

import android.content.Context;

import com.cynoto.model.UserSession;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.net.ApiClient;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.net.ApiClient.Request;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A plugin a router can install. A plugin the user chose not to install is remembered on the
 * phone.
 */
public class PluginInfo implements Serializable {

    /**
     * The plugin categories the cloud lists, by id.
     */
    public enum PluginCategory {
        PLUGIN_CATEGORY_CUSTOM(3);

        private final int id;

        PluginCategory(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Hears how an install goes: whether the request went out, then its end. The screens name
     * the same steps differently, so each name is declared and told; progress is not reported.
     */
    public interface PluginInstallListener {
        default void onInstallStarted(boolean success, String message) {
        }

        default void onPluginUpgrade(boolean start, String message) {
        }

        default void onInstallProgress(boolean success, String message) {
        }

        default void onPluginStateChanged(boolean success, String message) {
        }

        default void onInstallFinished(boolean success, boolean cancelled, String message) {
        }

        default void onPluginInstalled(boolean success, boolean upgrade, String message) {
        }
    }

    private String id = "";
    private String name = "";
    private String title = "";
    private String description = "";
    private String iconUrl = "";
    private String author = "";
    private String version = "";
    private String authInfo = "";
    private String authorizeUrl = "";
    private String url = "";
    private boolean installed;
    private boolean thirdParty;

    /**
     * A plugin's detail: {sid, name, title, description (html), icon, author, version,
     * third_party, auth_info, authorize_url, url (its page), installed}; absent keys keep their
     * value. A list gives {sid, name, function (a line about it), icon, redirect_url (its page),
     * has_installed}.
     */
    void read(JSONObject json) {
        if (json == null) {
            return;
        }
        id = json.optString("sid", id);
        name = json.optString("name", name);
        title = json.optString("title", title);
        description = json.optString("description", json.optString("function", description));
        iconUrl = json.optString("icon", iconUrl);
        author = json.optString("author", author);
        version = json.optString("version", version);
        authInfo = json.optString("auth_info", authInfo);
        authorizeUrl = json.optString("authorize_url", authorizeUrl);
        url = json.optString("url", json.optString("redirect_url", url));
        installed = json.optInt("installed", json.optInt("has_installed", installed ? 1 : 0)) == 1;
        thirdParty = json.optInt("third_party", thirdParty ? 1 : 0) == 1;
    }

    /**
     * The detail answer: data {..} as read().
     */
    public void parseDetail(Request request, ApiResponse response) {
        read(response.json.optJSONObject("data"));
    }

    /**
     * Asks the router to install the plugin (sid). The listener hears whether the request went
     * out, then how the install ended.
     */
    public void install(Context context, final PluginInstallListener listener, Router router) {
        ApiClient.send(context, new ApiCallback() {
            @Override
            public void onRequestResult(ApiRequest request, ResultCode code) {
                listener.onInstallStarted(code == ResultCode.ok, code.getMessage());
                listener.onPluginUpgrade(code == ResultCode.ok, code.getMessage());
            }

            @Override
            public void onResponse(ApiRequest request, ApiResponse response) {
                installed = installed || response.isSuccess();
                listener.onInstallFinished(response.isSuccess(), false, response.getMessage());
                listener.onPluginInstalled(response.isSuccess(), false, response.getMessage());
            }

            @Override
            public void onFailure(ApiRequest request, Throwable error) {
                listener.onInstallFinished(false, false, error.getMessage());
                listener.onPluginInstalled(false, false, error.getMessage());
            }
        }, new ApiRequest(ApiAction.OPENAPP_INTSALL_PLUGIN, router).put("sid", id));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAuthor() {
        return author;
    }

    public String getVersion() {
        return version;
    }

    /**
     * What the plugin is allowed to do, shown before install; empty when it needs no consent.
     */
    public String getAuthInfo() {
        return authInfo;
    }

    /**
     * The page that opens the installed plugin.
     */
    public String getUrl() {
        return url;
    }

    public String getAuthorizeUrl() {
        return authorizeUrl;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public boolean isThirdParty() {
        return thirdParty;
    }

    /**
     * The user chose not to install it.
     */
    public boolean isIgnored() {
        return UserSession.getInstance().isPluginIgnored(id);
    }

    public void setIgnored(boolean ignored) {
        UserSession.getInstance().setPluginIgnored(id, ignored);
    }
}
