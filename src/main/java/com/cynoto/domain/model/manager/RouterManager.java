/*
 * Keeps the signed-in user's router list, the selected current router and that router's auth in a
 * lazily created singleton. The first sharedInstance call loads the list cached under the current
 * user's uid. RouterCacheLoadSubscriber then restores the current router from the rid saved in
 * UserManager, or else the first router, and fills the rid map. setRouters replaces the list,
 * re-picks the current router and saves the list back under the uid. Auth is held in memory only
 * for the current router; other rids are read from the cache.
 */
package com.cynoto.domain.model.manager;

import android.text.TextUtils;

import com.cynoto.domain.interactor.subscriber.DefaultSubscriber;
import com.cynoto.domain.model.cachetrans.router.RouterAuthCacheTrans;
import com.cynoto.domain.model.cachetrans.router.RouterListCacheTrans;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.router.RouterAuth;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.VersionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RouterManager {

	private static RouterManager manager = null;

	/**
	 * Order matters here: index 0 is the fallback current router in updateCurrentRouter,
	 * removeCurentRouter and the cache load.
	 */
	private ArrayList<Router> routers;

	/**
	 * Rid-to-router lookup for getRouter. It is filled from the list only on cache load and by
	 * setRouter, so setRouters does not rebuild it.
	 */
	private HashMap<String, Router> routeres = new HashMap<String, Router>();// 用户绑定的路由器

	/**
	 * Static, and read by both the static and the instance accessors; null when the user has no
	 * routers.
	 */
	private static Router currentRouter;

	/**
	 * Auth of the current router only; getCurrentRouterSecret replaces it when its rid no longer
	 * matches.
	 */
	private RouterAuth currentRouterAuth;

	private SystemConfig systemConfig;

	/**
	 * routers may still be null until the subscriber's onNext runs. A current user must exist,
	 * because loadRouters reads its uid.
	 */
	public static synchronized RouterManager sharedInstance() {
		if (manager == null) {
			manager = new RouterManager();
			manager.loadRouters();
		}
		return manager;
	}

	private RouterManager() {

	}

	/**
	 * Same effect as clearRouterListData: systemConfig and the saved router cache are kept.
	 */
	public void logout() {
		currentRouter = null;
		currentRouterAuth = null;

		if (routers != null) {
			routers.clear();
		}

		if (routeres != null) {
			routeres.clear();
		}
	}

	public void clearRouterListData() {
		currentRouter = null;
		currentRouterAuth = null;
		if (routers != null) {
			routers.clear();
		}
		if (routeres != null) {
			routeres.clear();
		}
	}

	public SystemConfig getSystemConfig() {
		return systemConfig;
	}

	public void setSystemConfig(SystemConfig systemConfig) {
		this.systemConfig = systemConfig;
	}

	@SuppressWarnings("unchecked")
	public void setRouters(List<Router> routerList) {
		if (routerList != null && routerList.size() > 0) {
			LogUtil.logNormalError("=更新当前路由器==setRouterList==" + routerList.toString());
		} else {
			LogUtil.logNormalError("=更新当前路由器==setRouterList==null");
		}

		// The list must be an ArrayList or null because of the cast; null makes
		// updateCurrentRouter clear the current router. Saving comes after the pick so the cache
		// stores the new list.
		this.routers = (ArrayList<Router>) routerList;
		updateCurrentRouter();
		saveRouters();
	}

	@SuppressWarnings("unchecked")
	public void setRouters(List<Router> routerlsit, String mac) {

		// Unlike the one-argument form, a MAC with no match keeps the previous current router even
		// if it is no longer in the list.
		this.routers = (ArrayList<Router>) routerlsit;
		updateCurrentRouterByMac(mac);
		saveRouters();
	}

	/**
	 * 更新当前使用的路由器
	 */
	public void updateCurrentRouter() {
		LogUtil.logNormalError("=更新当前路由器==updateCurrentRouter==");

		if (this.routers != null && routers.size() > 0) {
			// When there is no usable current rid, the first router is chosen.
			if (currentRouter == null || TextUtils.isEmpty(currentRouter.getRid())) {
				currentRouter = routers.get(0);
				LogUtil.logNormalError("=更新当前路由器==updateCurrentRouter=currentRouter=");
			} else {
				boolean findCurrentRouter = false;
				for (int i = 0; i < routers.size(); i++) {
					// A matching rid swaps in the new object, so its fresh fields replace the old
					// ones. For example, with current rid r2, a new list [r1, r2] keeps r2, and
					// [r1, r3] falls back to r1.
					if (currentRouter.getRid().equals(routers.get(i).getRid())) {
						currentRouter = routers.get(i);
						findCurrentRouter = true;
						break;
					}
				}
				if (!findCurrentRouter) {
					currentRouter = routers.get(0);
				}
			}

		} else {
			currentRouter = null;
		}
	}

	public void updateCurrentRouterByMac(String mac) {
		if (this.routers != null) {
			for (int i = 0; i < routers.size(); i++) {
				// mac must be non-null. The comparison is case-sensitive, unlike getRouterByMac,
				// and the last match wins.
				if (mac.equals(routers.get(i).getMac())) {
					currentRouter = routers.get(i);
				}
			}
		}
	}

	private void setRoutersByCache() {
		// Adds entries without clearing, so rids dropped from the list stay in the map; for a
		// duplicate rid, the later router is kept.
		for (int i = 0; i < routers.size(); i++) {
			Router router = routers.get(i);
			routeres.put(router.getRid(), router);
		}
	}

	public int getCurrentRoutersSize() {
		return routers == null ? 0 : routers.size();
	}

	public boolean isNotOwnDevice() {
		return routers == null || routers.size() == 0;
	}

	public void removeCurentRouter() {
		if (routers != null && currentRouter != null) {
			for (int i = 0; i < routers.size(); i++) {
				// Removes list entries with the current rid along with that rid's map entry; the
				// first remaining router then becomes current.
				if (currentRouter.getRid().equals(routers.get(i).getRid())) {
					routers.remove(i);
					if (routeres != null) {
					    routeres.remove(currentRouter.getRid());
					}
				}
			}
			if (routers.size() > 0) {
				currentRouter = routers.get(0);
			} else {
				currentRouter = null;
			}
		}
	}

	public void setCurrentRouter(Router currentRouter) {
		// Also stores the rid in UserManager, which the cache load uses to restore this router. A
		// null router throws on getRid.
		RouterManager.currentRouter = currentRouter;
		UserManager.sharedInstance().setCurrentRid(currentRouter.getRid());
	}

	public boolean isDirectLinked() {
		// False without a current router or a system config; otherwise systemConfig decides from
		// the router's MAC.
		return currentRouter == null || systemConfig == null ? false : systemConfig.isDirectLinked(currentRouter.getMac());
	}

	public boolean isLinked2P4G() {
		return currentRouter == null || systemConfig == null ? false : systemConfig.isLinked2P4G();
	}

	public static Router getCurrentRouter() {
		return currentRouter;
	}

	public static String getRouterName() {
		return getCurrentRouter() != null ? getCurrentRouter().getAliasName() : "";
	}

	public static String getCurrentRomVersion() {
		return getCurrentRouter() != null ? getCurrentRouter().getRomVersion() : null;
	}

	public static String getCurrentRouterBoard() {
		return getCurrentRouter() != null ? getCurrentRouter().getBoard() : null;
	}

	// 设备发现 判断是否拥有路由侧智能设备功能
	public static boolean isCanDiscoverSmartConn() {
		// (1.2.6—1.3)或者1.4以上的所有版本
		return VersionUtil.isVersionAAboveLimitB(getCurrentRomVersion(), "1.2.6")
				&& !VersionUtil.isVersionAAboveLimitB(getCurrentRomVersion(), "1.3")
				|| VersionUtil.isVersionAAboveLimitB(getCurrentRomVersion(), "1.4");
	}

	/**
	 * Does nothing when there is no current router.
	 */
	public static void setCurrentRouterNeedForceUpgrade(boolean isNeedForceUpgrade) {
		if (getCurrentRouter() != null) {
			getCurrentRouter().setNeedForceUpgrade(isNeedForceUpgrade);
		}
	}

	public static boolean isCurrentRouterNeedForceUpgrade() {
		return getCurrentRouter() != null && getCurrentRouter().isNeedForceUpgrade();
	}

	public static boolean isCurrentRouterOnline() {
		// Calling sharedInstance first creates the singleton and starts the cache load if needed;
		// the static field is then read through it. The accessors below work the same way.
		return sharedInstance().currentRouter != null ? sharedInstance().currentRouter.isOnline() : false;
	}

	public static boolean isCurrentRouterRpt() {
		return sharedInstance().currentRouter != null ? sharedInstance().currentRouter.isRpt() : false;
	}

	public static String getCurrentRouterId() {
		return sharedInstance().currentRouter != null ? sharedInstance().currentRouter.getRid() : "";
	}

	public static String getCurrentRouterMac() {
		return sharedInstance().currentRouter != null ? sharedInstance().currentRouter.getMac() : "";
	}

	public static boolean isRpt() {
		return sharedInstance().currentRouter != null ? sharedInstance().currentRouter.isRpt() : false;
	}

	public static boolean isAp() {
		return sharedInstance().currentRouter != null ? sharedInstance().currentRouter.isAp() : false;
	}

	public static boolean isGeeGo() {
		return sharedInstance().currentRouter != null ? DeviceModel.isGeeGo(sharedInstance().currentRouter.getDeviceModel()) : false;
	}

	public ArrayList<Router> getRouters() {
		// Returns the live list, so changes made by the caller alter the manager's state.
		return routers;
	}

	public List<Router> getGeeGoRouterList() {
		// Never null; empty when there is no list.
		List<Router> jgoRouterList = new ArrayList<Router>();
		if (this.routers != null && this.routers.size() > 0) {
			for (Router titleRouter : this.routers) {
				if (DeviceModel.isGeeGo(titleRouter.getDeviceModel())) {
					jgoRouterList.add(titleRouter);
				}
			}
		}
		return jgoRouterList;
	}

	public Router getRouterById(String routerId) {
		Router result = null;
		// An empty rid gives null. The current router is checked first, then the list is scanned,
		// and the last match wins.
		if (TextUtils.isEmpty(routerId)) {
			result = null;
		} else if (currentRouter != null && routerId.equals(currentRouter.getRid())) {
			result = currentRouter;
		} else if (routers != null) {
			for (int i = 0; i < routers.size(); i++) {
				if (routers.get(i).getRid().equals(routerId)) {
					result = routers.get(i);
				}
			}
		}
		return result;
	}

	public Router getRouterByMac(String mac) {
		Router result = null;
		// Case-insensitive MAC match where the last match wins; routers must be non-null.
		for (int i = 0; i < routers.size(); i++) {
			if (routers.get(i).getMac().equalsIgnoreCase(mac)) {
				result = routers.get(i);
			}
		}
		return result;
	}

	public Router getRouter(String routerId) {
		// Reads only the rid map, which can differ from the list (see the field).
		return routeres.get(routerId);
	}

	public void setRouter(Router router) {
		routeres.put(router.getRid(), router);
	}

	public RouterAuth getAuthByRid(String rid) {
		// Any rid other than the in-memory auth's is loaded synchronously from the auth cache on
		// each call and is not kept.
		return TextUtils.isEmpty(rid) ? null : currentRouterAuth != null && rid.equals(currentRouterAuth.getRid()) ? currentRouterAuth : ClientDataManager
				.synchLoadCache(rid, new RouterAuthCacheTrans());
	}

	public String getCurrentRouterSecret() {
		// Loads the current router's auth from cache when the in-memory auth is not for it.
		if (currentRouter != null && (currentRouterAuth == null || !TextUtils.equals(currentRouter.getRid(), currentRouterAuth.getRid()))) {
			currentRouterAuth = ClientDataManager.synchLoadCache(currentRouter.getRid(), new RouterAuthCacheTrans());
		}
		// Null when there is no current router or no cached auth exists for it.
		return currentRouter != null && currentRouterAuth != null ? currentRouterAuth.getClientSecret() : null;
	}

	public void setRouterAuth(RouterAuth auth) {
		if (auth != null) {
			// Always persisted, but kept in memory only when it belongs to the current router.
			// setRouterAuthSync below does the same using the synchronous save.
			if (currentRouter != null && currentRouter.getRid().equals(auth.getRid())) {
				currentRouterAuth = auth;
			}
			ClientDataManager.saveRouterAuth(auth);
		}
	}

	public void setRouterAuthSync(RouterAuth auth) {

		if (auth != null) {
			if (currentRouter != null && currentRouter.getRid().equals(auth.getRid())) {
				currentRouterAuth = auth;
			}
			ClientDataManager.saveRouterAuthSync(auth);
		}
	}

	private void switchCurrentRouter(String rid) {
		// The first matching rid wins; an unknown rid leaves the current router unchanged.
		for (int i = 0; i < routers.size(); i++) {
			if (routers.get(i).getRid().equals(rid)) {
				currentRouter = routers.get(i);
				break;
			}
		}
	}

	private void saveRouters() {
		// Both save and load key the cache by the current user's uid, so a user must be signed in.
		String uid = UserManager.sharedInstance().getCurrentUser().getUid();
		ClientDataManager.saveCache(uid, routers, new RouterListCacheTrans());
	}

	private void loadRouters() {
		String uid = UserManager.sharedInstance().getCurrentUser().getUid();
		ClientDataManager.loadCache(uid, new RouterListCacheTrans(), new RouterCacheLoadSubscriber());
	}

	public class RouterCacheLoadSubscriber extends DefaultSubscriber<ArrayList<Router>> {

		@Override
		public void onNext(ArrayList<Router> routerlsit) {
			// A null result leaves the in-memory list untouched.
			if (routerlsit != null) {
				routers = routerlsit;
				String rid = UserManager.sharedInstance().getCurrentRid();
				// The rid saved by setCurrentRouter takes precedence over the list's first router.
				if (!TextUtils.isEmpty(rid)) {
					switchCurrentRouter(rid);
				} else if (!routers.isEmpty()) {
					currentRouter = routers.get(0);
				}
				setRoutersByCache();
			}
		}
	}
}
