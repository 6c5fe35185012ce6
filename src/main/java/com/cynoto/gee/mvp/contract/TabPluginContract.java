/*
 * Pairs a plugin tab presenter, given a router id by initData, that gets and updates plugin data
 * and plugin ads with a view told of plugin data, router and ad changes.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.PluginAdverInfo;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

public interface TabPluginContract {
    interface Presenter {
        void initData(String rid);
        void getPluginsData();
        void updatePluginsData();
        void getPluginAdvs();
    }
    interface View extends IBaseView{
        void notifyPluginDatasChanged();
        void notifyCurrentRouterChanged();
        void notifyAdvDatasChanged(List<PluginAdverInfo> pluginAdverInfos);
    }
}
