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
        void updateSelectedTools(List<String> idlist);
        /**
         * The list holds tool ids as strings; isNeedSync is a separate flag passed with the save.
         */
        void saveQuickToolsConfig(List<String> idlist, boolean isNeedSync);
    }
}
