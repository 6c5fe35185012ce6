package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.RouterTool;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

/**
 * Title:com.cynoto.gee.mvp.contract.QuickToolSettingContract.java
 * <p/>
 * Description: 快捷工具设置 MVP 接口文件
 *
 */

public interface QuickToolSettingContract {
    interface View  extends IBaseView{
        /**
         * The selected count is passed alongside the full list rather than as a separate list of
         * chosen tools.
         */
        void notifyAllToolDatasLoaded(List<RouterTool> totalTools, int selectedCount);
    }

    interface Presenter{
        void getQuickToolsFromServer();
        void updateSelectedTools(List<String> selectedMarkIds);
        /**
         * The list holds tool ids as strings; the flag also syncs them to the user's other routers.
         */
        void saveQuickToolsConfig(List<String> selectedMarkIds, boolean isSync2OtherHiRouters);
    }
}
