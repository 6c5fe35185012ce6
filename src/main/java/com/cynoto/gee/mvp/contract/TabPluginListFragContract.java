/*
 * Declares View before Presenter. The presenter is set up with an int pageType instead of a router
 * id and fetches the Plugin list. The view gets that list or a failure, refresh loading show and
 * dismiss, and resume and pause notices from a parent.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

public interface TabPluginListFragContract {
    interface View extends IBaseView {
        void notifyGettedPluginList(List<Plugin> list);
        void notifyGettedPluginFail();
        void notifyOnResumeByParent();
        void notifyOnPauseByParent();
        void showRefreshLoading();
        void dismissRefreshLoading();
    }

    interface Presenter {
        void initData(int pageType);
        void getPluginList();
    }
}
