/*
 * Runs the device-setup flow on the UI thread as a state machine keyed on the enclosing activity's
 * m_SetIpcStep. Each message code picks an action, and these actions read and change shared
 * activity state: the step, m_iConnType, the retry counters and the m_bExitSet/m_bExitThread stop
 * flags. Longer work runs on new threads ($37$1 to $37$3) or in delayed runnables, and steps chain
 * by sending further codes through outer.m_handler. Any exception thrown inside a step is caught
 * at the end, clears m_bGetDevID and is printed rather than propagated.
 */
package com.cms.iermu;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

class SetupDevActivity$37 extends Handler {
	final SetupDevActivity outer;

	SetupDevActivity$37(SetupDevActivity setupdevactivity) {
		outer = setupdevactivity;
	}

	@Override
	public void handleMessage(Message message) {
		// Only filled in for connection type 0; the step 2 and step 4 SSID comparisons for other
		// types are skipped by their m_iConnType checks.
		String sConnSSID = null;
		try {
			switch (message.what) {
			case 29282:
				if (outer.m_tipDlg != null)
					outer.m_tipDlg.dismiss();
				// MAIN_VIEW is written only when it differs, so repeated 29282 messages cause no
				// extra preference saves.
				if (outer.m_settings.getStartActivity() != Settings.START_ACTIVITY.MAIN_VIEW) {
					outer.m_settings
							.setStartActivity(Settings.START_ACTIVITY.MAIN_VIEW);
					outer.m_settings.saveToSharedPreferences(outer.m_prefs);
				}
				if (outer.m_strAddDev != null) {
					outer.m_btnScanWifi.setVisibility(View.VISIBLE);
					outer.btnHelp.setVisibility(View.VISIBLE);
					outer.m_tvTip.setText(cmsUtils.getRes(outer,
							"guide_set_dev_tip1", "string"));

					// Set before performClick so the flag is already true while the click runs.
					outer.m_bAutoClickBtn = true;
					outer.m_btnScanWifi.performClick();
				} else if (outer.m_strSetDevWifi != null && outer.m_strMyIpcDevID != null) {
					Log.d("tanhx", "scan devid=" + outer.m_strMyIpcDevID);
					outer.m_btnScanWifi.performClick();
				}
				break;

			case 29283:
				// Once m_iRetryNum exceeds 5, the error text is shown and no thread starts; each
				// earlier message increments the counter and launches another attempt.
				if (outer.m_iRetryNum > 5) {
					outer.m_tvTip.setText(cmsUtils.getRes(outer,
							"tip_log_baidu_error", "string"));
					return;
				}
				outer.m_iRetryNum++;

				new Thread(new SetupDevActivity$37$1(this)).start();
				break;

			case 29329:
				if (outer.m_bExitSet)
					return;

				// In Wi-Fi mode a fresh WifiAdmin reads the current SSID, and a leading quote
				// strips both ends: "\"HomeNet\"" becomes HomeNet. With no SSID the message is
				// ignored.
				if (outer.m_iConnType == 0) {
					outer.mWifiAdmin = new WifiAdmin(outer);
					if (outer.mWifiAdmin != null && outer.mWifiAdmin.getSSID() != null) {
						sConnSSID = outer.mWifiAdmin.getSSID().trim();
						if (sConnSSID.length() > 1
								&& sConnSSID.substring(0, 1).equals("\"")) {
							sConnSSID = sConnSSID.substring(1,
									sConnSSID.length() - 1);
						}
					} else {
						return;
					}
				}

				if (outer.m_SetIpcStep == 1) {
					if (sConnSSID.equals(outer.myIPC_AP_SSID)) {
						String ipNow = cmsUtils
								.intToIp(outer.mWifiAdmin.getIpAddress());
						if (ipNow.indexOf(outer.m_strIpcIP.substring(0, 10)) < 0) {
							outer.m_bGetDevID = false;
							Log.d("tanhx", "get dev id send fail  1!");
							outer.m_handler
									.sendMessage(outer.m_handler
											.obtainMessage(29332));
						} else {
							new Thread(new SetupDevActivity$37$2(this))
									.start();
						}
					}
				} else if (outer.m_SetIpcStep == 2) {
					// In Wi-Fi mode, step 2 waits until the phone is back on m_strSSID. Step 3 is
					// set before regDev, and since step 3 has no branch here, later 29329 messages
					// do nothing during registration.
					if (outer.m_iConnType == 0 && !sConnSSID.equals(outer.m_strSSID))
						return;
					outer.m_SetIpcStep = 3;
					outer.regDev(outer, null);
				} else if (outer.m_SetIpcStep == 4) {
					String hint = null;
					// Only Wi-Fi mode checks the access point SSID and subnet; other types go
					// straight to the worker thread.
					if (outer.m_iConnType == 0) {
						if (!sConnSSID.equals(outer.myIPC_AP_SSID)) {
							return;
						}

						String ipNow = cmsUtils
								.intToIp(outer.mWifiAdmin.getIpAddress());
						String ipServer = outer.m_strIpcIP.substring(0, 10);

						Log.d("tanhx", "sub ipc ap 2 is " + ipNow);
						if (ipNow.indexOf(ipServer) < 0) {
							outer.m_bGetDevID = false;
							outer.m_handler
									.sendMessage(outer.m_handler
											.obtainMessage(29332));
							return;
						}
					}

					hint = outer.getResources()
							.getString(
									cmsUtils.getRes(outer,
											"tip_ipc_no_data", "string"));
					if (outer.m_tipDlg != null)
						outer.m_tipDlg.setMessage(hint);
					new Thread(new SetupDevActivity$37$3(this)).start();
				} else if (outer.m_SetIpcStep == 5) {
					// The type 2 receiver is unregistered before the result is shown.
					if (outer.m_iConnType == 2)
						outer.unregisterReceiver(outer.m_wifiP2pReceiver);
					outer.tipDevSetupResult();
				}
				break;

			case 29330:
				if (!outer.m_bExitSet)
					outer.showToast(cmsUtils.getRes(outer,
							"tip_dev_set_fail", "string"));
				break;

			case 29331:
				// This specific device ID ends setup: threads are stopped and, in Wi-Fi mode, the
				// receiver is dropped and the phone rejoins the home network before the
				// not-activated tip appears.
				if (outer.m_strIpcDevID
						.equals("22817078135")) {
					outer.m_bExitThread = true;
					outer.m_bExitSet = true;
					if (outer.m_iConnType == 0) {
						outer.unregisterReceiver(outer.myWifiBroadCastReceiver);
						if (outer.m_iConnType == 0)
							outer.connAP(outer.m_strSSID, outer.m_strWifiPwd, outer.m_iConnWifiType,
									outer.m_bCheckWifiPwd);
					}

					outer.showSetDevErrTip("tip_dev_no_activated");
					return;
				}

				outer.m_SetIpcStep = 2;
				String hintFindOk = outer.getResources().getString(
						cmsUtils.getRes(
								outer,
								outer.m_strSetDevWifi == null ? "tip_ipc_set_ok"
										: "tip_ipc_get_streamid", "string"));
				// m_tipDlg is used without a null check here, unlike in the other cases.
				outer.m_tipDlg.setMessage(hintFindOk);
				Log.d("tanhx", "conn dev type is " + outer.m_iConnType);
				// Type 0 rejoins the home network and posts runnables after 100 ms and after
				// 100,000 ms (1000 * 100). Types 1 and 2 skip the network switch and run the 29329
				// handling directly.
				if (outer.m_iConnType == 0) {
					outer.connAP(outer.m_strSSID, outer.m_strWifiPwd, outer.m_iConnWifiType,
							outer.m_bCheckWifiPwd);
					outer.m_handler.postDelayed(new SetupDevActivity$37$4(this), 100);

					outer.m_handler.postDelayed(new SetupDevActivity$37$5(this),
							1000 * 100);
				} else if (outer.m_iConnType == 1) {
					outer.m_handler.sendMessage(outer.m_handler
							.obtainMessage(29329));
				} else if (outer.m_iConnType == 2) {
					outer.m_handler.sendMessage(outer.m_handler
							.obtainMessage(29329));
				}
				break;

			case 29332:
				if (outer.m_bExitSet)
					return;
				if (outer.m_iConnType == 1) {
					outer.m_handler.sendMessage(outer.m_handler
							.obtainMessage(29329));
					break;
				} else if (outer.m_iConnType == 2) {
					outer.connDevByDirect(outer.m_handler);
					break;
				} else if (outer.m_iConnType == 0) {
					if (outer.m_bExitThread)
						return;

					// m_iConnIPC_num is shared with the 12289 path, so retries from both paths
					// count toward the same limit of more than 10.
					if (outer.m_iConnIPC_num > 10) {
						outer.m_SetIpcStep = -1;
						outer.m_bExitThread = true;
						outer.unregisterReceiver(outer.myWifiBroadCastReceiver);
						outer.connAP(outer.m_strSSID, outer.m_strWifiPwd, outer.m_iConnWifiType,
								outer.m_bCheckWifiPwd);

						outer.showSetDevErrTip("tip_conn_ipc_fail");
						return;
					}

					// Reconnects to the camera access point using its fixed password and type,
					// then counts the attempt.
					outer.connAP(outer.myIPC_AP_SSID, outer.IPC_AP_PWD, outer.IPC_AP_TYPE, true);

					String hintRetry = outer.getResources().getString(
							cmsUtils.getRes(outer,
									"tip_ipc_no_data", "string"));
					String dlgTitle = outer.getResources().getString(
							cmsUtils.getRes(outer,
									"tip_set_ipc_title", "string"));

					outer.m_iConnIPC_num++;
					if (outer.m_tipDlg != null) {
						outer.m_tipDlg.setMessage(hintRetry);
					}
					break;
				}
				// any other connection type goes on with the reconnect step below

			case 12289:
				// Acts only while the worker is running, a device has been found and setup has not
				// been abandoned. Without auth, setup stops at once.
				if (!outer.m_bExitThread && outer.m_bDevFindOK && !outer.m_bExitSet) {
					if (!outer.m_bAuth) {
						outer.m_bExitThread = true;
						outer.m_bExitSet = true;
						outer.showSetDevErrTip("tip_set_ipc_fail");
					} else {
						if (outer.m_iConnIPC_num > 10) {
							outer.m_SetIpcStep = -1;
							outer.m_bExitThread = true;
							outer.m_bExitSet = true;
							outer.showSetDevErrTip("tip_conn_ipc_fail");
							return;
						}

						if (outer.m_iConnType == 0) {
							outer.connAP(outer.myIPC_AP_SSID, outer.IPC_AP_PWD, outer.IPC_AP_TYPE,
									true);
							outer.m_handler.postDelayed(
									new SetupDevActivity$37$6(this), 100);
						} else {
							outer.connDevByDirect(outer.m_handler);
						}

						outer.m_iConnIPC_num++;
					}
				}
				break;

			case 29333:
				// Wi-Fi with m_iConnWifiType 4 reports the result immediately and skips the step 5
				// reconnect.
				if ((outer.m_iConnType == 0) && (outer.m_iConnWifiType == 4)) {
					outer.tipDevSetupResult();
					return;
				}

				String hintOk = outer.getResources().getString(
						cmsUtils.getRes(outer,
								"tip_ipc_param_data_ok", "string"));
				outer.m_tipDlg.setMessage(hintOk);

				// Step 5 makes the next 29329 call tipDevSetupResult. Type 1 sends that message
				// itself, while type 0 first rejoins the home network.
				outer.m_SetIpcStep = 5;
				if (outer.m_iConnType == 0) {
					outer.connAP(outer.m_strSSID, outer.m_strWifiPwd, outer.m_iConnWifiType,
							outer.m_bCheckWifiPwd);
				} else if (outer.m_iConnType == 1) {
					outer.m_handler.sendMessage(outer.m_handler
							.obtainMessage(29329));
				} else if (outer.m_iConnType == 2) {
					outer.disconnDevByDirect();
				}
				break;

			case 29334:
				if (outer.m_tipDlg != null) {
					outer.m_tipDlg.dismiss();
					outer.m_tipDlg = null;
				}

				// Both stop flags are set so that the 29329, 29332 and 12289 paths all ignore
				// later messages.
				outer.m_bExitThread = true;
				outer.m_bExitSet = true;
				AlertDialog.Builder builder = new AlertDialog.Builder(
						outer);
				builder.setTitle(outer.getResources().getString(
						cmsUtils.getRes(outer,
								"tip_dev_set_fail", "string")));
				builder.setCancelable(false);
				String strError = "tip_ipc_register_err_conn_pcs";
				// An error code of -3 selects the already-registered text; every other code uses
				// the connection text.
				if (outer.m_iErrCode == -3)
					strError = "tip_ipc_register_err_have";
				builder.setMessage(outer.getResources().getString(
						cmsUtils.getRes(outer, strError,
								"string")));
				builder.setPositiveButton(
						cmsUtils.getRes(outer, "btn_cam_ok",
								"string"), null);
				builder.create().show();
				break;

			case 4096:
				if (outer.m_tipDlg != null) {
					// Each 4096 message advances the progress by one. When the next value reaches
					// the maximum (e.g. progress 99 with max 100 gives 100, which is not below
					// 100), the dialog closes and the outcome depends on whether step 5 was
					// reached.
					int pos = outer.m_tipDlg.getProgress() + 1;
					if (pos < outer.m_tipDlg.getMax()) {
						outer.m_tipDlg.setProgress(pos);
					} else {
						if (outer.m_tipDlg != null) {
							outer.m_tipDlg.dismiss();
							outer.m_tipDlg = null;
						}

						if (outer.m_SetIpcStep == 5)
							outer.tipDevSetupResult();
						else
							outer.showSetDevErrTip("tip_ipc_register_err");
					}
				}
				break;

			case 4105:
				if (outer.m_tipDlg != null) {
					String strTmp = outer.getResources()
							.getString(
									cmsUtils.getRes(outer,
											"tip_ipc_no_data", "string"));
					outer.m_tipDlg.setMessage(strTmp);
				}
				break;

			case 4104:
				// A non-cancelable dialog whose three buttons are handled by $37$7, $37$8 and
				// $37$9.
				new AlertDialog.Builder(outer)
						.setTitle(
								cmsUtils.getRes(outer,
										"app_name", "string"))
						.setMessage(
								cmsUtils.getRes(outer,
										"cms_iermu_add_tip", "string"))
						.setPositiveButton(
								cmsUtils.getRes(outer,
										"btn_cam_ok", "string"),
								new SetupDevActivity$37$7(this))
						.setNeutralButton(
								cmsUtils.getRes(outer,
										"btn_cam_enter", "string"),
								new SetupDevActivity$37$8(this))
						.setNegativeButton(
								cmsUtils.getRes(outer,
										"btn_cam_exit", "string"),
								new SetupDevActivity$37$9(this))
						.setCancelable(false).show();
				break;

			default:
				break;
			}
		} catch (Exception e) {
			outer.m_bGetDevID = false;
			e.printStackTrace();
		}
	}
}
