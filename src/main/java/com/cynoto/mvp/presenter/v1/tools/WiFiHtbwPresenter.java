/*
 * Reads and sets the HTBW value of one band of the current router, addressing the band by
 * WiFiType.getDevice() and passing results to WiFiHtbwView.
 */
package com.cynoto.mvp.presenter.v1.tools;

import com.cynoto.R;
import com.cynoto.data.entity.mapper.ApiJsonMapper;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.clientapi.v1.HtbwMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.HTBW;
import com.cynoto.domain.model.router.WiFiType;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.WiFiHtbwView;

public class WiFiHtbwPresenter extends BasePresenter<WiFiHtbwView> {
    public WiFiHtbwPresenter(WiFiHtbwView mContext) {
        super(mContext);
    }

    /**
     * Sends htbw.getValue(); the reply is only treated as confirmation, so SetHtbwSubscriber
     * reports the requested value rather than one read back from the router.
     */
    public void setHtbw(WiFiType wiFiType, HTBW htbw) {
        String routerId = RouterManager.getCurrentRouterId();
        UseCaseManager.getClientApiUseCaseV1().setHtbw(
                routerId,
                wiFiType.getDevice(),
                htbw.getValue(),
                new ApiJsonMapper(),
                new SetHtbwSubscriber(htbw));
    }

    /**
     * HtbwMapper gets the same device so the reply is parsed for that band, and the resulting HTBW
     * reaches the view through getHtbwComplete.
     */
    public void getHtbw(WiFiType wiFiType) {

        String routerId = RouterManager.getCurrentRouterId();
        UseCaseManager.getClientApiUseCaseV1()
                .getHtbw(routerId,
                        wiFiType.getDevice(),
                        new HtbwMapper(wiFiType.getDevice()),
                        new GetHtbwSubscriber());
    }

    public class GetHtbwSubscriber extends BaseSubscriber<HTBW> {
        public GetHtbwSubscriber() {
            super(false, true);
        }

        @Override
        public void onNext(HTBW htbw) {
            if (getView() != null) {
                getView().getHtbwComplete(htbw);
            }
        }
    }

    /**
     * Keeps the requested HTBW because the mapped reply is ignored; on success the view receives
     * its toString and a success tip, unless the view is already detached.
     */
    public class SetHtbwSubscriber extends BaseSubscriber {
        private HTBW htbw;

        public SetHtbwSubscriber(HTBW htbw) {
            super(false, true);
            this.htbw = htbw;

        }

        @Override
        public void onNext(Object o) {
            if (getView() != null) {
                getView().setHtbwComplete(htbw.toString());
                getView().showSuccessTip(R.string.set_success);
            }
        }
    }
}
