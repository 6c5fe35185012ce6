/*
 * Runs a router health check in three groups and hands each group's CheckingItem list to the view
 * through notifyCheckingFinish, with index 0 for WAN details, 1 for network settings and 2 for
 * wireless. Each group is a chain of asynchronous romApi calls in which the subscriber for one
 * step, on success and on most errors, starts the next request, so the callbacks fix the order of
 * calls rather than the public methods. The network-settings chain goes from Hnat status to
 * speed-up, then QoS, then black/white list mode and count, and jumps straight to the list check
 * when an earlier feature is found running. The wireless chain checks what can be improved, reads
 * the band type and per-band Wi-Fi info, counts connected and weak devices, then fetches channel
 * quality band by band before building the items. Band flags, channel data and descriptions live
 * in fields shared across these callbacks, and resetEnvir clears most of them before each wireless
 * run.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.mapper.clientapi.WanInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.BlackWhiteSheetStatusMapper;
import com.cynoto.domain.mapper.clientapi.v1.BlackWhitelistCountMapper;
import com.cynoto.domain.mapper.clientapi.v1.CheckWirelessCanImproveMapper;
import com.cynoto.domain.mapper.clientapi.v1.ConnDeviceMapper;
import com.cynoto.domain.mapper.clientapi.v1.ConnectDeviceCountMapper;
import com.cynoto.domain.mapper.clientapi.v1.HnatMapper;
import com.cynoto.domain.mapper.clientapi.v1.RomSystemInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.RouterDualBandWifiInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.RouterSingleBandWifiInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.RouterTripleBandWifiInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.SmartQosMapper;
import com.cynoto.domain.mapper.clientapi.v1.SpeedUpStatusMapper;
import com.cynoto.domain.mapper.clientapi.v1.WiFiChannelQualitysMapper;
import com.cynoto.domain.mapper.clientapi.v1.WirelessResetMapper;
import com.cynoto.domain.model.ConnectDeviceCount;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.occhecking.BlackWhiteSheetStatus;
import com.cynoto.domain.model.occhecking.CheckingItem;
import com.cynoto.domain.model.occhecking.CheckingItemType;
import com.cynoto.domain.model.occhecking.WirelessDeviceImproveInfos;
import com.cynoto.domain.model.occhecking.WirelessImproveStatus;
import com.cynoto.domain.model.router.Hnat;
import com.cynoto.domain.model.router.RomSystemInfo;
import com.cynoto.domain.model.router.RouterBandType;
import com.cynoto.domain.model.router.RouterDualBandWifiInfo;
import com.cynoto.domain.model.router.RouterSingleBandWifiInfo;
import com.cynoto.domain.model.router.RouterTripleBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiChannel;
import com.cynoto.domain.model.router.RouterWifiInfo;
import com.cynoto.domain.model.router.WanInfo;
import com.cynoto.domain.model.router.WiFiPower;
import com.cynoto.domain.model.tools.ToolStatusTag;
import com.cynoto.gee.mvp.contract.OCCheckingContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.gee.mvp.view.widget.OCCheckingItem;
import com.cynoto.gee.mvp.view.widget.OCCheckingTitle;
import com.cynoto.support.uitl.DateUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OCCheckingPresenter extends BasePresenter<OCCheckingContract.View> implements OCCheckingContract.Presenter {

    /**
     * Action codes given to TActionSubscriber and switched on in onActionSuccess. The first routes
     * the ROM system info reply that carries the band type. The other three route the single-,
     * dual- and triple-band Wi-Fi info replies.
     */
    private static final int ACTION_CODE_GET_ROUTER_WIFI_BAND_TYPE = 1;
    //单频
    private static final int ACTION_CODE_GET_WIFI_INFO_1 = 2;
    //双频 5G,2.4G
    private static final int ACTION_CODE_GET_WIFI_INFO_2 = 3;
    //三频 5G1,5G2,2.4G
    private static final int ACTION_CODE_GET_WIFI_INFO_3 = 4;


    //弱信号阈值
    private static final int WEAK_LEVEL = 60;

    /**
     * Values of wirelessImproveStatus, chosen in WirelessCanBeImproveSubscriber with auto taking
     * priority over user-handled. Only NEED_IMPROVE_AUTO changes the wireless title type in
     * notifyWiFiCheckFinish.
     */
    public static final int NO_NEED_IMPROVE = 0;
    public static final int NEED_IMPROVE_AUTO = 1;
    public static final int NEED_IMPROVE_HANDING = 2;


    /**
     * Items for the network-settings group. Whichever subscriber first adds an item creates the
     * list, so it can still be null when the chain reaches notifyCheckingFinish(1, ...). Nothing
     * in this class clears it.
     */
    private List<CheckingItem> netSettingItems;
    /**
     * Replaced by a new list on every inflatWirlessItems call, so each wireless report holds only
     * what the fields contain at that moment.
     */
    private List<CheckingItem> wirlessCheckingItems;

    /**
     * Per-band online device counts. Each ConnDeviceSubscriber.onNext replaces it with a fresh
     * object, and parseSecondGroupItems reads it.
     */
    private ConnectDeviceCount bandConnectDeviceCount = new ConnectDeviceCount();

    /**
     * Public channel-auto flags. In this class only resetEnvir writes them, and it sets all three
     * false.
     */
    public boolean is5gChannelAuto =false;
    public boolean is24gChannelAuto = false;
    public boolean is5g2ChannelAuto = false;

    /**
     * Bandwidth-auto flags, handled the same way: resetEnvir sets them false and nothing else here
     * assigns them.
     */
    public boolean is5gHTBWAuto = false;
    public boolean is24gHTBWAuto = false;
    public boolean is5g2HTBWAuto = false;
    /**
     * Whether each band is running, set by initBandFlags from the band Wi-Fi info. is5gopened
     * serves dual-band routers, and is5g1opened and is5g2opened serve triple-band ones. These
     * flags decide which items every parse*GroupItems method adds.
     */
    boolean is24gopened = false;
    boolean is5gopened = false;
    boolean is5g1opened = false;
    boolean is5g2opened = false;

    /**
     * Per-band reset requests computed in WirelessCanBeImproveSubscriber and sent unchanged by
     * resetWirelessWork. They hold answers only after the improve check has replied in the current
     * run; otherwise they are the false values from resetEnvir.
     */
    private boolean is24gReset;
    private boolean is5gReset;
    private boolean is5g1reset;
    private boolean is5g2reset;

    /**
     * Holds NO_NEED_IMPROVE, NEED_IMPROVE_AUTO or NEED_IMPROVE_HANDING.
     */
    private int wirelessImproveStatus = 0;


    /**
     * The RouterWifiInfo of each reported band, in request order: 2.4G, then 5G or 5G1, then 5G2,
     * with nulls skipped. Its size is the number of channel-quality requests made and the value
     * wifiFrequencyCount must reach before the group is built.
     */
    private List<RouterWifiInfo> currentWiFiInfos = new ArrayList<>();
    /**
     * Channel list merged from all bands' channel-quality replies. It is null until the first
     * reply and is set back to null each time getWifiChannelQuality starts.
     */
    private List<RouterWifiChannel> channels;


    /**
     * Band type from the ROM info reply. It picks which of the three band-info fields below gets
     * filled, so after resetEnvir and one band-type reply at most one of them is non-null. That
     * one field selects the parse*Describe method and the first-group wording.
     */
    private RouterBandType routerBandType;
    RouterSingleBandWifiInfo singleBandRWifiInfo;
    RouterDualBandWifiInfo dulBandRWiFiInfo;
    RouterTripleBandWifiInfo tripleBandRWifiInfo;
    /**
     * Number of channel-quality replies received in this run. It also serves as the index in
     * currentWiFiInfos of the next band to request.
     */
    private int wifiFrequencyCount;
    /**
     * Congestion text per band from getDesByQuality. It stays null for a band that is closed or
     * absent, and parseFivethGroupItems adds an item only for the non-empty ones.
     */
    private String chanelDes24g;
    private String chanelDes5g;
    private String chanelDes5g1;
    private String chanelDes5g2;

    /**
     * Set true when a wireless reset reply reports success while a view is attached.
     */
    private boolean isWirelessResetSuccess = false;
    //弱信号设备列表
    private List<ConnDevice> weakConnList = new ArrayList<>();

    /**
     * romApi, context and view are not declared in this class; they are inherited from
     * BasePresenter.
     */
    @Inject
    public OCCheckingPresenter() {
    }


    /**
     * Starts group 0. After a two-second pause on a new background thread it requests WAN info,
     * and LanNetSubscriber turns the reply into items. If the sleep is interrupted, the stack
     * trace is printed and the request still goes out.
     */
    @Override
    public void getWanStatus() {

        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The router id is read after the pause, so the request targets whichever router
                // is current at that moment.
                romApi.getWanInfo(RouterManager.getCurrentRouterId(), new WanInfoMapper(RouterManager.getCurrentRouterId()), new LanNetSubscriber());
            }
        }.start();
    }

    /**
     * Starts group 1 on a background thread after a one-second pause. The Hnat status reply in
     * HnatStatusSubscriber decides the next step of the chain.
     */
    @Override
    public void getNetWorkSettingInfos() {

        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                romApi.getHnatStatus(RouterManager.getCurrentRouterId(), new HnatMapper(), new HnatStatusSubscriber());

            }
        }.start();
    }


    /**
     * Starts group 2 from a fresh state. resetEnvir runs before the request because the
     * improve-check subscriber writes reset flags and a status that a later reset would wipe, and
     * every later step appends to currentWiFiInfos.
     */
    @Override
    public void getWirelessInfo() {
        resetEnvir();
        romApi.getIsWirelessCanbeImprove(RouterManager.getCurrentRouterId(), new CheckWirelessCanImproveMapper(), new WirelessCanBeImproveSubscriber());
    }


    /**
     * Rebuilds the wireless group without the improve check. All reset flags therefore stay false
     * and wirelessImproveStatus stays NO_NEED_IMPROVE, which gives the LEFT_TEXT title.
     */
    @Override
    public void reloadWifiInfos() {
        resetEnvir();
        getWiFiInfos();
        wirelessImproveStatus = 0;

    }

    /**
     * Returns most per-run fields to their starting state: flags false, status 0, descriptions
     * null, band info null, and currentWiFiInfos emptied in place. channels, wifiFrequencyCount,
     * weakConnList and bandConnectDeviceCount are not touched here. The first two are reset in
     * getWifiChannelQuality, and the counts are replaced in ConnDeviceSubscriber.
     */
    private void resetEnvir() {
        is24gopened = false;
        is5gopened = false;
        is5g1opened = false;
        is5g2opened = false;
        is5gChannelAuto = false;
        is24gChannelAuto = false;
        is5g2ChannelAuto = false;

        is5gHTBWAuto = false;
        is24gHTBWAuto = false;
        is5g2HTBWAuto = false;

        is24gReset = false;
        is5gReset = false;
        is5g1reset = false;
        is5g2reset = false;
        // The list is emptied in place rather than replaced, so the band-info callbacks keep
        // appending to the same object.
        if (currentWiFiInfos != null && currentWiFiInfos.size() > 0) {
            currentWiFiInfos.clear();
        }
        wirelessImproveStatus = 0;
        chanelDes24g = null;
        chanelDes5g = null;
        chanelDes5g1 = null;
        chanelDes5g2 = null;
        if (singleBandRWifiInfo != null) {
            singleBandRWifiInfo = null;
        }
        if (dulBandRWiFiInfo != null) {
            dulBandRWiFiInfo = null;
        }
        if (tripleBandRWifiInfo != null) {
            tripleBandRWifiInfo = null;
        }
    }

    /**
     * Asks for ROM system info to learn the band type. The reply reaches onActionSuccess under
     * ACTION_CODE_GET_ROUTER_WIFI_BAND_TYPE. A failure reaches onActionError, which skips ahead to
     * the device-history step.
     */
    private void getWiFiInfos() {
        addSubscription(romApi.getRomSystemInfo(RouterManager.getCurrentRouterId(), new RomSystemInfoMapper(RouterManager.getCurrentRouterId()), new TActionSubscriber<RomSystemInfo>(ACTION_CODE_GET_ROUTER_WIFI_BAND_TYPE, false, false)));
    }

    /**
     * Sends the four reset flags from the last improve check, passing true to the subscriber's
     * isShowLoading constructor. Success is reported through notifyWirelessImproveSucess, and
     * failure through an error message.
     */
    @Override
    public void resetWirelessWork() {
        romApi.resetWireless(RouterManager.getCurrentRouterId(), is24gReset, is5gReset, is5g1reset, is5g2reset, new WirelessResetMapper(), new WirelessResetSubscriber(true));
    }

    /**
     * The group and item positions travel through StopHnatSubscriber, so the view is told which
     * row to update once the router reports Hnat as stopped.
     */
    @Override
    public void stopHnet(int groupPosition, int itemPosition) {
        romApi.stopHnat(RouterManager.getCurrentRouterId(), new HnatMapper(), new StopHnatSubscriber(groupPosition, itemPosition));
    }

    private void getQos() {
        romApi.getSmartQosStatus(RouterManager.getCurrentRouterId(), new SmartQosMapper(), new SmartQosSubscriber());
    }

    /**
     * Next step after an Hnat check that failed or found Hnat not both supported and running.
     */
    private void getOCspeed() {
        romApi.getSpeedUpStatus(RouterManager.getCurrentRouterId(), new SpeedUpStatusMapper(), new SpeedUpStatusSubscriber());
    }

    /**
     * Common join point of the network-settings chain, reached from the Hnat, speed-up and QoS
     * steps.
     */
    private void getBlackWhiteSheetStatus() {
        romApi.checkIsWhiteListMode(RouterManager.getCurrentRouterId(), new BlackWhiteSheetStatusMapper(), new BlackWhiteSheetStatusSubscriber());
    }

    /**
     * The boolean argument is true for a black list and false for any other filter type. The
     * status is passed on to the count subscriber so the item can be labelled black or white.
     */
    private void getBlackWhiteSheetCount(BlackWhiteSheetStatus blackWhiteSheetStatus) {
        romApi.getBlackOrWhiteList(RouterManager.getCurrentRouterId(), blackWhiteSheetStatus.getType() == BlackWhiteSheetStatus.FilterType.BLACK ? true : false, new BlackWhitelistCountMapper(), new BlackWhiteSheetCountSubscriber(blackWhiteSheetStatus));
    }

    /**
     * Reads today's connection history, dated through DateUtil, to count devices per band and find
     * weak signals. Every outcome of the band-info step, success or failure, ends here.
     */
    private void getWeakConnectCount() {
        romApi.getConnHistory(RouterManager.getCurrentRouterId(), DateUtil.getToday_yyyyMMdd(), new ConnDeviceMapper(), new ConnDeviceSubscriber());

    }

    /**
     * Starts the per-band channel-quality loop at the first band. channels and wifiFrequencyCount
     * are cleared here so the loop counts replies from zero; later bands are requested one at a
     * time by the subscriber.
     */
    private void getWifiChannelQuality() {
        channels = null;
        wifiFrequencyCount = 0;
        // With no band info there is nothing to request, so the wireless result is reported to the
        // view at once.
        if (currentWiFiInfos == null || currentWiFiInfos.size() == 0) {
            inflatWirlessItems();
            notifyWiFiCheckFinish();
            return;
        }
        getWifiChannelQuality(currentWiFiInfos.get(0));
    }


    /**
     * One request per band, identified by that band's device name. The reply arrives in
     * WiFiChannelQualitysSubscriber, which issues the next band's request itself.
     */
    private void getWifiChannelQuality(RouterWifiInfo wifiInfo) {
        if (wifiInfo == null) {
            return;
        }
        romApi.getWiFiChannelQuality(RouterManager.getCurrentRouterId(), wifiInfo.getDevice(), new WiFiChannelQualitysMapper(1), new WiFiChannelQualitysSubscriber());

    }

    /**
     * Reports group 2. Only NEED_IMPROVE_AUTO gives the title TEXT_RIGHT_BUTTON;
     * NEED_IMPROVE_HANDING and NO_NEED_IMPROVE both give LEFT_TEXT.
     */
    private void notifyWiFiCheckFinish() {
        if (wirelessImproveStatus == NEED_IMPROVE_AUTO) {
            if (view != null) {
                view.notifyCheckingFinish(2, wirlessCheckingItems, OCCheckingTitle.ItemType.TEXT_RIGHT_BUTTON.getName());
            }
        } else {
            if (view != null) {
                view.notifyCheckingFinish(2, wirlessCheckingItems, OCCheckingTitle.ItemType.LEFT_TEXT.getName());
            }
        }
    }


    /**
     * For each open band it looks up the current channel in the merged list and turns that
     * channel's quality into text. tripleBandRWifiInfo must be non-null, which both callers check
     * first. The first 5G band is gated by is5g1opened here, not is5gopened.
     */
    private void parseTribleBandRDescribe() {

        if (is24gopened && tripleBandRWifiInfo.getWifiInfo24g() != null) {
            int channel = tripleBandRWifiInfo.getWifiInfo24g().getCurrentChannel();
            double quality24g = getQualityByChannel(channel);
            chanelDes24g = getDesByQuality(quality24g);
        }
        if (is5g1opened && tripleBandRWifiInfo.getWifiInfo5g1() != null) {
            int channel = tripleBandRWifiInfo.getWifiInfo5g1().getCurrentChannel();
            double quality5g1 = getQualityByChannel(channel);
            chanelDes5g1 = getDesByQuality(quality5g1);
        }
        if (is5g2opened && tripleBandRWifiInfo.getWifiInfo5g2() != null) {
            int channel = tripleBandRWifiInfo.getWifiInfo5g2().getCurrentChannel();
            double quality5g2 = getQualityByChannel(channel);
            chanelDes5g2 = getDesByQuality(quality5g2);
        }


    }

    /**
     * Dual-band version. It uses is5gopened, which initBandFlags sets when no third band is given.
     */
    private void parseDualBandRDescribe() {

        if (is24gopened && dulBandRWiFiInfo.getWifiInfo24g() != null) {
            int channel = dulBandRWiFiInfo.getWifiInfo24g().getCurrentChannel();
            double quality24g = getQualityByChannel(channel);
            chanelDes24g = getDesByQuality(quality24g);
        }
        if (is5gopened && dulBandRWiFiInfo.getWifiInfo5g() != null) {
            int channel = dulBandRWiFiInfo.getWifiInfo5g().getCurrentChannel();
            double quality5g = getQualityByChannel(channel);
            chanelDes5g = getDesByQuality(quality5g);
        }

    }

    /**
     * Single-band version; only the 2.4G description can be set.
     */
    private void parseSingleBandRDescribe() {
        if (is24gopened && singleBandRWifiInfo.getWifiInfo24g() != null) {
            int channel = singleBandRWifiInfo.getWifiInfo24g().getCurrentChannel();
            double quality24g = getQualityByChannel(channel);
            chanelDes24g = getDesByQuality(quality24g);
        }
    }

    /**
     * 根据信道获取信道质量值
     *
     * @param channelId
     * @return
     */
    private double getQualityByChannel(int channelId) {
        // Returns the level of the first entry in the merged channels list whose channel number
        // matches. Because all bands' lists are merged, a number present in more than one band's
        // reply resolves to the earlier band's entry. Channel 0, a null list or no match all give
        // 0, which getDesByQuality reads as fully idle.
        double quality = 0;
        if (channelId == 0 || channels == null) {
            return quality;
        }
        for (RouterWifiChannel channel : channels) {
            if (channelId == channel.getChannel()) {
                quality = channel.getLevel();
                break;
            }
        }
        return quality;
    }

    /**
     * Requests the connected-device count. Its subscriber goes on to getWeakConnectCount without
     * storing the result.
     */
    private void getConnectCount() {
        romApi.getConnDeviceNum(RouterManager.getCurrentRouterId(), new ConnectDeviceCountMapper(), new ConnectDeviceCountSubscriber());
    }


    /**
     * 根据信道质量获取信道拥挤度
     *
     * @param quality
     * @return
     */
    private String getDesByQuality(double quality) {

        // Quality is read as a busy fraction, and values above 1 are treated as per-thousand. For
        // example, 250 becomes 0.25 and leaves 0.75 free, above 0.6, so good. 0.45 leaves 0.55, so
        // general. 0 leaves 1.0, so unblocked. Exactly 1 is not scaled and leaves 0, so
        // congestion. Anything at or below 0.5 free ends as congestion through either of the last
        // two branches.
        String des = "";
        float unCrowed = 0;

        if (quality > 1) {//大于1时按千分制换算
            quality = quality / 1000.0;
        }
        unCrowed = (float) (1 - quality);
        if (unCrowed > 0.9) {
            //拥挤度3级  空闲
            des = context.getResources().getString(R.string.wifi_channel_state_unblocked);
        } else if (unCrowed > 0.6) {
            //拥挤度2级   良好
            des = context.getResources().getString(R.string.wifi_channel_state_good);
        } else if (unCrowed > 0.5) {
            //拥挤度1级   一般
            des = context.getResources().getString(R.string.wifi_channel_state_general);
        } else if (unCrowed > 0.3) {
            //拥挤度   最差
            des = context.getResources().getString(R.string.wifi_channel_state_congetion);
        } else {
            //拥挤度   最差
            des = context.getResources().getString(R.string.wifi_channel_state_congetion);
        }

        return des;

    }

    /**
     * Builds group 2 in a fixed order: band open state, devices per band, transmit power level,
     * weak-signal devices, then channel congestion per band. It runs on every finishing path,
     * including error paths, and uses whatever flags, counts and descriptions the run has filled
     * so far.
     */
    private void inflatWirlessItems() {

        wirlessCheckingItems = new ArrayList<>();
        parseFirstGroupItems();

        parseSecondGroupItems();

        parseThirdGroupItems();

        parseFourthGroupItems();

        parseFivethGroupItems();
        parseSixthGroupItems();
    }

    private void parseSixthGroupItems() {

    }

    private void parseFivethGroupItems() {

        // Every congestion item shares the WIRELSES_245GCHNELSTATUS id; the band is carried only
        // by the title key and the describer text.
        if (!TextUtils.isEmpty(chanelDes24g)) {
            CheckingItem checkingItem = new CheckingItem();
            checkingItem.setItemId(CheckingItemType.WIRELSES_245GCHNELSTATUS.getItemid());
            checkingItem.setTitle("router_one_key_checking_checking_item_3002_title_24g");
            checkingItem.setItemType(OCCheckingItem.ItemType.LEFT_RIGHT_TEXT.getName());
            checkingItem.setDescriber(chanelDes24g);
            wirlessCheckingItems.add(checkingItem);
        }
        if (!TextUtils.isEmpty(chanelDes5g)) {
            CheckingItem checkingItem = new CheckingItem();
            checkingItem.setItemId(CheckingItemType.WIRELSES_245GCHNELSTATUS.getItemid());
            checkingItem.setTitle("router_one_key_checking_checking_item_3002_title_5g");
            checkingItem.setItemType(OCCheckingItem.ItemType.LEFT_RIGHT_TEXT.getName());
            checkingItem.setDescriber(chanelDes5g);
            wirlessCheckingItems.add(checkingItem);
        }
        if (!TextUtils.isEmpty(chanelDes5g1)) {
            CheckingItem checkingItem = new CheckingItem();
            checkingItem.setItemId(CheckingItemType.WIRELSES_245GCHNELSTATUS.getItemid());
            checkingItem.setTitle("router_one_key_checking_checking_item_3002_title_5g1game");
            checkingItem.setItemType(OCCheckingItem.ItemType.LEFT_RIGHT_TEXT.getName());
            checkingItem.setDescriber(chanelDes5g1);
            wirlessCheckingItems.add(checkingItem);
        }
        if (!TextUtils.isEmpty(chanelDes5g2)) {
            CheckingItem checkingItem = new CheckingItem();
            checkingItem.setItemId(CheckingItemType.WIRELSES_245GCHNELSTATUS.getItemid());
            checkingItem.setTitle("router_one_key_checking_checking_item_3002_title_5g2");
            checkingItem.setItemType(OCCheckingItem.ItemType.LEFT_RIGHT_TEXT.getName());
            checkingItem.setDescriber(chanelDes5g2);
            wirlessCheckingItems.add(checkingItem);
        }


    }

    /**
     * weakConnList can be null when the history reply had no weak online device, and an empty list
     * is skipped too. The item therefore appears only when at least one device was below the weak
     * threshold.
     */
    private void parseFourthGroupItems() {
        //弱信号
        if (weakConnList != null && weakConnList.size() > 0) {
            CheckingItem checkingItem = new CheckingItem();
            checkingItem.setItemId(CheckingItemType.WIRELSES_WEAKCONN.getItemid());
            checkingItem.setTitle("router_one_key_checking_checking_item_3003_title");
            checkingItem.setItemType(OCCheckingItem.ItemType.TEXT_RIGHT_BUTTON.getName());
            checkingItem.setSubmitText("router_one_key_checking_checking_item_3003_right_bttext");
            wirlessCheckingItems.add(checkingItem);
        }
    }

    private void parseThirdGroupItems() {

        // Added when any band is running. The describer and the text colour both come from
        // getMinLevel; for example, bands at levels 3 and 2 give "2".
        if (is24gopened || is5gopened || is5g1opened || is5g2opened) {
            CheckingItem checkingItem = new CheckingItem();
            checkingItem.setItemId(CheckingItemType.WIRELSES_SIGNALQUALITY.getItemid());
            checkingItem.setTitle("router_one_key_checking_checking_item_3004_title");
            checkingItem.setItemType(OCCheckingItem.ItemType.TEXT_RIGHT_TEXTBUTTON.getName());
            checkingItem.setSubmitText("router_one_key_checking_checking_item_3004_right_bttext");
            checkingItem.setDescriber(getMinLevel() + "");
            checkingItem.setRightTextColor(getMinLevel());
            wirlessCheckingItems.add(checkingItem);
        }

    }

    private void parseSecondGroupItems() {


        // Each band's count is its online master devices plus its online guest devices.
        // ConnDeviceSubscriber fills only the master counts, so the guest part is whatever a new
        // ConnectDeviceCount holds. The 5G, 5G1 and 5G2 items share one id.
        if (is24gopened) {
            CheckingItem checkingItem = new CheckingItem();
            checkingItem.setItemId(CheckingItemType.WIRELSES_24GDEVCONN.getItemid());
            checkingItem.setTitle("router_one_key_checking_checking_item_3006_title");
            checkingItem.setItemType(OCCheckingItem.ItemType.LEFT_RIGHT_TEXT.getName());
            checkingItem.setDescriber((bandConnectDeviceCount.getOnline_w2p4g_master_cnt() + bandConnectDeviceCount.getOnline_w2p4g_guest_cnt()) + "");
            wirlessCheckingItems.add(checkingItem);
        }
        if (is5gopened) {
            CheckingItem checkingItem = new CheckingItem();
            checkingItem.setItemId(CheckingItemType.WIRELSES_5GDEVCONN.getItemid());
            checkingItem.setTitle("router_one_key_checking_checking_item_3005_title");
            checkingItem.setItemType(OCCheckingItem.ItemType.LEFT_RIGHT_TEXT.getName());
            checkingItem.setDescriber((bandConnectDeviceCount.getOnline_w5g_master_cnt() + bandConnectDeviceCount.getOnline_w5g_guest_cnt()) + "");
            wirlessCheckingItems.add(checkingItem);
        }
        if (is5g1opened) {
            CheckingItem checkingItem = new CheckingItem();
            checkingItem.setItemId(CheckingItemType.WIRELSES_5GDEVCONN.getItemid());
            checkingItem.setTitle("router_one_key_checking_checking_item_3005_title_5ggame");
            checkingItem.setItemType(OCCheckingItem.ItemType.LEFT_RIGHT_TEXT.getName());
            checkingItem.setDescriber((bandConnectDeviceCount.getOnline_w5g1_master_cnt() + bandConnectDeviceCount.getOnline_w5g1_guest_cnt()) + "");
            wirlessCheckingItems.add(checkingItem);
        }

        if (is5g2opened) {
            CheckingItem checkingItem = new CheckingItem();
            checkingItem.setItemId(CheckingItemType.WIRELSES_5GDEVCONN.getItemid());
            checkingItem.setTitle("router_one_key_checking_checking_item_3005_title_5g2");
            checkingItem.setItemType(OCCheckingItem.ItemType.LEFT_RIGHT_TEXT.getName());
            checkingItem.setDescriber((bandConnectDeviceCount.getOnline_w5g2_master_cnt() + bandConnectDeviceCount.getOnline_w5g2_guest_cnt()) + "");
            wirlessCheckingItems.add(checkingItem);
        }

    }

    /**
     * Adds one open-state item for whichever band-info field is set; a single-band router always
     * gets one, open or closed. Dual- and triple-band routers pick the title key by which bands
     * are open, and with none open they use the all-bands title with the closed text. For example,
     * a triple-band router with 2.4G and 5G2 running and 5G1 off fails the first two tests,
     * matches the third, and gets the "_24g5g2" title with the open text.
     */
    private void parseFirstGroupItems() {

        if (singleBandRWifiInfo != null) {
            if (is24gopened) {
                CheckingItem checkingItem = new CheckingItem();
                checkingItem.setItemId(CheckingItemType.WIRELSES_245GOPENED.getItemid());
                checkingItem.setTitle("router_one_key_checking_checking_item_3007_title_24g");
                checkingItem.setDescriber(context.getResources().getString(R.string.router_one_key_checking_checking_item_3007_right_des));
                checkingItem.setItemType(OCCheckingItem.ItemType.LEFT_RIGHT_TEXT.getName());
                wirlessCheckingItems.add(checkingItem);
            } else {
                CheckingItem checkingItem = new CheckingItem();
                checkingItem.setItemId(CheckingItemType.WIRELSES_245GOPENED.getItemid());
                checkingItem.setTitle("router_one_key_checking_checking_item_3007_title_24g");
                checkingItem.setDescriber(context.getResources().getString(R.string.router_one_key_checking_checking_item_3007_right_colsedes));
                checkingItem.setItemType(OCCheckingItem.ItemType.LEFT_RIGHT_TEXT.getName());
                wirlessCheckingItems.add(checkingItem);
            }
        }

        if (dulBandRWiFiInfo != null) {
            CheckingItem checkingItem = new CheckingItem();
            checkingItem.setItemId(CheckingItemType.WIRELSES_245GOPENED.getItemid());
            // The combined case must be tested before the single-band cases; otherwise a router
            // with both bands open would match the 2.4G-only branch first.
            if (is24gopened && is5gopened) {
                checkingItem.setTitle("router_one_key_checking_checking_item_3007_title_24g5g");
                checkingItem.setDescriber(context.getResources().getString(R.string.router_one_key_checking_checking_item_3007_right_des));
            } else if (is24gopened) {
                checkingItem.setTitle("router_one_key_checking_checking_item_3007_title_24g");
                checkingItem.setDescriber(context.getResources().getString(R.string.router_one_key_checking_checking_item_3007_right_des));
            } else if (is5gopened) {
                checkingItem.setTitle("router_one_key_checking_checking_item_3007_title_5g");
                checkingItem.setDescriber(context.getResources().getString(R.string.router_one_key_checking_checking_item_3007_right_des));
            } else {
                checkingItem.setTitle("router_one_key_checking_checking_item_3007_title_24g5g");
                checkingItem.setDescriber(context.getResources().getString(R.string.router_one_key_checking_checking_item_3007_right_colsedes));
            }
            checkingItem.setItemType(OCCheckingItem.ItemType.LEFT_RIGHT_TEXT.getName());
            wirlessCheckingItems.add(checkingItem);
        }
        if (tripleBandRWifiInfo != null) {
            CheckingItem checkingItem = new CheckingItem();
            checkingItem.setItemId(CheckingItemType.WIRELSES_245GOPENED.getItemid());
            // Three-band and two-band combinations are checked before single bands for the same
            // reason; with all three running, the first test wins.
            if (is24gopened && is5g1opened && is5g2opened) {
                checkingItem.setTitle("router_one_key_checking_checking_item_3007_title_24g5g15g2");
                checkingItem.setDescriber(context.getResources().getString(R.string.router_one_key_checking_checking_item_3007_right_des));
            } else if (is24gopened && is5g1opened) {
                checkingItem.setTitle("router_one_key_checking_checking_item_3007_title_24g5g1");
                checkingItem.setDescriber(context.getResources().getString(R.string.router_one_key_checking_checking_item_3007_right_des));
            } else if (is24gopened && is5g2opened) {
                checkingItem.setTitle("router_one_key_checking_checking_item_3007_title_24g5g2");
                checkingItem.setDescriber(context.getResources().getString(R.string.router_one_key_checking_checking_item_3007_right_des));
            } else if (is5g1opened && is5g2opened) {
                checkingItem.setTitle("router_one_key_checking_checking_item_3007_title_5g15g2");
                checkingItem.setDescriber(context.getResources().getString(R.string.router_one_key_checking_checking_item_3007_right_des));
            } else if (is24gopened) {
                checkingItem.setTitle("router_one_key_checking_checking_item_3007_title_24g");
                checkingItem.setDescriber(context.getResources().getString(R.string.router_one_key_checking_checking_item_3007_right_des));
            } else if (is5g1opened) {
                checkingItem.setTitle("router_one_key_checking_checking_item_3007_title_5ggame");
                checkingItem.setDescriber(context.getResources().getString(R.string.router_one_key_checking_checking_item_3007_right_des));
            } else if (is5g2opened) {
                checkingItem.setTitle("router_one_key_checking_checking_item_3007_title_5g2");
                checkingItem.setDescriber(context.getResources().getString(R.string.router_one_key_checking_checking_item_3007_right_des));
            } else {
                checkingItem.setTitle("router_one_key_checking_checking_item_3007_title_24g5g15g2");
                checkingItem.setDescriber(context.getResources().getString(R.string.router_one_key_checking_checking_item_3007_right_colsedes));
            }
            checkingItem.setItemType(OCCheckingItem.ItemType.LEFT_RIGHT_TEXT.getName());
            wirlessCheckingItems.add(checkingItem);
        }

    }

    private int getMinLevel() {
        // Starts at 4 and keeps the lowest level found over every band in currentWiFiInfos,
        // whether open or not, skipping a power it does not know. With no band info the result
        // stays 4.
        int txpwr = 4;
        if (currentWiFiInfos != null) {
            for (RouterWifiInfo info : currentWiFiInfos) {
                WiFiPower wiFiPower = WiFiPower.fromKey(info.getTxpwr());
                if (wiFiPower != null && wiFiPower.getLevel() < txpwr) {
                    txpwr = wiFiPower.getLevel();
                }
            }
        }
        return txpwr;
    }


    /**
     * A count of zero or below shows "0". The filter type picks both the item id and the title
     * key.
     */
    private CheckingItem inflatBlackOrWhiteItem(BlackWhiteSheetStatus blackWhiteSheetStatus, int count) {
        CheckingItem item = new CheckingItem();
        item.setItemType(OCCheckingItem.ItemType.LEFT_RIGHT_TEXT.getName());
        if (blackWhiteSheetStatus.getType() == BlackWhiteSheetStatus.FilterType.BLACK) {
            item.setItemId(CheckingItemType.SET_BLACK.getItemid());
            item.setTitle("router_one_key_checking_checking_item_2001_title");
        } else {
            item.setItemId(CheckingItemType.SET_WHITE.getItemid());
            item.setTitle("router_one_key_checking_checking_item_2002_title");
        }
        item.setDescriber(count > 0 ? count + "" : "0");
        return item;
    }

    /**
     * The speed-up and QoS items reuse the 3007 open text as describer and the 3004 button text
     * key. Titles and submit texts are kept as key-name strings, while describers are resolved
     * from resources here.
     */
    private CheckingItem inflatOCspeedItem() {
        CheckingItem item = new CheckingItem();
        item.setTitle("router_one_key_checking_checking_item_2004_title");
        item.setItemId(CheckingItemType.SET_OCSPEEDUP.getItemid());
        item.setItemType(OCCheckingItem.ItemType.TEXT_RIGHT_TEXTBUTTON.getName());
        item.setDescriber(context.getResources().getString(R.string.router_one_key_checking_checking_item_3007_right_des));
        item.setSubmitText("router_one_key_checking_checking_item_3004_right_bttext");
        return item;
    }

    private CheckingItem inflaySmartQosItem() {
        CheckingItem item = new CheckingItem();
        item.setTitle("router_one_key_checking_checking_item_2003_title");
        item.setItemId(CheckingItemType.SET_SMARTQOS.getItemid());
        item.setItemType(OCCheckingItem.ItemType.TEXT_RIGHT_TEXTBUTTON.getName());
        item.setDescriber(context.getResources().getString(R.string.router_one_key_checking_checking_item_3007_right_des));
        item.setSubmitText("router_one_key_checking_checking_item_3004_right_bttext");
        return item;
    }

    /**
     * This item has no describer, only a button whose submit text is the literal "close".
     */
    private CheckingItem inflatHnetItem() {
        CheckingItem item = new CheckingItem();
        item.setTitle("router_one_key_checking_checking_item_2005_title");
        item.setItemId(CheckingItemType.SET_HNET.getItemid());
        item.setItemType(OCCheckingItem.ItemType.TEXT_RIGHT_BUTTON.getName());
        item.setSubmitText("close");

        return item;
    }

    /**
     * Builds group 0 in the order IP, mask, gateway, DNS, WAN port type, then speed, and each
     * missing value shows "- - - -". The first DNS row is always added and the second only when at
     * least two servers are listed, so the list has six or seven rows.
     */
    private List<CheckingItem> lanNetCheckingItems(WanInfo model) {

        List<CheckingItem> datas = new ArrayList<>(6);
        CheckingItem item1 = new CheckingItem();
        item1.setItemId(CheckingItemType.NET_IPADDRESS.getItemid());
        item1.setTitle("router_one_key_checking_checking_item_1001_title");
        item1.setItemType(OCCheckingItem.ItemType.LEFT_RIGHT_TEXT.getName());
        if (!TextUtils.isEmpty(model.getIp())) {
            item1.setDescriber(model.getIp());
        } else {
            item1.setDescriber("- - - -");
        }

        datas.add(item1);

        CheckingItem item2 = new CheckingItem();
        item2.setItemId(CheckingItemType.NET_MASK.getItemid());
        item2.setTitle("router_one_key_checking_checking_item_1002_title");
        item2.setItemType(OCCheckingItem.ItemType.LEFT_RIGHT_TEXT.getName());
        if (!TextUtils.isEmpty(model.getSubnetMask())) {
            item2.setDescriber(model.getSubnetMask());
        } else {
            item2.setDescriber("- - - -");
        }
        datas.add(item2);

        CheckingItem item3 = new CheckingItem();
        item3.setItemId(CheckingItemType.NET_GATEWAY.getItemid());
        item3.setTitle("router_one_key_checking_checking_item_1003_title");
        item3.setItemType(OCCheckingItem.ItemType.LEFT_RIGHT_TEXT.getName());
        if (!TextUtils.isEmpty(model.getGateWay())) {
            item3.setDescriber(model.getGateWay());
        } else {
            item3.setDescriber("- - - -");
        }
        datas.add(item3);

        CheckingItem item4 = new CheckingItem();
        CheckingItem item5 = new CheckingItem();
        item4.setItemId(CheckingItemType.NET_DNS.getItemid());
        item5.setItemId(CheckingItemType.NET_DNS.getItemid());
        item4.setItemType(OCCheckingItem.ItemType.LEFT_RIGHT_TEXT.getName());
        item5.setItemType(OCCheckingItem.ItemType.LEFT_RIGHT_TEXT.getName());
        item4.setTitle("router_one_key_checking_checking_item_1004_title");
        item5.setTitle("router_one_key_checking_checking_item_1004_title1");
        // A null DNS list and an empty one both fill the placeholders. Otherwise the first entry
        // goes to item4 and the second, if present, to item5.
        if (model.getDns() == null) {
            item4.setDescriber("- - - -");
            item5.setDescriber("- - - -");
        } else if (model.getDns() != null && model.getDns().size() == 0) {
            item4.setDescriber("- - - -");
            item5.setDescriber("- - - -");
        } else {
            item4.setDescriber(model.getDns().get(0));
            if (model.getDns().size() > 1) {
                item5.setDescriber(model.getDns().get(1));
            }
        }
        datas.add(item4);
        if (model.getDns() != null && model.getDns().size() > 1) {
            datas.add(item5);
        }

        CheckingItem item6 = new CheckingItem();
        item6.setItemId(CheckingItemType.NET_WAN.getItemid());
        item6.setTitle("router_one_key_checking_checking_item_1005_title");
        item6.setItemType(OCCheckingItem.ItemType.LEFT_RIGHT_TEXT.getName());
        if (!TextUtils.isEmpty(model.getSwitch_status_wan())) {
            String wantype = parseWanType(model.getSwitch_status_wan());
            item6.setDescriber(wantype);
        } else {
            item6.setDescriber("- - - -");
        }
        datas.add(item6);

        CheckingItem item7 = new CheckingItem();
        item7.setItemId(CheckingItemType.NET_WANSPEED.getItemid());
        item7.setTitle("router_one_key_checking_checking_item_1006_title");
        item7.setItemType(OCCheckingItem.ItemType.LEFT_RIGHT_TEXT.getName());
        if (!TextUtils.isEmpty(model.getSpeed())) {
            // The speed text is the raw speed followed by the duplex label. The label is empty
            // when duplex is missing or is neither "full" nor "half".
            item7.setDescriber(model.getSpeed() + getWanWorkStatus(model.getDuplex()));
        } else {
            item7.setDescriber("- - - -");
        }
        datas.add(item7);
        return datas;
    }

    /**
     * Reads a port status such as "100full". The text before "full" or "half" gets "M" appended
     * and is formatted into the matching string, so "100full" yields the full-duplex text with
     * "100M". "full" is tested first, then "half", then "auto"; any other value gives an empty
     * string.
     */
    private String parseWanType(String switch_status_wan) {
        if (!TextUtils.isEmpty(switch_status_wan)) {
            String connectTpye = "";
            if (switch_status_wan.contains("full")) {
                connectTpye = switch_status_wan.substring(0, switch_status_wan.indexOf("full")) + "M";
                connectTpye = String.format(context.getString(R.string.router_one_key_checking_checking_item_1006_right_fulldes1), connectTpye);

            } else if (switch_status_wan.contains("half")) {
                connectTpye = switch_status_wan.substring(0, switch_status_wan.indexOf("half")) + "M";
                connectTpye = String.format(context.getString(R.string.router_one_key_checking_checking_item_1006_right_halfdes1), connectTpye);
            } else if (switch_status_wan.contains("auto")) {

                connectTpye = context.getString(R.string.router_one_key_checking_checking_item_1006_right_auto);
            }

            return connectTpye;
        }
        return "";
    }

    /**
     * The match on "full" or "half" is exact and case-sensitive; any other value adds nothing.
     */
    private String getWanWorkStatus(String duplex) {

        return TextUtils.isEmpty(duplex) ? "" : "full".equals(duplex) ? context.getResources().getString(R.string.router_one_key_checking_checking_item_1006_right_fulldes) : "half".equals(duplex) ? context.getResources().getString(R.string.router_one_key_checking_checking_item_1006_right_halfdes) : "";

    }

    /**
     * Routes TActionSubscriber replies by action code. The band-type reply starts one band-info
     * request. A null info or band type, or a type outside the three cases, makes no further
     * request from here. Each band-info reply stores its model, sets the open flags, appends the
     * non-null bands to currentWiFiInfos and moves on to getWeakConnectCount.
     */
    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        super.onActionSuccess(actionCode, response);
        switch (actionCode) {
            case ACTION_CODE_GET_ROUTER_WIFI_BAND_TYPE:
                RomSystemInfo info = (RomSystemInfo) response;
                if (info != null) {
                    routerBandType = info.getRouterBandType();
                    if (routerBandType != null) {
                        switch (routerBandType) {
                            case SINGLE_BAND:
                                getSingleWifiInFo();
                                break;
                            case DUAL_BAND:
                                getDaulWifiInFos();
                                break;
                            case TRIPLE_BAND:
                                getTripleWiFiInfos();
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            case ACTION_CODE_GET_WIFI_INFO_1:
                RouterSingleBandWifiInfo singleBandWifiInfo = ((RouterSingleBandWifiInfo) response);
                singleBandRWifiInfo = singleBandWifiInfo;
                if (singleBandWifiInfo != null) {
                    RouterWifiInfo wifiInfo = singleBandWifiInfo.getWifiInfo24g();
                    // The other two arguments are null, so only is24gopened can change.
                    initBandFlags(wifiInfo, null, null);
                    if (wifiInfo != null) {
                        currentWiFiInfos.add(wifiInfo);
                    }
                }
                getWeakConnectCount();
                break;
            case ACTION_CODE_GET_WIFI_INFO_2:
                RouterDualBandWifiInfo dualBandWifiInfo = (RouterDualBandWifiInfo) response;
                dulBandRWiFiInfo = dualBandWifiInfo;
                if (dualBandWifiInfo != null) {
                    RouterWifiInfo wifi24gInfo = dualBandWifiInfo.getWifiInfo24g();
                    RouterWifiInfo wifi5gInfo = dualBandWifiInfo.getWifiInfo5g();
                    // No third band is given, so initBandFlags treats the second argument as 5G
                    // and sets is5gopened.
                    initBandFlags(wifi24gInfo, wifi5gInfo, null);
                    if (wifi24gInfo != null) {
                        currentWiFiInfos.add(wifi24gInfo);
                    }
                    if (wifi5gInfo != null) {
                        currentWiFiInfos.add(wifi5gInfo);
                    }
                }
                getWeakConnectCount();
                break;
            case ACTION_CODE_GET_WIFI_INFO_3:
                RouterTripleBandWifiInfo tripleBandWifiInfo = (RouterTripleBandWifiInfo) response;
                tripleBandRWifiInfo = tripleBandWifiInfo;
                if (tripleBandWifiInfo != null) {
                    RouterWifiInfo wifi24gInfo = tripleBandWifiInfo.getWifiInfo24g();
                    RouterWifiInfo wifi5gInfo = tripleBandWifiInfo.getWifiInfo5g1();
                    RouterWifiInfo wifi5g2Info = tripleBandWifiInfo.getWifiInfo5g2();
                    // A third band is present, so the second argument is recorded as 5G1.
                    initBandFlags(wifi24gInfo, wifi5gInfo, wifi5g2Info);
                    if (wifi24gInfo != null) {
                        currentWiFiInfos.add(wifi24gInfo);
                    }
                    if (wifi5gInfo != null) {
                        currentWiFiInfos.add(wifi5gInfo);
                    }
                    if (wifi5g2Info != null) {
                        currentWiFiInfos.add(wifi5g2Info);
                    }
                }
                getWeakConnectCount();
                break;
        }
    }

    /**
     * A null band keeps its current flag, which resetEnvir left false. The second argument counts
     * as 5G when the third is null and as 5G1 otherwise. As a result, a triple-band reply without
     * 5G2 info sets is5gopened rather than is5g1opened.
     */
    private void initBandFlags(RouterWifiInfo wifi24Info, RouterWifiInfo wifi5gInfo, RouterWifiInfo wifi5g2Info) {
        if (wifi24Info != null) {
            is24gopened = wifi24Info.isRunning();
        }
        if (wifi5gInfo != null) {
            if (wifi5g2Info == null) {
                is5gopened = wifi5gInfo.isRunning();
            } else {
                is5g1opened = wifi5gInfo.isRunning();
            }
        }
        if (wifi5g2Info != null) {
            is5g2opened = wifi5g2Info.isRunning();
        }

    }

    /**
     * Any failed action, including the band-type request, continues at the device-history step, so
     * the wireless group is still reported with whatever band info was gathered.
     */
    @Override
    protected void onActionError(int actionCode, Throwable error) {
        super.onActionError(actionCode, error);
        switch (actionCode) {
            default:
                //数据获取失败后继续检测信道质量
                getWeakConnectCount();
                break;
        }
    }

    private void getTripleWiFiInfos() {
        addSubscription(romApi.getTripleBandWifiInfo(RouterManager.getCurrentRouterId(), new RouterTripleBandWifiInfoMapper(RouterManager.getCurrentRouterId()), new TActionSubscriber<RouterTripleBandWifiInfo>(ACTION_CODE_GET_WIFI_INFO_3, false, false)));

    }

    private void getDaulWifiInFos() {
        addSubscription(romApi.getDualBandWifiInfo(RouterManager.getCurrentRouterId(), new RouterDualBandWifiInfoMapper(RouterManager.getCurrentRouterId()), new TActionSubscriber<RouterDualBandWifiInfo>(ACTION_CODE_GET_WIFI_INFO_2, false, false)));
    }

    private void getSingleWifiInFo() {
        addSubscription(romApi.getSingleBandWifiInfo(RouterManager.getCurrentRouterId(), new RouterSingleBandWifiInfoMapper(RouterManager.getCurrentRouterId()), new TActionSubscriber<RouterSingleBandWifiInfo>(ACTION_CODE_GET_WIFI_INFO_1, false, false)));
    }


    //连接设备列表监听回调
    private class ConnDeviceSubscriber extends BaseSubscriber<List<ConnDevice>> {

        /**
         * Looks only at online devices with a positive RSSI. Each one below WEAK_LEVEL (60) goes
         * on the weak list whatever it is attached to, and only those attached to "router" are
         * counted by connection mode. For example, an online router-attached 2.4G device with RSSI
         * 45 adds one to the 2.4G master count and joins the weak list, while one with RSSI 0 is
         * ignored. Both the reply and an error move on to channel quality.
         */
        ConnDeviceSubscriber() {
            super(false, false);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            getWifiChannelQuality();
        }

        @Override
        public void onNext(List<ConnDevice> dataList) {

            // A new counts object per reply, so counts never accumulate across runs; on an error
            // the previous object stays.
            bandConnectDeviceCount = new ConnectDeviceCount();
            List<ConnDevice> tempWeak = null;
            if (dataList != null && dataList.size() != 0) {
                for (ConnDevice d : dataList) {
                    if (d.isOnline() && d.getRssi() > 0) {

                        if (d.getRssi() < WEAK_LEVEL) {//低于此值为弱信号
                            if (tempWeak == null) {
                                tempWeak = new ArrayList<>();
                            }
                            tempWeak.add(d);
                        }

                        if ("router".equals(d.getConnApType())) {

                            if ("2.4G".equalsIgnoreCase(d.getConnMode())) {
                                bandConnectDeviceCount.setOnline_w2p4g_master_cnt(bandConnectDeviceCount.getOnline_w2p4g_master_cnt() + 1);
                            }
                            if ("5G".equalsIgnoreCase(d.getConnMode())) {
                                bandConnectDeviceCount.setOnline_w5g_master_cnt(bandConnectDeviceCount.getOnline_w5g_master_cnt() + 1);
                            }
                            if ("5G1".equalsIgnoreCase(d.getConnMode())) {
                                bandConnectDeviceCount.setOnline_w5g1_master_cnt(bandConnectDeviceCount.getOnline_w5g1_master_cnt() + 1);
                            }
                            if ("5G2".equalsIgnoreCase(d.getConnMode())) {
                                bandConnectDeviceCount.setOnline_w5g2_master_cnt(bandConnectDeviceCount.getOnline_w5g2_master_cnt() + 1);
                            }
                        }
                    }
                }
                // Assigned only when the reply listed devices. tempWeak stays null when no device
                // was weak, and parseFourthGroupItems handles that case.
                weakConnList = tempWeak;
            }
            getWifiChannelQuality();
        }
    }


    /**
     * Sets each band's reset flag from whether that band needs auto improvement. As in
     * initBandFlags, the presence of 5G2 info decides whether the 5G entry means 5G or 5G1. The
     * overall status is auto if any band needs auto improvement, otherwise user-handled if any
     * band needs it by the user, otherwise none. Both the reply and an error continue to
     * getWiFiInfos, and a null reply leaves the values resetEnvir set.
     */
    public class WirelessCanBeImproveSubscriber extends BaseSubscriber<WirelessImproveStatus> {
        public WirelessCanBeImproveSubscriber() {
            super(false, false);
        }

        @Override
        public void onError(Throwable e) {
            //继续无线网络后续检测工作
            super.onError(e);
            getWiFiInfos();

        }

        @Override
        public void onNext(WirelessImproveStatus wirelessStatus) {

            super.onNext(wirelessStatus);
            if (wirelessStatus != null) {

                WirelessDeviceImproveInfos infos24g = wirelessStatus.getInfos24g();
                WirelessDeviceImproveInfos infos5g = wirelessStatus.getInfo5g();
                WirelessDeviceImproveInfos infos5g2 = wirelessStatus.getInfos5g2();

                if (infos24g != null) {
                    if (infos24g.isNeedAutoImprove()) {
                        is24gReset = true;
                    } else {
                        is24gReset = false;
                    }
                } else {
                    is24gReset = false;
                }
                if (infos5g != null && infos5g2 == null) {
                    if (infos5g.isNeedAutoImprove()) {
                        is5gReset = true;
                    } else {
                        is5gReset = false;
                    }
                } else {
                    is5gReset = false;
                }

                if (infos5g != null && infos5g2 != null) {
                    if (infos5g.isNeedAutoImprove()) {
                        is5g1reset = true;
                    } else {
                        is5g1reset = false;
                    }
                } else {
                    is5g1reset = false;
                }

                if (infos5g2 != null) {
                    if (infos5g2.isNeedAutoImprove()) {
                        is5g2reset = true;
                    } else {
                        is5g2reset = false;
                    }
                } else {
                    is5g2reset = false;
                }

                if ((infos24g != null && infos24g.isNeedAutoImprove()) || (infos5g != null && infos5g.isNeedAutoImprove()) || (infos5g2 != null && infos5g2.isNeedAutoImprove())) {
                    wirelessImproveStatus = NEED_IMPROVE_AUTO;
                } else if ((infos24g != null && infos24g.isNeedImproveByUser()) || (infos5g != null && infos5g.isNeedImproveByUser()) || (infos5g2 != null && infos5g2.isNeedImproveByUser())) {
                    wirelessImproveStatus = NEED_IMPROVE_HANDING;
                } else {
                    wirelessImproveStatus = NO_NEED_IMPROVE;
                }

            }
            //继续无线网络后续检测工作
            getWiFiInfos();
        }
    }


    /**
     * The no-argument constructor passes false as the first BaseSubscriber argument; the
     * one-argument form passes its isShowLoading value, which resetWirelessWork sets to true.
     */
    private class WirelessResetSubscriber extends BaseSubscriber<Boolean> {

        public WirelessResetSubscriber() {
            super(false, false);
        }

        public WirelessResetSubscriber(boolean isShowLoading) {
            super(isShowLoading, false);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (view != null) {
                view.showErrorMsg(R.string.router_one_key_checking_checking_resolve_title_improveerror);
            }
        }

        @Override
        public void onNext(Boolean sucess) {
            // A false reply and an error both show the same improve-error message.
            if (sucess) {
                if (view != null) {
                    isWirelessResetSuccess = true;
                    view.notifyWirelessImproveSucess();
                }
            } else {
                if (view != null) {
                    view.showErrorMsg(R.string.router_one_key_checking_checking_resolve_title_improveerror);
                }
            }
        }
    }


    /**
     * When speed-up is running it adds its item and jumps to the black/white check, skipping QoS.
     * When it is not running, the status is null, or the request fails, the chain goes to QoS.
     */
    private class SpeedUpStatusSubscriber extends BaseSubscriber<ToolStatusTag> {

        SpeedUpStatusSubscriber() {
            super(false, false);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            getQos();
        }

        @Override
        public void onNext(ToolStatusTag model) {

            if (model != null && model.isSpeedUpRunning()) {

                if (netSettingItems == null) {
                    netSettingItems = new ArrayList<>();
                }
                netSettingItems.add(inflatOCspeedItem());

                getBlackWhiteSheetStatus();
            } else {//如果加速没开检查下网厅
                getQos();
            }

        }
    }

    /**
     * Carries the row positions given to stopHnet back to the view.
     */
    private class StopHnatSubscriber extends BaseSubscriber<Hnat> {
        int groupPosition;
        int itemPosition;

        public StopHnatSubscriber(int groupPosition, int itemPosition) {
            super(false, false);
            this.groupPosition = groupPosition;
            this.itemPosition = itemPosition;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (view != null) {
                view.showErrorMsg(R.string.router_one_key_checking_checking_item_2005_title_errornotice);
            }

        }

        @Override
        public void onNext(Hnat hnat) {
            super.onNext(hnat);
            // The view is told only when the reply shows Hnat no longer running; a reply still
            // running, or a null reply, changes nothing on screen.
            if (hnat != null && !hnat.isRunning()) {//关闭
                if (view != null) {
                    view.notifyHnetClosed(groupPosition, itemPosition);
                }
            }

        }
    }


    /**
     * Whether the count succeeds or fails, the chain continues to the connection-history step; the
     * count itself is not stored here.
     */
    private class ConnectDeviceCountSubscriber extends BaseSubscriber<ConnectDeviceCount> {
        public ConnectDeviceCountSubscriber() {
            super(false, false);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // 数据获取失败后继续检测弱信号
            getWeakConnectCount();
        }

        @Override
        public void onNext(ConnectDeviceCount connectDeviceCount) {
            super.onNext(connectDeviceCount);
            //默认检测全部连接设备
            getWeakConnectCount();
        }
    }

    /**
     * Ends group 1. A reply adds the black or white list item and reports, and an error reports
     * without it. In both cases the view can receive null if no earlier step created
     * netSettingItems.
     */
    public class BlackWhiteSheetCountSubscriber extends BaseSubscriber<Integer> {

        private BlackWhiteSheetStatus status;

        public BlackWhiteSheetCountSubscriber(BlackWhiteSheetStatus status) {
            super(false, false);
            this.status = status;
        }

        @Override
        public void onError(Throwable e) {
            //获取黑名单数量失败后仍通知检测完成
            super.onError(e);
            if (view != null) {
                view.notifyCheckingFinish(1, netSettingItems, OCCheckingTitle.ItemType.LEFT_TEXT.getName());
            }
        }

        @Override
        public void onNext(Integer count) {

            super.onNext(count);
            // A null status skips the list item but the group is still reported.
            if (status != null) {
                if (netSettingItems == null) {
                    netSettingItems = new ArrayList<>();
                }
                netSettingItems.add(inflatBlackOrWhiteItem(status, count));
            }
            if (view != null) {
                view.notifyCheckingFinish(1, netSettingItems, OCCheckingTitle.ItemType.LEFT_TEXT.getName());
            }
        }
    }

    /**
     * A reply with a status fetches that list's count. An error reports group 1 at once without
     * the list item, and a null reply ends without reporting.
     */
    public class BlackWhiteSheetStatusSubscriber extends BaseSubscriber<BlackWhiteSheetStatus> {

        public BlackWhiteSheetStatusSubscriber() {
            super(false, false);
        }

        @Override
        public void onError(Throwable e) {
            //获取黑白状态错误不再获取黑白单数量
            super.onError(e);
            if (view != null) {
                view.notifyCheckingFinish(1, netSettingItems, OCCheckingTitle.ItemType.LEFT_TEXT.getName());
            }
        }

        @Override
        public void onNext(BlackWhiteSheetStatus blackWhiteSheetStatus) {

            super.onNext(blackWhiteSheetStatus);
            if (blackWhiteSheetStatus != null) {
                getBlackWhiteSheetCount(blackWhiteSheetStatus);
            }
        }
    }

    /**
     * QoS counts as on only when the reply has a mode type and is running. In every case,
     * including an error, the chain continues to the black/white check.
     */
    private class SmartQosSubscriber extends BaseSubscriber<SmartQos> {

        public SmartQosSubscriber() {
            super(false, false);
        }

        @Override
        public void onError(Throwable e) {
            //获取网厅错误检查黑白单
            super.onError(e);
            getBlackWhiteSheetStatus();
        }

        @Override
        public void onNext(SmartQos smartQos) {
            if (smartQos != null && smartQos.getModeType() != null && smartQos.isRunning()) {
                if (netSettingItems == null) {
                    netSettingItems = new ArrayList<>();
                }
                netSettingItems.add(inflaySmartQosItem());
            }
            //继续检查黑白名单开启关闭状态
            getBlackWhiteSheetStatus();
        }
    }

    /**
     * When Hnat is both supported and running, its item is added and the chain skips speed-up and
     * QoS, going straight to the black/white check; otherwise speed-up is checked next. An error
     * also goes to speed-up, while a null reply ends the chain without a report.
     */
    private class HnatStatusSubscriber extends BaseSubscriber<Hnat> {

        HnatStatusSubscriber() {
            super(false, false);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            getOCspeed();
        }

        @Override
        public void onNext(Hnat hnat) {
            if (hnat != null) {
                if (hnat.isSupport() && hnat.isRunning()) {
                    if (netSettingItems == null) {
                        netSettingItems = new ArrayList<>();
                    }
                    netSettingItems.add(inflatHnetItem());

                    getBlackWhiteSheetStatus();
                } else {
                    getOCspeed();
                }
            }
        }
    }

    /**
     * Reports group 0 when a WAN model arrives and a view is attached. It does not override
     * onError.
     */
    public class LanNetSubscriber extends BaseSubscriber<WanInfo> {
        public LanNetSubscriber() {
            super(false, false);
        }

        @Override
        public void onNext(WanInfo model) {
            super.onNext(model);
            if (model != null) {
                if (view != null) {
                    view.notifyCheckingFinish(0, lanNetCheckingItems(model), OCCheckingTitle.ItemType.LEFT_TEXT.getName());
                }
            }
        }
    }

    /**
     * Drives the per-band loop: each non-null reply increments wifiFrequencyCount and merges its
     * channels. For a dual-band router, the first reply makes the count 1, less than 2, so band
     * index 1 is requested; the second makes it 2, so descriptions are parsed and the items built.
     * An error builds and reports without parsing, so no congestion items appear. A null reply
     * stops without further requests.
     */
    public class WiFiChannelQualitysSubscriber extends BaseSubscriber<List<RouterWifiChannel>> {

        public WiFiChannelQualitysSubscriber() {
            super(false, false);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            inflatWirlessItems();
            notifyWiFiCheckFinish();
        }

        @Override
        public void onNext(List<RouterWifiChannel> resonse) {
            super.onNext(resonse);
            if (resonse != null) {
                wifiFrequencyCount++;
                if (channels == null) {
                    // The first reply's list itself becomes channels, and later replies are
                    // appended to it.
                    channels = resonse;
                } else {
                    channels.addAll(resonse);
                }
                if (currentWiFiInfos.size() == wifiFrequencyCount) {
                    if (singleBandRWifiInfo != null) {
                        parseSingleBandRDescribe();
                    }
                    if (dulBandRWiFiInfo != null) {
                        parseDualBandRDescribe();
                    }
                    if (tripleBandRWifiInfo != null) {
                        parseTribleBandRDescribe();
                    }
                    inflatWirlessItems();
                    //所有的信道都已获取
                    notifyWiFiCheckFinish();
                } else {
                    getWifiChannelQuality(currentWiFiInfos.get(wifiFrequencyCount));
                }
            }
        }
    }

    /**
     * Handles one reply that covers all bands. It replaces channels instead of merging, then
     * parses, builds and reports in one step. Its error path reports without rebuilding, so the
     * view receives whatever wirlessCheckingItems already holds.
     */
    public class AllWiFiChannelQualitysSubscriber extends BaseSubscriber<List<RouterWifiChannel>> {

        public AllWiFiChannelQualitysSubscriber() {
            super(false, false);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            notifyWiFiCheckFinish();
        }

        @Override
        public void onNext(List<RouterWifiChannel> resonse) {
            super.onNext(resonse);
            if (resonse != null) {
                channels = resonse;
                if (singleBandRWifiInfo != null) {
                    parseSingleBandRDescribe();
                }
                if (dulBandRWiFiInfo != null) {
                    parseDualBandRDescribe();
                }
                if (tripleBandRWifiInfo != null) {
                    parseTribleBandRDescribe();
                }
                inflatWirlessItems();
                //所有的信道都已获取
                notifyWiFiCheckFinish();
            }
        }
    }

}
