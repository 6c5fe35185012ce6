/*
 * Saves and reloads WiFi settings for the current router through WiFiManager, passing results to
 * WiFiInfoView. Both bands are saved in one request, and a successful save tells the view it is
 * done and shows a save tip.
 */
package com.cynoto.mvp.presenter.tools;

import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.WiFiInfo;
import com.cynoto.mvp.model.WiFiManager;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.WiFiInfoView;

import java.util.List;

import rx.Subscription;

/**
 * WiFi信息  Presenter
 */
public class WiFiInfoPresenter extends BasePresenter<WiFiInfoView> {

    /**
     * 构造器
     *
     * @param mContext WiFiInfoView
     */
    public WiFiInfoPresenter(WiFiInfoView mContext) {
        super(mContext);
    }


    /**
     * 更新WiFi信息
     */
    public void putWiFiInfo(WiFiInfo wiFiInfo24g, WiFiInfo wiFiInfo5g) {
        String rid = RouterManager.getCurrentRouterId();
        // Both bands go in one call, so one subscriber reports the outcome for both.
        Subscription mSubscription = WiFiManager.putWiFiInfo(rid, wiFiInfo24g, wiFiInfo5g, new PutInfoSubscriber());
        addSubscription(mSubscription);
    }



    /**
     * 刷新WiFi信息
     */
    public void refreshWiFiInfo() {
        String rid = RouterManager.getCurrentRouterId();
        Subscription mSubscription = WiFiManager.getWiFiInfo(rid, new WiFiInfoSubscriber());
        addSubscription(mSubscription);
    }

    /*****************
     * subscribers
     ****************/


    private class PutInfoSubscriber extends BaseSubscriber {
        public PutInfoSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(Object jsonObject) {
            // On success the view is told the save is finished before the tip is shown; with no
            // view attached, neither happens.
            if (null != getView()) {
                getView().updateWiFiInfoDone();
                showSuccessTip(R.string.save_success);
            }
        }

    }


    private class WiFiInfoSubscriber extends BaseSubscriber<List<WiFiInfo>> {
        public WiFiInfoSubscriber() {
            super(false, true);
        }

        @Override
        public void onNext(List<WiFiInfo> wiFiInfos) {
            if (null != getView()) {
                // The list is passed on as received, with no filtering by band.
                getView().refreshWiFiInfo(wiFiInfos);
            }
        }
    }

}
