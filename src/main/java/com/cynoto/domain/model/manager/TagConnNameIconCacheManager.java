/*
 * Keeps an in-memory map of device name, icon and brand details from the server, keyed by the
 * current user id joined with the normalized MAC, so entries stored for one user are not returned
 * to another. Callers pass their device records to one of the build methods. Each record found in
 * the cache is filled in place from it, and each record not found is added to a JSON array of the
 * fields needed to look it up. The returned array string lists only the uncached devices, or is
 * null when there are none. Entries added later through setServerData2Cache make lookups for those
 * devices succeed; the static map is never cleared here.
 */
package com.cynoto.domain.model.manager;

import android.text.TextUtils;

import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.inter.SyncDeviceInfo;
import com.cynoto.domain.model.pushmsg.MessageJoinTrans;
import com.cynoto.domain.model.tools.SpeedUpStatus;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.MacUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagConnNameIconCacheManager {

	private static String TAG = "TagConnNameIconCacheManager";

	/**
	 * The key is the current user id followed by the MAC as returned by
	 * MacUtil.getNoColonMacToUpperCase; for example, user id "42" and normalized MAC "N" give the
	 * key "42N".
	 */
	private static Map<String, SyncDeviceInfo> cacheMap = new HashMap<String, SyncDeviceInfo>();


	/**
	 * The store is skipped when no user is in memory (empty id), when info is null, or when its
	 * MAC normalizes to empty. A later entry for the same user and MAC replaces the earlier one.
	 */
	public static void setServerData2Cache(SyncDeviceInfo info) {
		if (!TextUtils.isEmpty(UserManager.getCurrentUserId())
				&& info != null
				&& !TextUtils.isEmpty(MacUtil.getNoColonMacToUpperCase(info.getDeviceMac()))) {
			cacheMap.put(UserManager.getCurrentUserId() + MacUtil.getNoColonMacToUpperCase(info.getDeviceMac()), info);
			LogUtil.logNormalError(TAG + "==setCacheData==" + "info.toString()==" + info.toString());
		}
	}

	/**
	 * Returns null without a lookup when the user id or normalized MAC is empty or the map is
	 * empty. Otherwise it builds the same concatenated key as setServerData2Cache, so an entry
	 * stored under one user is not found after another user becomes current.
	 */
	public static SyncDeviceInfo getDataFromCache(String deviceMac) {
		SyncDeviceInfo info = null;
		if (!TextUtils.isEmpty(UserManager.getCurrentUserId())
				&& !TextUtils.isEmpty(MacUtil.getNoColonMacToUpperCase(deviceMac))
				&& !(cacheMap.size() == 0)) {
			info = cacheMap.get(UserManager.getCurrentUserId() + MacUtil.getNoColonMacToUpperCase(deviceMac));
			if (info != null) {
				LogUtil.logNormalError(TAG + "==getCacheData==" + "info.toString()==" + info.toString());
			}
		}
		return info;
	}

	/**
	 * Null here means either no cache entry or an entry whose name is null; the caller cannot tell
	 * which.
	 */
	public static String getDeviceNameFromCache(String deviceMac) {
		SyncDeviceInfo info = getDataFromCache(deviceMac);
		return info != null ? info.getDeviceName() : null;
	}

	public static String getDeviceIconFromCache(String deviceMac) {
		SyncDeviceInfo info = getDataFromCache(deviceMac);
		return info != null ? info.getDeviceIcon() : null;
	}


	/**
	 * Devices that are null, have an empty MAC, or for which isEnzd(vendor) or
	 * isUsbConnByConnMode(connMode) is true are skipped entirely: they are neither filled nor
	 * listed. For example, with A cached, B uncached and C connected by USB, A gets its brand id,
	 * brand name, name and icon overwritten, C is untouched, and the result is a one-element array
	 * for B.
	 */
	public static String buildNeedSyncSource4ConnDeviceList(List<ConnDevice> dataList) {
		String needSyncSource = null;
		if (dataList != null && dataList.size() != 0) {
			JSONArray jsonArray = new JSONArray();
			for (ConnDevice data : dataList) {
				if (data != null && !TextUtils.isEmpty(data.getMac()) && !ConnDeviceModel.isEnzd(data.getVendor()) && !ConnDeviceModel.isUsbConnByConnMode(data.getConnMode())) {
					SyncDeviceInfo info = getDataFromCache(data.getMac());
					if (info != null) {
						data.setBrandId(info.getDeviceBrandId()).setBrandName(info.getDeviceBrandName())
								.setName(info.getDeviceName()).setIcon(info.getDeviceIcon());
					} else {
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("device_mac", data.getMac())
									.put("device_name", data.getName())
									.put("device_type", data.getConnType())
									.put("device_model", data.getModel())
									.put("device_vendor", data.getVendor());

							jsonArray.put(jsonObject);
						} catch (JSONException e) {
							// A JSONException drops only this device from the array; the loop goes
							// on with the next one.
							e.printStackTrace();
						}
					}
				}
			}
			// Yields null rather than "[]" when every eligible device was found in the cache or
			// skipped.
			if (jsonArray != null && jsonArray.length() != 0) {
				needSyncSource = jsonArray.toString();
			}
		}
		return needSyncSource;
	}

	/**
	 * Works like the list version for one device, but without the vendor and USB exclusions.
	 */
	public static String buildNeedSyncSource4SingleConnDevice(ConnDevice data) {
		String needSyncSource = null;
		if (data != null && !TextUtils.isEmpty(data.getMac())) {
			JSONArray jsonArray = new JSONArray();
			if (data != null && !TextUtils.isEmpty(data.getMac())) {
				SyncDeviceInfo info = getDataFromCache(data.getMac());
				if (info != null) {
					data.setBrandId(info.getDeviceBrandId()).setBrandName(info.getDeviceBrandName())
							.setName(info.getDeviceName()).setIcon(info.getDeviceIcon());
				} else {
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("device_mac", data.getMac())
								.put("device_name", data.getName())
								.put("device_type", data.getConnType())
								.put("device_model", data.getModel())
								.put("device_vendor", data.getVendor());

						jsonArray.put(jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			if (jsonArray != null && jsonArray.length() != 0) {
				needSyncSource = jsonArray.toString();
			}
		}
		return needSyncSource;
	}

	/**
	 * Unlike the other builders, this ignores the cache and always lists the device with its
	 * current fields. It returns a one-element array for any device with a non-empty MAC, and null
	 * otherwise or when a JSON put fails.
	 */
	public static String buildSyncSource4SingleConnDeviceUpdate(ConnDevice data) {
		String needSyncSource = null;
		if (data != null && !TextUtils.isEmpty(data.getMac())) {
			JSONArray jsonArray = new JSONArray();
			if (data != null && !TextUtils.isEmpty(data.getMac())) {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("device_mac", data.getMac())
							.put("device_name", data.getName())
							.put("device_type", data.getConnType())
							.put("device_model", data.getModel())
							.put("device_vendor", data.getVendor());

					jsonArray.put(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (jsonArray != null && jsonArray.length() != 0) {
				needSyncSource = jsonArray.toString();
			}
		}
		return needSyncSource;
	}

	/**
	 * For a push message, a cache hit fills the message's own device fields, and a miss sends only
	 * mac and name.
	 */
	public static String buildNeedSyncSource4SingleMsgDevice(MessageJoinTrans data) {
		String needSyncSource = null;
		if (data != null && !TextUtils.isEmpty(data.getDeviceMac())) {
			JSONArray jsonArray = new JSONArray();
			if (data != null && !TextUtils.isEmpty(data.getDeviceMac())) {
				SyncDeviceInfo info = getDataFromCache(data.getDeviceMac());
				if (info != null) {
					data.setDeviceBrandId(info.getDeviceBrandId()).setDeviceBrandName(info.getDeviceBrandName())
							.setDeviceName(info.getDeviceName()).setDeviceIcon(info.getDeviceIcon());
				} else {
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("device_mac", data.getDeviceMac())
								.put("device_name", data.getDeviceName());

						jsonArray.put(jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			if (jsonArray != null && jsonArray.length() != 0) {
				needSyncSource = jsonArray.toString();
			}
		}
		return needSyncSource;
	}

	/**
	 * Only name and icon are copied from the cache, not the brand fields. There is no vendor or
	 * USB filter, and listed entries carry only mac and name.
	 */
	public static String buildNeedSyncSource4SpeedUpList(List<SpeedUpStatus> dataList) {
		String needSyncSource = null;
		if (dataList != null && dataList.size() != 0) {
			JSONArray jsonArray = new JSONArray();
			for (SpeedUpStatus data : dataList) {
				if (data != null && !TextUtils.isEmpty(data.getMac())) {
					SyncDeviceInfo info = getDataFromCache(data.getMac());
					if (info != null) {
						data.setName(info.getDeviceName()).setIcon(info.getDeviceIcon());
					} else {
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("device_mac", data.getMac())
									.put("device_name", data.getName());

							jsonArray.put(jsonObject);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
			if (jsonArray != null && jsonArray.length() != 0) {
				needSyncSource = jsonArray.toString();
			}
		}
		return needSyncSource;
	}


}
