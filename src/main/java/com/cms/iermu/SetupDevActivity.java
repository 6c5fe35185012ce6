/*
 * Walks a phone through adding a camera: it gets an access token, scans Wi-Fi and Wi-Fi Direct for
 * camera access points, lets the user pick a camera and a home network, and joins the camera. It
 * then pushes settings to the camera through cmsNetUtils commands, registers it through pcs and
 * reports the result. Control moves as messages on m_handler: broadcast receivers, worker threads
 * and the one-second TimeThread post codes, and handleMessage advances m_SetIpcStep and calls
 * whatAction for the configure, register and finish steps. Fields such as m_SetIpcStep,
 * m_iConnType, m_strIpcIP, m_strIpcDevID and the device lists are shared by the UI thread, the
 * receivers and the worker threads. Configuration starts only after the phone's own address shows
 * it is on the camera's network, and its commands run on a worker thread.
 */
package com.cms.iermu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.cms.iermu.baidu.pcs.pcs;
import com.cms.iermu.baidu.pcsErr;
import com.cms.iermu.cms.cmsCmdStruct;
import com.cms.iermu.cms.cmsMenu;
import com.cms.iermu.cms.cmsNative;
import com.cms.iermu.cms.cmsNetUtils;
import com.cms.iermu.database.DevRow;
import com.cms.iermu.database.WebCamCamerasDb;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class SetupDevActivity extends Activity {

	/**
	 * m_tvTip shows the per-step text during configuration; m_tvTipDevScan shows scan progress and
	 * the count of cameras found.
	 */
	TextView m_tvTip;
	TextView m_tvTipDevScan;
	Handler m_handler;
	SharedPreferences m_prefs;
	Settings m_settings;
	WebCamCamerasDb dbHelper;
	DevRow devrow;
	String m_strCode;
	String m_strAddDev;
	String m_strSetDevWifi;
	String m_strToken;
	String m_strRefreshToken;
	/**
	 * onCreate replaces this with the value from cmsNative.getIpcApPwd. It is the password for
	 * joining the camera AP and the devrow password in startEthSet, where it is also compared with
	 * the user's UID to choose the device type.
	 */
	String IPC_AP_PWD = "";
	/**
	 * SSID of the chosen camera AP, copied from the selected iermuDev. The rescan button clears
	 * it, and onDestroy deletes the saved network of this name.
	 */
	String myIPC_AP_SSID = "iermu";
	String myIPC_AP_BSSID = "";
	/**
	 * Address that device commands go to through devrow.url. A selected device's devIP or the
	 * Wi-Fi Direct group owner address replaces it, and its first ten characters must appear in
	 * the phone's own address before configuration starts.
	 */
	String m_strIpcIP = "192.168.58.1";
	/**
	 * ID of the chosen camera; it is checked against what the camera reports in getDevAuth and
	 * setDevParams, and regDev registers it. m_strMyIpcDevID comes from the deviceid intent extra,
	 * and a Wi-Fi Direct peer with that ID gets devType 2 instead of 3.
	 */
	String m_strIpcDevID = "";
	String m_strMyIpcDevID = "";
	String m_strIpcName = "my cam";
	String m_strStreamID;
	String m_strWifiPwd;
	String m_strWifiMac;
	/**
	 * Home network SSID chosen from the list, or typed in showEditSsidDlg; the state receiver
	 * compares the joined network with it.
	 */
	String m_strSSID;
	String m_strDevDesc;
	String m_strNetIP;
	String m_strNetMask;
	String m_strGateway;
	int myIpcWifiLevel;
	int IPC_AP_TYPE = 3;
	/**
	 * Both use getWifiType's codes: 1 open, 2 WEP, 3 WPA, 4 EAP. The list adapter refreshes
	 * m_iWifiType for the network the phone is on, while m_iConnWifiType is the network chosen for
	 * the camera.
	 */
	int m_iWifiType;
	int m_iConnWifiType;
	int m_iApNum;
	int m_iErrCode;
	/**
	 * Current setup step, read by both receivers and TimeThread. Besides the step constants it can
	 * hold IPC_SET_FAIL, CONN_AP_TIMEOUT, CHECK_DEV_ONLINE_QUIT or MSG_GET_IPC_DEVID.
	 */
	int m_SetIpcStep;
	/**
	 * 0 allows one reconnect on MSG_WIFI_PWD_FAIL; each confirm in the password dialog sets it
	 * back to 0.
	 */
	int m_iRetryNum;
	boolean m_bDevFindOK;
	boolean m_bGetDevID;
	/**
	 * m_bExitThread makes m_handler drop every message and stops TimeThread. m_bExitSet is checked
	 * between commands in setDevParams and also stops TimeThread. onBackPressed sets both.
	 */
	boolean m_bExitThread;
	boolean m_bExitSet;
	/**
	 * Set true at the start of each setDevParams; getDevAuth clears it when the camera's check
	 * value is neither 0 nor the expected meta value.
	 */
	boolean m_bAuth = true;
	boolean m_bDevScanning;
	boolean m_bStartSetDev;
	boolean m_bDevFinddFail;
	boolean m_bAutoClickBtn;
	/**
	 * Records that mobile data was on and was switched off, so onDestroy switches it back on.
	 */
	boolean m_bMobileOpen;
	/**
	 * Reset option from the password dialog: setDevParams sends the reset command before the other
	 * settings, and a failed run clears the camera's Wi-Fi list.
	 */
	boolean m_bResetDev;
	/**
	 * When set, the phone first joins the home network to prove the password, and only then joins
	 * the camera AP.
	 */
	boolean m_bCheckWifiPwd;
	/**
	 * With auto mode off, startEthSet prepares the connection but shows no progress and sends no
	 * MSG_GET_IPC_DEVID.
	 */
	boolean m_bAutoMode = true;
	/**
	 * False makes setDhcp write the static IP, mask and gateway from the dialog.
	 */
	boolean m_bDHCP = true;
	/**
	 * How the camera is reached, taken from the selected iermuDev.devType: 0 joins the camera AP,
	 * 1 goes to startEthSet without joining a network, and 2 or 3 use Wi-Fi Direct.
	 */
	int m_iConnType;
	/**
	 * m_wifi_list holds scanned networks that are not camera APs, m_dev_list the cameras found,
	 * and m_dev_list_dir the Wi-Fi Direct peers; scanDev replaces all three with new lists.
	 */
	List<ScanResult> m_wifi_list;
	List<iermuDev> m_dev_list;
	List<iermuDev> m_dev_list_dir;
	/**
	 * Chooses setToken's refresh source: setDevParams sets it true, then turns it false when it
	 * has to fall back to the second identity read.
	 */
	private boolean m_bNewToken = true;
	/**
	 * Gates the delayed merge of Wi-Fi Direct peers into m_dev_list.
	 */
	boolean m_bScanAp = true;
	boolean m_bWifiDirON = true;
	long m_lFindDevTime;

	/**
	 * Set when registration fails, which makes tipDevSetupResult add its warning. setDevParams
	 * skips setToken while it is set, and startEthSet clears it at the start of each run.
	 */
	boolean m_bRegisteredDevErr;
	/**
	 * Camera AP SSIDs start with one of these prefixes; for the direct prefix the second argument
	 * to getDevIDByMac is true.
	 */
	private static final String IPC_AP_SSID = "iermu";
	private static final String IPC_AP_SSID_DIRECT = "DIRECT-iermu";
	/**
	 * Step values stored in m_SetIpcStep. With the password check on, the flow goes
	 * CONN_MYWIFI_AP_1 and then CONN_IPC_AP_1; without it, it goes straight to CONN_IPC_AP_1.
	 * Wi-Fi Direct uses CONN_IPC_AP_2. The Direct receiver compares against the literals 4 and 5,
	 * and connAP against 2.
	 */
	private static final int TEST_WIFI_PWD = 0;
	private static final int CONN_IPC_AP_1 = 1;
	private static final int CONN_MYWIFI_AP_1 = 2;
	private static final int IPC_REGISTER = 3;
	private static final int CONN_IPC_AP_2 = 4;
	private static final int CONN_MYWIFI_AP_2 = 5;
	private static final int ERR_WIFI_NET = -1;
	private static final int ERR_CONN_IPC = -2;
	private static final int ERR_REGISTER_IPC = -3;
	private static final int ERR_CONN_PCS = -4;
	/**
	 * Marks a failed run: TimeThread stops on it and EVENT_TIME ignores further ticks.
	 */
	private static final int IPC_SET_FAIL = -1;
	private static final int CHECK_DEV_ONLINE_WAIT = 6;
	private static final int CHECK_DEV_ONLINE_QUIT = 7;
	/**
	 * Sent once a second by TimeThread.
	 */
	private static final int EVENT_TIME = 4096;
	/**
	 * Both a step value and a message code: EVENT_TIME sets the step and then sends the message.
	 */
	private static final int CONN_AP_TIMEOUT = 30;
	/**
	 * Message codes handled by m_handler. IPC_REGISTER and CONN_AP_TIMEOUT are also sent as
	 * messages, and startEthSet also stores MSG_GET_IPC_DEVID as a step.
	 */
	private static final int MSG_TOKEN_OK = 29282;
	private static final int MSG_TOKEN_FAIL = 29283;

	private static final int MSG_WIFI_DIRECT_CONN_FAIL = 12289;
	private static final int MSG_WIFI_PWD_OK = 29329;
	private static final int MSG_WIFI_PWD_FAIL = 29330;
	private static final int MSG_GET_IPC_DEVID = 29331;
	private static final int MSG_GET_IPC_DATA_FAIL = 29332;
	private static final int MSG_REGISTER_DEV = 29333;
	private static final int MSG_REGISTER_DEV_FAIL = 29334;
	private static final int MSG_CONN_IPC_FAIL = 29335;
	/**
	 * MSG_ADD_IERMU_TIP goes to m_handler with the found count; MSG_CONN_IERMU_TIP goes to the
	 * scan handler after Direct peers are merged.
	 */
	private static final int MSG_ADD_IERMU_TIP = 4104;
	private static final int MSG_CONN_IERMU_TIP = 4105;
	Button btnRescanDev;
	Button btnHelp;
	Button m_btnScanWifi;
	ProgressDialog m_tipDlg;
	AlertDialog m_cmsDlg;
	AlertDialog tipWifilistDlg;
	/**
	 * Recreated by the scan thread and by setDevParams; used to join networks and to read the
	 * phone's current SSID and IP.
	 */
	WifiAdmin mWifiAdmin;

	private TimeThread myTimetask;

	/**
	 * Created along with the device pick dialog, and notified when that dialog is reused or Direct
	 * peers are added.
	 */
	private ItemAdapter m_devAdapter;

	private Toast mToast;

	int m_iWifiOkNum = 0;
	int m_iConnIPC_num = 0;
	private int m_iConnAp_timeout = 0;

	int m_myWifiID;
	cmsNetUtils myCmsNet;
	cmsUtils.baiduDevStruct[] myCams;

	/**
	 * Registered from the password dialog when none is held; scanDevByDirect, tipDevSetupResult
	 * and onDestroy unregister it.
	 */
	wifiBroadCastReceiver myWifiBroadCastReceiver;
	cmsUtils.baiduUserStruct m_baiduUser;
	/**
	 * Turns Wi-Fi connect broadcasts into MSG_WIFI_PWD_OK when the phone lands on the network the
	 * current step is waiting for.
	 */
	public class wifiBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {

				final NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if (networkInfo.isConnected()) {
					// The SSID is read two seconds after the connect broadcast, on m_handler's
					// thread; if mWifiAdmin is null by then, nothing is sent.
					m_handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (mWifiAdmin == null) {
								return;
							}
							String apName = mWifiAdmin.getSSID().trim();
							// The platform reports the SSID in double quotes, so "Home" with its
							// quotes becomes Home before the comparison.
							if (apName.length() > 1 && apName.substring(0, 1).equals("\"")) {
								apName = apName.substring(1, apName.length() - 1);
							}
							Log.d("setupdev", "wifi to " + apName + ", info=" + networkInfo);
							// Only the two join steps react: the home network at CONN_MYWIFI_AP_1
							// and the camera AP at CONN_IPC_AP_1. Any other connect sends nothing.
							if (m_SetIpcStep == CONN_MYWIFI_AP_1 && apName.equals(m_strSSID)) {
								m_handler.sendMessage(m_handler.obtainMessage(MSG_WIFI_PWD_OK));
							} else if (m_SetIpcStep == CONN_IPC_AP_1 && apName.equals(myIPC_AP_SSID)) {
								m_handler.sendMessage(m_handler.obtainMessage(MSG_WIFI_PWD_OK));
							}
						}
					}, 2000);
				}
			} else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if (networkInfo.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED) {
					m_handler.sendMessage(m_handler.obtainMessage(MSG_WIFI_PWD_FAIL));
					Log.d("setupdev", "Wifi is disconnected: " + networkInfo);
				}
			}
		}
	}

	/**
	 * Fetches the user record on a worker thread. regDev and setDevUID may run while m_baiduUser
	 * is still null; regDev then sends an empty UID and setDevUID returns false without sending.
	 */
	private void getUserInfo() {
		Thread tUserInfo = new Thread(new Runnable() {
			public void run() {
				m_baiduUser = pcs.getUserInfo();
				if (m_baiduUser != null && m_baiduUser.strUID != null) {
					cmsUtils.setPcsUID(m_baiduUser);
				}
			}
		});
		tUserInfo.start();
	}

	/**
	 * Runs on a worker thread and trades m_strCode for an access and refresh token pair. On error
	 * code 0 it stores the access token in the settings, keeps the refresh token, sets MAIN_VIEW
	 * as the start activity and saves the preferences. When the intent asked to add a device or
	 * reset its Wi-Fi, it clears myCams and sends MSG_TOKEN_OK to start scanning; otherwise it
	 * registers the token pair with pcs and leaves through setdevFinish.
	 */
	final void getAuthFromBD(String strCode) {
		pcsErr p_pcsErr = new pcsErr(-1, "init");
		String[] token = pcs.getAccessToken(m_strCode, p_pcsErr);
		if (p_pcsErr.getErrCode() == 0) {

			m_settings.setAccessToken(token[0]);
			m_strToken = token[0];
			m_strRefreshToken = token[1];
			m_settings.setStartActivity(Settings.START_ACTIVITY.MAIN_VIEW);
			m_settings.saveToSharedPreferences(m_prefs);
			if (m_strAddDev != null || m_strSetDevWifi != null) {
				myCams = null;
				m_handler.sendMessage(m_handler.obtainMessage(MSG_TOKEN_OK));
			} else {
				pcs.addAccessToken(m_strToken, m_strRefreshToken, p_pcsErr);
				setdevFinish();
			}
		}
	}

	/**
	 * Registers m_strIpcDevID with the user's UID and m_strIpcName on a worker thread. A non-null
	 * handler receives the answer, and the connecting tip is shown first; with null, m_handler
	 * receives it and no tip is shown. Exactly one of MSG_REGISTER_DEV or MSG_REGISTER_DEV_FAIL
	 * follows, and failure also sets m_bRegisteredDevErr.
	 */
	final void regDev(Context context, final Handler handler) {
		if (handler != null) {
			showConnTip(context.getResources().getString(cmsUtils.getRes(context, "tip_conning_baidu", "string")));
		}
		Thread tRegester = new Thread(new Runnable() {
			public void run() {
				Handler h = handler != null ? handler : m_handler;
				pcsErr mPcsErr = new pcsErr(-1, "init registerDev");
				String strUID = m_baiduUser == null ? "" : m_baiduUser.strUID;
				pcs.addDevice(m_strIpcDevID, strUID, m_strIpcName, mPcsErr);
				if (mPcsErr.getErrCode() != 0) {
					m_bRegisteredDevErr = true;
					h.sendMessage(h.obtainMessage(MSG_REGISTER_DEV_FAIL));
				} else {
					h.sendMessage(h.obtainMessage(MSG_REGISTER_DEV));
				}
			}
		});
		tRegester.start();
	}

	/**
	 * Sends the raw offset, which excludes daylight saving, as one byte at index 1 of a four-byte
	 * block whose other bytes are 0xff. It is skipped when only the Wi-Fi is being reset. Example:
	 * +5:30 gives 330 minutes, 5 hours and 30 left over, so 5 | (2 << 6) = 133; -3:30 gives -210
	 * minutes, 3 + 13 = 16, and 30 left over, so 16 | 128 = 144.
	 */
	private void setTimezone() {
		if (m_strSetDevWifi == null) {
			int rawOffset = TimeZone.getDefault().getRawOffset();
			int offsetMinutes = rawOffset / 1000 / 60;
			int iOmini = offsetMinutes / 60;
			iOmini = Math.abs(iOmini);
			// west of GMT is sent as hours + 13, quarter hours go into the top two bits
			iOmini = offsetMinutes < 0 ? 13 + iOmini : iOmini;
			int iAddm = Math.abs(offsetMinutes % 60);
			byte iOmin = (byte) iOmini;
			if (iAddm != 0) {
				iOmin = (byte) (iOmin | ((iAddm / 15 << 6)));
			}

			cmsCmdStruct cameraCmd;
			cameraCmd = new cmsCmdStruct();
			cameraCmd.cmsMainCmd = 75;
			cameraCmd.cmsSubCmd = 40;

			cameraCmd.bParams = new byte[4];
			cameraCmd.bParams[0] = (byte) 0xff;
			cameraCmd.bParams[1] = iOmin;
			cameraCmd.bParams[2] = (byte) 0xff;
			cameraCmd.bParams[3] = (byte) 0xff;

			boolean setTimezone = myCmsNet.setDevParam(this, cameraCmd);
			Log.d("setupdev", "set timezone ret " + setTimezone + "! timezone=" + iOmin);
		}
	}

	/**
	 * With DHCP on, nothing is sent and the result is true. Otherwise the network block is read,
	 * and only when more than 30 bytes come back is it rewritten as a set command with byte 3
	 * cleared and the addresses at offsets 4, 8 and 12. A failed read also returns true, so setup
	 * goes on with the camera's own network settings.
	 */
	private boolean setDhcp() {
		boolean ret = true;

		if (!m_bDHCP) {
			cmsCmdStruct pCmd = new cmsCmdStruct();
			pCmd.cmsMainCmd = 74;
			pCmd.cmsSubCmd = 8;
			cmsCmdStruct config = myCmsNet.getDevParam(this, pCmd);
			if (config != null && config.bParams != null && config.bParams.length > 30) {
				config.cmsMainCmd = 75;
				config.bParams[3] = 0;
				String[] sIp = cmsUtils.split(m_strNetIP, ".");
				if (sIp.length == 4 && !TextUtils.isEmpty(sIp[3])) {
					config.bParams[4] = (byte) Integer.parseInt(sIp[0]);
					config.bParams[5] = (byte) Integer.parseInt(sIp[1]);
					config.bParams[6] = (byte) Integer.parseInt(sIp[2]);
					config.bParams[7] = (byte) Integer.parseInt(sIp[3]);
				}

				String[] sMask = cmsUtils.split(m_strNetMask, ".");
				if (sMask.length == 4 && !TextUtils.isEmpty(sMask[3])) {
					config.bParams[8] = (byte) Integer.parseInt(sMask[0]);
					config.bParams[9] = (byte) Integer.parseInt(sMask[1]);
					config.bParams[10] = (byte) Integer.parseInt(sMask[2]);
					config.bParams[11] = (byte) Integer.parseInt(sMask[3]);
				}

				String[] sGate = cmsUtils.split(m_strGateway, ".");
				if (sGate.length == 4 && !TextUtils.isEmpty(sGate[3])) {
					config.bParams[12] = (byte) Integer.parseInt(sGate[0]);
					config.bParams[13] = (byte) Integer.parseInt(sGate[1]);
					config.bParams[14] = (byte) Integer.parseInt(sGate[2]);
					config.bParams[15] = (byte) Integer.parseInt(sGate[3]);
				}
				ret = myCmsNet.setDevParam(this, config);
				Log.d("setupdev", "set dhcp off ret " + ret);
			}
		}
		return ret;
	}

	/**
	 * For a bd_iermu device nothing is sent and the result is true. Otherwise it builds a 97-byte
	 * block: byte 0 carries security flags, the SSID starts at byte 1, the MAC or EAP user at byte
	 * 33, and the key at byte 65, cut to 32 bytes. It returns the command result.
	 */
	private boolean setWifi() {
		boolean ret = false;
		if (devrow.type.equals("bd_iermu")) {
			ret = true;
		} else {
			// Connection type 1 sends the fixed string for both SSID and password, in place of the
			// chosen network.
			if (m_iConnType == 1) {
				m_strSSID = "******";
				m_strWifiPwd = "******";
			}

			byte[] bSsid = m_strSSID.getBytes();
			// Only an EAP network keeps this field, which then holds the EAP user name from the
			// dialog; every other type sends the fixed string.
			if (m_iConnWifiType != 4) {
				m_strWifiMac = "******";
			}

			byte[] bMac = m_strWifiMac.getBytes();

			cmsCmdStruct cameraCmd;
			cameraCmd = new cmsCmdStruct();
			cameraCmd.cmsMainCmd = 72;
			cameraCmd.cmsSubCmd = 8;

			cameraCmd.bParams = new byte[97];
			String strWifiPwd = m_strWifiPwd;
			// A WEP key of 5, 13 or 16 characters is wrapped in double quotes, so a 5-character
			// key goes out as 7 bytes; other lengths go out as typed.
			if (m_iConnWifiType == 2) {
				cameraCmd.bParams[0] |= (1 << 7);
				int pwd_len = strWifiPwd.length();
				if ((pwd_len == 5) || (pwd_len == 13) || (pwd_len == 16)) {
					strWifiPwd = "\"" + m_strWifiPwd + "\"";
				}
				Log.d("setupdev", "wep is " + cameraCmd.bParams[0]);
			} else if (m_iConnWifiType == 4) {
				cameraCmd.bParams[0] |= (1 << 1);
			}

			byte[] bKey = strWifiPwd.getBytes();
			int len = bKey.length;
			if (len > 32) {
				len = 32;
			}

			System.arraycopy(bSsid, 0, cameraCmd.bParams, 1, bSsid.length);
			System.arraycopy(bMac, 0, cameraCmd.bParams, 33, bMac.length);
			System.arraycopy(bKey, 0, cameraCmd.bParams, 65, len);

			Boolean setWifi = myCmsNet.cmsExecCMD(this, cameraCmd);
			Log.d("setupdev", "set wifi ret " + setWifi);
			ret = setWifi;
		}

		return ret;
	}

	/**
	 * Builds a 192-byte block with the access token from byte 0, a refresh value from byte 80 and
	 * the stream ID from byte 160, and sends it as a set command. It returns false without sending
	 * when the stream ID is null or shorter than 10 characters. The refresh value comes from the
	 * first of three sources that applies, tested in the order below.
	 */
	private boolean setToken() {
		boolean ret = false;
		byte[] bToken = m_strToken.getBytes();
		byte[] bRToken = null;
		// With an iermu token and a refresh token, the first 7 characters of the refresh token are
		// dropped and one marker byte goes in front. It is 0xcc when "https" appears in the first
		// 6 characters, otherwise 0xee.
		if (cmsUtils.getIermuToken() != null && m_strRefreshToken != null) {
			// Example: a refresh token abcdefgXYZ becomes the marker byte followed by XYZ, 4 bytes
			// in all. Because "https" has 5 characters, the six-character test matches only when
			// it starts at index 0 or 1.
			bRToken = m_strRefreshToken.substring(7).getBytes();
			int https = (m_strRefreshToken.substring(0, 6)).indexOf("https");
			https = https >= 0 ? 1 : 0;
			byte[] btmp = new byte[bRToken.length + 1];
			btmp[0] = (byte) (https != 0 ? 0xcc : 0xee);
			System.arraycopy(bRToken, 0, btmp, 1, bRToken.length);
			bRToken = btmp;
		} else if (m_bNewToken || m_strRefreshToken == null) {
			// Second source, used when m_bNewToken is true or there is no refresh token: two app
			// meta values joined by a dot, after a leading byte of 221.
			String rtoken = cmsUtils.getMetaValue("");
			rtoken += ".";
			rtoken += cmsUtils.getMetaValue("p");
			bRToken = rtoken.getBytes();

			byte[] btmp = new byte[bRToken.length + 1];
			btmp[0] = (byte) 221;
			System.arraycopy(bRToken, 0, btmp, 1, bRToken.length);
			bRToken = btmp;
		} else {
			// Third source: the refresh token's bytes unchanged, with no marker byte.
			bRToken = m_strRefreshToken.getBytes();
		}
		if (m_strStreamID == null || m_strStreamID.length() < 10) {
			return ret;
		}
		byte[] bChannal = m_strStreamID.getBytes();
		cmsCmdStruct cameraCmd;
		cameraCmd = new cmsCmdStruct();
		cameraCmd.cmsMainCmd = 75;
		cameraCmd.cmsSubCmd = 39;

		cameraCmd.bParams = new byte[192];
		for (int i = 0; i < cameraCmd.bParams.length; i++) {
			cameraCmd.bParams[i] = 0;
		}

		System.arraycopy(bToken, 0, cameraCmd.bParams, 0, bToken.length);
		if (bRToken != null) {
			System.arraycopy(bRToken, 0, cameraCmd.bParams, 80, bRToken.length);
		}
		if (bChannal != null) {
			System.arraycopy(bChannal, 0, cameraCmd.bParams, 160, bChannal.length);
		}

		Boolean setToken = myCmsNet.setDevParam(this, cameraCmd);
		Log.d("setupdev", "set token info is " + setToken);

		return setToken;
	}

	/**
	 * Answers the camera's check with an eight-byte command: the fixed four-byte key at bytes 0 to
	 * 3, then rand converted by cmsUtils.htonl at bytes 4 to 7.
	 */
	private boolean setDevAuth(int rand) {
		cmsCmdStruct cameraCmd;
		cameraCmd = new cmsCmdStruct();
		cameraCmd.cmsMainCmd = 75;
		cameraCmd.cmsSubCmd = 63;

		cameraCmd.bParams = new byte[8];
		byte[] bKey = new byte[] { 1, 2, 3, 4 };
		byte[] bAuth = cmsUtils.htonl(rand);

		System.arraycopy(bKey, 0, cameraCmd.bParams, 0, bKey.length);
		System.arraycopy(bAuth, 0, cameraCmd.bParams, 4, bAuth.length);

		boolean setAuth = myCmsNet.cmsExecCMD(this, cameraCmd);
		Log.d("setupdev", "set dev auth ret=" + setAuth);
		return setAuth;
	}

	/**
	 * Reads the camera's identity reply. The first six bytes form a lowercase, colon-separated MAC
	 * (bytes 0x0A and 0xB1 become 0a:b1), and a device ID is derived from it. Only when that ID
	 * matches m_strIpcDevID is the int at offset 12 checked: 0 passes, the meta value f triggers
	 * setDevAuth attempts, and any other value clears m_bAuth. A mismatched ID returns false with
	 * m_bAuth still true.
	 */
	private boolean getDevAuth(byte[] bRet) {
		int[] mac = new int[6];
		String sdevMac = "";
		for (int i = 0; i < mac.length; i++) {
			mac[i] = bRet[i];
			mac[i] &= 0xFF;
			String shex = Integer.toHexString(bRet[i] & 0xFF);
			if (shex.length() == 1) // 如果是一位的话，前面补0
			{
				shex = "0" + shex;
			}
			sdevMac += shex;
			sdevMac += i < (mac.length - 1) ? ":" : "";
		}

		boolean bRet3 = false;
		String sDevID = cmsMenu.getDevIDByMac(sdevMac);
		if (sDevID.equals(m_strIpcDevID)) {
			int nByte = 12;
			final int iChkName = cmsUtils.ByteArrayToint(bRet, nByte, true);
			if ((iChkName == 0)) {
				bRet3 = true;
			} else if (iChkName == Integer.parseInt(cmsUtils.getMetaValue("f"))) {
				boolean bSet = false;
				int ncnt = 0;
				// ncnt runs from 0 to 3, so there are at most four attempts; the loop stops at the
				// first success, and the last result is returned.
				while (!bSet && ncnt <= 3) {
					bSet = setDevAuth(iChkName);
					ncnt++;
				}
				bRet3 = bSet;
			} else {
				m_bAuth = false;
			}
		}
		Log.d("setupdev", "get dev auth ret " + bRet3);
		return bRet3;
	}

	/**
	 * Sends a 64-byte block with the fixed string at its start and only logs the result.
	 * showSetDevErrTip calls it on a worker thread after a failed run when the reset option was
	 * chosen.
	 */
	private void clearWifilist() {
		cmsCmdStruct cameraCmd;
		cameraCmd = new cmsCmdStruct();
		cameraCmd.cmsMainCmd = 72;
		cameraCmd.cmsSubCmd = 9;

		cameraCmd.bParams = new byte[64];
		for (int i = 0; i < cameraCmd.bParams.length; i++) {
			cameraCmd.bParams[i] = 0;
		}

		byte[] bSsid = "******".getBytes();

		System.arraycopy(bSsid, 0, cameraCmd.bParams, 0, bSsid.length);

		boolean reset = myCmsNet.cmsExecCMD(this, cameraCmd);
		Log.d("setupdev", "clear wifi list ret " + reset);
	}

	/**
	 * bd_iermu devices skip the command and report true; setDevParams ignores the result either
	 * way.
	 */
	private boolean resetDevParams() {
		boolean reset = false;
		if (devrow.type.equals("bd_iermu")) {
			reset = true;
		} else {
			cmsCmdStruct cameraCmd;
			cameraCmd = new cmsCmdStruct();
			cameraCmd.cmsMainCmd = 72;
			cameraCmd.cmsSubCmd = 14;

			reset = myCmsNet.cmsExecCMD(this, cameraCmd);
			Log.d("setupdev", "reset dev ret " + reset);
		}
		return reset;
	}

	/**
	 * Writes the UID into a zeroed 20-byte block and returns the command result. It returns true
	 * for bd_iermu devices, and false without sending when the user is unknown or the UID is empty
	 * or 20 characters or longer.
	 */
	private boolean setDevUID() {
		boolean setUID = false;
		if (devrow.type.equals("bd_iermu")) {
			setUID = true;
		} else if (m_baiduUser != null && m_baiduUser.strUID.length() < 20 && !m_baiduUser.strUID.equals("")) {
			cmsCmdStruct cameraCmd;
			cameraCmd = new cmsCmdStruct();
			cameraCmd.cmsMainCmd = 75;
			cameraCmd.cmsSubCmd = 59;

			cameraCmd.bParams = new byte[20];
			for (int i = 0; i < cameraCmd.bParams.length; i++) {
				cameraCmd.bParams[i] = 0;
			}

			byte[] bUID = m_baiduUser.strUID.getBytes();

			System.arraycopy(bUID, 0, cameraCmd.bParams, 0, bUID.length);

			setUID = myCmsNet.cmsExecCMD(this, cameraCmd);
			Log.d("setupdev", "set dev uid ret " + setUID + ", uid len=" + bUID.length);
		}
		return setUID;
	}

	/**
	 * Sends the package name at byte 0 and the store value at byte 32 of a 64-byte block, both
	 * taken from app meta data. It returns true without sending when cmsUtils.m_bCmsApp is false
	 * or either meta value is missing, and false when there is no usable UID.
	 */
	private boolean setAppInfo() {
		boolean setApp = false;
		if (!cmsUtils.m_bCmsApp) {
			setApp = true;
		} else if (m_baiduUser != null && m_baiduUser.strUID.length() < 20 && !m_baiduUser.strUID.equals("")) {
			String store = cmsUtils.getMetaValue("a");
			String pkgname = cmsUtils.getMetaValue("s");
			if (store == null || pkgname == null) {
				setApp = true;
				return setApp;
			}
			cmsCmdStruct cameraCmd;
			cameraCmd = new cmsCmdStruct();
			cameraCmd.cmsMainCmd = 75;
			cameraCmd.cmsSubCmd = 52;

			cameraCmd.bParams = new byte[64];
			for (int i = 0; i < cameraCmd.bParams.length; i++) {
				cameraCmd.bParams[i] = 0;
			}

			byte[] bPName = pkgname.getBytes();
			byte[] bStore = store.getBytes();

			System.arraycopy(bPName, 0, cameraCmd.bParams, 0, bPName.length);
			System.arraycopy(bStore, 0, cameraCmd.bParams, 32, bStore.length);

			setApp = myCmsNet.cmsExecCMD(this, cameraCmd);
			Log.d("setupdev", "set dev app info ret " + setApp);
		}
		return setApp;
	}

	/**
	 * Runs on the worker thread started by the two-argument setDevParams. It first confirms that
	 * the camera is the chosen one: an auth read of at least 32 bytes goes through getDevAuth, and
	 * if that read fails, a second read of at least 78 bytes must carry m_strIpcDevID. Reset, UID
	 * and app info are then sent with their results ignored, followed by token, static address and
	 * Wi-Fi. Returns true only when the Wi-Fi command succeeds.
	 */
	final boolean setDevParams(Handler handler) {
		m_bAuth = true;
		boolean bRet = false;
		boolean ckAuth = false;
		m_bNewToken = true;
		cmsCmdStruct pCmd = new cmsCmdStruct();
		pCmd.cmsMainCmd = 74;
		pCmd.cmsSubCmd = 63;
		cmsCmdStruct config = myCmsNet.getDevParam(this, pCmd);

		Log.d("setupdev", "set dev params start!!!");
		if (config != null && config.bParams.length >= 32) {
			ckAuth = getDevAuth(config.bParams);
			// A wrong device ID leaves m_bAuth true and fails here. A rejected check value clears
			// m_bAuth, skips this branch and ends below with MSG_WIFI_DIRECT_CONN_FAIL.
			if (!ckAuth && m_bAuth) {
				handler.sendMessage(handler.obtainMessage(MSG_GET_IPC_DATA_FAIL));
				m_bGetDevID = false;
				return bRet;
			}
		} else {
			m_bNewToken = false;
			pCmd.cmsMainCmd = 74;
			pCmd.cmsSubCmd = 3;
			config = myCmsNet.getDevParam(this, pCmd);
			if (config != null && config.bParams.length >= 78) {
				String devID = cmsMenu.getDevID(config.bParams);
				if (null == devID || !devID.equals(m_strIpcDevID)) {
					handler.sendMessage(handler.obtainMessage(MSG_GET_IPC_DATA_FAIL));
					m_bGetDevID = false;
					return bRet;
				}
			} else {
				handler.sendMessage(handler.obtainMessage(MSG_GET_IPC_DATA_FAIL));
				m_bGetDevID = false;
				return bRet;
			}
		}

		if (!m_bAuth) {
			bRet = false;
			handler.sendEmptyMessage(MSG_WIFI_DIRECT_CONN_FAIL);
		} else if (m_bExitSet) {
			bRet = false;
		} else {
			if (m_bResetDev) {
				resetDevParams();
			}
			setDevUID();
			setAppInfo();
			// m_bExitSet is checked again between commands, so a back press stops the run before
			// the token and before the Wi-Fi are written. Such a stop sends no message.
			if (m_bExitSet) {
				bRet = false;
				return bRet;
			}

			// While a registration error is flagged the token is not written.
			if (!m_bRegisteredDevErr) {
				bRet = setToken();
				if (!bRet) {
					handler.sendMessage(handler.obtainMessage(MSG_GET_IPC_DATA_FAIL));
					m_bGetDevID = false;
					return bRet;
				}
			}

			// A failed static-address write aborts, like the other failures, with
			// MSG_GET_IPC_DATA_FAIL and m_bGetDevID cleared.
			bRet = setDhcp();
			if (!bRet) {
				m_handler.sendMessage(handler.obtainMessage(MSG_GET_IPC_DATA_FAIL));
				m_bGetDevID = false;
				return bRet;
			}

			if (m_bExitSet) {
				bRet = false;
				return bRet;
			}

			// Wi-Fi is written last, after every other setting.
			bRet = setWifi();
			if (!bRet) {
				handler.sendMessage(handler.obtainMessage(MSG_GET_IPC_DATA_FAIL));
				m_bGetDevID = false;
				return bRet;
			}
		}
		return bRet;
	}

	/**
	 * Checks that the phone's address contains the first ten characters of m_strIpcIP (192.168.58
	 * for the default address) and sends MSG_CONN_IPC_FAIL when it does not. Otherwise it changes
	 * the progress text and runs the command sequence on a worker thread, sending IPC_REGISTER on
	 * success. A failed sequence reports its own message, except a stop through m_bExitSet, which
	 * reports none.
	 */
	private void setDevParams(Context context, final Handler handler) {
		showConnTip(context.getResources().getString(cmsUtils.getRes(context, "tip_conning_baidu", "string")));
		mWifiAdmin = new WifiAdmin(SetupDevActivity.this);
		String addr = cmsUtils.intToIp(mWifiAdmin.getIpAddress());
		if (addr.indexOf(m_strIpcIP.substring(0, 10)) < 0) {
			m_bGetDevID = false;
			handler.sendMessage(handler.obtainMessage(MSG_CONN_IPC_FAIL));
			return;
		}
		String strNoData = getResources()
				.getString(cmsUtils.getRes(SetupDevActivity.this, "tip_ipc_no_data", "string"));
		m_tipDlg.setMessage(strNoData);

		Thread tGetIpcData = new Thread(new Runnable() {

			public void run() {
				boolean bRet = setDevParams(handler);
				if (!bRet) {
					return;
				}
				m_bGetDevID = true;
				handler.sendMessage(handler.obtainMessage(IPC_REGISTER));
			}

		});
		tGetIpcData.start();
	}

	/**
	 * Last step of whatAction; it only shows the result dialog.
	 */
	private void setDevOk(Context context) {
		tipDevSetupResult();
	}

	/**
	 * Runs one step by number: 0 registers, 1 configures and 2 shows the result. Values below 0 or
	 * above IPC_REGISTER (3) return at once, and 3 passes the guard but matches no case.
	 */
	final void whatAction(final Context context, final int nWhat, final Handler handler) {
		if ((IPC_REGISTER < nWhat) || (nWhat <= -1)) {
			return;
		}

		switch (nWhat) {

		case 0: {
			regDev(SetupDevActivity.this, handler);
		}
			break;

		case 1: {
			setDevParams(SetupDevActivity.this, handler);
		}
			break;

		case 2: {
			setDevOk(SetupDevActivity.this);
		}
			break;
		}

		return;
	}

	/**
	 * Shows numbered help pages from the resources manual_set_dev_title_N and manual_set_dev_N,
	 * where N is m_SetIpcStep + 1, so the step field serves as a page index from 0. Next adds one
	 * and Last subtracts one, stopping at 0. When a page resource is missing, for example after
	 * the final page, the index returns to 0 and no dialog is shown. Back and the back key reset
	 * it to 0.
	 */
	final void setDevManual(final Context context) {
		m_SetIpcStep = 0;
		if (m_tipDlg != null) {
			m_tipDlg.dismiss();
			m_tipDlg = null;
		}
		// shows the help page of the current step again
		final Runnable showStep = new Runnable() {
			@Override
			public void run() {
				int nTitle = cmsUtils.getRes(context, "manual_set_dev_title_" + (m_SetIpcStep + 1), "string");
				int nDesc = cmsUtils.getRes(context, "manual_set_dev_" + (m_SetIpcStep + 1), "string");
				if (nTitle == 0 || nDesc == 0) {
					m_SetIpcStep = 0;
					return;
				}
				m_cmsDlg.setTitle(nTitle);
				m_cmsDlg.setMessage(context.getResources().getString(nDesc));
				// Clicking a button closes the dialog, so each page shows the same m_cmsDlg again
				// with new text.
				m_cmsDlg.show();
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(cmsUtils.getRes(context, "manual_set_dev_title_1", "string"));
		builder.setMessage(cmsUtils.getRes(context, "manual_set_dev_1", "string"));
		builder.setPositiveButton(cmsUtils.getRes(context, "manual_set_dev_next", "string"),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						m_SetIpcStep += 1;
						showStep.run();
					}
				});
		builder.setNeutralButton(cmsUtils.getRes(context, "manual_set_dev_last", "string"),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (m_SetIpcStep > 0) {
							m_SetIpcStep -= 1;
						}
						showStep.run();
					}
				});
		builder.setNegativeButton(cmsUtils.getRes(context, "btn_cam_back", "string"),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						m_SetIpcStep = 0;
					}
				});
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					m_SetIpcStep = 0;
				}
				return false;
			}
		});
		m_cmsDlg = builder.create();
		m_cmsDlg.setOnDismissListener(null);
		m_cmsDlg.show();
	}

	/**
	 * Lets the user replace the SSID for the chosen network, updating m_strSSID and the label. A
	 * name is refused when it is empty, longer than 19 characters, or 32 bytes or more in the
	 * default encoding; 12 Chinese characters are 36 UTF-8 bytes and are refused even though they
	 * are under the character limit.
	 */
	final void showEditSsidDlg(Context context, final TextView tvFileName) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater factory = LayoutInflater.from(context);
		final View dialogView = factory.inflate(cmsUtils.getRes(context, "update_dev_desc", "layout"), null);
		TextView tvTitle = (TextView) dialogView.findViewById(cmsUtils.getRes(context, "tvTitle", "id"));

		tvTitle.setText("SSID: ");
		final EditText txtDevDesc = (EditText) dialogView.findViewById(cmsUtils.getRes(context, "dev_desc", "id"));
		txtDevDesc.setText(m_strSSID);
		txtDevDesc.setHint("");
		builder.setTitle(cmsUtils.getRes(context, "app_name", "string"));
		builder.setView(dialogView);
		builder.setPositiveButton(cmsUtils.getRes(context, "btn_cam_save", "string"),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						final String strNewName = txtDevDesc.getText().toString();
						if (TextUtils.isEmpty(strNewName)) {
							showToast(cmsUtils.getRes(SetupDevActivity.this, "dev_edit_null", "string"));
							return;
						}
						if (strNewName.length() > 19) {
							showToast(cmsUtils.getRes(SetupDevActivity.this, "dev_edit_len", "string"));
							return;
						}

						byte[] bDevName = strNewName.getBytes();
						if (bDevName.length >= 32) {
							showToast(cmsUtils.getRes(SetupDevActivity.this, "dev_edit_len", "string"));
							return;
						}

						m_strSSID = strNewName;
						tvFileName.setText(strNewName);
					}
				});
		builder.setNegativeButton(cmsUtils.getRes(context, "btn_cam_back", "string"), null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Keeps one ticking thread: an existing one is interrupted if it is alive and is dropped
	 * before a new TimeThread starts.
	 */
	final void startTimetask() {
		if (myTimetask != null) {
			if (myTimetask.isAlive()) {
				myTimetask.interrupt();
			}
			myTimetask = null;
		}

		myTimetask = new TimeThread();
		myTimetask.start();
	}

	/**
	 * position indexes m_wifi_list. SSID, BSSID and type are taken at once; password, EAP user and static
	 * IP are taken on OK. The OK path: type 1 goes straight to the device, types 2 and 3 use Wi-Fi
	 * Direct, and otherwise the home password is tested first or the camera AP is joined directly.
	 */
	final void showInpuPwdDlg(Context context, int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater factory = LayoutInflater.from(context);
		final View dialogView = factory.inflate(cmsUtils.getRes(context, "wifi_input_pwd", "layout"), null);
		final TextView wifiTip = (TextView) dialogView.findViewById(cmsUtils.getRes(context, "tvWifiTip", "id"));
		ImageButton tvWifiTip = (ImageButton) dialogView.findViewById(cmsUtils.getRes(context, "btnEditFilename", "id"));
		TextView tvPwdTip = (TextView) dialogView.findViewById(cmsUtils.getRes(context, "tvPwdTip", "id"));
		final EditText etWifiPwd = (EditText) dialogView.findViewById(cmsUtils.getRes(context, "et_ignore_wifi", "id"));
		final EditText etEapUser = (EditText) dialogView.findViewById(cmsUtils.getRes(context, "et_eap_user", "id"));
		final EditText etIp = (EditText) dialogView.findViewById(cmsUtils.getRes(context, "cms_net_ip", "id"));
		final EditText etMask = (EditText) dialogView.findViewById(cmsUtils.getRes(context, "cms_net_mask", "id"));
		final EditText etGate = (EditText) dialogView.findViewById(cmsUtils.getRes(context, "cms_net_gateway", "id"));
		final LinearLayout dhcpLayout = (LinearLayout) dialogView.findViewById(cmsUtils.getRes(context, "layout_dhcp", "id"));
		final LinearLayout adsetLayout = (LinearLayout) dialogView.findViewById(cmsUtils.getRes(context, "layout_adset", "id"));
		final LinearLayout eapLayout = (LinearLayout) dialogView.findViewById(cmsUtils.getRes(context, "layout_eap", "id"));
		final CheckBox autoBox = (CheckBox) dialogView.findViewById(cmsUtils.getRes(context, "check_auto_mode", "id"));
		final CheckBox dhcpBox = (CheckBox) dialogView.findViewById(cmsUtils.getRes(context, "check_dhcp", "id"));
		final CheckBox adsetBox = (CheckBox) dialogView.findViewById(cmsUtils.getRes(context, "check_adset", "id"));
		if (m_strSetDevWifi == null) {
		}
		final CheckBox showPwd = (CheckBox) dialogView.findViewById(cmsUtils.getRes(context, "showWifiPwd", "id"));
		final CheckBox checkPwd = (CheckBox) dialogView.findViewById(cmsUtils.getRes(context, "checkWifiPwd", "id"));
		final TextView tvAddWifiTip = (TextView) dialogView.findViewById(cmsUtils.getRes(context, "tvAddWifiTip", "id"));
		tvAddWifiTip.setVisibility(View.VISIBLE);
		// False only for networks whose capabilities mention none of wep, wpa or eap; the password
		// widgets are then hidden and an empty password is sent.
		final boolean bNeedPwd = !getOpenWifi(m_wifi_list.get(position).capabilities);
		m_strSSID = m_wifi_list.get(position).SSID;
		m_strWifiMac = m_wifi_list.get(position).BSSID;
		m_iConnWifiType = getWifiType(m_wifi_list.get(position).capabilities);
		// EAP networks also show the user name field, whose text replaces the MAC on OK.
		if (m_iConnWifiType == 4) {
			eapLayout.setVisibility(View.VISIBLE);
		}
		if (m_wifi_list.get(position).level <= -95) {
			String tip = getResources().getString(cmsUtils.getRes(SetupDevActivity.this, "tip_dev_wifi_level_low",
					"string"));
		}
		int nRes = cmsUtils.getRes(this, "dev_set_wifi", "string");
		// Falls back to another title resource when dev_set_wifi is missing.
		builder.setTitle(nRes == 0 ? cmsUtils.getRes(this, "string/tip_net_wifi_pwd", "string") : nRes);
		int res = bNeedPwd ? View.VISIBLE : View.GONE;
		etWifiPwd.setVisibility(res);
		wifiTip.setVisibility(res);
		tvWifiTip.setVisibility(res);
		showPwd.setVisibility(res);
		checkPwd.setVisibility(res);
		wifiTip.setText(m_strSSID);

		tvWifiTip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showEditSsidDlg(SetupDevActivity.this, wifiTip);
			}
		});

		showPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					etWifiPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					etWifiPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		});

		// Checking the box here runs the listener, so the password starts out visible.
		showPwd.setChecked(true);
		checkPwd.setChecked(m_bCheckWifiPwd);
		checkPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				m_bCheckWifiPwd = isChecked;

			}
		});

		// Turning auto mode off also hides the password-check box.
		autoBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				m_bAutoMode = isChecked;
				checkPwd.setVisibility(isChecked ? View.VISIBLE : View.GONE);
			}
		});

		// Turning DHCP back on empties the static address fields.
		dhcpBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				m_bDHCP = isChecked;
				if (isChecked) {
					etIp.setText("");
					etMask.setText("");
					etGate.setText("");
				}
				dhcpLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
			}
		});

		adsetBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				m_bResetDev = isChecked;
				adsetLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
			}
		});

		builder.setPositiveButton(cmsUtils.getRes(context, "btn_cam_ok", "string"),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						m_strWifiPwd = bNeedPwd ? etWifiPwd.getText().toString() : "";
						if (m_iConnWifiType == 4) {
							// an 802.1x network sends its user name in the mac field
							m_strWifiMac = etEapUser.getText().toString();
						}
						m_bAutoMode = autoBox.isChecked();
						m_bDHCP = dhcpBox.isChecked();
						// The static fields are read only with DHCP off; setDhcp ignores them
						// otherwise.
						if (!m_bDHCP) {
							m_strNetIP = etIp.getText().toString().trim();
							m_strNetMask = etMask.getText().toString().trim();
							m_strGateway = etGate.getText().toString().trim();
						}
						// Each confirm starts a fresh attempt: one retry allowed, the timeout
						// counter at zero and the stop flag cleared.
						m_iRetryNum = 0;
						m_iConnAp_timeout = 0;
						m_bExitSet = false;
						if (mWifiAdmin == null) {
							mWifiAdmin = new WifiAdmin(SetupDevActivity.this);
						}
						if (myWifiBroadCastReceiver == null) {
							setWifiReceverON();
						}
						// The step set on each path is what the receivers compare against to
						// decide which join has finished, and every join path ends in
						// MSG_WIFI_PWD_OK.
						if (m_iConnType == 1) {
							startEthSet();
						} else if (m_iConnType == 2 || m_iConnType == 3) {
							m_SetIpcStep = CONN_IPC_AP_2;
							connDevByDirect(m_handler);
						} else if (m_bCheckWifiPwd) {
							m_SetIpcStep = CONN_MYWIFI_AP_1;
							connAP(m_strSSID, m_strWifiPwd, m_iConnWifiType, false);
						} else {
							m_SetIpcStep = CONN_IPC_AP_1;
							connAP(myIPC_AP_SSID, IPC_AP_PWD, IPC_AP_TYPE, false);
						}
					}
				});
		builder.setNegativeButton(cmsUtils.getRes(context, "btn_cam_cancel", "string"), null);
		builder.setView(dialogView);
		AlertDialog dialog = builder.create();
		dialog.show();

		// Mobile data is switched off after the dialog is shown, and m_bMobileOpen lets onDestroy
		// switch it back on.
		if (cmsUtils.getMobileDataStatus(SetupDevActivity.this, "getMobileDataEnabled")) {
			m_bMobileOpen = true;
			cmsUtils.setMobileDataStatus(SetupDevActivity.this, false);
		}
	}

	/**
	 * Lists m_wifi_list, the non-camera networks from the last scan, through an ItemAdapter of
	 * type 1. Choosing a row closes the list and opens the password dialog for that index. Any
	 * previous list dialog is dismissed first, and closing the list clears m_bDevFindOK.
	 */
	final void showWifiList(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(SetupDevActivity.this);
		LinearLayout mLayout;
		LayoutInflater layoutInflater = LayoutInflater.from(SetupDevActivity.this);
		View view = layoutInflater.inflate(cmsUtils.getRes(context, "cms_nor_win", "layout"), null);

		builder.setIcon(cmsUtils.getRes(context, "camera", "drawable"));
		builder.setTitle(cmsUtils.getRes(context, "dev_net_wifi_set", "string"));
		builder.setView(view);
		mLayout = (LinearLayout) view.findViewById(cmsUtils.getRes(context, "layout_main_win", "id"));
		ListView mListView = new ListView(context);
		ItemAdapter mAdapter = new ItemAdapter(1);
		mListView.setAdapter(mAdapter);
		mLayout.addView(mListView);

		mListView.setOnItemClickListener(new ListView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (tipWifilistDlg != null) {
					tipWifilistDlg.dismiss();
				}
				showInpuPwdDlg(context, position);
			}
		});

		if (tipWifilistDlg != null) {
			tipWifilistDlg.dismiss();
			tipWifilistDlg = null;
		}
		tipWifilistDlg = builder.create();
		tipWifilistDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				m_bDevFindOK = false;
			}

		});

		tipWifilistDlg.show();
	}

	/**
	 * Used after a single camera AP is found. While m_iConnType is 0, a Wi-Fi Direct peer with the
	 * same BSSID as the chosen AP passes on its type (2 or 3), so setup goes over Wi-Fi Direct.
	 * Does nothing when no peers were seen or the type is already set.
	 */
	final void checkDevWifidir() {
		if ((m_dev_list_dir == null) || (m_dev_list_dir.size() == 0))
			return;

		int conn_num = 0;
		if (m_iConnType == 0) {
			conn_num = m_dev_list_dir.size();
			for (int i = 0; i < conn_num; i++) {
				if (m_dev_list_dir.get(i).BSSID.equals(this.myIPC_AP_BSSID)) {
					m_iConnType = m_dev_list_dir.get(i).devType;
					Log.d("setupdev", "conn type=" + m_iConnType);
					break;
				}
			}
		}
	}

	/**
	 * Shows a pick list when two or more cameras were found. The dialog and adapter are built once
	 * in m_cmsDlg, and later calls only refresh the rows; dismissing clears m_bDevScanning.
	 * Picking a row copies its BSSID, SSID, device ID, type and any IP into the shared fields,
	 * then asks to continue through showFindDevTip.
	 */
	final void showDevList(final Context context) {

		if (m_dev_list.size() < 2) {
			return;
		}
		try {

			if (m_cmsDlg == null) {
				LinearLayout mLayout;
				AlertDialog.Builder builder = new AlertDialog.Builder(SetupDevActivity.this);
				LayoutInflater layoutInflater = LayoutInflater.from(SetupDevActivity.this);
				View view = layoutInflater.inflate(cmsUtils.getRes(context, "cms_nor_win", "layout"), null);
				builder.setTitle(cmsUtils.getRes(context, "dev_sel_tip", "string"));
				builder.setView(view);
				mLayout = (LinearLayout) view.findViewById(cmsUtils.getRes(context, "layout_main_win", "id"));
				ListView mListView = new ListView(context);
				m_devAdapter = new ItemAdapter(2);
				mListView.setAdapter(m_devAdapter);
				mLayout.addView(mListView);
				m_cmsDlg = builder.create();
				m_cmsDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						m_bDevScanning = false;
					}
				});

				mListView.setOnItemClickListener(new ListView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int nPosition, long id) {
						// The index is checked against the current list, which scanDev can replace
						// while the dialog is open.
						if (m_dev_list == null || nPosition >= m_dev_list.size()) {
							return;
						}
						iermuDev dev = m_dev_list.get(nPosition);
						myIPC_AP_BSSID = dev.BSSID;
						myIPC_AP_SSID = dev.SSID;
						m_strIpcDevID = dev.devID;
						m_iConnType = dev.devType;
						if (dev.devIP != null) {
							m_strIpcIP = dev.devIP;
						}
						m_cmsDlg.dismiss();
						showFindDevTip();
					}
				});
			} else {
				m_devAdapter.notifyDataSetChanged();
			}

			m_cmsDlg.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Formats the raw offset for display as a sign and whole hours, followed by :minutes when
	 * there is a remainder. Examples: 330 minutes gives +5:30, -210 minutes gives -3:30, and 0
	 * gives +0.
	 */
	private String getTimezone() {
		int rawOffset = TimeZone.getDefault().getRawOffset();
		int offsetMinutes = rawOffset / 1000 / 60;
		int iOmini = offsetMinutes / 60;
		int iAddm = Math.abs(offsetMinutes % 60);
		String addStr = "";
		if (iOmini >= 0)
			addStr += "+" + Integer.toString(iOmini);
		else
			addStr += Integer.toString(iOmini);

		if (iAddm != 0) {
			addStr += ":" + Integer.toString(iAddm);
		}
		return addStr;
	}

	/**
	 * Starts the next activity recorded in cmsUtils if there is one, otherwise the one chosen by
	 * startActivity.startNextActivity from the settings, then finishes this activity.
	 */
	final void setdevFinish() {
		if (cmsUtils.getNextActivity() != null) {
			Intent intent = new Intent(SetupDevActivity.this, cmsUtils.getNextActivity());
			startActivity(intent);
		} else {
			startActivity.startNextActivity(SetupDevActivity.this, m_settings);
		}
		finish();
	}

	/**
	 * Starts the configuration stage. It points devrow at m_strIpcIP with the AP password, marks
	 * the device bd_iermu when that password equals the user's UID (which turns the Wi-Fi, reset
	 * and UID commands into no-ops), and resets the per-run flags. In auto mode it opens the
	 * progress bar, starts the ticker and sends MSG_GET_IPC_DEVID.
	 */
	final void startEthSet() {
		devrow.url = m_strIpcIP;
		devrow.password = IPC_AP_PWD;
		devrow.type = m_baiduUser != null && IPC_AP_PWD.equals(m_baiduUser.strUID) ? "bd_iermu" : "AP_iermu";
		if (myCmsNet == null) {
			myCmsNet = new cmsNetUtils();
		}

		myCmsNet.setNatConn(false, devrow);
		// The step now holds a message code, a value TimeThread does not treat as an end state, so
		// ticking goes on through configuration and registration.
		m_SetIpcStep = MSG_GET_IPC_DEVID;
		m_bGetDevID = false;
		m_iConnIPC_num = 0;
		m_bExitThread = false;
		m_bRegisteredDevErr = false;
		if (m_bAutoMode) {
			m_tipDlg = new ProgressDialog(SetupDevActivity.this);
			m_tipDlg.setTitle(cmsUtils.getRes(this, "tip_set_ipc_title", "string"));
			m_tipDlg.setMessage(getResources().getString(cmsUtils.getRes(this, "tip_ipc_setting", "string")));
			m_tipDlg.setMax(100);
			m_tipDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			m_tipDlg.setProgressNumberFormat(null);
			m_tipDlg.setCanceledOnTouchOutside(false);
			m_tipDlg.show();
			cmsUtils.setPrgDlg(m_tipDlg);
			startTimetask();
			m_handler.sendMessage(m_handler.obtainMessage(MSG_GET_IPC_DEVID));
		}
	}

	/**
	 * Asks for a camera name: OK stores the trimmed text in m_strIpcName, or the my_cam string
	 * when the field is left empty. The timezone field is filled from getTimezone and disabled.
	 */
	final void showFindDevTip(final Context context) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(cmsUtils.getRes(context, "cms_nor_win", "layout"), null);
		builder.setTitle(cmsUtils.getRes(context, "app_name", "string"));
		builder.setView(view);
		TextView tvDevName = new TextView(context);
		tvDevName.setText(cmsUtils.getRes(context, "dev_name_tip", "string"));
		final EditText editDevName = new EditText(context);

		TextView tvTimezone = new TextView(context);
		tvTimezone.setText(cmsUtils.getRes(context, "dev_timezone_set", "string"));
		EditText editTimezone = new EditText(context);

		tvDevName.setPadding(10, 10, 10, 10);
		editDevName.setPadding(10, 10, 10, 10);
		editDevName.setText(m_strIpcName);
		editDevName.setGravity(Gravity.CENTER);
		tvTimezone.setPadding(10, 10, 10, 10);
		editTimezone.setPadding(10, 10, 10, 10);
		String add = getTimezone();
		editTimezone.setText("GMT" + add);
		editTimezone.setGravity(Gravity.CENTER);
		editTimezone.setEnabled(false);

		LinearLayout mLayout = (LinearLayout) view.findViewById(cmsUtils.getRes(context, "layout_main_win", "id"));
		mLayout.addView(tvDevName);
		mLayout.addView(editDevName);

		builder.setPositiveButton(cmsUtils.getRes(SetupDevActivity.this, "btn_cam_ok", "string"),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String strIpcName = editDevName.getText().toString().trim();
						if (TextUtils.isEmpty(strIpcName)) {
							m_strIpcName = getResources().getString(
									cmsUtils.getRes(SetupDevActivity.this, "my_cam", "string"));
						} else {
							m_strIpcName = strIpcName;
						}
					}
				});

		builder.setNegativeButton(cmsUtils.getRes(SetupDevActivity.this, "btn_cam_back", "string"),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		builder.setCancelable(true);
		AlertDialog tipDlg = builder.create();
		tipDlg.setOnDismissListener(null);
		tipDlg.show();
	}

	/**
	 * Names the device ID that was found; OK sets m_bStartSetDev and opens the Wi-Fi list.
	 * Exceptions while building the text or the dialog are swallowed.
	 */
	final void showFindDevTip() {
		try {
			String strTipOld = getResources().getString(cmsUtils.getRes(this, "tip_find_dev", "string"))
					+ m_strIpcDevID + "！\n";
			String strTip = getResources().getString(cmsUtils.getRes(this, "tip_dev_set_continue", "string")) + "\n";
			String strConn = strTipOld + strTip;
			new AlertDialog.Builder(this).setTitle(cmsUtils.getRes(this, "app_name", "string"))
					.setMessage(strConn)
					.setPositiveButton(cmsUtils.getRes(this, "btn_cam_ok", "string"),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									m_bStartSetDev = true;
									showWifiList(SetupDevActivity.this);
								}
							})
					.setNegativeButton(cmsUtils.getRes(this, "btn_cam_cancel", "string"),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							})
					.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Shown when a scan finds no camera; both buttons only close it.
	 */
	private void showNoFindDevTip() {
		String strTip = getResources().getString(cmsUtils.getRes(this, "tip_ipc_no_on", "string"));
		new AlertDialog.Builder(this).setTitle(cmsUtils.getRes(this, "app_name", "string"))
				.setMessage(strTip)
				.setPositiveButton(cmsUtils.getRes(this, "btn_cam_ok", "string"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setNegativeButton(cmsUtils.getRes(this, "btn_cam_cancel", "string"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						})
				.show();
	}

	/**
	 * Ends a failed run. With the reset option on, it clears the camera's Wi-Fi list on a worker
	 * thread. It closes the progress and Wi-Fi list dialogs and shows the string resource named
	 * strName; m_bDevFindOK is cleared only when a list dialog was open.
	 */
	final void showSetDevErrTip(String strName) {
		if (m_bResetDev) {
			Thread tErrSet = new Thread(new Runnable() {
				@Override
				public void run() {
					clearWifilist();
				}
			});
			tErrSet.start();
		}
		if (m_tipDlg != null) {
			m_tipDlg.dismiss();
			m_tipDlg = null;
		}

		if (tipWifilistDlg != null) {
			tipWifilistDlg.dismiss();
			tipWifilistDlg = null;
			m_bDevFindOK = false;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(cmsUtils.getRes(this, "app_name", "string")));
		builder.setCancelable(true);
		builder.setMessage(getResources().getString(cmsUtils.getRes(this, strName, "string")));
		builder.setPositiveButton(cmsUtils.getRes(this, "btn_cam_ok", "string"), null);
		builder.create().show();
	}

	/**
	 * Registers a new state receiver for network-state broadcasts; its only caller checks first
	 * that none is held.
	 */
	final void setWifiReceverON() {
		myWifiBroadCastReceiver = new wifiBroadCastReceiver();
		IntentFilter myIntentFilterwifi = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		registerReceiver(myWifiBroadCastReceiver, myIntentFilterwifi);
	}

	// an IPC AP's SSID ends with the last six characters of the device id made from its mac
	final boolean isIpcAP(ScanResult result) {
		boolean bIpc = false;
		String ssid = result.SSID;
		String bssid = result.BSSID;
		// The length check asks for the five-character prefix plus six characters. Example: the
		// SSID iermu-abc123 is accepted only when the ID derived from its BSSID ends in abc123,
		// and an ID of six characters or fewer rejects the AP.
		if ((ssid.indexOf(IPC_AP_SSID) == 0 || ssid.indexOf(IPC_AP_SSID_DIRECT) == 0) && ssid.length() >= 11) {
			String devID = cmsMenu.getDevIDByMac(bssid, ssid.indexOf(IPC_AP_SSID_DIRECT) == 0);
			int len = devID.length();
			if (len > 6) {
				len -= 6;
				if (devID.substring(len).equals(result.SSID.substring(ssid.length() - 6))) {
					bIpc = true;
				}
			}
		}
		return bIpc;
	}

	/**
	 * The same test as the ScanResult form, applied to a bare SSID and BSSID.
	 */
	final boolean isIpcAP(String ssid, String bssid) {
		boolean bIpc = false;
		if ((ssid.indexOf(IPC_AP_SSID) == 0 || ssid.indexOf(IPC_AP_SSID_DIRECT) == 0) && ssid.length() >= 11) {
			String devID = cmsMenu.getDevIDByMac(bssid, ssid.indexOf(IPC_AP_SSID_DIRECT) == 0);
			int len = devID.length();
			if (len > 6) {
				len -= 6;
				if (devID.substring(len).equals(ssid.substring(ssid.length() - 6))) {
					bIpc = true;
				}
			}
		}
		return bIpc;
	}

	/**
	 * One found camera. devType is 0 for an AP from the Wi-Fi scan and 2 or 3 for a Wi-Fi Direct
	 * peer; the adapter shows devID for type 1 and the MAC-derived ID for the others.
	 */
	class iermuDev {
		public String devID;
		public String devPwd;
		public String devIP;
		public String SSID;
		public String BSSID;
		public int devType;
	}

	/**
	 * Feeds Wi-Fi Direct events into the setup. Peer changes add new peers to m_dev_list_dir, and
	 * connection changes either hand the group owner's address to the setup or end the run.
	 * scanDevByDirect registers it with m_intentFilter.
	 */
	class WiFiDirectBroadcastReceiver extends BroadcastReceiver {
		private WifiP2pManager manager;
		private WifiP2pManager.Channel channel;
		Handler m_h;

		public WiFiDirectBroadcastReceiver(WifiP2pManager manager, WifiP2pManager.Channel channel, Handler h) {
			super();
			this.manager = manager;
			this.channel = channel;
			m_h = h;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
				intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);
			} else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
				if (manager != null) {
					manager.requestPeers(channel, new WifiP2pManager.PeerListListener() {
						@Override
						public void onPeersAvailable(WifiP2pDeviceList peers) {
							if (m_dev_list_dir == null) {
								return;
							}
							Collection<WifiP2pDevice> dlist = peers.getDeviceList();
							// A peer is added only when its address yields a device ID and is not
							// listed yet, so repeated peer broadcasts add no duplicates.
							for (WifiP2pDevice w : dlist) {
								String strDevid = cmsMenu.getDevIDByMac(w.deviceAddress, true);
								if (strDevid == null) {
									continue;
								}
								boolean bFound = false;
								for (int i = 0; i < m_dev_list_dir.size(); i++) {
									if (m_dev_list_dir.get(i).BSSID.equals(w.deviceAddress)) {
										bFound = true;
										break;
									}
								}
								if (!bFound) {
									iermuDev mWifiP2pDev = new iermuDev();
									mWifiP2pDev.devID = strDevid;
									mWifiP2pDev.devType = strDevid.equals(m_strMyIpcDevID) ? 2 : 3;
									mWifiP2pDev.BSSID = w.deviceAddress;
									mWifiP2pDev.SSID = w.deviceName;
									m_dev_list_dir.add(mWifiP2pDev);
									Log.d("setupdev", "devAddr=" + mWifiP2pDev.BSSID);
								}
							}
						}
					});
				}
			} else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
				if (manager != null) {
					NetworkInfo networkInfo = (NetworkInfo) intent
							.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);

					// On connect, the group owner's address becomes m_strIpcIP; during the direct
					// join step (4) this counts as a successful join, which leads to startEthSet.
					if (networkInfo.isConnected()) {
						manager.requestConnectionInfo(channel, new WifiP2pManager.ConnectionInfoListener() {
							@Override
							public void onConnectionInfoAvailable(WifiP2pInfo info) {
								if (info != null) {
									if (info.groupOwnerAddress != null) {
										m_strIpcIP = info.groupOwnerAddress.getHostAddress();
										if (m_SetIpcStep == 4) {
											m_handler.sendEmptyMessage(MSG_WIFI_PWD_OK);
										}
									}
								}
							}
						});
					} else {
						// A drop during the direct join removes the group, goes back to AP mode
						// and fails the run; at step 5 the drop is reported as a successful join.
						Log.d("setupdev", "conn dev:" + networkInfo.getState().toString());
						if (m_SetIpcStep == 4) {
							disconnDevByDirect();
							m_iConnType = 0;
							m_handler.sendEmptyMessage(MSG_WIFI_DIRECT_CONN_FAIL);
						} else if (m_SetIpcStep == 5) {
							m_handler.sendEmptyMessage(MSG_WIFI_PWD_OK);
						}
					}
				}
			} else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
			}
		}
	}

	/**
	 * Asks Wi-Fi Direct to connect to myIPC_AP_BSSID with push-button WPS. Success only means the
	 * request was accepted, and the outcome arrives as a connection broadcast. Does nothing until
	 * a scan has created the manager.
	 */
	final void connDevByDirect(Handler handler) {

		if (m_wifiP2p == null) {
			return;
		}
		WifiP2pConfig config;
		config = new WifiP2pConfig();
		Log.d("setupdev", "wifi direct mac is:" + myIPC_AP_BSSID);
		config.deviceAddress = myIPC_AP_BSSID;
		config.wps.setup = WpsInfo.PBC;
		m_wifiP2p.connect(m_wifiP2pCH, config, new WifiP2pManager.ActionListener() {
			@Override
			public void onSuccess() {
				Log.d("setupdev", "wifi direct connect requested");
			}

			@Override
			public void onFailure(int reason) {
				handler.sendEmptyMessage(MSG_WIFI_DIRECT_CONN_FAIL);
			}
		});
	}

	/**
	 * Removes the current Wi-Fi Direct group and ignores the outcome.
	 */
	final void disconnDevByDirect() {
		m_wifiP2p.removeGroup(m_wifiP2pCH, new WifiP2pManager.ActionListener() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onFailure(int reason) {
			}
		});
	}

	/**
	 * Wi-Fi Direct state, replaced by every scanDevByDirect. onCreate adds the four actions to
	 * m_intentFilter before any scan registers with it.
	 */
	BroadcastReceiver m_wifiP2pReceiver = null;
	private WifiP2pManager m_wifiP2p;
	private WifiP2pManager.Channel m_wifiP2pCH;
	private final IntentFilter m_intentFilter = new IntentFilter();

	/**
	 * Runs on a worker thread started by scanDev. It drops the previous manager and channel,
	 * unregisters the previous Direct receiver, registers a fresh one and starts peer discovery.
	 * Four seconds later, on handler's thread, each collected peer not yet in m_dev_list is
	 * appended, and MSG_CONN_IERMU_TIP is sent when any was added.
	 */
	final void scanDevByDirect(final Handler handler) {
		if (m_wifiP2p != null) {
			m_wifiP2pCH = null;
		}
		if (m_wifiP2p != null) {
			m_wifiP2p = null;
		}

		if (m_wifiP2pReceiver != null) {
			try {
				if (m_wifiP2pReceiver != null) {
					unregisterReceiver(m_wifiP2pReceiver);
				}
				// The state receiver is dropped here as well, so the password dialog registers a
				// new one for the next attempt.
				if (myWifiBroadCastReceiver != null) {
					unregisterReceiver(myWifiBroadCastReceiver);
					myWifiBroadCastReceiver = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			m_wifiP2pReceiver = null;
		}
		m_wifiP2p = (WifiP2pManager) getSystemService(Context.WIFI_P2P_SERVICE);
		m_wifiP2pCH = m_wifiP2p.initialize(this, getMainLooper(), null);
		m_wifiP2pReceiver = new WiFiDirectBroadcastReceiver(m_wifiP2p, m_wifiP2pCH, handler);
		registerReceiver(m_wifiP2pReceiver, m_intentFilter);

		m_wifiP2p.discoverPeers(m_wifiP2pCH, new WifiP2pManager.ActionListener() {
			public void onSuccess() {
			}

			public void onFailure(int reasonCode) {
			}
		});

		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!m_bScanAp || m_dev_list_dir == null || m_dev_list == null) {
							return;
						}
						boolean bAdd = false;
						for (int i = 0; i < m_dev_list_dir.size(); i++) {
							iermuDev mWifiP2pDev = m_dev_list_dir.get(i);
							if (checkDevOne(mWifiP2pDev.BSSID)) {
								m_dev_list.add(mWifiP2pDev);
								bAdd = true;
							}
						}
						if (bAdd) {
							handler.sendEmptyMessage(MSG_CONN_IERMU_TIP);
						}
					}
				});
			}
		}, 4000L);

	}

	/**
	 * Returns true when BSSID is not in m_dev_list, and also for a missing or empty list; callers
	 * use it to keep one entry per MAC.
	 */
	final boolean checkDevOne(String BSSID) {
		if (m_dev_list == null || m_dev_list.size() == 0) {
			return true;
		}

		for (int i = 0; i < m_dev_list.size(); i++) {
			String bssid = m_dev_list.get(i).BSSID;
			if (BSSID.equals(bssid)) {
				return false;
			}
		}
		return true;
	}

	// scan devices: wifi & wifi direct
	final void scanDev() {

		// Without a token, the authorization is fetched first, and when it sends MSG_TOKEN_OK the
		// handler calls scanDev again, this time scanning. Calls made while a scan is running only
		// update the tip.
		if (m_strToken == null) {
			new Thread(new Runnable() {
				public void run() {
					getAuthFromBD(m_strCode);
				}
			}).start();
		} else {
			if (m_tvTipDevScan.getVisibility() != View.VISIBLE) {
				m_tvTipDevScan.setVisibility(View.VISIBLE);
			}

			if (m_bAutoClickBtn) {
				m_bAutoClickBtn = false;
			}

			if (!m_bDevScanning) {
				// A new scan clears the chosen device and replaces the three lists with new ones,
				// so the adapters read the new lists.
				m_strIpcDevID = "";
				m_bScanAp = true;
				m_iApNum = 0;
				m_bExitSet = false;
				m_tvTipDevScan.setText(cmsUtils.getRes(this, "dev_wait_scanning", "string"));

				final List<ScanResult> mWifiList = new ArrayList<ScanResult>();
				// hScan and hWifi are created here on the calling thread's looper. Message 0 ends
				// the scan: no camera shows the no-device tip, one camera is selected at once
				// (with checkDevWifidir applied) and confirmed through showFindDevTip, and several
				// open the pick list.
				final Handler hScan = new Handler() {
					public void handleMessage(Message msg) {
						if (SetupDevActivity.this.isFinishing()) {
							return;
						}
						switch (msg.what) {
						case MSG_CONN_IERMU_TIP:
							m_tvTipDevScan.setText(cmsUtils.getRes(SetupDevActivity.this, "init_iermu_ipc",
									"string"));
							if (m_devAdapter != null) {
								m_devAdapter.notifyDataSetChanged();
							}
							break;
						case 0: {
							m_bDevScanning = false;
							if (m_dev_list == null || m_dev_list.size() == 0) {
								m_bDevFinddFail = true;
								showNoFindDevTip();
							} else if (m_dev_list.size() == 1) {
								m_bDevFindOK = true;
								iermuDev dev = m_dev_list.get(0);
								myIPC_AP_BSSID = dev.BSSID;
								myIPC_AP_SSID = dev.SSID;
								m_strIpcDevID = dev.devID;
								m_iConnType = dev.devType;
								if (dev.devIP != null) {
									m_strIpcIP = dev.devIP;
								}
								checkDevWifidir();
								showFindDevTip();
							} else {
								m_bDevFindOK = true;
								showDevList(SetupDevActivity.this);
							}
						}
							break;
						}
					}
				};
				// Sorts the scan results: camera APs not yet listed become devType 0 entries and
				// raise m_iApNum, and every other named network goes into m_wifi_list; empty SSIDs
				// are skipped. A count message goes to m_handler when any camera AP was added.
				final Handler hWifi = new Handler() {
					public void handleMessage(Message msg) {
						if (SetupDevActivity.this.isFinishing() || m_wifi_list == null || m_dev_list == null) {
							return;
						}
						for (int i = 0; i < mWifiList.size(); i++) {
							ScanResult result = mWifiList.get(i);
							if (TextUtils.isEmpty(result.SSID)) {
								continue;
							}
							if (isIpcAP(result)) {
								if (checkDevOne(result.BSSID)) {
									iermuDev mWifiDev = new iermuDev();
									mWifiDev.SSID = result.SSID;
									mWifiDev.BSSID = result.BSSID;
									mWifiDev.devID = cmsMenu.getDevIDByMac(result.BSSID,
											(result.SSID.indexOf(IPC_AP_SSID_DIRECT) == 0));
									mWifiDev.devType = 0;
									m_dev_list.add(mWifiDev);
									m_iApNum++;
								}
							} else {
								m_wifi_list.add(result);
							}
						}
						if (m_iApNum > 0) {
							m_handler.sendMessage(m_handler.obtainMessage(MSG_ADD_IERMU_TIP));
						}
					}
				};

				m_bDevScanning = true;
				m_bDevFinddFail = false;
				m_bDevFindOK = false;
				m_bStartSetDev = false;
				if (m_wifi_list != null) {
					m_wifi_list.clear();
					m_wifi_list = null;
				}
				if (m_dev_list != null) {
					m_dev_list.clear();
					m_dev_list = null;
				}
				if (m_dev_list_dir != null) {
					m_dev_list_dir.clear();
					m_dev_list_dir = null;
				}
				m_wifi_list = new ArrayList<ScanResult>();
				m_dev_list = new ArrayList<iermuDev>();
				m_dev_list_dir = new ArrayList<iermuDev>();
				Thread tScanDirect = new Thread(new Runnable() {
					public void run() {
						scanDevByDirect(hScan);
					}
				});

				Thread tScanWifi = new Thread(new Runnable() {
					public void run() {
						mWifiAdmin = new WifiAdmin(SetupDevActivity.this);
						WifiManager wifiManager = (WifiManager) getApplicationContext()
								.getSystemService(Context.WIFI_SERVICE);
						wifiManager.startScan();
						// Results are read four seconds after startScan. hWifi gets its message
						// before hScan, and both handlers share one looper, so the list is sorted
						// before hScan evaluates it.
						SystemClock.sleep(4000);
						List<ScanResult> results = wifiManager.getScanResults();
						if (results != null) {
							mWifiList.addAll(results);
						}
						hWifi.sendEmptyMessage(0);
						hScan.sendEmptyMessage(0);
					}
				});

				tScanDirect.start();
				tScanWifi.start();

				// User info is fetched in parallel when not yet known; registration reads it
				// later.
				if (m_baiduUser == null) {
					getUserInfo();
				}
			}
		}
	}

	/**
	 * Ends a completed run: unregisters both receivers, closes the progress dialog and shows a
	 * non-cancelable summary. A registration failure adds its warning, and the name and device ID
	 * are listed only for an added device whose registration succeeded. OK leaves through
	 * setdevFinish.
	 */
	final void tipDevSetupResult() {
		try {
			if (m_wifiP2pReceiver != null) {
				unregisterReceiver(m_wifiP2pReceiver);
			}
			if (myWifiBroadCastReceiver != null) {
				unregisterReceiver(myWifiBroadCastReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (m_tipDlg != null) {
			m_tipDlg.dismiss();
			m_tipDlg = null;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(cmsUtils.getRes(this, "tip_dev_set_ok", "string")));
		builder.setCancelable(false);
		String strRegErr = "";
		if (m_bRegisteredDevErr) {
			strRegErr = getResources().getString(cmsUtils.getRes(this, "tip_ipc_register_err", "string")) + "\n\n";
		}
		String strDesc = "";
		if (m_strSetDevWifi == null && !m_bRegisteredDevErr) {
			strDesc = getResources().getString(cmsUtils.getRes(this, "tip_dev_set_desc", "string")) + m_strIpcName
					+ "\n" + getResources().getString(cmsUtils.getRes(this, "cms_dev_id", "string")) + m_strIpcDevID
					+ "\n\n";
		}
		builder.setMessage(strRegErr + strDesc
				+ getResources().getString(cmsUtils.getRes(this, "tip_ipc_set_token_ok", "string")));
		builder.setPositiveButton(cmsUtils.getRes(this, "btn_cam_ok", "string"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				setdevFinish();
			}
		});
		builder.create().show();
	}

	/**
	 * Joins a network through WifiAdmin and returns whether it was added; the state receiver
	 * confirms the join later. For type 4 at step CONN_MYWIFI_AP_1, success is reported at once so
	 * the flow moves on to the camera AP; at other steps type 4 sends nothing and returns true.
	 */
	final boolean connAP(String strSSID, String strPwd, int nType, boolean bExtra) {
		boolean bRet = true;
		// the phone does not join 802.1x networks itself
		if (nType == 4) {
			if (m_SetIpcStep == 2) {
				m_handler.sendMessage(m_handler.obtainMessage(MSG_WIFI_PWD_OK));
			}
		} else {
			WifiConfiguration config = mWifiAdmin.createWifiInfo(strSSID, strPwd, nType, bExtra);
			bRet = mWifiAdmin.addNetWork(config);
		}
		Log.d("setupdev", "conn ssid:" + strSSID + ", type:" + nType);
		return bRet;
	}

	/**
	 * Logs each host name and returns what the platform's default HttpsURLConnection verifier
	 * decides for it.
	 */
	public class NullHostNameVerifier implements HostnameVerifier {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			Log.i("setupdev", "Verifying certificate for " + hostname);
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}
	}

	/**
	 * Backs both pick lists: type 2 shows m_dev_list and any other type shows m_wifi_list, with a
	 * count of 0 while the list is null. getItem returns the position itself.
	 */
	class ItemAdapter extends BaseAdapter {

		private class ViewHolder {

			public TextView text;
			public ImageView image;
		}

		private int m_list_type;

		public ItemAdapter(int type) {
			super();
			m_list_type = type;
		}

		@Override
		public int getCount() {
			int len;
			if (m_list_type == 2) {
				len = m_dev_list == null ? 0 : m_dev_list.size();
			} else {
				len = m_wifi_list == null ? 0 : m_wifi_list.size();
			}

			return len;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View lists, ViewGroup parent) {
			ViewHolder holder;
			String wifi_name;
			int level;
			if (lists == null) {
				lists = getLayoutInflater().inflate(cmsUtils.getRes(SetupDevActivity.this, "wifi_item_list",
						"layout"), parent, false);

				holder = new ViewHolder();
				holder.text = (TextView) lists.findViewById(cmsUtils
						.getRes(SetupDevActivity.this, "wifiText", "id"));
				holder.image = (ImageView) lists.findViewById(cmsUtils
						.getRes(SetupDevActivity.this, "wifiImg", "id"));

				lists.setTag(holder);
			} else {
				holder = (ViewHolder) lists.getTag();
			}

			// Device rows: type 1 entries show their devID; the others show the ID derived from
			// the BSSID, in red when that BSSID is the chosen camera AP.
			if (m_list_type == 2) {
				String strBSSID;
				if (m_dev_list.get(position).devType == 1) {
					wifi_name = m_dev_list.get(position).devID;
				} else {
					strBSSID = m_dev_list.get(position).BSSID;
					if (strBSSID.equals(myIPC_AP_BSSID)) {
						holder.text.setTextColor(Color.RED);
					} else {
						holder.text.setTextColor(Color.BLACK);
					}
					wifi_name = cmsMenu.getDevIDByMac(strBSSID,
							(m_dev_list.get(position).SSID.indexOf(IPC_AP_SSID_DIRECT) == 0));
				}
				holder.text.setText(wifi_name);
				holder.image = null;
			} else {
				// Wi-Fi rows: the network the phone is on is shown in red, and drawing it stores
				// its security type in m_iWifiType.
				String ssid = mWifiAdmin.getSSID().trim();
				if (ssid.length() > 1 && ssid.substring(0, 1).equals("\"")) {
					ssid = ssid.substring(1, ssid.length() - 1);
				}
				String tmpssid = m_wifi_list.get(position).SSID;
				if (ssid.equals(tmpssid)) {
					m_iWifiType = getWifiType(m_wifi_list.get(position).capabilities);
					holder.text.setTextColor(Color.RED);
				} else {
					holder.text.setTextColor(Color.BLACK);
				}
				boolean isOpen = getOpenWifi(m_wifi_list.get(position).capabilities);
				level = m_wifi_list.get(position).level;
				wifi_name = m_wifi_list.get(position).SSID;
				holder.text.setText(wifi_name);
				holder.image.setImageResource(getWifiImg(level, isOpen));
			}

			return lists;
		}

	}

	/**
	 * Reads the intent extras, loads the camera AP and login passwords from cmsNative, points
	 * database row 1 at the default camera address and starts one of three token paths. The code
	 * path exchanges the code; the stored iermu token path loads user info first; otherwise the
	 * saved token is used at once. The last two always send MSG_TOKEN_OK, which starts the scan,
	 * while the code exchange sends it only when adding a device or resetting its Wi-Fi.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(cmsUtils.getRes(this, "activity_setdev", "layout"));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		m_tvTip = (TextView) findViewById(cmsUtils.getRes(this, "textTip", "id"));
		Intent intent = getIntent();
		m_strCode = intent.getStringExtra("code");
		m_strAddDev = intent.getStringExtra("add_new_dev");
		m_strSetDevWifi = intent.getStringExtra("reset_dev_wifi");
		m_strStreamID = intent.getStringExtra("stream_id");
		m_strMyIpcDevID = intent.getStringExtra("deviceid");
		setTitle(cmsUtils.getRes(this, "app_name", "string"));

		IPC_AP_PWD = cmsNative.getIpcApPwd("3");
		m_strIpcName = getResources().getString(cmsUtils.getRes(this, "my_cam", "string"));
		m_handler = null;
		// State machine on the UI thread; messages are dropped once the activity is finishing or
		// m_bExitThread is set.
		m_handler = new Handler() {
			public void handleMessage(Message msg) {
				if (SetupDevActivity.this.isFinishing() || m_bExitThread) {
					return;
				}
				switch (msg.what) {

				case MSG_ADD_IERMU_TIP: {
					String strLog = "found " + (m_dev_list == null ? 0 : m_dev_list.size()) + " dev";
					Log.d("setupdev", strLog);
					m_tvTipDevScan.setText(strLog);
				}
					break;
				// Token ready: closes any connecting tip, hides the rescan button and starts the
				// scan.
				case MSG_TOKEN_OK: {
					if (m_tipDlg != null) {
						m_tipDlg.dismiss();
					}
					btnRescanDev.setVisibility(View.INVISIBLE);
					String tip = getResources().getString(cmsUtils.getRes(SetupDevActivity.this, "dev_wait_scanning",
							"string"));
					m_tvTipDevScan.setText(tip);
					m_tvTipDevScan.setVisibility(View.VISIBLE);
					m_bAutoClickBtn = true;
					scanDev();
				}
					break;

				case MSG_TOKEN_FAIL:
					break;
				// direct wifi conn failed
				case MSG_WIFI_DIRECT_CONN_FAIL: {
					m_iConnIPC_num = 0;
					m_SetIpcStep = IPC_SET_FAIL;
					Log.d("setupdev", "direct wifi conn failed");
					showSetDevErrTip("tip_wifi_direct_conn_err");
				}
					break;
				case EVENT_TIME: {
					// Ticks count only while a progress dialog is up and the run has not failed.
					if (m_tipDlg == null || m_SetIpcStep == IPC_SET_FAIL) {
						break;
					}
					// Ticks are counted against the number_ipc_conn_timeout resource: with cnt 60,
					// tick 15 shows 25 percent and tick 61 times out. A cnt of 0 or less turns off
					// both the timeout and the bar.
					int cnt = getResources()
							.getInteger(cmsUtils.getRes(SetupDevActivity.this, "number_ipc_conn_timeout", "integer"));
					m_iConnAp_timeout++;
					if (cnt > 0 && m_iConnAp_timeout > cnt) {
						m_SetIpcStep = CONN_AP_TIMEOUT;
						m_handler.sendEmptyMessage(CONN_AP_TIMEOUT);
						break;
					}
					String oldTip = getResources().getString(
							cmsUtils.getRes(SetupDevActivity.this, "tip_ipc_setting", "string"));
					m_tipDlg.setMessage(oldTip + "(" + m_iConnAp_timeout + ")");
					if (cnt > 0) {
						m_tipDlg.setProgress(m_iConnAp_timeout * 100 / cnt);
					}
				}
					break;

				case MSG_WIFI_PWD_FAIL:
					Log.d("setupdev", "conn failed, retry=" + m_iRetryNum);
					// One retry with the home network's SSID, password and type; a second failure
					// resets the connection type and ends the run with wifi_conn_err.
					if (m_iRetryNum == 0) {
						m_iRetryNum = 1;
						connAP(m_strSSID, m_strWifiPwd, m_iConnWifiType, false);
					} else {
						m_iConnType = 0;
						m_SetIpcStep = IPC_SET_FAIL;
						showSetDevErrTip("wifi_conn_err");
					}
					break;
				// wifi password correct
				case MSG_WIFI_PWD_OK: {
					Log.d("setupdev", "connect succ, setup=" + m_SetIpcStep);
					// Advances by step: after the home network, join the camera AP; after either
					// camera join, start configuration; any other arrival only moves the progress
					// bar by one.
					if (m_SetIpcStep == CONN_MYWIFI_AP_1) {
						m_SetIpcStep = CONN_IPC_AP_1;
						connAP(myIPC_AP_SSID, IPC_AP_PWD, IPC_AP_TYPE, false);
					} else if (m_SetIpcStep == CONN_IPC_AP_1 || m_SetIpcStep == CONN_IPC_AP_2) {
						startEthSet();
					} else if (m_tipDlg != null) {
						m_tipDlg.incrementProgressBy(1);
					}
				}
					break;
				// Begins configuration through whatAction 1, which checks the phone's address
				// first.
				case MSG_GET_IPC_DEVID: {
					m_iConnIPC_num = 0;
					m_bExitThread = false;
					String strTip = getResources().getString(
							cmsUtils.getRes(SetupDevActivity.this, "tip_ipc_init", "string"));
					m_tvTip.setText(strTip);
					whatAction(SetupDevActivity.this, 1, m_handler);
				}
					break;

				// Configuration succeeded, so the device is registered next.
				case IPC_REGISTER: {
					m_SetIpcStep = IPC_REGISTER;
					whatAction(SetupDevActivity.this, 0, m_handler);
				}
					break;

				// Registration success and failure both lead to the result dialog, and
				// CHECK_DEV_ONLINE_QUIT stops the ticker.
				case MSG_REGISTER_DEV:
				case MSG_REGISTER_DEV_FAIL: {
					m_SetIpcStep = CHECK_DEV_ONLINE_QUIT;
					whatAction(SetupDevActivity.this, 2, m_handler);
				}
					break;

				// Each failure sets IPC_SET_FAIL, which stops the ticker, and shows its own
				// message.
				case MSG_CONN_IPC_FAIL: {
					m_SetIpcStep = IPC_SET_FAIL;
					m_bDevScanning = false;
					showSetDevErrTip("tip_ipc_set_fail");
				}
					break;

				case MSG_GET_IPC_DATA_FAIL: {
					m_SetIpcStep = IPC_SET_FAIL;
					m_bDevScanning = false;
					showSetDevErrTip("tip_ipc_no_data");
				}
					break;

				case CONN_AP_TIMEOUT: {
					m_SetIpcStep = IPC_SET_FAIL;
					showSetDevErrTip("tip_ipc_set_fail");
				}
					break;
				}
			}
		};
		m_prefs = getSharedPreferences("SharedPrefs", MODE_PRIVATE);
		m_settings = Settings.createFromSharedPreferences(m_prefs);
		dbHelper = new WebCamCamerasDb(SetupDevActivity.this);
		dbHelper.open();
		// Row 1 of the camera database becomes the connection target; its url, password and type
		// are overwritten here and again in startEthSet.
		devrow = dbHelper.fetchDevRow(1L);
		devrow.url = m_strIpcIP;
		devrow.password = cmsNative.getIpcLogPwd("3");
		devrow.type = "AP_iermu";
		// setNatConn gets the row once here, and startEthSet calls it again after changing the
		// row.
		if (myCmsNet == null) {
			myCmsNet = new cmsNetUtils();
			myCmsNet.setNatConn(false, devrow);
		}
		btnRescanDev = (Button) findViewById(cmsUtils.getRes(this, "btnRescanDev", "id"));
		// Rescan clears the counters, the camera AP SSID and the home SSID before scanning again.
		btnRescanDev.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				m_iErrCode = 0;
				m_iWifiOkNum = 0;
				m_iConnIPC_num = 0;
				m_iConnAp_timeout = 0;
				myIPC_AP_SSID = "";
				m_strSSID = "";
				m_tvTip.setText("");
				scanDev();
			}
		});

		btnHelp = (Button) findViewById(cmsUtils.getRes(this, "btnHelp", "id"));
		btnHelp.setVisibility(View.INVISIBLE);
		btnHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setDevManual(SetupDevActivity.this);
			}
		});

		m_tvTipDevScan = (TextView) findViewById(cmsUtils.getRes(this, "textTipScan", "id"));
		m_tvTipDevScan.setVisibility(View.INVISIBLE);

		m_btnScanWifi = (Button) findViewById(cmsUtils.getRes(this, "btnScanWifi", "id"));
		m_btnScanWifi.setVisibility(View.INVISIBLE);
		m_btnScanWifi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				m_iConnIPC_num = 0;
				m_bExitThread = false;
				m_iRetryNum = 0;
				showWifiList(SetupDevActivity.this);
			}
		});

		// These four actions are the ones WiFiDirectBroadcastReceiver handles; the filter must be
		// filled before scanDevByDirect registers with it.
		m_intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
		m_intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
		m_intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
		m_intentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);

		if (m_strCode != null) {
			m_iRetryNum = 0;
			new Thread(new Runnable() {
				public void run() {
					getAuthFromBD(m_strCode);
				}
			}).start();
			showConnTip(getResources().getString(cmsUtils.getRes(SetupDevActivity.this, "tip_conning_baidu", "string")));
		} else if (cmsUtils.getIermuToken() != null) {
			showConnTip(getResources().getString(cmsUtils.getRes(SetupDevActivity.this, "tip_conning_baidu", "string")));
			new Thread(new Runnable() {
				public void run() {
					m_baiduUser = pcs.getUserInfo();
					if (m_baiduUser != null && m_baiduUser.strUID != null) {
						cmsUtils.setPcsUID(m_baiduUser);
					}
					m_strToken = m_settings.getAccessToken();
					m_handler.sendMessage(m_handler.obtainMessage(MSG_TOKEN_OK));
				}
			}).start();
		} else {
			m_strToken = m_settings.getAccessToken();
			Log.d("setupdev", "token loaded=" + (m_strToken != null));
			m_handler.sendMessage(m_handler.obtainMessage(MSG_TOKEN_OK));
		}
	}

	/**
	 * Locks portrait unless auto-rotate is on in the settings, then reports the resume to
	 * StatService; onPause reports the pause.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (!m_settings.getAutoRotate()) {
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}

		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	/**
	 * Reuses one Toast, updating its text and duration, rather than making a new one each time.
	 */
	final void showToast(int strID) {
		if (mToast == null) {
			mToast = Toast.makeText(SetupDevActivity.this, strID, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(strID);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	/**
	 * Replaces any progress dialog with an indeterminate one showing strTip. The old dialog's
	 * listener is removed before it is dismissed, so its dismissal cannot clear m_tipDlg after the
	 * new dialog is stored. Closing the new one clears m_tipDlg and m_bDevScanning.
	 */
	private void showConnTip(String strTip) {
		if (m_tipDlg != null) {
			m_tipDlg.setOnDismissListener(null);
			m_tipDlg.dismiss();
			m_tipDlg = null;
		}
		m_tipDlg = new ProgressDialog(SetupDevActivity.this);
		m_tipDlg.setMessage(strTip);
		m_tipDlg.setCanceledOnTouchOutside(false);
		m_tipDlg.show();
		cmsUtils.setPrgDlg(m_tipDlg);
		m_tipDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				m_tipDlg = null;
				m_bDevScanning = false;
			}
		});
	}

	/**
	 * Sends EVENT_TIME to m_handler once a second until a stop flag is set, the progress dialog is
	 * gone, or the step reaches CONN_AP_TIMEOUT, IPC_SET_FAIL or CHECK_DEV_ONLINE_QUIT.
	 */
	private class TimeThread extends Thread {
		@Override
		public void run() {
			while (true) {
				SystemClock.sleep(1000);
				if (m_bExitSet || m_bExitThread || m_tipDlg == null || m_SetIpcStep == CONN_AP_TIMEOUT
						|| m_SetIpcStep == IPC_SET_FAIL || m_SetIpcStep == CHECK_DEV_ONLINE_QUIT) {
					break;
				}
				m_handler.sendMessage(m_handler.obtainMessage(EVENT_TIME));
			}
			Log.d("setupdev", "exit time thread");
		}
	}

	/**
	 * Stops the run by setting both stop flags, then leaves through setdevFinish, which starts the
	 * next activity and finishes this one.
	 */
	@Override
	public void onBackPressed() {
		m_bExitThread = true;
		m_bExitSet = true;
		setdevFinish();
		super.onBackPressed();
	}

	/**
	 * Closes the database and unregisters the receivers, ignoring errors. It switches mobile data
	 * back on if this activity switched it off, and deletes the saved network for the camera AP
	 * SSID.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dbHelper.close();

		try {
			if (m_wifiP2pReceiver != null) {
				this.unregisterReceiver(m_wifiP2pReceiver);
			}

			if (myWifiBroadCastReceiver != null) {
				this.unregisterReceiver(myWifiBroadCastReceiver);
			}
		} catch (Exception e) {
		}

		if (m_tipDlg != null) {
			m_tipDlg = null;
		}

		if (m_bMobileOpen) {
			try {
				cmsUtils.setMobileDataStatus(SetupDevActivity.this, true);
			} catch (Exception e) {
			}
		}

		if (myIPC_AP_SSID != null) {
			if (mWifiAdmin != null) {
				try {
					mWifiAdmin.delWifi(myIPC_AP_SSID);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Case-insensitive: a network is open when none of wep, wpa or eap appears. [ESS] is open;
	 * [WPA2-PSK-CCMP][ESS] is not.
	 */
	private boolean getOpenWifi(String strCap) {
		boolean isOpenWifi = false;
		if ((strCap.toLowerCase().indexOf("wep") == -1)
				&& (strCap.toLowerCase().indexOf("wpa") == -1)
				&& (strCap.toLowerCase().indexOf("eap") == -1)) {
			isOpenWifi = true;
		}
		return isOpenWifi;
	}

	/**
	 * Codes used across the activity: 4 EAP, 2 WEP, 3 WPA, 1 otherwise. EAP is tested first, so
	 * [WPA2-EAP-CCMP] gives 4 even though it also contains wpa.
	 */
	final int getWifiType(String strCap) {
		int type = 1;
		if (strCap.toLowerCase().indexOf("eap") != -1) {
			type = 4;
		} else if (strCap.toLowerCase().indexOf("wep") != -1) {
			type = 2;
		} else if (strCap.toLowerCase().indexOf("wpa") != -1) {
			type = 3;
		}
		return type;
	}

	/**
	 * Picks one of four signal icons by level in dBm, in a locked or open form: -75 and above is
	 * 4, -85 to -76 is 3, -95 to -86 is 2, and below -95 is 1. Example: -80 gives the level 3
	 * icon.
	 */
	private int getWifiImg(int level, boolean isOpenWifi) {
		int iTmp;
		if (level >= -75) {
			iTmp = isOpenWifi ? cmsUtils.getRes(this, "ic_wifi_signal_4", "drawable")
					: cmsUtils.getRes(this, "ic_wifi_lock_signal_4", "drawable");
		} else if (level >= -85) {
			iTmp = isOpenWifi ? cmsUtils.getRes(this, "ic_wifi_signal_3", "drawable")
					: cmsUtils.getRes(this, "ic_wifi_lock_signal_3", "drawable");
		} else if (level >= -95) {
			iTmp = isOpenWifi ? cmsUtils.getRes(this, "ic_wifi_signal_2", "drawable")
					: cmsUtils.getRes(this, "ic_wifi_lock_signal_2", "drawable");
		} else {
			iTmp = isOpenWifi ? cmsUtils.getRes(this, "ic_wifi_signal_1", "drawable")
					: cmsUtils.getRes(this, "ic_wifi_lock_signal_1", "drawable");
		}
		return iTmp;
	}

}
