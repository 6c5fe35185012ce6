/*
 * Builds display names for network devices from a name and a MAC, and looks up resource IDs by
 * name in the app's own package; both paths take their context from the application singleton.
 */
package com.cynoto.mvp.model;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.R;

public class ResUtil {

	/**
	 * 根据设备名称和mac返回用于显示的设备名称
	 */
	public static String pickAndroidDevice(String deviceName, String devicemac) {
		String name = "";
		// A missing name yields the localized unknown string; a name with no MAC is shown
		// unchanged, skipping the prefix and model checks.
		if (TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(devicemac)) {
			name = TextUtils.isEmpty(deviceName) ? GeeApplication.getInstance()
					.getString(R.string.unknow) : deviceName;
		} else {
			if (deviceName.startsWith("android-")
					|| deviceName.startsWith("Android-")
					|| deviceName.startsWith("android_")
					|| deviceName.startsWith("Android_")) {
				name = GeeApplication.getInstance().getString(R.string.android_device);
			} else {
				name = deviceName;
			}
			// For these two model names, this overrides the prefix result with a formatted string
			// built from the last four characters of the MAC, with colons removed and in upper
			// case: aa:bb:cc:dd:ee:ff gives EEFF.
			if (deviceName.equals("HC6341") || deviceName.equals("HC5641")) {
				String mac = devicemac.replace(":", "").toUpperCase();
				int length = mac.length();
				String tempname = mac.substring(length - 4);
				name = String.format(GeeApplication.getInstance().getString(R.string.geek_stalite),
						tempname);
			}
		}
		return name;
	}

	public static int getResIdentifier(String iconName, String type) {

		Context context = GeeApplication.getAppContext();
		Resources resources = context.getResources();
		// getIdentifier returns 0 when no resource of that name and type exists.
		return resources.getIdentifier(iconName, type,
				context.getPackageName());
	}

	public static int getResIdentifierDrawable(String iconName) {

		return ResUtil.getResIdentifier(iconName, "drawable");
	}
	
	public static int getResIdentifierString(String iconName) {

		return ResUtil.getResIdentifier(iconName, "string");
	}

}
