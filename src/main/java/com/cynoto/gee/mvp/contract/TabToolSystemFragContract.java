/*
 * Pairs the system tools presenter, whose initData takes no router id, with its view. It fetches
 * the weekly report and marks one read by mid, refreshes the tool list, runs status checks and
 * gets a recommended tool. The view gets the tool list, the weekly report jump or its failure, and
 * parent resume and pause.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.RouterTool;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

public interface TabToolSystemFragContract {
    interface Presenter {
        void initData();
        void getWeeklyReport();
        void setWeeklyReportReaded(String mid);
        void refreshToolList();
        void checkToolStatus();
        void checkToolRomversionWeeklyreportStatus();
        void checkToolSwitchStatus();
        void getRecommendTool();
    }

    interface View extends IBaseView {
        void notifyGettedToolList(List<RouterTool> list);
        void notifyJump2WeelyReport(String mid);
        void notifyJump2WeelyReportFail();
        void notifyOnResumeByParent();
        void notifyOnPauseByParent();
    }
}
