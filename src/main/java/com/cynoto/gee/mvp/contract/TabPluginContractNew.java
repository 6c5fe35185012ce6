/*
 * Pairs a presenter whose initData takes no router id and that only fetches banner data with a
 * view that builds the banner, gets PluginAdverInfo data, and hears fragment resume and pause.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.PluginAdverInfo;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

public interface TabPluginContractNew {
    interface Presenter {
        void initData();
        void getPluginBannerData();
    }

    interface View extends IBaseView {
        void notifyGettedPluginBannerData(List<PluginAdverInfo> list);
        void initBanner();
        void notifyFragOnResume();
        void notifyFragOnPause();
    }
}
