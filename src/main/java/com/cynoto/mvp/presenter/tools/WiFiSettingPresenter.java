/*
 * Drives the router's WiFi settings screen: each public action reads the current router id from
 * RouterManager, starts a WiFiManager request and registers the returned Subscription with the
 * base presenter. Results come back through the inner subscribers, which push data or completion
 * into the view only while one is attached. The merge and unmerge actions also raise the WiFi
 * sleep time changed event before their request starts.
 */
package com.cynoto.mvp.presenter.tools;

import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.WiFiInfo;
import com.cynoto.domain.model.router.WiFiType;
import com.cynoto.domain.model.tools.WiFiChannel;
import com.cynoto.mvp.model.WiFiManager;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.WiFiSettingView;
import com.cynoto.navigat.LocalEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 *  WiFi Setting Presenter
 */
public class WiFiSettingPresenter extends BasePresenter<WiFiSettingView> {

	public WiFiSettingPresenter(WiFiSettingView mContext) {
		super(mContext);
	}

	/**
	 * Passes one list subscriber and two separate WiFiChannelSubscriber instances; each channel
	 * subscriber forwards whatever channel it receives to the same setChannel call.
	 */
	public void getWifiInfo() {
		String routerId = RouterManager.getCurrentRouterId();
		Subscription subscription = WiFiManager.getWiFiInfo(routerId, new WiFiInfoSubscriber(),
				new WiFiChannelSubscriber(), new WiFiChannelSubscriber());
		addSubscription(subscription);
	}

	public void merge() {
        // Dispatched before the request starts, so listeners are notified whether or not the merge
        // later succeeds.
        LocalEvent.dispatchWiFiSleepTimeChanged();
		String routerId = RouterManager.getCurrentRouterId();
		Subscription subscription = WiFiManager.mergeWifi(routerId, new MergeWiFiSubscriber());
		addSubscription(subscription);
	}
	
	public void unMerge() {
        LocalEvent.dispatchWiFiSleepTimeChanged();
		String routerId = RouterManager.getCurrentRouterId();
		Subscription subscription = WiFiManager.unMergeWifi(routerId, new UnMergeWiFiSubscriber());
		addSubscription(subscription);
	}

	/**
	 * A null Subscription from setWiFiState means no request was started; the view then shows an
	 * "error" tip instead of tracking anything.
	 */
	public void setState(WiFiType type, boolean open) {
		String routerId = RouterManager.getCurrentRouterId();
		Subscription subscription = WiFiManager.setWiFiState(routerId, type, open, new BaseSubscriber<>());
		if (subscription != null) {
			addSubscription(subscription);
		} else {
			if (getView() != null) {
				getView().showErrorTip("error");
			}
		}
	}

	/**
	 * Shortcut that always targets the W2P4G band.
	 */
	public void setState(boolean open) {
		setState(WiFiType.W2P4G, open);
	}

	/**
	 * Passes the same two flags that WifiSleepSubscriber names showProgressLoading and
	 * showAPINetErrorTip, here false and true.
	 */
	public class WiFiInfoSubscriber extends BaseSubscriber<ArrayList<WiFiInfo>> {

		public WiFiInfoSubscriber() {
			super(false, true);
		}

		@Override
		public void onNext(ArrayList<WiFiInfo> wiFiInfos) {
			updateWiFiInfoView(wiFiInfos);
		}
	}

	private void updateWiFiInfoView(List<WiFiInfo> wiFiInfos) {
		// A null or empty result leaves the view's current list untouched rather than clearing it.
		if (wiFiInfos == null || wiFiInfos.isEmpty()) {
			return;
		}
		if (getView() != null) {
			getView().setWiFiInfos(wiFiInfos);
		}
	}

	private class WiFiChannelSubscriber extends BaseSubscriber<WiFiChannel> {
		@Override
		public void onNext(WiFiChannel channel) {
			if (getView() != null) {
				getView().setChannel(channel);
			}
		}
	}
    /**
     * Raw BaseSubscriber type, so onNext takes Object and the payload is ignored; only arrival
     * matters.
     */
    private class MergeWiFiSubscriber extends BaseSubscriber {

        public MergeWiFiSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(Object o) {
            if(getView() != null) {
                getView().mergeComplete();
            }
        }
    }
    public class UnMergeWiFiSubscriber extends BaseSubscriber {

        public UnMergeWiFiSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(Object o) {
            if(getView() != null) {
                getView().unMergeComplete();
            }
        }
    }
}
