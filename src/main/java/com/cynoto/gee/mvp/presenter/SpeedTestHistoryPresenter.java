/*
 * Lists speed test history for one id and lets the user re-sort it by time, downstream or upstream
 * bandwidth. A fetch through StApi with the current user token lands in onActionSuccess, which
 * keeps the list and sorts it in the current mode before showing it, while switchSortMode later
 * sorts that same list in place and shows it again. initData must run first, since it sets the id
 * and builds the labels the sort dialog uses.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.R;
import com.cynoto.domain.mapper.app.v1.SpeedTestHistoryMapper;
import com.cynoto.domain.model.inter.SpeedTestHistory;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.util.SortUtil;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.SpeedTestHistoryContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@PerActivity
public class SpeedTestHistoryPresenter extends BasePresenter<SpeedTestHistoryContract.View> implements SpeedTestHistoryContract.Presenter{
    private static final int ACTION_CODE_GET_SPEED_TEST_HISTORY			= 1;

    private String aid;

    /**
     * Indexes both sortModeArray and the switchSortMode cases: 0 time, 1 down, 2 up; -1 appears
     * only briefly to force a re-sort.
     */
    private int currentSortMode = 0;
    private String[] sortModeArray;
    private List<SpeedTestHistory> dataList;

    @Inject
    SpeedTestHistoryPresenter() {
    }

    @Override
    public void initData(String aid) {
        this.aid = aid;
        initSortModeArray();
    }

    @Override
    public void initSortModeArray(){
        // Label order matches the case numbers in switchSortMode, and currentSortMode is passed to
        // the dialog as the selected index.
        sortModeArray = new String[]{
                context.getString(R.string.speed_test_history_sort_by_time),
                context.getString(R.string.speed_test_history_sort_by_down),
                context.getString(R.string.speed_test_history_sort_by_up)
        };
    }

    @Override
    public void buildSortModeSwitchDialogData() {
        if(view != null){
            view.showSortSwitchDialog(sortModeArray, currentSortMode);
        }
    }

    @Override
    public void getSpeedTestHistory() {
        String token = UserManager.getCurrentUserToken();
        addSubscription(stApi.getSpeedTestHistory(token, this.aid,
                new SpeedTestHistoryMapper(), new TActionSubscriber<List<SpeedTestHistory>>(ACTION_CODE_GET_SPEED_TEST_HISTORY, true, true)));
    }

    @Override
    public void switchSortMode(int position) {
        // Does nothing when the mode is unchanged or there is no data, so a mode picked before a
        // list loads is not remembered. A position outside 0 to 2 is stored but leaves the order
        // unchanged and still notifies.
        if(currentSortMode != position && dataList != null && dataList.size() != 0){
            currentSortMode = position;
            switch (currentSortMode){
                //按时间排序
                case 0:
                    Collections.sort(dataList, new SortUtil.SortSpeedTestHistoryByTime());
                    break;
                //按下行带宽排序
                case 1:
                    Collections.sort(dataList, new SortUtil.SortSpeedTestHistoryByDown());
                    break;
                //按上行带宽排序
                case 2:
                    Collections.sort(dataList, new SortUtil.SortSpeedTestHistoryByUp());
                    break;
                default:
                    break;
            }
            view.notifyGettedSpeedTestHistory(dataList);
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        if (null != view) {
            switch (actionCode) {
                case ACTION_CODE_GET_SPEED_TEST_HISTORY:
                    // The new list is sorted by the current sort mode before it is shown.
                    dataList = (List<SpeedTestHistory>)response;
                    if (dataList != null && dataList.size() != 0) {
                        // Resetting to -1 defeats the unchanged-mode check: with mode 2 saved,
                        // switchSortMode(2) sees -1 != 2, sorts by upstream and stores 2 again.
                        int sortMode = currentSortMode;
                        currentSortMode = -1;
                        switchSortMode(sortMode);
                    } else {
                        view.notifyGettedSpeedTestHistory(dataList);
                    }
                    break;
            }
        }
    }
}
