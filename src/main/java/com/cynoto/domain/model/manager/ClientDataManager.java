/*
 * Static entry points that save and load app data through the cache use case obtained from
 * UseCaseManager. Every entry is addressed by a key plus a CacheTransform, and a load finds what a
 * save wrote only when both use the same key and the same transform class. Keys are the current
 * router id, the current user id, a message id, an explicit rid, or a fixed prefix joined to the
 * router id. Loads hand results to an rx Subscriber, while the synch variants return the value to
 * the caller directly.
 */
package com.cynoto.domain.model.manager;

import android.text.TextUtils;

import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.model.OperatorContact;
import com.cynoto.domain.model.PositionMap;
import com.cynoto.domain.model.PppoeAccount;
import com.cynoto.domain.model.SlectedQuickPluginsEntity;
import com.cynoto.domain.model.cachetrans.OpenVpnCacheTrans;
import com.cynoto.domain.model.cachetrans.OperatorContactTrans;
import com.cynoto.domain.model.cachetrans.PositionMapCacheTrans;
import com.cynoto.domain.model.cachetrans.PppoeAccountsTrans;
import com.cynoto.domain.model.cachetrans.SmartHomeDeviceAddableTrans;
import com.cynoto.domain.model.cachetrans.SmartHomeDeviceTrans;
import com.cynoto.domain.model.cachetrans.SystemToolStateTrans;
import com.cynoto.domain.model.cachetrans.message.MessageDetailCacheTrans;
import com.cynoto.domain.model.cachetrans.message.MessagesCacheTrans;
import com.cynoto.domain.model.cachetrans.plugin.PluginListCacheTrans;
import com.cynoto.domain.model.cachetrans.plugin.PluginListCacheTransV1;
import com.cynoto.domain.model.cachetrans.plugin.PluginListCacheTransV2;
import com.cynoto.domain.model.cachetrans.router.GeeHardwareCacheTrans;
import com.cynoto.domain.model.cachetrans.router.OperatorCacheTrans;
import com.cynoto.domain.model.cachetrans.router.RomInfoCacheTrans;
import com.cynoto.domain.model.cachetrans.router.RouterAuthCacheTrans;
import com.cynoto.domain.model.cachetrans.router.RouterBackupStatusInfoTrans;
import com.cynoto.domain.model.cachetrans.router.RouterInfoCacheTrans;
import com.cynoto.domain.model.cachetrans.router.RouterProductInfoCacheTrans;
import com.cynoto.domain.model.cachetrans.tools.SlectedQuickPluginsEntityTrans;
import com.cynoto.domain.model.cachetrans.tools.WiFiChannelTrans;
import com.cynoto.domain.model.cachetrans.tools.WiFiInfoTrans;
import com.cynoto.domain.model.cachetrans.tools.WiFiPowerListTrans;
import com.cynoto.domain.model.cachetrans.tools.WiFiSleepTrans;
import com.cynoto.domain.model.cachetrans.user.UserCacheTrans;
import com.cynoto.domain.model.inter.OpenVpnUserInfo;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.domain.model.plugin.PluginGroup;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.domain.model.pushmsg.MessageDetail;
import com.cynoto.domain.model.router.BackupInfo;
import com.cynoto.domain.model.router.GeeHardwareInfo;
import com.cynoto.domain.model.router.GeeRomInfo;
import com.cynoto.domain.model.router.Operator;
import com.cynoto.domain.model.router.RouterAuth;
import com.cynoto.domain.model.router.RouterInfo;
import com.cynoto.domain.model.router.RouterProductInfo;
import com.cynoto.domain.model.router.WiFiSignalMode;
import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.domain.model.smarthome.SmartHomeDevice;
import com.cynoto.domain.model.tools.SystemToolState;
import com.cynoto.domain.model.tools.WiFiChannel;
import com.cynoto.domain.model.tools.WifiSleep;
import com.cynoto.domain.model.user.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class ClientDataManager {
	/**
	 * These prefixes are joined directly to the router id with no separator, so router R1's
	 * installed list lives under key_installed_listR1; the distinct prefixes keep one router's
	 * plugin lists apart.
	 */
	private final static String KEY_ALL_PLUGINS_LIST = "key_all_plugins_list";
	private final static String KEY_ALL_PLUGIN_LIST = "key_all_plugin_list";
	private final static String KEY_PAY_PLUGIN_LIST = "key_pay_plugin_list";
	private final static String KEY_HOT_PLUGIN_LIST = "key_hot_plugin_list";
	private final static String KEY_INSTALLED_LIST = "key_installed_list";
	private final static String KEY_NOT_INSTALLED_LIST = "key_not_installed_list";

	/**
	 * Typed pass-through to the cache use case; the generic T ties the value to its transform, so
	 * mismatched types fail at compile time.
	 */
	public static <T> void saveCache(String keyArg, T type, CacheTransform<T> cacheTransform) {
		UseCaseManager.getCacheUseCase().saveCache(keyArg, type, cacheTransform);
	}

	/**
	 * Uses raw types, so nothing checks that the subscriber expects the type the transform
	 * produces; the caller must match them.
	 */
	public static void loadCache(String keyArg, CacheTransform cacheTransform,
			Subscriber subscriber) {
		UseCaseManager.getCacheUseCase().loadCache(keyArg, cacheTransform, subscriber);
	}

	/**
	 * Returns the cached value to the caller instead of delivering it to a subscriber.
	 */
	public static <T> T synchLoadCache(String keyArg, CacheTransform<T> cacheTransform) {
		return UseCaseManager.getCacheUseCase().synchLoadCache(keyArg, cacheTransform);
	}
	
	public static <T> void synchSaveCache(String keyArg, T type, CacheTransform<T> cacheTransform) {
		UseCaseManager.getCacheUseCase().synchSaveCache(keyArg, type, cacheTransform);
	}
	
	public static void saveOperatorContact(List<OperatorContact> contacts) {
		// A null list is dropped before it reaches the cache, but an empty list is still saved.
		if (contacts == null) {
			return;
		}
		// Passes a null key, so this entry is not tied to any user or router; loadOperatorContact
		// reads it back with the same null key.
		ClientDataManager.saveCache(null, contacts, new OperatorContactTrans());
	}

	public static void loadOperatorContact(Subscriber subscriber) {
		ClientDataManager.loadCache(null, new OperatorContactTrans(), subscriber);
	}

	public static void savePppoeAccounts(List<PppoeAccount> accounts) {
		// Keyed by the current user id, so each signed-in user has a separate account list; unlike
		// the contact list, a null list is passed on to the cache.
		ClientDataManager.saveCache(UserManager.getCurrentUserId(), accounts,
				new PppoeAccountsTrans());
	}

	public static void loadPppoeAccounts(Subscriber subscriber) {
		ClientDataManager.loadCache(UserManager.getCurrentUserId(),
				new PppoeAccountsTrans(), subscriber);
	}

	/**
	 * Synchronous read of the same user-keyed entry that savePppoeAccounts writes.
	 */
	public static List<PppoeAccount> syncLoadPppoeAccounts() {
		return ClientDataManager.synchLoadCache(UserManager.getCurrentUserId(),
				new PppoeAccountsTrans());
	}

	// ///////支持智能家居设备列表
	public static void saveSmartHomeSupportList(ArrayList<SmartHomeDevice> contacts) {
		if (contacts == null) {
			return;
		}
		// Keyed by whatever router is current when called, so a list saved after switching routers
		// lands under the new id.
		ClientDataManager.saveCache(RouterManager.getCurrentRouterId(), contacts,
				new SmartHomeDeviceTrans());
	}

	public static void loadSmartHomeSupportList(Subscriber subscriber) {
		ClientDataManager.loadCache(RouterManager.getCurrentRouterId(),
				new SmartHomeDeviceTrans(), subscriber);
	}

	/**
	 * Takes an explicit rid instead of the current router; passing the current router id reads
	 * what saveSmartHomeSupportList wrote.
	 */
	public static ArrayList<SmartHomeDevice> synchLoadSmartHomeSupportList(String rid) {
		return ClientDataManager.synchLoadCache(rid, new SmartHomeDeviceTrans());
	}

	// ///////可添加类型智能家居设备列表
	public static void saveSmartHomeAddList(ArrayList<SmartHomeDevice> contacts) {
		if (contacts == null) {
			return;
		}
		// Uses the same router id key as the support list but the addable-device transform;
		// loading must use SmartHomeDeviceAddableTrans to get this list back.
		ClientDataManager.saveCache(RouterManager.getCurrentRouterId(), contacts,
				new SmartHomeDeviceAddableTrans());
	}

	public static void loadSmartHomeAddList(Subscriber subscriber) {
		ClientDataManager.loadCache(RouterManager.getCurrentRouterId(),
				new SmartHomeDeviceAddableTrans(), subscriber);
	}

	// ///////系统推送
	public static void saveMessages(List<Message> messages) {
		// Keyed by the current user id, so each user keeps a separate message list.
		ClientDataManager.saveCache(UserManager.getCurrentUserId(), messages,
				new MessagesCacheTrans());
	}

	public static void loadMessages(Subscriber subscriber) {
		ClientDataManager.loadCache(UserManager.getCurrentUserId(), new MessagesCacheTrans(),
				subscriber);
	}

	// ///////系统推送详情
	public static void saveMessageDetail(MessageDetail messageDetail) {
		if (messageDetail == null) {
			return;
		}
		// Keyed by the detail's own mid, so loadMessageDetail must be given that same mid.
		ClientDataManager.saveCache(messageDetail.getMid(), messageDetail,
				new MessageDetailCacheTrans());
	}

	public static void loadMessageDetail(String mid, Subscriber subscriber) {
		ClientDataManager.loadCache(mid, new MessageDetailCacheTrans(), subscriber);
	}

	// ///////OpenVpn用户信息


	public static void saveOpenVpnUserInfo(OpenVpnUserInfo openVpnUserInfo) {
		// A null info is ignored, which leaves any earlier cached info in place.
		if (openVpnUserInfo != null) {
			ClientDataManager.saveCache(RouterManager.getCurrentRouterId(), openVpnUserInfo,
					new OpenVpnCacheTrans());
		}

	}


	public static OpenVpnUserInfo getOpenVpnUserInfo() {
		// Reads synchronously and returns the value, unlike most loads here, which go through a
		// subscriber.
		return ClientDataManager.synchLoadCache(RouterManager.getCurrentRouterId(),
				new OpenVpnCacheTrans());
	}

	// ///////Rom信息
	public static void saveRomInfo(GeeRomInfo romInfo) {
		ClientDataManager.saveCache(RouterManager.getCurrentRouterId(), romInfo,
				new RomInfoCacheTrans());
	}

	public static void loadRomInfo(Subscriber subscriber) {
		ClientDataManager.loadCache(RouterManager.getCurrentRouterId(),
				new RomInfoCacheTrans(), subscriber);
	}

	public static void saveSystemToolState(SystemToolState state) {
		ClientDataManager.saveCache(RouterManager.getCurrentRouterId(), state,
				new SystemToolStateTrans());
	}

	public static void loadSystemToolState(Subscriber subscriber) {
		ClientDataManager.loadCache(RouterManager.getCurrentRouterId(),
				new SystemToolStateTrans(), subscriber);
	}

	// ///////路由器认证
	public static void saveRouterAuth(RouterAuth auth) {
		// Keyed by the auth's own rid rather than the current router, so it can store auth for any
		// router.
		ClientDataManager.saveCache(auth.getRid(), auth, new RouterAuthCacheTrans());
	}
	
	public static void saveRouterAuthSync(RouterAuth auth) {
		// Uses the same key and transform as saveRouterAuth, but goes through synchSaveCache
		// instead of saveCache.
		ClientDataManager.synchSaveCache(auth.getRid(), auth, new RouterAuthCacheTrans());
	}

	/**
	 * 清空rid授权缓存
	 * @param rid
	 */
	public static void clearAuthByRid(String rid) {
		// Clears the entry by saving null under the same rid and transform that saveRouterAuth
		// uses.
		ClientDataManager.saveCache(rid, null, new RouterAuthCacheTrans());
	}

	// ///////插件列表
	public static void saveInstalledPluginList(List<Plugin> plugins) {
		// With no current router id nothing is saved, and the matching loads below likewise do
		// nothing in that case.
		if (!TextUtils.isEmpty(RouterManager.getCurrentRouterId()))
			ClientDataManager.saveCache(KEY_INSTALLED_LIST + RouterManager.getCurrentRouterId(),
					plugins, new PluginListCacheTrans());
	}

	public static void saveNotInstalledPluginList(List<Plugin> plugins) {
		if (!TextUtils.isEmpty(RouterManager.getCurrentRouterId()))
			ClientDataManager.saveCache(KEY_NOT_INSTALLED_LIST
					+ RouterManager.getCurrentRouterId(), plugins, new PluginListCacheTrans());
	}

	public static void loadInstalledPluginList(Subscriber subscriber) {
		// When the router id is empty the subscriber is never notified, so callers must not wait
		// on it.
		if (!TextUtils.isEmpty(RouterManager.getCurrentRouterId()))
			ClientDataManager.loadCache(KEY_INSTALLED_LIST + RouterManager.getCurrentRouterId(),
					new PluginListCacheTrans(), subscriber);
	}

	public static void loadNotInstalledPluginList(Subscriber subscriber) {
		if (!TextUtils.isEmpty(RouterManager.getCurrentRouterId()))
			ClientDataManager.loadCache(KEY_NOT_INSTALLED_LIST
					+ RouterManager.getCurrentRouterId(), new PluginListCacheTrans(), subscriber);
	}

	// //////路由操作人
	public static void saveOperator(Operator operator) {
		// Keyed by the operator's own rid, not the current router.
		ClientDataManager.saveCache(operator.getRid(), operator, new OperatorCacheTrans());
	}

	/*
	 * 路由器硬件信息
	 */
	@Deprecated
	public static void saveHardwareInfo(GeeHardwareInfo hardwareInfo) {
		// Keyed by device model, so routers of the same model share one cached entry.
		ClientDataManager.saveCache(hardwareInfo.getDeviceModel(), hardwareInfo,
				new GeeHardwareCacheTrans());
	}

	public static void saveRouterProductInfo(String rid, RouterProductInfo productInfo){
		// Keyed by the rid passed in, so loadRouterProductInfo must be given the same rid.
		ClientDataManager.saveCache(rid,productInfo,new RouterProductInfoCacheTrans());
	}

	public static void loadRouterProductInfo(String rid,Subscriber subscriber) {
		ClientDataManager.loadCache(rid, new RouterProductInfoCacheTrans(), subscriber);
	}

	public static void savePostionMapping(PositionMap positionMap){
		// Uses a null key, so this code does not scope the entry to any user or router.
		ClientDataManager.saveCache(null, positionMap, new PositionMapCacheTrans());
	}

	/**
	 * 保存用户信息
	 * @param user
	 */
	public static void saveUser(User user) {
		// Skips a null user or a user with no uid, since the uid is the cache key.
		if (user == null || TextUtils.isEmpty(user.getUid())) {
			return;
		}
		ClientDataManager.saveCache(user.getUid(), user, new UserCacheTrans());
	}

	/**
	 * 保存路由器wifi信息
	 * @param routerId
	 * @param wiFiInfos
	 */
	public static void saveWiFiInfo(String routerId, List<WifiInfo> wiFiInfos) {
		// Takes the router id from the caller instead of the current router, so loadWiFiInfo needs
		// the same id.
		ClientDataManager.saveCache(routerId, wiFiInfos, new WiFiInfoTrans());
	}

	/**
	 * 读取路由器wifi信息
	 * @param routerId
	 * @param subscriber
	 */
	public static void loadWiFiInfo(String routerId, Subscriber subscriber) {
		ClientDataManager.loadCache(routerId, new WiFiInfoTrans(), subscriber);
	}

	/**
	 * 保存路由器WIFI信道
	 * @param channel
	 */
	public static void saveWiFiChannel(WiFiChannel channel) {
		// The band comes from the channel itself, so the 2.4G and 5G channels of one router are
		// cached under separate keys.
		ClientDataManager.saveCache(buildWiFiChannelKey(channel.isWiFi5G()), channel, new WiFiChannelTrans());
	}

	/**
	 * 读取路由器WIFI信道
	 * @param is5g true:5G  false:2.4G
	 * @param subscriber
	 */
	public static void loadWiFiChannel(boolean is5g, Subscriber subscriber) {
		ClientDataManager.loadCache(buildWiFiChannelKey(is5g), new WiFiChannelTrans(), subscriber);
	}

	/**
	 * 生成信道缓存键
	 *
	 * @param is5g
	 * @return
	 */
	private static String buildWiFiChannelKey(boolean is5g) {
		String key;
		// Example: router id R1 gives R1_5g for 5G and R1_2p4g for 2.4G. The save and load paths
		// both build their keys here, which keeps them matched.
		if (is5g) {
			key = RouterManager.getCurrentRouterId() + "_5g";
		} else {
			key = RouterManager.getCurrentRouterId() + "_2p4g";
		}
		return key;
	}

	/**
	 * 保存路由器WIFI信号强度
	 * @param routerId
	 * @param powerList
	 */
	public static void saveWiFiPowerList(String routerId, List<WiFiSignalMode> powerList) {
		// Uses the plain router id as key, the same key saveWiFiInfo uses; only the
		// WiFiPowerListTrans transform differs.
		ClientDataManager.saveCache(routerId, powerList, new WiFiPowerListTrans());
	}

	/**
	 * 读取路由器WIFI信号强度
	 * @param routerId
	 * @param subscriber
	 */
	public static void loadWiFiPowerList(String routerId, Subscriber subscriber) {
		ClientDataManager.loadCache(routerId, new WiFiPowerListTrans(), subscriber);
	}

	/**
	 * 保存路由器WIFI休眠时间设置
	 * @param wifiSleeps
	 */
	public static void saveWiFiSleepTime(List<WifiSleep> wifiSleeps) {
		// Keyed by the current router id, like most router settings here; several entries share
		// that key and differ only by transform.
		ClientDataManager.saveCache(RouterManager.getCurrentRouterId(), wifiSleeps, new WiFiSleepTrans());
	}

	/**
	 * 读取路由器WIFI休眠时间设置
	 * @param subscriber
	 */
	public static void loadWiFiSleepTime(Subscriber subscriber) {
		ClientDataManager.loadCache(RouterManager.getCurrentRouterId(), new WiFiSleepTrans()
				, subscriber);
	}

	/**
	 * 保存路由器信息
	 * @param routerInfo
	 */
	public static void saveRouterInfo(RouterInfo routerInfo) {
		ClientDataManager.saveCache(RouterManager.getCurrentRouterId(), routerInfo,
				new RouterInfoCacheTrans());
	}

	/**
	 * 读取路由器信息
	 * @param subscriber
	 */
	public static void loadRouterInfo(Subscriber subscriber) {
		ClientDataManager.loadCache(RouterManager.getCurrentRouterId(), new RouterInfoCacheTrans(),
				subscriber);
	}

	/**
	 * 保存路由器备份状态数据
	 * @param backupInfo
	 */
	public static void saveRouterBackupInfo(BackupInfo backupInfo) {
		// Its load counterpart is loadRouterBackupInfoo, which uses the same key and transform.
		ClientDataManager.saveCache(RouterManager.getCurrentRouterId(), backupInfo, new
				RouterBackupStatusInfoTrans());
	}

	/**
	 * 读取路由器备份状态数据
	 * @param subscriber
	 */
	public static void loadRouterBackupInfoo(Subscriber subscriber) {
		ClientDataManager.loadCache(RouterManager.getCurrentRouterId(), new
				RouterBackupStatusInfoTrans(), subscriber);
	}

	public static void saveAllPluginsList(Map<String,List<Plugin>> datas){
		if (!TextUtils.isEmpty(RouterManager.getCurrentRouterId())){
			// Stores a map of plugin lists with the V2 transform under key_all_plugins_list plus
			// the router id; loadAllPluginsList reads it back.
			ClientDataManager.saveCache(KEY_ALL_PLUGINS_LIST + RouterManager.getCurrentRouterId(),
					datas, new PluginListCacheTransV2());
		}
	}

	public static void saveAllPluginList(Map<String,Map<PluginGroup, List<Plugin>>> datas){
		if (!TextUtils.isEmpty(RouterManager.getCurrentRouterId())){
			// Stores the grouped plugin map with the V1 transform under key_all_plugin_list plus
			// the router id, a different entry from saveAllPluginsList; loadAllPluginList reads it
			// back.
			ClientDataManager.saveCache(KEY_ALL_PLUGIN_LIST + RouterManager.getCurrentRouterId(),
					datas, new PluginListCacheTransV1());
		}
	}

	public static void loadAllPluginList(Subscriber subscriber) {
		if (!TextUtils.isEmpty(RouterManager.getCurrentRouterId())){
			ClientDataManager.loadCache(KEY_ALL_PLUGIN_LIST + RouterManager.getCurrentRouterId(),
					new PluginListCacheTransV1(), subscriber);
		}
	}

	public static void loadAllPluginsList(Subscriber subscriber) {
		if (!TextUtils.isEmpty(RouterManager.getCurrentRouterId())){
			ClientDataManager.loadCache(KEY_ALL_PLUGINS_LIST + RouterManager.getCurrentRouterId(),
					new PluginListCacheTransV2(), subscriber);
		}
	}

	public static void loadPayPluginList(Subscriber subscriber) {
		if (!TextUtils.isEmpty(RouterManager.getCurrentRouterId())){
			// Reads with the V2 transform under the pay-list prefix; the hot list below does the
			// same with its own prefix.
			ClientDataManager.loadCache(KEY_PAY_PLUGIN_LIST + RouterManager.getCurrentRouterId(),
					new PluginListCacheTransV2(), subscriber);
		}
	}

	public static void loadHotPluginList(Subscriber subscriber) {
		if (!TextUtils.isEmpty(RouterManager.getCurrentRouterId())){
			ClientDataManager.loadCache(KEY_HOT_PLUGIN_LIST + RouterManager.getCurrentRouterId(),
					new PluginListCacheTransV2(), subscriber);
		}
	}

	/**
	 * 保存快捷方式数据
	 *
	 * @param pluginsEntity
	 */
	public static void saveSlectedQuickPlugins(SlectedQuickPluginsEntity pluginsEntity) {
		// Keyed by the current router id, so quick shortcuts are kept per router.
		ClientDataManager.saveCache(RouterManager.getCurrentRouterId(), pluginsEntity, new
				SlectedQuickPluginsEntityTrans());
	}

	/**
	 * 读取快捷方式数据
	 *
	 * @param subscriber
	 */
	public static void loadSlectedQuickPlugins(Subscriber subscriber) {
		ClientDataManager.loadCache(RouterManager.getCurrentRouterId(), new
				SlectedQuickPluginsEntityTrans(), subscriber);
	}
}
