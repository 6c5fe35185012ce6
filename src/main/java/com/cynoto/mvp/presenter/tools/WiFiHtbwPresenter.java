/*
 * Reads and sets the channel bandwidth of one WiFi band on the current router through WiFiManager,
 * passing results to WiFiHtbwView. The set path keeps the requested value in its subscriber so the
 * view can show it on success without a second read.
 */
package com.cynoto.mvp.presenter.tools;

import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.HTBW;
import com.cynoto.domain.model.router.WiFiType;
import com.cynoto.mvp.model.WiFiManager;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.WiFiHtbwView;

import rx.Subscription;

/**
 * 调整WiFi宽频Presenter
 */
public class WiFiHtbwPresenter extends BasePresenter<WiFiHtbwView> {

    /**
     * 构造器
     *
     * @param mContext WiFiHtbwView
     */
    public WiFiHtbwPresenter(WiFiHtbwView mContext) {
        super(mContext);
    }


    /**
     * 设置目标宽频
     *
     * @param wifiType
     * @param htbw
     */
    public void setHtbw(WiFiType wifiType, HTBW htbw) {
        // The router id is read per call, so the request follows the current router.
        String rid = RouterManager.getCurrentRouterId();
        // The requested htbw travels with the subscriber, because the response body is not used to
        // report the new value.
        Subscription mSubscription = WiFiManager.setHtbw(rid, wifiType, htbw, new SetHtbwSubscriber(htbw));
        addSubscription(mSubscription);
    }

    /**
     * 获取带宽
     */
    public void getHtbw(WiFiType wifiType) {
        String rid = RouterManager.getCurrentRouterId();
        Subscription mSubscription = WiFiManager.getHtbw(rid, wifiType, new GetHtbwSubscriber());
        addSubscription(mSubscription);
    }

    /*****************
     * subscribers
     ****************/

    public class GetHtbwSubscriber extends BaseSubscriber<HTBW> {

        public GetHtbwSubscriber() {
            super(false, true);
        }

        @Override
        public void onNext(HTBW htbw) {
            // Results that arrive after the view has detached are dropped.
            if (null != getView()) {
                getView().getHtbwComplete(htbw);
            }
        }

    }

    /**
     * Raw subscriber type: the response content is ignored, and only its arrival marks success.
     */
    public class SetHtbwSubscriber extends BaseSubscriber {

        private HTBW htbw;

        public SetHtbwSubscriber(HTBW htbw) {
            super(false, true);
            this.htbw = htbw;
        }

        @Override
        public void onNext(Object jsonObject) {
            if (null != getView()) {
                // The view receives the text form of the value that was asked for.
                getView().setHtbwComplete(htbw.toString());
                getView().showSuccessTip(R.string.set_success);
            }
        }

    }


}
