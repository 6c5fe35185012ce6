/*
 * Request constants: app and client type strings, verification-code action modes, message read
 * states, plugin categories and filters, and guest network types. It also has helpers that read
 * the current locale and the app version through DomainManager's context. That context must be set
 * before any helper is called.
 */
package com.cynoto.domain.interactor;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cynoto.domain.DomainManager;

public class HWFRequestEnvir {

	public  final static String htbwBaseUrl = "https://s.static-vendor.example/static/ued/app/app6/brandwidth/";

	public static final String APP_SRC = "cynoto";
	/**
	 * APP_TYPE and CLIENT_TYPE are aliases with the same values as APP_SRC and CLIENT_SRC.
	 */
	public static final String APP_TYPE = APP_SRC;
	public static final String CLIENT_SRC = "android";
	public static final String CLIENT_TYPE = CLIENT_SRC;

	public final static String ACTION_MODEL_SEND_CODE_REGIST ="register";
	public final static String ACTION_MODEL_SEND_CODE_FINDPSW ="findpwd";
	public final static String ACITON_MODEL_SEND_CODE_FINDADMINPSW ="twxpwd";
	public final static int ACTION_MODEL_MESSAGE_STATUS_UNREAD =0;
	public final static int ACTION_MODEL_MESSAGE_STATUS_READ =1;
	public final static int ACTION_MODEL_PLUGIN_TYPE_ALL =0;
	public final static int ACTION_MODEL_PLUGIN_TYPE_HOT =1;
	public final static int ACTION_MODEL_PLUGIN_TYPE_PAY =2;
	public final static int ACTION_MODEL_PLUGIN_TYPE_HOTANDPAY =3;
	public final static int ACTION_MODEL_ALL_PLUGIN =0;
	public final static int ACTION_MODEL_CLOUD_PLUGIN =1;
	public final static int ACTION_MODEL_LAB_PLUGIN =2;
	public final static int ACTION_MODEL_JIZHI_PLUGIN =3;
	public static final int ACTION_MODEL_PLUGIN_INSTALLED_UNFILTED =0;
	public static final int ACTION_MODEL_PLUGIN_INSTALLED_FILTED = 1;
	public static final String ACTION_MODEL_GUEST_NET_TYPE ="guest";
	public static final String ACTION_MODEL_GUEST_NET_TYPEAC ="guestac";

	/**
	 * The locale's string form has underscores replaced by hyphens, so "zh_CN" becomes "zh-CN". An
	 * empty locale string gives "".
	 */
	public static String getLocalaLangue() {
		String lanStr = DomainManager.getContext().getResources().getConfiguration().locale.toString();
		if (lanStr != null && !"".equals(lanStr)) {
			return lanStr.replace("_", "-");
		}
		return "";
	}

	/**
	 * For the locale "en_US" this gives htbwBaseUrl followed by "en-US/brandwidth.html". With an
	 * empty locale the path has no language segment, only "/brandwidth.html".
	 */
	public static String getHTBWDescriptionUrl() {
		return htbwBaseUrl + getLocalaLangue() + "/brandwidth.html";
	}

	/**
	 * Returns versionCode as a decimal string, or "" if the package lookup fails.
	 */
	public static String getAppVersionCode(){

		PackageManager pm= DomainManager.getContext().getPackageManager();
		String versionCode = "";
		PackageInfo packageInfo= null;
		try {
			packageInfo = pm.getPackageInfo(DomainManager.getContext().getPackageName(),0);
			versionCode = packageInfo.versionCode+"";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;

	}
}
