/*
 * Runs a router settings screen for whichever router RouterManager reports as current at call
 * time. Read calls fetch status, super SSID, operator and ROM upgrade info, and inner subscribers
 * push each result to the view only while one is attached. Write calls (rename, LED, unbind, ROM
 * upgrade, reboot) pass an action code to ActionSubscriber, and onActionSuccess and onActionError
 * switch on that code. Values the success handler needs are saved in fields when the request is
 * sent. The latest status model is kept so a confirmed LED change can be written back into it.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.mapper.app.NpInfoMapper;
import com.cynoto.domain.mapper.app.v1.RomUpgradeInfoMaper;
import com.cynoto.domain.mapper.clientapi.v1.StarConfigMapper;
import com.cynoto.domain.mapper.clientapi.v1.StarSuperSsidMapper;
import com.cynoto.domain.model.RouterActiveConfig;
import com.cynoto.domain.model.cachetrans.router.RomInfoCacheTrans;
import com.cynoto.domain.model.inter.Device;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.GeeRomInfo;
import com.cynoto.domain.model.router.Operator;
import com.cynoto.domain.model.router.StarConfig;
import com.cynoto.gee.mvp.contract.StarConfigContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

public class StarConfigPresenter extends BasePresenter<StarConfigContract.View> implements StarConfigContract.Presenter {

    /**
     * Action codes matched in onActionSuccess and onActionError. They only need to differ from
     * each other within this presenter.
     */
    private final int ACTION_SET_NAME = 1;
    private final int ACTION_SET_LED = 2;
    private final int ACTION_UNBIND = 3;
    private final int ACTION_UPGRADE_ROM = 4;
    private final int ACTION_REBOOT = 5;

    /**
     * Name sent by the latest changeName and read back when ACTION_SET_NAME succeeds. If a second
     * rename is sent before the first completes, it overwrites this field, so both successes
     * report the second name.
     */
    private String tmpStarName;
    /**
     * LED state requested by the latest setLedState. It is copied into startInfo only once the
     * request succeeds.
     */
    private boolean mLedStatus;

    /**
     * Last status model accepted by RouterStatusSubscriber. It stays null until one arrives, and
     * while null a successful LED change shows no message and sends no broadcast.
     */
    private StarConfig startInfo;

    @Inject
    public StarConfigPresenter() {
    }

    @Override
    public void getRomInfoByCache() {
        // Cached ROM info goes to the same RomInfoSubscriber that checkRomInfo uses, so a cached
        // result and a fresh one reach the view by the same rule.
        ClientDataManager.loadCache(RouterManager.getCurrentRouterId(), new RomInfoCacheTrans(), new RomInfoSubscriber());
    }

    @Override
    public void getStarStatus() {
        String rid = RouterManager.getCurrentRouterId();
        // Two independent requests with separate subscribers, so the status and the super SSID can
        // reach the view in either order.
        romApi.getStarStatus(rid, new StarConfigMapper(), new RouterStatusSubscriber());
        romApi.getStarSuperSsid(rid, new StarSuperSsidMapper(), new StarSuperSsidSubscriber());
    }

    @Override
    public void getOperatorInfo() {
        String rid = RouterManager.getCurrentRouterId();
        // The router id is also handed to NpInfoMapper, so the mapped Operator is built for the
        // same router the request names.
        stApi.getNetPresenter(UserManager.getCurrentUserToken(), rid, new NpInfoMapper(rid), new OpratorStatusSubscriber());
    }

    @Override
    public void checkRomInfo() {
        String token = UserManager.getCurrentUserToken();
        String rid = RouterManager.getCurrentRouterId();
        String appVersionCode = GeeApplication.getInstance().getAppVersionCode();
        // Besides the token and router id, the app's version code is sent with the upgrade check.
        stApi.checkRomUpgrade(token, rid, appVersionCode, new RomUpgradeInfoMaper(rid), new RomInfoSubscriber());
    }

    @Override
    public void setLedState(boolean isOpen) {
        // Saved before sending, because the success callback only receives the action code and
        // needs to know which state was asked for.
        mLedStatus = isOpen;
        romApi.setLedStatus(RouterManager.getCurrentRouterId(), isOpen, null, new ActionSubscriber(ACTION_SET_LED, true, true));
    }

    @Override
    public void upgradeRom() {
        stApi.upgradeRom(UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId(), null, new ActionSubscriber(ACTION_UPGRADE_ROM, true, true));
    }

    @Override
    public void changeName(String name) {
        // Kept for the success handler, which sets the alias and tells the view the new name.
        tmpStarName = name;
        stApi.setRouterName(UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId(), name, null, new ActionSubscriber(ACTION_SET_NAME, true, true));
    }

    @Override
    public void unbind() {
        stApi.unbindRouter(UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId(), null, new ActionSubscriber(ACTION_UNBIND, true, true));
    }

    @Override
    public void reboot() {
        // With no current router nothing is sent, so neither the success callback nor the error
        // callback runs.
        if (RouterManager.getCurrentRouter() != null) {
            // The router MAC is reformatted through Device.addColon before it is sent as the
            // reboot target.
            String rptMac = Device.addColon(RouterManager.getCurrentRouter().getMac());
            romApi.rebootApOrRpt(rptMac, null, new ActionSubscriber(ACTION_REBOOT, true, true));
        }
    }

    @Override
    protected void onActionError(int actionCode, Throwable error) {
        // Only an LED failure has handling here: the view resets its switch through
        // setLedStatusBack. Other failed actions do nothing in this method.
        if (null != view && actionCode == ACTION_SET_LED) {
            view.setLedStatusBack();
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {

        // While no view is attached, every success effect below is skipped, including removing an
        // unbound router and the broadcasts.
        if (null == view) {
            return;
        }

        switch (actionCode) {
            case ACTION_UNBIND:
                // The router is removed locally first, then the unbind broadcast goes out, and the
                // screen closes last.
                RouterManager.sharedInstance().removeCurentRouter();
                LocalBroadcast.dispatchRouterUnbinded();
                view.closeView();
                break;

            case ACTION_SET_LED:
                // If no status model has been received yet, the LED state is neither recorded nor
                // announced.
                if (null != startInfo) {
                    startInfo.setLedOpen(mLedStatus);

                    if (mLedStatus) {
                        view.showSuccessMsg(R.string.rs_light_on_tip);
                    } else {
                        view.showSuccessMsg(R.string.rs_light_off_tip);
                    }
                    LocalBroadcast.dispatchLedStatusChanged();
                }

                break;

            case ACTION_UPGRADE_ROM:
                // Marks the router as upgrading, clears the saved ROM info, then closes the screen
                // and broadcasts the status change.
                RouterActiveConfig.startRouterUpgrade(RouterManager.getCurrentRouterId());
                ClientDataManager.saveRomInfo(null);
                notifyRouterStatusChange();
                break;

            case ACTION_REBOOT:
                RouterActiveConfig.startRouterReboot(RouterManager.getCurrentRouterId());
                notifyRouterStatusChange();
                break;

            case ACTION_SET_NAME:
                // The local alias is set only if a current router exists, but the view is told
                // about the rename either way.
                if (RouterManager.getCurrentRouter() != null) {
                    RouterManager.getCurrentRouter().setAliasName(tmpStarName);
                }
                view.notifyRenameSuccess(tmpStarName);
                view.showSuccessMsg(R.string.set_success);
                break;
            default:
                break;
        }
    }

    /**
     * Closes the view if one is attached, and in both cases then broadcasts a router status
     * change.
     */
    private void notifyRouterStatusChange() {
        if (null != view) {
            view.closeView();
        }
        LocalBroadcast.dispatchRouterStatusChanged();
    }

    /**
     * Receives StarConfig status, passing (true, true) to BaseSubscriber as the action subscribers
     * here also do.
     */
    public class RouterStatusSubscriber extends BaseSubscriber<StarConfig> {

        public RouterStatusSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(StarConfig model) {
            // The model is stored only while a view is attached, so a status arriving with no view
            // leaves startInfo unchanged.
            if (null != model && null != view) {
                startInfo = model;
                view.updateStarStatusInfo(model);
            }
        }
    }

    public class StarSuperSsidSubscriber extends BaseSubscriber<String> {

        public StarSuperSsidSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(String superSsid) {

            // Unlike the other subscribers, this passes the value to the view without a null
            // check.
            if (null != view) {
                view.updateStarSuperSsid(superSsid);
            }
        }
    }

    public class OpratorStatusSubscriber extends BaseSubscriber<Operator> {

        public OpratorStatusSubscriber() {
            // Passes (false, false) to BaseSubscriber, unlike the status subscribers, which pass
            // (true, true).
            super(false, false);
        }

        @Override
        public void onNext(Operator model) {
            if (null != model && null != view) {
                view.updateOperatorInfo(model);
            }
        }
    }

    public class RomInfoSubscriber extends BaseSubscriber<GeeRomInfo> {

        public RomInfoSubscriber() {
            super(false, false);
        }

        @Override
        public void onNext(GeeRomInfo model) {

            // ROM info reaches the view only when isNeedUpgrade is true, whether it came from the
            // cache or from checkRomInfo.
            if (null != model && model.isNeedUpgrade() && null != view) {
                view.showRomUpgradeInfo(model);
            }
        }
    }

}
