/*
 * Fetches the access points available for star relay and gives them to the view with one extra
 * entry added at the end. getStarRelayWifi reads the router's MAC address from the shared
 * RouterManager configuration. It passes that address and a StarAccessPointMapper to romApi and
 * registers the call with addSubscription. StarRelayWifiSubscriber then sends the view its
 * started, stopped, null and data notifications.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.R;
import com.cynoto.domain.mapper.clientapi.StarAccessPointMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.domain.model.router.WiFiEncryption;
import com.cynoto.domain.model.tools.StarAccessPoint;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.StarRelayWifiContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@PerActivity
public class StarRelayWifiPresenter extends BasePresenter<StarRelayWifiContract.View> implements StarRelayWifiContract.Presenter {

    @Inject
    StarRelayWifiPresenter() {
    }

    @Override
    public void getStarRelayWifi() {
        SystemConfig config = RouterManager.sharedInstance().getSystemConfig();
        // If there is no system config yet, no request is made and the view gets no notification
        // of any kind.
        if (config != null) {
            addSubscription(romApi.getStarRelayWifi(config.getMac(), new StarAccessPointMapper(), new StarRelayWifiSubscriber()));
        }
    }


    private class StarRelayWifiSubscriber extends BaseSubscriber<List<StarAccessPoint>> {

        public StarRelayWifiSubscriber() {
            super(true, true);
        }

        @Override
        public void onStart() {
            if (null != view) {
                view.notifyGetStarRelayWifiStared();
            }
        }

        @Override
        public void onError(Throwable e) {
            // On failure the view gets only the stopped notification, and no list refresh follows.
            if (null != view) {
                view.notifyGetStarRelayWifiStoped();
            }
        }

        @Override
        public void onNext(List<StarAccessPoint> datas) {
            if (null != view) {
                view.notifyGetStarRelayWifiStoped();
                // A null result becomes an empty list so the entry below can still be added. This
                // way the view always receives at least one item.
                if (datas == null) {
                    view.notifyStarRelayWifiNull();
                    datas = new ArrayList<StarAccessPoint>();
                } else {
                    view.notifyGettedStarRelayWifi();
                }
                // The added entry stands for a network the user types in. Its SSID is the
                // localized input prompt, it is flagged as user-defined, and it is given MIXED_PSK
                // encryption and signal level 5.
                StarAccessPoint star = new StarAccessPoint();
                star.setSSID(context.getResources().getString(R.string.star_relay_wifi_input));
                star.setEncryption(WiFiEncryption.MIXED_PSK.getValue());
                star.setSignalLevel(5);
                star.setUserDefined(true);
                datas.add(star);
                view.notifyRereshStarRelayWifiData(datas);
            }
        }
    }
}
