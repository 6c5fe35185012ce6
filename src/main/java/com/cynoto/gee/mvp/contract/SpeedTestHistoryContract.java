/*
 * Pairs a presenter that loads speed test history for the router id from initData and switches its
 * sort mode with a view that shows the SpeedTestHistory list and a sort-mode picker.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.inter.SpeedTestHistory;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

public interface SpeedTestHistoryContract {
    interface Presenter {
        void initData(String rid);

        void getSpeedTestHistory();

        void initSortModeArray();

        void buildSortModeSwitchDialogData();

        /**
         * Takes the same int type that showSortSwitchDialog receives as its current selection.
         */
        void switchSortMode(int selected);

    }

    interface View extends IBaseView {
        void notifyGettedSpeedTestHistory(List<SpeedTestHistory> list);

        void showSortSwitchDialog(String[] sortModes, int selected);
    }
}
