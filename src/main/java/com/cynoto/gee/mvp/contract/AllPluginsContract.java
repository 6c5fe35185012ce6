/*
 * Pairs a plugin view, told of data changes or given name-search results, with a presenter that
 * loads plugins and searches by name.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

/**
 * 应用中心契约
 */

public interface AllPluginsContract {

    interface View extends IBaseView {

        void notifyPluginDatasChanged();

        void notifyFindPluginsByName(List<Plugin> plugins);
    }

    interface Presenter {

        void getPluginsData();

        void findPluginsByName(String name);
    }
}
