/*
 * Presents the router tools tab. At construction it parses the full tool catalogue and the default
 * quick tools from XML resources. It then filters, decorates and pushes them to the view. Status
 * checks for ROM upgrade, weekly report, switch states, LED and Wi-Fi run as subscriptions. Their
 * subscribers write status text onto the shared RouterTool objects in allTools and re-run
 * filterSystemTools, so the view receives the refreshed list. Router commands go through
 * ActionSubscriber with an action id, and onActionSuccess/onActionError switch on that id.
 * initData should run before onResume so that lastRid can reveal a router switch.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.funfilter.FunctionsManager;
import com.cynoto.domain.mapper.app.v1.ToolStatusMapper1;
import com.cynoto.domain.mapper.app.v1.WeeklyReportMapper;
import com.cynoto.domain.mapper.clientapi.v1.RouterStatusInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.ToolStatusMapper2;
import com.cynoto.domain.mapper.clientapi.v1.WiFiInfoMapper;
import com.cynoto.domain.mapper.openapi.v1.QuickToolPluginsMapper;
import com.cynoto.domain.mapper.openapi.v1.RouterInfoMapper;
import com.cynoto.domain.model.RouterActiveConfig;
import com.cynoto.domain.model.RouterTool;
import com.cynoto.domain.model.SlectedQuickPluginsEntity;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.router.RouterInfo;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.domain.model.router.WiFiType;
import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.domain.model.tools.SystemToolState;
import com.cynoto.domain.model.tools.ToolStatusTag;
import com.cynoto.domain.model.tools.WeeklyReport;
import com.cynoto.gee.di.scope.PerFragment;
import com.cynoto.gee.mvp.contract.TabToolContract;
import com.cynoto.gee.mvp.model.managers.QuickToolsManager;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

@PerFragment
@Deprecated
public class TabToolPresenter extends BasePresenter<TabToolContract.View> implements TabToolContract.Presenter {

    /**
     * Action ids handed to ActionSubscriber. onActionSuccess and onActionError switch on these
     * values, so each must stay distinct.
     */
    private static final int ACTION_REBOOT = 1;
    private static final int ACTION_RESET = 2;
    private static final int ACTION_RESET_PART = 3;
    private static final int ACTION_SET_LED = 4;
    private static final int ACTION_OPEN_WIFI = 5;
    private static final int ACTION_CLOSE_WIFI = 6;
    private static final int ACTION_WEEKLY_REPORT_READED = 7;
    private int maxCount = -1;
    /**
     * Modes for parseDatas. SYSTYPE fills the allTools map keyed by mark id. QUICKTYPE appends to
     * the quickTools list.
     */
    private static final int ROUTER_TOOL_PARSE_TYPE_SYSTYPE = 0;//读取分类
    private static final int ROUTER_TOOL_PARSE_TYPE_QUICKTYPE = 1;//读取快捷工具
    /**
     * Mark ids of the quick tools currently shown, set by QuickToolPluginsSubscriber. It stays
     * null until the first quick-plugin reply arrives.
     */
    private List<String> quickToolStr;
    @Inject
    public TabToolPresenter() {

        super();
        // Registers the actions handled in onReceiveEvent, so these strings must match the ones
        // compared there. Both XML parses then run here, so allTools and quickTools are filled
        // before any other method can read them.
        putEvent2Hub("action_on_quick_tools_update");
        putEvent2Hub("action_router_tool_romversion_fcw_weeklyreport_changed");
        putEvent2Hub("action_router_tool_switch_status_changed");

        //读取分类
        initToolsConfig();

        //读取快捷配置
        initQuickToolsData();
    }

    @Override
    public void onReceiveEvent(Intent intent) {
        // A null intent or an unrelated action is ignored. A quick-tool update re-fetches the
        // selection from the server, and either status-changed action re-runs the whole status
        // check.
        if (intent != null) {
            String action = intent.getAction();
            if ("action_on_quick_tools_update".equals(action)) {
                getQuickPlugins();
            } else if ("action_router_tool_romversion_fcw_weeklyreport_changed".equals(action)
                    || "action_router_tool_switch_status_changed".equals(action)) {
                checkToolStatus();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        String rid = RouterManager.getCurrentRouterId();
        // A switch is reported only when both ids are non-empty and differ. For example, lastRid
        // "a" with current "b" notifies the view. An empty current id, or a lastRid still null
        // because initData never ran, falls through to a plain refresh.
        if (!TextUtils.isEmpty(rid) && !TextUtils.isEmpty(lastRid) && !lastRid.equals(rid)) {
            if (view != null) {
                view.notifyCurrentRouterChanged();
            }
        } else {
            //当前路由没有切换
            checkToolStatus();

            // LED and Wi-Fi queries are skipped when RouterManager.isRpt() is true, the same guard
            // that checkToolStatus uses for switch status.
            if (!RouterManager.isRpt()) {
                getLedStatus();
                getWiFiStatus();
            }
        }
    }

    /**
     * Full tool catalogue keyed by mark id, in XML order. The RouterTool values are shared with
     * the status subscribers, which edit their status text in place.
     */
    private LinkedHashMap<String, RouterTool> allTools;

    /**
     * 解析所有路由工具数据
     */
    private void initToolsConfig() {
        allTools = new LinkedHashMap<String, RouterTool>();

        //解析系统工具数据，并转换为业务所需数据格式
        //解析系统工具配置文件
        parseDatas(R.xml.total_system_tools, ROUTER_TOOL_PARSE_TYPE_SYSTYPE);
    }

    /**
     * 解析xml配置文件
     *
     * @param xmlId         xml配置文件id
     * @param systoolType   分类
     */
    private void parseDatas(int xmlId, int systoolType){
        // Walks the pull-parser events. An item start tag creates a fresh RouterTool, child tags
        // fill it through nextText, and the item end tag files it according to systoolType. A
        // child tag before any item leaves routerTool null; the resulting exception is caught
        // below and ends the parse, keeping whatever was already stored.
        XmlResourceParser xmlResourceParser = null;
        RouterTool routerTool = null;
        try {
            xmlResourceParser = GeeApplication.getInstance().getResources()
                    .getXml(xmlId);
            int event = xmlResourceParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String tagName = xmlResourceParser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if ("item".equals(tagName)) {
                            routerTool = new RouterTool();
                        } else if ("mark_id".equals(tagName)) {
                            routerTool.setMarkId(xmlResourceParser.nextText());
                        } else if ("name".equals(tagName)) {
                            routerTool.setName(xmlResourceParser.nextText());
                        } else if ("icon".equals(tagName)) {
                            routerTool.setIcon(xmlResourceParser.nextText());
                        } else if ("constant".equals(tagName)) {
                        } else if ("tooldes".equals(tagName)) {
                            routerTool.setToolDes(xmlResourceParser.nextText());
                        } else if ("isdefaulttool".equals(tagName)) {
                            routerTool.setDefaultTool(xmlResourceParser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("item".equals(tagName)) {
                            //路由器所有工具放入一个hashMap赋值到allTools中，快捷数据放入quickTools
                            switch (systoolType){
                                case ROUTER_TOOL_PARSE_TYPE_SYSTYPE:
                                    // A repeated mark id replaces the earlier tool. Because
                                    // LinkedHashMap keeps the first insertion position, the key
                                    // order does not change.
                                    allTools.put(routerTool.getMarkId(), routerTool);
                                    break;
                                case ROUTER_TOOL_PARSE_TYPE_QUICKTYPE:
                                    // Unlike the map, the list keeps duplicates, so two items with
                                    // the same mark id both become quick tools.
                                    quickTools.add(routerTool);
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                }
                // nextText leaves the parser on the child's end tag, and this next() moves past
                // it. That end tag's name is not item, so no tool is filed twice.
                event = xmlResourceParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The parser is closed on every path, including after a caught exception.
            if (xmlResourceParser != null) {
                xmlResourceParser.close();
            }
        }
    }

    /**
     * Default quick-tool candidates from the XML, in file order. getToolsByMarkId and
     * filterQuickTools both read this list.
     */
    private List<RouterTool> quickTools;
    private void initQuickToolsData() {
        // The list is created fresh and passed to QuickToolsManager only after parsing finishes,
        // so the manager receives the complete default list.
        quickTools = new ArrayList<>();
        //读取默认配置
        parseDatas(R.xml.default_quick_tools, ROUTER_TOOL_PARSE_TYPE_QUICKTYPE);
        //放入管理器中
        QuickToolsManager.getInstance().setAllQuickTools(quickTools);
    }

    /**
     * Router id the tab was opened for. onResume compares it with the current id to detect a
     * router switch.
     */
    private String lastRid;

    @Override
    public void initData(String rid) {
        // A null or empty rid falls back to whichever router is current at this moment.
        lastRid = TextUtils.isEmpty(rid) ? RouterManager.getCurrentRouterId() : rid;
    }

    @Override
    public void getQuickPlugins() {
        String token = UserManager.getCurrentUserToken();
        String routerId = RouterManager.getCurrentRouterId();
        // The reply goes to QuickToolPluginsSubscriber. It picks either the server-selected or the
        // default quick tools and updates quickToolStr.
        addSubscription(stApi.getQuickToolPlugins(token, routerId, new QuickToolPluginsMapper(), new QuickToolPluginsSubscriber()));
    }

    /**
     * 从缓存加载快捷工具
     */
    @Override
    public void loadQuickPluginsFromCache() {

        if (view != null) {

            // No network call is made; the view receives whatever selection QuickToolsManager
            // currently holds.
            view.notifyQuickToolLoaded(QuickToolsManager.getInstance().getSelectedTools());
        }
    }

    /**
     * 过滤系统工具数据
     */
    @Override
    public void filterSystemTools() {
        if (view != null) {
            // Filters again on every call. Any status text changed on the shared RouterTool
            // objects since the last call therefore appears in the list sent to the view.
            List<RouterTool> datas = filterCanShowDatas(allTools);

            view.notifyAllToolsLoaded(datas);
        }
    }

    @Override
    public void setNetwork() {

        // RouterInfoStatusSubscriber stores the returned config, then either loads the network
        // settings or shows an error tip.
        addSubscription(stApi.getRouterInfo(new RouterInfoMapper(), new RouterInfoStatusSubscriber()));
    }

    @Override
    public void rebootRouter() {

        String rid = RouterManager.getCurrentRouterId();
        // Tagged ACTION_REBOOT, so a success records the reboot start and broadcasts a router
        // status change in onActionSuccess.
        addSubscription(romApi.rebootRouter(rid, null, new ActionSubscriber(ACTION_REBOOT, true, true)));
    }

    @Override
    public void resetRouter() {

        String rid = RouterManager.getCurrentRouterId();
        // Tagged ACTION_RESET; a success records the reset start and broadcasts the status change.
        addSubscription(romApi.resetRouter(rid, null, new ActionSubscriber(ACTION_RESET, true, true)));
    }

    @Override
    public void resetRouterPart() {

        String rid = RouterManager.getCurrentRouterId();
        // Tagged ACTION_RESET_PART; a success records the network recovery start and broadcasts
        // the status change.
        addSubscription(romApi.resetRouerPart(rid, null, new ActionSubscriber(ACTION_RESET_PART, true, true)));
    }

    private boolean mLedStatus;

    @Override
    public void setLedStatus(boolean isChecked) {

        // mLedStatus keeps isChecked, while the request carries its inverse. onActionSuccess reads
        // it back and reports the LED opened when it is false. For example, isChecked true sends
        // false and, on success, calls notifyLedClosed.
        mLedStatus = isChecked;

        String rid = RouterManager.getCurrentRouterId();
        addSubscription(romApi.setLedStatus(rid, !isChecked, null, new ActionSubscriber(ACTION_SET_LED, true, true)));
    }

    @Override
    public void getLedStatus() {

        String rid = RouterManager.getCurrentRouterId();
        // Passing false marks the result as live rather than cached for updateRouterStatusInfo.
        // The subscriber also caches the RouterInfo that the ACTION_SET_LED branch updates later.
        addSubscription(romApi.getRouterStatus(rid,
                new RouterStatusInfoMapper(RouterManager.getCurrentRouterId()),
                new RouterStatusSubscriber(false)));
    }

    @Override
    public void getWiFiStatus() {

        String rid = RouterManager.getCurrentRouterId();
        addSubscription(romApi.getWifiInfo(rid, new WiFiInfoMapper(RouterManager.getCurrentRouterId()), new WiFiInfoSubscriber()));
    }

    @Override
    public void closeWifi(List<WifiInfo> wiFiInfos) {

        // A null list is ignored, and an empty list sends no request.
        if (wiFiInfos == null) {
            return;
        }

        String rid = RouterManager.getCurrentRouterId();
        // One request goes out per interface, each with its own ActionSubscriber, so the success
        // branch runs once per entry. For example, closing two bands calls notifyWifiClosed and
        // getWiFiStatus twice.
        for (WifiInfo wiFiInfo : wiFiInfos) {
            addSubscription(romApi.closeWifi(rid, WiFiType.fromValue(wiFiInfo.getDevice()).getIfname(),
                    null, new ActionSubscriber(ACTION_CLOSE_WIFI, true, true)));
        }
    }

    @Override
    public void openWifi(List<WifiInfo> wiFiInfos) {

        if (wiFiInfos == null) {
            return;
        }

        String rid = RouterManager.getCurrentRouterId();
        // Follows the same per-entry pattern as closeWifi and uses the open branch of
        // onActionSuccess.
        for (WifiInfo wiFiInfo : wiFiInfos) {
            addSubscription(romApi.openWifi(rid, WiFiType.fromValue(wiFiInfo.getDevice()).getIfname(),
                    null, new ActionSubscriber(ACTION_OPEN_WIFI, true, true)));
        }
    }

    @Override
    public void getWeeklyReport() {

        String token = UserManager.getCurrentUserToken();
        String rid = RouterManager.getCurrentRouterId();

        // WeeklyReportSubscriber does one of three things: reports failure, jumps straight to a
        // read report, or first marks an unread report as read.
        addSubscription(stApi.getWeeklyReport(token, rid, new WeeklyReportMapper(rid), new WeeklyReportSubscriber()));
    }

    /**
     * Message id of the most recent mark-as-read request. Both outcome handlers jump to it, so a
     * second overlapping call overwrites it.
     */
    private String weeklyReportMid;
    @Override
    public void setWeeklyReportReaded(String mid) {

        weeklyReportMid = mid;

        String token = UserManager.getCurrentUserToken();
        // Success and failure both open the report. Only success also dispatches the weekly-report
        // change broadcast.
        addSubscription(stApi.setMessageReaded(token, mid, null, new ActionSubscriber(ACTION_WEEKLY_REPORT_READED, false, false)));
    }

    @Override
    public void checkToolStatus() {

        //检查路由系统工具路由器状态信息
        checkToolRomversionFcwWeeklyreportStatus();

        if(!RouterManager.isRpt()) {
            //检查智能QOS、WiFi定时、访客网络、极速模式等开关状态
            checkToolSwitchStatus();

        }
    }

    @Override
    public void checkToolRomversionFcwWeeklyreportStatus() {

        String token = UserManager.getCurrentUserToken();
        String rid = RouterManager.getCurrentRouterId();
        String romCode = GeeApplication.getInstance().getAppVersionCode();

        // RomversionFcwWeeklyreportStatusSubscriber turns the reply into an upgrade marker on the
        // R1000 tool and an unread-report marker on the E0001 tool.
        addSubscription(stApi.checkToolRomversionFcwWeeklyreportStatus(token, rid,romCode, new ToolStatusMapper1(rid), new RomversionFcwWeeklyreportStatusSubscriber()));
    }

    @Override
    public void checkToolSwitchStatus() {
        // Guarded here as well, so direct callers also skip the switch query when
        // RouterManager.isRpt() is true.
        if(!RouterManager.isRpt()) {
            String rid = RouterManager.getCurrentRouterId();
            addSubscription(romApi.checkToolSwitchStatus(rid, new ToolStatusMapper2(), new ToolSwitchStatusSubscriber()));
        }
    }

    /**
     * 过滤出当前路由器及当前应用版本支持的工具列表
     */
    private List<RouterTool> filterCanShowDatas(LinkedHashMap<String, RouterTool> allTools) {

        // Keys are visited in XML insertion order, so the result keeps catalogue order. Each mark
        // id is checked against the current router and the app version code as a string. A null
        // map returns null, and a map with no supported tool returns an empty list.
        if (allTools != null) {
            List<RouterTool> canShowTools = null;
            Router currentRouter = RouterManager.getCurrentRouter();
            canShowTools = new ArrayList<RouterTool>();
            Set<String> keySet = allTools.keySet();
            for (String key : keySet) {
                //过滤出当前路由器能适用的工具
                if (FunctionsManager.getInstance().isFuncSupported(key, currentRouter,GeeApplication.getInstance().getAppVersionCode()+"")) {
                    canShowTools.add(allTools.get(key));
                }
            }
            return canShowTools;
        }

        return null;
    }

    private List<RouterTool> filterQuickTools (List<RouterTool> routerTools){
        // Only an exact, case-sensitive "true" in isdefaulttool selects a tool; "True" or "1" does
        // not. Null input returns null.
        if(routerTools != null){
            List<RouterTool> resultTools = new ArrayList<>();
            for (RouterTool routerTool:routerTools){
                //过滤默认选中的快捷工具
                if("true".equals(routerTool.getIsDefaultTool())){
                    resultTools.add(routerTool);
                }
            }
            return resultTools;
        }
        return null;
    }
    /**
     * 获取所有工具
     */
    public List<RouterTool> getRouterToolsData() {

        //filterCanShowDatas方法是过滤出展示的数据
        return allTools != null ? filterCanShowDatas(allTools) : null;
    }

    /**
     * 快捷工具可以添加的上限
     */
    public int getMaxCount() {
        return -1;
    }

    /**
     * 主动刷新WiFi状态
     */
    public void refreshWifiQuickToolStatus(boolean openStatus) {

        QuickToolsManager.getInstance().refreshWiFiStatus(openStatus);
    }

    public void refreshLedToolStatus(boolean openStatus) {

        QuickToolsManager.getInstance().refreshLEDStatus(openStatus);
    }
    
    /**
     * 将工具列表转化为对应的mark id列表
     *
     * @param quickTools
     * @return
     */
    private ArrayList<String> getQuickPluginsStr(List<RouterTool> quickTools) {
        // Null input returns an empty list rather than null, and the ids keep the order of the
        // tools.
        ArrayList<String> quickPluginsStr = new ArrayList<>();
        if (quickTools != null) {
            for (RouterTool tool : quickTools) {
                quickPluginsStr.add(tool.getMarkId());
            }
        }
        return quickPluginsStr;
    }

    /**
     * 将mark id列表转化为对应的快捷工具列表
     *
     * @param markIds
     * @return
     */
    private List<RouterTool> getToolsByMarkId(List<String> markIds) {
        // The result follows the order of markIds, not the XML: ids ["b","a"] give tool b, then
        // tool a. Unknown ids are dropped, and a repeated id adds its tool again. quickTools must
        // already be filled by initQuickToolsData. Null markIds return null.
        List<RouterTool> toolses = null;
        if (markIds != null) {
            toolses = new ArrayList<>();
            for (String markId : markIds) {
                for (RouterTool tool : quickTools) {
                    if (markId.equals(tool.getMarkId())) {
                        toolses.add(tool);
                    }
                }
            }
        }
        return toolses;
    }

    public List<String > getQuickToolStr (){
        return quickToolStr;
    }

    @Override
    protected void onActionError(int action, Throwable e) {

        // Only a failed mark-as-read is handled here, and the report still opens with the stored
        // mid.
        switch (action) {
            case ACTION_WEEKLY_REPORT_READED:
                if (view != null) {
                    view.notifyJump2WeelyReport(weeklyReportMid);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected  <T> void onActionSuccess(int action, T model) {

        switch (action) {
            case ACTION_REBOOT:
                // Reboot, reset and partial reset each record their start for the current router
                // in RouterActiveConfig before broadcasting the router status change.
                RouterActiveConfig.startRouterReboot(RouterManager.getCurrentRouterId());
                notifyRouterStatusChange();
                break;
            case ACTION_RESET:
                RouterActiveConfig.startRouterReset(RouterManager.getCurrentRouterId());
                notifyRouterStatusChange();
                break;
            case ACTION_RESET_PART:
                RouterActiveConfig.startRouterRecoveryNetwork(RouterManager.getCurrentRouterId());
                notifyRouterStatusChange();
                break;
            case ACTION_SET_LED:
                // The cached RouterInfo and the view are updated only if a status reply has
                // already arrived. The status is queried again in either case.
                if (routerInfo != null) {
                    routerInfo.setLedStatus(mLedStatus);
                    if (view != null) {
                        if (!mLedStatus) {
                            view.notifyLedOpened();
                        } else {
                            view.notifyLedClosed();
                        }
                    }
                }
                getLedStatus();
                break;
            case ACTION_CLOSE_WIFI:
                // The manager's Wi-Fi flag is set first, then the view is told, and the live Wi-Fi
                // list is fetched again.
                QuickToolsManager.getInstance().refreshWiFiStatus(false);
                if (view != null) {
                    view.notifyWifiClosed();
                    view.refreshPluginsStatus();
                }
                getWiFiStatus();
                break;
            case ACTION_OPEN_WIFI:
                QuickToolsManager.getInstance().refreshWiFiStatus(true);
                if (view != null) {
                    view.notifyWifiOpened();
                    view.refreshPluginsStatus();
                }
                getWiFiStatus();
                break;
            case ACTION_WEEKLY_REPORT_READED:
                if (view != null) {
                    view.notifyJump2WeelyReport(weeklyReportMid);
                }

                // Broadcasts the weekly-report change after the jump; a failed mark-as-read skips
                // this step.
                LocalBroadcast.dispatchToolRomversionFcwWeeklyreportChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Single place for the router status broadcast used by reboot and both resets.
     */
    private void notifyRouterStatusChange() {

        LocalBroadcast.dispatchRouterStatusChanged();
    }

    /**
     * Passes each Wi-Fi list to the view while one is attached, with no filtering.
     */
    private class WiFiInfoSubscriber extends BaseSubscriber<List<WifiInfo>> {

        public WiFiInfoSubscriber() {

            super(false, true);
        }

        @Override
        public void onNext(List<WifiInfo> wiFiInfos) {

            if (view != null) {
                view.refreshWiFiInfo(wiFiInfos);
            }
        }
    }

    private class WeeklyReportSubscriber extends BaseSubscriber<WeeklyReport> {

        WeeklyReportSubscriber() {

            super(true, true);
        }

        @Override
        public void onNext(WeeklyReport report) {

            if (view != null) {
                // A null report, a missing report or an empty mid counts as failure. A read report
                // opens directly. An unread report goes through setWeeklyReportReaded first, which
                // opens it whether that call succeeds or fails.
                if (report == null || !report.hasReport() || TextUtils.isEmpty(report.getMid())) {
                    view.notifyJump2WeelyReportFail();
                } else if (report.isRead()) {
                    view.notifyJump2WeelyReport(report.getMid());
                } else {
                    setWeeklyReportReaded(report.getMid());
                }
            }
        }
    }

    private class ToolSwitchStatusSubscriber extends BaseSubscriber<ToolStatusTag> {

        private  RouterTool guestWifiTag;

        private  RouterTool wifiTimerTag;

        private  RouterTool speedUpTag;

        private  RouterTool smartQosTag;

        private  RouterTool fcwTag;

        public ToolSwitchStatusSubscriber() {
            super(false, false);
            // Tools are looked up once here, so a mark id absent from the catalogue leaves its
            // field null and that tool is skipped. These are the same objects held in allTools, so
            // setting status text here changes what filterSystemTools returns.
            this.guestWifiTag = allTools.get("R2400");
            this.wifiTimerTag = allTools.get("R2300");
            this.speedUpTag = allTools.get("R5000");
            this.smartQosTag = allTools.get("R6000");
            this.fcwTag = allTools.get("E0002");
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // On failure every captured tool loses its status text, but only while a view is
            // attached; with no view, the old text stays.
            if (view != null) {
                if (guestWifiTag != null) {
                    guestWifiTag.setStatusMsg(null);
                }
                if (wifiTimerTag != null) {
                    wifiTimerTag.setStatusMsg(null);
                }
                if (speedUpTag != null) {
                    speedUpTag.setStatusMsg(null);
                }
                if (smartQosTag != null) {
                    smartQosTag.setStatusMsg(null);
                }
                if (fcwTag != null) {
                    fcwTag.setStatusMsg(null);
                }
                filterSystemTools();
            }
        }

        @Override
        public void onNext(ToolStatusTag toolSwitchStatus) {
            // A null reply changes nothing. Each switch tool shows either the running text or
            // none, while the E0002 tool always gets text: white list or black list.
            if (view != null && toolSwitchStatus != null) {

                if (guestWifiTag != null) {
                    if (toolSwitchStatus.isGuestNetworkRunning()) {
                        guestWifiTag.setStatusMsg(context.getString(R.string.sys_tool_state_running));
                    } else {
                        guestWifiTag.setStatusMsg(null);
                    }
                }

                if (wifiTimerTag != null) {
                    if (toolSwitchStatus.isWiFiTimerRunning()) {
                        wifiTimerTag.setStatusMsg(context.getString(R.string.sys_tool_state_running));
                    } else {
                        wifiTimerTag.setStatusMsg(null);
                    }
                }

                if (speedUpTag != null) {
                    if (toolSwitchStatus.isSpeedUpRunning()) {
                        speedUpTag.setStatusMsg(context.getString(R.string.sys_tool_state_running));
                    } else {
                        speedUpTag.setStatusMsg(null);
                    }
                }

                if (smartQosTag != null) {
                    if (toolSwitchStatus.isSmartQosRunning()) {
                        smartQosTag.setStatusMsg(context.getString(R.string.sys_tool_state_running));
                    } else {
                        smartQosTag.setStatusMsg(null);
                    }
                }

                if (fcwTag != null) {
                    if (toolSwitchStatus.isWhiteListModeRunning()) {
                        fcwTag.setStatusMsg(context.getString(R.string.sys_tool_state_white_list));
                    } else {
                        fcwTag.setStatusMsg(context.getString(R.string.sys_tool_state_black_list));
                    }
                }

                filterSystemTools();
            }
        }
    }

    private class RomversionFcwWeeklyreportStatusSubscriber extends BaseSubscriber<SystemToolState> {

        private RouterTool romUpgradeTag;

        private RouterTool  weeklyReportTag;

        public RomversionFcwWeeklyreportStatusSubscriber() {

            super(false, false);
            // R1000 carries the upgrade marker and E0001 carries the unread-report marker.
            this.romUpgradeTag = allTools.get("R1000");
            this.weeklyReportTag = allTools.get("E0001");
        }

        @Override
        public void onError(Throwable e) {

            super.onError(e);
            if (view != null) {
                if (romUpgradeTag != null) {
                    romUpgradeTag.setStatusMsg(null);
                }

                if (weeklyReportTag != null) {
                    weeklyReportTag.setStatusMsg(null);
                }

                filterSystemTools();
            }
        }

        @Override
        public void onNext(SystemToolState checkToolStatus) {

            if (view != null && checkToolStatus != null) {

                if (romUpgradeTag != null) {
                    // The upgrade text needs rom info that is present and flagged for upgrade. The
                    // report text needs a report that exists and is unread. Any other case clears
                    // the text.
                    if (checkToolStatus.getRomInfo() != null && checkToolStatus.getRomInfo().isNeedUpgrade()) {
                        romUpgradeTag.setStatusMsg(context.getString(R.string.sys_tool_state_upgrade));
                    } else {
                        romUpgradeTag.setStatusMsg(null);
                    }
                }

                if (weeklyReportTag != null) {
                    if (checkToolStatus.getWeeklyReport() != null && checkToolStatus.getWeeklyReport().hasReport() && !checkToolStatus.getWeeklyReport().isRead()) {
                        weeklyReportTag.setStatusMsg(context.getString(R.string.sys_tool_state_report));
                    } else {
                        weeklyReportTag.setStatusMsg(null);
                    }
                }

                filterSystemTools();
            }
        }
    }

    /**
     * Latest non-null status from RouterStatusSubscriber. onActionSuccess writes the new LED state
     * into it.
     */
    private RouterInfo routerInfo;

    /**
     * 路由器状态信息Subscriber
     */
    public class RouterStatusSubscriber extends BaseSubscriber<RouterInfo> {

        /**
         * Passed through to updateRouterStatusInfo; getLedStatus always builds this subscriber
         * with false.
         */
        private boolean isFromCache;

        RouterStatusSubscriber(boolean isFromCache) {

            super(false, false);
            this.isFromCache = isFromCache;
        }

        /**
         * Failures are ignored here, so the cached routerInfo and the view stay as they were.
         */
        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(RouterInfo routerInfo) {

            // A null reply keeps the previously cached routerInfo.
            if(routerInfo != null){
                TabToolPresenter.this.routerInfo = routerInfo;
                if (view != null) {
                    view.updateRouterStatusInfo(routerInfo, isFromCache);
                }
            }
        }
    }

    /**
     * 路由器系统设置Subscriber
     */
    public class RouterInfoStatusSubscriber extends BaseSubscriber<SystemConfig> {

        public RouterInfoStatusSubscriber() {

            super(true, false);
        }

        @Override
        public void onError(Throwable e) {

            super.onError(e);
            if (view != null) {
                view.showErrorMsg(R.string.tip_conn_current_router);
            }
        }

        @Override
        public void onNext(SystemConfig systemConfig) {

            // The config is stored before the null check, so a null reply also overwrites it in
            // RouterManager.
            RouterManager.sharedInstance().setSystemConfig(systemConfig);
            if (systemConfig != null) {
                if (view != null) {
                    // With a config present, network settings load only when the router is
                    // directly linked. Otherwise the view shows the same tip as on failure.
                    if (RouterManager.sharedInstance().isDirectLinked()) {
                        //如果路由器处于local状态，这里需要直连之后才可能加载系统工具数据
                        view.loadNetWorkSetting();

                    } else {
                        view.showErrorMsg(R.string.tip_conn_current_router);
                    }
                }
            }
        }
    }

    /**
     * 更新快捷工具Subscriber
     */
    public class  QuickToolPluginsSubscriber extends BaseSubscriber<SlectedQuickPluginsEntity> {

        public QuickToolPluginsSubscriber() {
            super(false, false);
        }

        @Override
        public void onNext(SlectedQuickPluginsEntity slectedQuickPlugins) {

            // This local list shadows the field, which is why the defaults are read through
            // TabToolPresenter.this.quickTools.
            List<RouterTool> quickTools;
            // A non-empty tool_info string selects the server's mark ids, which are mapped back to
            // the parsed tools. Otherwise the defaults flagged by isdefaulttool are used.
            // quickToolStr is refreshed on both paths.
            if(slectedQuickPlugins != null && slectedQuickPlugins.getTool_info() != null && slectedQuickPlugins.getTool_info().length() >0){
                quickTools = getToolsByMarkId(slectedQuickPlugins.getMarkIds());
                quickToolStr = slectedQuickPlugins.getMarkIds();
            }else {
                quickTools = filterQuickTools(TabToolPresenter.this.quickTools);
                quickToolStr = getQuickPluginsStr(quickTools);
            }

            if(view != null){
                view.notifyQuickToolLoaded(quickTools);
            }
        }
    }
}
