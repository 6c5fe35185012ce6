/*
 * Drives the system-tools tab by fetching three pieces of router state: ROM and weekly-report
 * status from stApi, tool switch status from romApi, and recommended tools. Each result is turned
 * into tags through the static setters on RouterToolConfig, and the list is then rebuilt with
 * RouterToolConfig.getRouterToolSystemData and pushed to the view. Every status or recommendation
 * response, success or error, ends in refreshToolList, and a status failure clears its tags to
 * null. initData must run first: it loads the tag strings and the user token and sets isInited,
 * which lets broadcast events trigger refreshes. A separate flow fetches the weekly report, marks
 * it read if needed, then asks the view to open it.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.mapper.app.v1.RecommendToolMapper;
import com.cynoto.domain.mapper.app.v1.ToolStatusMapper1;
import com.cynoto.domain.mapper.app.v1.WeeklyReportMapper;
import com.cynoto.domain.mapper.clientapi.v1.ToolStatusMapper2;
import com.cynoto.domain.model.RouterRecommendToolList;
import com.cynoto.domain.model.RouterTool;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.tools.SystemToolState;
import com.cynoto.domain.model.tools.ToolStatusTag;
import com.cynoto.domain.model.tools.WeeklyReport;
import com.cynoto.gee.di.scope.PerFragment;
import com.cynoto.gee.mvp.contract.TabToolSystemFragContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.gee.util.RouterToolConfig;

import java.util.List;

import javax.inject.Inject;

@PerFragment
public class TabToolSystemFragPresenter extends BasePresenter<TabToolSystemFragContract.View> implements TabToolSystemFragContract.Presenter {

    /**
     * 接口返回CODE
     */
    private static final int ACTION_CODE_GET_WEEKLY_REPORT = 1;//获取周报信息
    private static final int ACTION_CODE_SET_WEEKLY_REPORT_READED = 2;//设置周报为已读通知
    private static final int ACTION_CODE_GET_TOOL_ROMVERSION_WEEKLYREPORT_STATUS = 3;//更新Rom版本、周报、FCW状态信息
    private static final int ACTION_CODE_GET_TOOL_SWITCH_STATUS = 4;//更新工具开关状态信息
    private static final int ACTION_CODE_GET_RECOMMEND_TOOL = 5;//获取推荐工具信息

    /**
     * Display strings loaded from resources in initData and handed to the RouterToolConfig tag
     * setters, where null means no tag. They are static, so every instance shares them and they
     * hold the values from the most recent initData call.
     */
    private static String romUpgradeTag;
    private static String weeklyReportTag;
    private static String runningTag;
    private static String whiteListModeTag;
    private static String blackListModeTag;

    /**
     * User token read once in initData and passed to every stApi call; the romApi request does not
     * take it.
     */
    private String token;
    /**
     * Router id used by the last refreshToolList; onResume compares it with the current id to
     * decide whether to reload.
     */
    private String lastRid;

    /**
     * Becomes true at the end of initData; until then, broadcast events are ignored.
     */
    private boolean isInited = false;
    /**
     * Message id of the report being marked read, kept so the completion handlers of
     * setMessageReaded know which report to open.
     */
    private String weeklyReportMid;
    /**
     * Last recommendation response; refreshToolList uses it only while its rid matches the current
     * router.
     */
    private RouterRecommendToolList recommendToolData;

    @Inject
    TabToolSystemFragPresenter() {
        // Registers the two action strings that onReceiveEvent compares against; the strings here
        // and there must stay identical.
        putEvent2Hub("action_router_tool_romversion_fcw_weeklyreport_changed");
        putEvent2Hub("action_router_tool_switch_status_changed");
    }

    @Override
    public void onReceiveEvent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if ("action_router_tool_romversion_fcw_weeklyreport_changed".equals(action)) {
                // Events that arrive before initData are dropped, because the token and tag
                // strings are not loaded yet.
                if (isInited) {
                    checkToolRomversionWeeklyreportStatus();
                }
            } else if ("action_router_tool_switch_status_changed".equals(action)) {
                if (isInited) {
                    checkToolSwitchStatus();
                }
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        String currentRid = RouterManager.getCurrentRouterId();
        // Example: lastRid "A" with current "B" reloads the list, both statuses and the
        // recommendations, while "A" with "A" does nothing, so returning to the tab on the same
        // router keeps what is shown. An empty lastRid, meaning nothing has been rendered yet,
        // also reloads.
        if (TextUtils.isEmpty(lastRid) || !lastRid.equals(currentRid)) {
            refreshToolList();
            checkToolStatus();
            getRecommendTool();
        }
    }


    @Override
    public void initData() {

        // The tag strings must be loaded before any status request goes out, because
        // onActionSuccess passes them to RouterToolConfig.
        romUpgradeTag = context.getString(R.string.sys_tool_state_upgrade);
        weeklyReportTag = context.getString(R.string.sys_tool_state_report);

        runningTag = context.getString(R.string.sys_tool_state_running);
        whiteListModeTag = context.getString(R.string.sys_tool_state_white_list);
        blackListModeTag = context.getString(R.string.sys_tool_state_black_list);


        token = UserManager.getCurrentUserToken();

        // Set before the requests below so that broadcast refreshes are accepted from here on.
        isInited = true;

        // The first render uses whatever tags RouterToolConfig already holds; each response then
        // renders again.
        refreshToolList();
        checkToolStatus();
        getRecommendTool();
    }

    @Override
    public void refreshToolList() {
        Router router = RouterManager.getCurrentRouter();
        String rid = RouterManager.getCurrentRouterId();
        // Recorded on every render, including those triggered by responses, so lastRid always
        // names the router last shown.
        this.lastRid = rid;

        List<RouterTool> recommendToolList = null;
        // Example: recommendations fetched for rid "A" are used while the current router is "A".
        // After a switch to "B" they become null until B's own response is stored, so another
        // router's tools are never listed.
        if (recommendToolData != null && !TextUtils.isEmpty(recommendToolData.getRid()) && recommendToolData.getRid().equals(rid)) {
            recommendToolList = recommendToolData.getToolList();
        }
        List<RouterTool> dataList = RouterToolConfig.getRouterToolSystemData(router, recommendToolList);
        if (view != null) {
            view.notifyGettedToolList(dataList);
        }
    }

    @Override
    public void getRecommendTool() {
        String rid = RouterManager.getCurrentRouterId();
        // The result is stored in recommendToolData by onActionSuccess; on failure the list is
        // only rendered again with the previous data.
        addSubscription(stApi.getRecommendTool(token, rid, new RecommendToolMapper(rid), new TActionSubscriber<>(ACTION_CODE_GET_RECOMMEND_TOOL, false, false)));
    }

    @Override
    public void checkToolStatus() {
        // The two requests run independently; each response updates only its own tags and renders
        // the list on its own.
        checkToolRomversionWeeklyreportStatus();
        checkToolSwitchStatus();
    }

    @Override
    public void checkToolRomversionWeeklyreportStatus() {
        String rid = RouterManager.getCurrentRouterId();
        // Sends the app version code along with the token and rid; the SystemToolState reply is
        // handled under ACTION_CODE_GET_TOOL_ROMVERSION_WEEKLYREPORT_STATUS.
        addSubscription(stApi.checkToolRomversionFcwWeeklyreportStatus(token, rid, GeeApplication.getInstance().getAppVersionCode(), new ToolStatusMapper1(rid), new TActionSubscriber<>(ACTION_CODE_GET_TOOL_ROMVERSION_WEEKLYREPORT_STATUS, false, false)));
    }

    @Override
    public void checkToolSwitchStatus() {
        // When RouterManager.isRpt() is true, no request is sent and the six switch tags keep the
        // values they already hold.
        if (!RouterManager.isRpt()) {
            String rid = RouterManager.getCurrentRouterId();
            addSubscription(romApi.checkToolSwitchStatus(rid, new ToolStatusMapper2(), new TActionSubscriber<>(ACTION_CODE_GET_TOOL_SWITCH_STATUS, false, false)));
        }
    }

    @Override
    public void getWeeklyReport() {
        String rid = RouterManager.getCurrentRouterId();
        // This is the only request here whose subscriber is built with true flags; its result
        // drives the open-report flow in onActionSuccess.
        addSubscription(stApi.getWeeklyReport(token, rid, new WeeklyReportMapper(rid), new TActionSubscriber<>(ACTION_CODE_GET_WEEKLY_REPORT, true, true)));
    }

    @Override
    public void setWeeklyReportReaded(String mid) {
        // Stored before sending because neither completion handler receives the mid; both read it
        // from this field.
        weeklyReportMid = mid;
        addSubscription(stApi.setMessageReaded(token, mid, null, new ActionSubscriber(ACTION_CODE_SET_WEEKLY_REPORT_READED, false, false)));
    }


    @Override
    protected void onActionError(int actionCode, Throwable error) {
        // Errors are ignored once the view is gone; otherwise each failed status request clears
        // its tags, so no stale badge stays on screen.
        if (view != null) {
            switch (actionCode) {
                case ACTION_CODE_GET_TOOL_ROMVERSION_WEEKLYREPORT_STATUS: {
                    RouterToolConfig.setRomUpgradeTag(null);
                    RouterToolConfig.setWeeklyReportTag(null);
                    refreshToolList();
                }
                break;
                case ACTION_CODE_GET_TOOL_SWITCH_STATUS: {
                    RouterToolConfig.setGuestWifiTag(null);
                    RouterToolConfig.setWifiTimerTag(null);
                    RouterToolConfig.setSpeedUpTag(null);
                    RouterToolConfig.setSmartQosTag(null);
                    RouterToolConfig.setFcwTag(null);
                    RouterToolConfig.setGameSpeedUpTag(null);
                    refreshToolList();
                }
                break;
                case ACTION_CODE_SET_WEEKLY_REPORT_READED: {
                    // A failed mark-as-read still opens the report; only the read flag stays unset
                    // on the server.
                    view.notifyJump2WeelyReport(weeklyReportMid);
                }
                break;
                // recommendToolData keeps its previous value, and refreshToolList discards it if
                // it belongs to a different router.
                case ACTION_CODE_GET_RECOMMEND_TOOL:
                    refreshToolList();
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        // Responses that arrive after the view is detached are discarded, so RouterToolConfig
        // keeps its old tags.
        if (view != null) {
            switch (actionCode) {
                case ACTION_CODE_GET_WEEKLY_REPORT: {
                    WeeklyReport weeklyReport = (WeeklyReport) response;
                    // Example: a report with mid "m1" that is already read opens at once. If it is
                    // unread, it is first marked read and opened when that call ends. No report,
                    // or an empty mid, makes the view report failure.
                    if (weeklyReport != null && weeklyReport.hasReport() && !TextUtils.isEmpty(weeklyReport.getMid())) {
                        if (weeklyReport.isRead()) {
                            view.notifyJump2WeelyReport(weeklyReport.getMid());
                        } else {
                            setWeeklyReportReaded(weeklyReport.getMid());
                        }
                    } else {
                        view.notifyJump2WeelyReportFail();
                    }
                }
                return;
                case ACTION_CODE_SET_WEEKLY_REPORT_READED: {
                    view.notifyJump2WeelyReport(weeklyReportMid);
                    // Dispatched after the report is marked read so that listeners can fetch the
                    // status again now that the report is read.
                    LocalBroadcast.dispatchToolRomversionFcwWeeklyreportChanged();
                }
                return;
                case ACTION_CODE_GET_TOOL_ROMVERSION_WEEKLYREPORT_STATUS: {
                    SystemToolState systemToolState = (SystemToolState) response;
                    // A null response clears both tags, the same as an error does.
                    if (systemToolState == null) {
                        RouterToolConfig.setRomUpgradeTag(null);
                        RouterToolConfig.setWeeklyReportTag(null);
                    } else {
                        // The ROM tag shows only when an upgrade is needed; the report tag shows
                        // only when a report exists and is unread.
                        if (systemToolState.getRomInfo().isNeedUpgrade()) {
                            RouterToolConfig.setRomUpgradeTag(romUpgradeTag);
                        } else {
                            RouterToolConfig.setRomUpgradeTag(null);
                        }
                        if (systemToolState.getWeeklyReport().hasReport() && !systemToolState.getWeeklyReport().isRead()) {
                            RouterToolConfig.setWeeklyReportTag(weeklyReportTag);
                        } else {
                            RouterToolConfig.setWeeklyReportTag(null);
                        }
                    }
                    refreshToolList();
                }
                return;
                case ACTION_CODE_GET_TOOL_SWITCH_STATUS: {
                    ToolStatusTag toolStatusTag = (ToolStatusTag) response;
                    // A null response clears all six tags, the same as an error does.
                    if (toolStatusTag == null) {
                        RouterToolConfig.setGuestWifiTag(null);
                        RouterToolConfig.setWifiTimerTag(null);
                        RouterToolConfig.setSpeedUpTag(null);
                        RouterToolConfig.setSmartQosTag(null);
                        RouterToolConfig.setFcwTag(null);
                        RouterToolConfig.setGameSpeedUpTag(null);
                    } else {
                        if (toolStatusTag.isGuestNetworkRunning()) {
                            RouterToolConfig.setGuestWifiTag(runningTag);
                        } else {
                            RouterToolConfig.setGuestWifiTag(null);
                        }
                        if (toolStatusTag.isWiFiTimerRunning()) {
                            RouterToolConfig.setWifiTimerTag(runningTag);
                        } else {
                            RouterToolConfig.setWifiTimerTag(null);
                        }
                        if (toolStatusTag.isSpeedUpRunning()) {
                            RouterToolConfig.setSpeedUpTag(runningTag);
                        } else {
                            RouterToolConfig.setSpeedUpTag(null);
                        }
                        if (toolStatusTag.isSmartQosRunning()) {
                            RouterToolConfig.setSmartQosTag(runningTag);
                        } else {
                            RouterToolConfig.setSmartQosTag(null);
                        }
                        if (toolStatusTag.isWhiteListModeRunning()) {
                            // The FCW tag is never null for a non-null response: white-list mode
                            // shows the white-list text and any other state shows the black-list
                            // text.
                            RouterToolConfig.setFcwTag(whiteListModeTag);
                        } else {
                            RouterToolConfig.setFcwTag(blackListModeTag);
                        }
                        if (toolStatusTag.isGameSpeedUpRunning()) {
                            RouterToolConfig.setGameSpeedUpTag(runningTag);
                        } else {
                            RouterToolConfig.setGameSpeedUpTag(null);
                        }

                    }
                    refreshToolList();
                }
                return;
                case ACTION_CODE_GET_RECOMMEND_TOOL:
                    // Stored even when null; refreshToolList then renders without recommendations.
                    recommendToolData = (RouterRecommendToolList) response;
                    refreshToolList();
                    break;
                default:
                    break;
            }
        }
    }


}
