package com.cynoto.model.router;

import android.text.TextUtils;

import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.RouterAuth;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.model.ApRouterStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's routers and the current one. The list and the current router are the domain
 * RouterManager's, so a login through either version shows the same routers; each domain router
 * gets one E1 Router that keeps E1's state for it.
 */
public class RouterManager {

    private static RouterManager instance;

    private final Map<com.cynoto.domain.model.router.Router, Router> routers =
            new HashMap<com.cynoto.domain.model.router.Router, Router>();
    private Router localRouter;

    public static synchronized RouterManager getInstance() {
        if (instance == null) {
            instance = new RouterManager();
        }
        return instance;
    }

    private static com.cynoto.domain.model.manager.RouterManager domain() {
        return com.cynoto.domain.model.manager.RouterManager.sharedInstance();
    }

    /**
     * The E1 router of a domain router; null for null.
     */
    private synchronized Router wrap(com.cynoto.domain.model.router.Router base) {
        if (base == null) {
            return null;
        }
        Router router = routers.get(base);
        if (router == null) {
            router = new Router(base, Router.MODE_BOUND);
            routers.put(base, router);
        }
        return router;
    }

    public static Router getCurrentRouter() {
        return getInstance().wrap(com.cynoto.domain.model.manager.RouterManager.getCurrentRouter());
    }

    public static Router getCurrent() {
        return getCurrentRouter();
    }

    public static Router current() {
        return getCurrentRouter();
    }

    public static Router currentRouter() {
        return getCurrentRouter();
    }

    public static Router getRouter() {
        return getCurrentRouter();
    }

    /**
     * The current router read again from the domain, e.g. after a login.
     */
    public static Router loadCurrentRouter() {
        return getCurrentRouter();
    }

    /**
     * The current router, else the first of the list; null without routers.
     */
    public static Router getDefaultRouter() {
        Router router = getCurrentRouter();
        if (router == null && getInstance().getRouterCount() > 0) {
            router = getInstance().getRouters().get(0);
        }
        return router;
    }

    public static boolean isCurrentRouterType(Router.RouterType type) {
        Router router = getCurrentRouter();
        return router != null && router.getRouterType() == type;
    }

    /**
     * The router the phone is on: the user's router of the probed MAC, else that router as a
     * local one, else the current router, else an empty one.
     */
    public static Router getConnectedRouter() {
        SystemConfig config = domain().getSystemConfig();
        if (config != null && !TextUtils.isEmpty(config.getMac())) {
            Router router = getInstance().findRouterByMac(config.getMac());
            if (router != null) {
                return router;
            }
            RouterManager manager = getInstance();
            if (manager.localRouter == null || !RouterDevice.sameMac(manager.localRouter.getMac(), config.getMac())) {
                com.cynoto.domain.model.router.Router base = new com.cynoto.domain.model.router.Router();
                base.setMac(config.getMac());
                base.setDeviceModel(config.getModel());
                base.setRomVersion(config.getVersion());
                base.setOnline(true);
                manager.localRouter = new Router(base, Router.MODE_LOCAL);
            }
            return manager.localRouter;
        }
        Router current = getCurrentRouter();
        return current != null ? current : new Router(Router.MODE_NONE);
    }

    public Router getActiveRouter() {
        return getCurrentRouter();
    }

    public Router getSelectedRouter() {
        return getCurrentRouter();
    }

    /**
     * Makes the router current. Null drops the current router from the list (it was unbound);
     * the first one left becomes current.
     */
    public void setCurrentRouter(Router router) {
        if (router == null) {
            domain().removeCurentRouter();
        } else if (router.getBase() != null && !TextUtils.isEmpty(router.getRid())) {
            domain().setCurrentRouter(router.getBase());
        }
    }

    public void setCurrentRouter(RouterInfo info) {
        setCurrentRouter(info == null ? null : getRouterById(info.getRid()));
    }

    public void setActiveRouter(Router router) {
        setCurrentRouter(router);
    }

    public ArrayList<Router> getRouters() {
        ArrayList<Router> list = new ArrayList<Router>();
        List<com.cynoto.domain.model.router.Router> bases = domain().getRouters();
        if (bases != null) {
            for (com.cynoto.domain.model.router.Router base : bases) {
                list.add(wrap(base));
            }
        }
        return list;
    }

    public ArrayList<Router> getRouterList() {
        return getRouters();
    }

    public int getRouterCount() {
        return domain().getCurrentRoutersSize();
    }

    private Router getRouterById(String rid) {
        return wrap(domain().getRouterById(rid));
    }

    public Router getRouter(int rid) {
        return getRouterById(String.valueOf(rid));
    }

    public Router getRouterById(int rid) {
        return getRouter(rid);
    }

    /**
     * The user's router of this MAC, with or without colons; null when none.
     */
    public Router findRouterByMac(String mac) {
        for (Router router : getRouters()) {
            if (RouterDevice.sameMac(router.getMac(), mac)) {
                return router;
            }
        }
        return null;
    }

    public Router findByMac(String mac) {
        return findRouterByMac(mac);
    }

    public Router getRouterByMac(String mac) {
        return findRouterByMac(mac);
    }

    /**
     * 0 while the user has no bound router (the login screen then offers the bind), 1 when one.
     */
    public int getState() {
        return getRouterCount() > 0 ? 1 : 0;
    }

    public String getUserToken() {
        return UserManager.getCurrentUserToken();
    }

    public BlacklistManager getBlacklist() {
        Router router = getCurrentRouter();
        return router == null ? new BlacklistManager() : router.getBlacklistManager();
    }

    public ApRouterStore getApRouters() {
        Router router = getCurrentRouter();
        return router == null ? new ApRouterStore(new Router(Router.MODE_NONE)) : router.getApRouterStore();
    }

    /**
     * The cloud's router list: data [{rid, mac, name, ip, model, is_online, rpt, is_ap,
     * version}] (keys as the domain router reads them). Known routers are refreshed in place;
     * the list becomes the domain's, which keeps the current router when it is still there.
     */
    public void parseRouterList(JSONObject json) {
        JSONArray array = json == null ? null : json.optJSONArray("data");
        List<com.cynoto.domain.model.router.Router> list = new ArrayList<com.cynoto.domain.model.router.Router>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            com.cynoto.domain.model.router.Router base = domain().getRouter(item.optString("rid"));
            if (base != null) {
                base.bindData(item);
            } else {
                base = new com.cynoto.domain.model.router.Router(item.optString("rid"), UserManager.getCurrentUserId());
                base.mapper(item);
                domain().setRouter(base);
            }
            list.add(base);
        }
        domain().setRouters(list);
    }

    public void updateRouterList(JSONObject json) {
        parseRouterList(json);
    }

    /**
     * The cloud's answer to binding this client to a router: data {rid, client_secret, expire};
     * the domain keeps the secret.
     */
    public void updateBindInfo(JSONObject json) {
        JSONObject data = json == null ? null : json.optJSONObject("data");
        if (data != null && !TextUtils.isEmpty(data.optString("client_secret"))) {
            RouterAuth auth = new RouterAuth();
            auth.setRid(data.optString("rid"));
            auth.setClientSecret(data.optString("client_secret"));
            auth.setClientSecretExpiredTime(data.optLong("expire"));
            domain().setRouterAuth(auth);
        }
    }

    /**
     * Forgets the routers, as the domain does on logout.
     */
    public synchronized void clear() {
        domain().clearRouterListData();
        routers.clear();
        localRouter = null;
    }
}
