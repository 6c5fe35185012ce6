/*
 * Drives the Wi-Fi settings screen. It loads the current router's Wi-Fi list, caches the 2.4G and
 * 5G entries, and starts, stops, merges or unmerges bands through RomApi. Each command carries its
 * own action code. Any success reloads the list and sends a local broadcast, while a failure is
 * routed by code to the matching view callback. The presenter also reloads whenever one of three
 * local bandwidth, channel or signal-mode events arrives. The exchange helpers turn raw values
 * into display text, and the signal-mode getters fall back to level 1.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Intent;

import com.cynoto.R;
import com.cynoto.domain.mapper.clientapi.v1.WiFiInfoMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.HTBW;
import com.cynoto.domain.model.router.WiFiPower;
import com.cynoto.domain.model.router.WiFiType;
import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.WifiSettingContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import java.util.List;

import javax.inject.Inject;

@PerActivity
public class WifiSettingPresenter extends BasePresenter<WifiSettingContract.View> implements WifiSettingContract.Presenter {

    /**
     * The codes 1 to 8 only need to be distinct inside this presenter, because onActionError
     * switches on them to pick the failure callback.
     */
    private final int ACTION_MERGE_WIFI = 1;
    private final int ACTION_UNMERGE_WIFI = 2;
    private final int ACTION_START_WIFI_24G = 3;
    private final int ACTION_START_WIFI_5G = 4;
    private final int ACTION_START_WIFI_245G = 5;
    private final int ACTION_STOP_WIFI_24G = 6;
    private final int ACTION_STOP_WIFI_5G = 7;
    private final int ACTION_STOP_WIFI_245G = 8;

    /**
     * Set only by WiFiInfoSubscriber and read by the signal-mode getters. Both stay null until the
     * first list arrives.
     */
    private WifiInfo wifiInfo24g = null;
    private WifiInfo wifiInfo5g = null;

    @Inject
    WifiSettingPresenter() {
        super();
        // Registers the same three action strings that onReceiveEvent checks, so any one of them
        // triggers a reload.
        putEvent2Hub("action_router_tool_wifi_htbw_changed");
        putEvent2Hub("action_router_tool_wifi_channel_changed");
        putEvent2Hub("action_router_tool_wifi_signal_mode_changed");
    }

    @Override
    public void onReceiveEvent(Intent intent) {
        // The base handler runs even for a null intent; the null check below only guards this
        // class's own handling.
        super.onReceiveEvent(intent);
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if ("action_router_tool_wifi_htbw_changed".equals(action)
                || "action_router_tool_wifi_channel_changed".equals(action)
                || "action_router_tool_wifi_signal_mode_changed".equals(action)) {
            getWifiInfo();
        }
    }

    @Override
    public void getWifiInfo() {
        // The router id is read on every call, so each request goes to whichever router is current
        // at that moment.
        String rid = RouterManager.getCurrentRouterId();
        addSubscription(romApi.getWifiInfo(rid, new WiFiInfoMapper(rid), new WiFiInfoSubscriber()));
    }

    @Override
    public void mergeWifi245g(boolean isMerge) {
        String rid = RouterManager.getCurrentRouterId();
        if (isMerge) {
            // Merge and unmerge use separate codes, so a failure calls the matching view notice.
            addSubscription(romApi.mergeWifi(rid, null, new ActionSubscriber(ACTION_MERGE_WIFI, true, true)));
        } else {
            addSubscription(romApi.unmergeWifi(rid, null, new ActionSubscriber(ACTION_UNMERGE_WIFI, true, true)));
        }

    }

    @Override
    public void setWifi24gState(boolean isStart) {
        String rid = RouterManager.getCurrentRouterId();
        if (isStart) {
            // The boolean chooses the band. It is false here, alongside the 2.4G codes, and true
            // in setWifi5gState.
            addSubscription(romApi.startWifi(rid, false, null, new ActionSubscriber(ACTION_START_WIFI_24G, true, true)));
        } else {
            addSubscription(romApi.stopWifi(rid, false, null, new ActionSubscriber(ACTION_STOP_WIFI_24G, true, true)));
        }

    }

    @Override
    public void setWifi5gState(boolean isStart) {
        String rid = RouterManager.getCurrentRouterId();
        if (isStart) {
            addSubscription(romApi.startWifi(rid, true, null, new ActionSubscriber(ACTION_START_WIFI_5G, true, true)));
        } else {
            addSubscription(romApi.stopWifi(rid, true, null, new ActionSubscriber(ACTION_STOP_WIFI_5G, true, true)));
        }


    }

    @Override
    public void setWifi245gState(boolean isStart) {
        String rid = RouterManager.getCurrentRouterId();
        if (isStart) {
            // The combined band has its own start and stop calls and takes no band flag.
            addSubscription(romApi.startWifi245g(rid, null, new ActionSubscriber(ACTION_START_WIFI_245G, true, true)));
        } else {
            addSubscription(romApi.stopWifi245g(rid, null, new ActionSubscriber(ACTION_STOP_WIFI_245G, true, true)));
        }


    }


    @Override
    public String exchangeHtbwDesc(String htbwType) {
        String htbw = null;
        HTBW eum = HTBW.fromValue(htbwType);
        // An unrecognised value gives null, and so does any HTBW constant outside the four cases
        // below.
        if (eum == null) return htbw;

        switch (eum) {
            case HT20:
                htbw = context.getString(R.string.wifi_setting_ht20);
                break;
            case HT40:
                htbw = context.getString(R.string.wifi_setting_ht40);
                break;
            case HT80:
                htbw = context.getString(R.string.wifi_setting_ht80);
                break;
            case HTAUTO:
                htbw = context.getString(R.string.wifi_setting_htauto);
                break;
            default:
                break;
        }
        return htbw;
    }

    @Override
    public String exchangeChannelDesc(int channel) {
        String channelDesc;
        // Channel 0 shows the auto label. Any other number, for example 6, is formatted into the
        // channel-prefix string.
        if (channel == 0) {
            channelDesc = context.getString(R.string.wifi_setting_auto);
        } else {
            channelDesc = String.format(context.getString(R.string.wifi_setting_channel_prefix), channel);
        }
        return channelDesc;
    }

    @Override
    public String exchangeSignalModeDesc(String pwr) {
        WiFiPower wiFiPower = WiFiPower.fromKey(pwr);
        // A key that WiFiPower.fromKey cannot match is shown as level 1.
        int pwrInt = wiFiPower != null ? wiFiPower.getLevel() : 1;
        return String.format(context.getString(R.string.wifi_setting_pwr_unit_postfix), pwrInt);
    }

    @Override
    public int getWifiSignalMode24g() {
        // Returns 1 before the first list arrives, or when the cached mode has no WiFiPower match.
        if (wifiInfo24g != null) {
            String signalMode = wifiInfo24g.getSignalMode();
            WiFiPower pwr = WiFiPower.fromKey(signalMode);
            if (pwr != null) {
                return pwr.getLevel();
            }
        }

        return 1;
    }

    @Override
    public int getWifiSignalMode5g() {
        // Same fallback as the 2.4G getter, applied to the cached 5G entry.
        if (wifiInfo5g != null) {
            String signalMode = wifiInfo5g.getSignalMode();
            WiFiPower pwr = WiFiPower.fromKey(signalMode);
            if (pwr != null) {
                return pwr.getLevel();
            }
        }

        return 1;
    }


    @Override
    protected void onActionError(int actionCode, Throwable throwable) {
        // A failure that arrives after the view is gone is dropped, and unknown codes are ignored.
        if (view == null) {
            return;
        }
        switch (actionCode) {
            case ACTION_MERGE_WIFI:
                view.notifyMergeWifi245gFail();
                break;
            case ACTION_UNMERGE_WIFI:
                view.notifyUnMergeWifi245gFail();
                break;
            case ACTION_START_WIFI_24G:
                view.notifyStartWifi24gFail();
                break;
            case ACTION_START_WIFI_5G:
                view.notifyStartWifi5gFail();
                break;
            case ACTION_START_WIFI_245G:
                view.notifyStartWifi245gFail();
                break;
            case ACTION_STOP_WIFI_24G:
                view.notifyStopWifi24gFail();
                break;
            case ACTION_STOP_WIFI_5G:
                view.notifyStopWifi5gFail();
                break;
            case ACTION_STOP_WIFI_245G:
                view.notifyStopWifi245gFail();
                break;
            default:
                break;
        }

    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        // Every command success, whatever its code, reloads the list so the view shows the
        // router's new state, then announces the open/close change.
        getWifiInfo();
        LocalBroadcast.dispatchWiFiOpenCloseStatusChanged();
    }


    /**
     * Receives the list requested by getWifiInfo, refreshes the two cached entries and derives the
     * three flags for the view.
     */
    private class WiFiInfoSubscriber extends BaseSubscriber<List<WifiInfo>> {

        public WiFiInfoSubscriber() {
            super(false, true);
        }

        @Override
        public void onNext(List<WifiInfo> wiFiInfoList) {
            // Example: a supported 2.4G entry plus a supported 5G entry that is merged and not
            // disabled gives true, true, true. If that 5G entry is disabled, the result is true,
            // true, false. If it is not merged, the result is true, false, false.
            boolean isSupport5G = false;
            boolean is245GMerged = false;
            boolean is245GRunning = false; //综合判断
            WifiInfo wifiInfo;

            if (wiFiInfoList != null) {
                for (WifiInfo info : wiFiInfoList) {

                    // Null and unsupported entries are skipped, so an unsupported 5G entry leaves
                    // isSupport5G false.
                    if (info == null) continue;
                    //跳过不支持的项
                    if (!info.isSupported()) {
                        continue;
                    }
                    if (WiFiType.W2P4G.getValue().equals(info.getWifiType())) {
                        // A later entry of the same type overwrites an earlier one. The cache is
                        // never reset here, so a band missing from this reply keeps the entry from
                        // an earlier reply.
                        wifiInfo24g = info;
                    } else if (WiFiType.W5G.getValue().equals(info.getWifiType())) {
                        isSupport5G = true;
                        wifiInfo5g = info;
                        wifiInfo = info;
                        is245GMerged = wifiInfo.isMerged();
                        // The running flag is only worked out for a merged 5G entry; otherwise it
                        // stays false.
                        if (is245GMerged) {
                            if (!wifiInfo.isDisabled()) {
                                is245GRunning = true;
                            } else {
                                is245GRunning = false;
                            }
                        }
                    }
                }
            }

            // The cache is updated even when the view is gone; only the notifications are skipped.
            if (view != null) {
                view.notifyWifiState(isSupport5G, is245GMerged, is245GRunning);
                view.notifyGettedWifiInfo24g(wifiInfo24g);
                view.notifyGettedWifiInfo5g(wifiInfo5g);
            }
        }
    }


}
